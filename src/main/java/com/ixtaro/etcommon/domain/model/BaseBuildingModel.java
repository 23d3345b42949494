/*
 * Turns building screen queries into BaseBuildingApi calls and unwraps what the server sends back.
 * Optional filters go into the request map only when they hold text, and flags go out as 1 or 0.
 * Paged endpoints answer with a ServerListResult, whose records list is handed to the callback.
 * That list is null when the result is absent. The rejectList overloads differ only in the reason
 * type they fix.
 */
package com.ixtaro.etcommon.domain.model;

import android.text.TextUtils;

import com.jalrivik.manager.domain.bean.StoreyRoom;
import com.ixtaro.etcommon.domain.bean.BuildingItem;
import com.ixtaro.etcommon.domain.bean.CaptureItem;
import com.ixtaro.etcommon.domain.bean.RealName;
import com.ixtaro.etcommon.domain.bean.RejectBean;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.http.api.BaseBuildingApi;
import com.ixtaro.lib.model.ModelCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Building calls of BaseBuildingApi. Refusal reasons by type: 1 resident application, 2 move
 * out, 3/4 real name (pending / already passed), 5 face change.
 */
public class BaseBuildingModel {

    /**
     * Buildings nearest to the position first.
     */
    public static void buildingList(double lat, double lng, String search, int page, int pageSize,
                                    ModelCallBack<List<BuildingItem>> callBack) {
        // lat and lng are always sent, while buildingName is added only when search is non-empty,
        // so a null or empty search sends no name filter.
        Map<String, Object> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lng", lng);
        if (!TextUtils.isEmpty(search)) map.put("buildingName", search);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // convert hands on the page's records, or null when no result came, so the callback must
        // accept a null list.
        RetrofitUtil.getAPI(BaseBuildingApi.class).buildingList(map)
                .enqueue(new CommonCallback<ServerListResult<BuildingItem>, List<BuildingItem>>(callBack) {
                    @Override
                    public List<BuildingItem> convert(ServerListResult<BuildingItem> result) {
                        return result != null ? result.records : null;
                    }
                });
    }

    /**
     * Devices of the building, filtered by name when lockName is given.
     */
    public static void captureList(String lockName, String buildingId, ModelCallBack<List<CaptureItem>> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("buildingId", buildingId);
        // lockName is optional, as in buildingList; buildingId is sent even when null.
        if (!TextUtils.isEmpty(lockName)) map.put("lockName", lockName);
        RetrofitUtil.getAPI(BaseBuildingApi.class).captureList(map)
                .enqueue(new CommonCallback<List<CaptureItem>, List<CaptureItem>>(callBack) {
                    @Override
                    public List<CaptureItem> convert(List<CaptureItem> result) {
                        return result;
                    }
                });
    }

    /**
     * Paging goes straight into the API arguments; the result is unwrapped like buildingList,
     * giving records or null.
     */
    public static void realNameList(String buildingId, int page, int pageSize, ModelCallBack<List<RealName>> callBack) {
        RetrofitUtil.getAPI(BaseBuildingApi.class).realNameList(buildingId, page, pageSize)
                .enqueue(new CommonCallback<ServerListResult<RealName>, List<RealName>>(callBack) {
                    @Override
                    public List<RealName> convert(ServerListResult<RealName> result) {
                        return result != null ? result.records : null;
                    }
                });
    }

    /**
     * Storeys of the building with their rooms; isRecord asks for the last-open days too.
     */
    public static void storeyRoomList(String buildingId, boolean isRecord, ModelCallBack<List<StoreyRoom>> callBack,
                                      boolean... returnVpnDataStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("buildingId", buildingId);
        // The boolean is sent as a number, for example true becomes isRecord=1.
        map.put("isRecord", isRecord ? 1 : 0);
        // The varargs work as an optional flag: only the first value counts and the rest are
        // ignored, and with none the key is left out. For example, storeyRoomList(id, true, cb,
        // false) sends isRecord=1 and returnVpnDataStatus=0.
        if (returnVpnDataStatus != null && returnVpnDataStatus.length > 0) {
            map.put("returnVpnDataStatus", returnVpnDataStatus[0] ? 1 : 0);
        }
        RetrofitUtil.getAPI(BaseBuildingApi.class).storeyRoomList(map)
                .enqueue(new CommonCallback<List<StoreyRoom>, List<StoreyRoom>>(callBack) {
                    @Override
                    public List<StoreyRoom> convert(List<StoreyRoom> result) {
                        return result;
                    }
                });
    }

    public static void rejectList(int type, ModelCallBack<List<RejectBean>> callBack) {
        // Asks for page 1 with a page size of 999, so one request brings back up to 999 reasons of
        // this type.
        RetrofitUtil.getAPI(BaseBuildingApi.class).rejectList(type, 1, 999)
                .enqueue(new CommonCallback<ServerListResult<RejectBean>, List<RejectBean>>(callBack) {
                    @Override
                    public List<RejectBean> convert(ServerListResult<RejectBean> result) {
                        return result != null ? result.records : null;
                    }
                });
    }

    /**
     * Type 2, move-out reasons; types 3 and 4 are reachable only through rejectList(int).
     */
    public static void rejectList(ModelCallBack<List<RejectBean>> callBack) {
        rejectList(2, callBack);
    }

    /**
     * Type 1, reasons for refusing a resident application.
     */
    public static void rejectUserList(ModelCallBack<List<RejectBean>> callBack) {
        rejectList(1, callBack);
    }

    /**
     * Type 5, reasons for refusing a face change.
     */
    public static void rejectFaceList(ModelCallBack<List<RejectBean>> callBack) {
        rejectList(5, callBack);
    }
}
