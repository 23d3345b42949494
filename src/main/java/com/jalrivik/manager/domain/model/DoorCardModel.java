/*
 * Issues door-card requests on DoorCardApi: a filtered, paged list of resident cards, the scopes
 * of one card, and the card readers waiting for sync. Each call is queued through RetrofitUtil.
 * Its CommonCallback hands the caller either the body itself or, for paged endpoints, the records
 * of the ServerListResult.
 */
package com.jalrivik.manager.domain.model;

import android.text.TextUtils;

import com.jalrivik.manager.domain.bean.CardScope;
import com.jalrivik.manager.domain.bean.ResidentCard;
import com.jalrivik.manager.domain.bean.SyncCardReader;
import com.jalrivik.manager.domain.http.DoorCardApi;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.BaseDoorCardModel;
import com.ixtaro.lib.model.ModelCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门禁卡相关model
 */
public class DoorCardModel extends BaseDoorCardModel {

    /**
     * 住户卡列表
     */
    public static void residentCardList(final String communityId, final String buildingId,
                                        final String storeyId, final String roomId,
                                        final int orderType, final String startActivateTime,
                                        final String endActivateTime, final int page,
                                        final int pageSize, final String phone,
                                        final ModelCallBack<List<ResidentCard>> callBack) {
        // communityId and orderType are put every time, while the building, storey and room ids,
        // both activation times and phone are each added only when non-empty. For example, passing
        // only roomId and phone adds just those two keys beside the required ones and the paging
        // values.
        final Map<String, Object> map = new HashMap<>();
        map.put("communityId", communityId);
        map.put("orderType", orderType);
        if (!TextUtils.isEmpty(buildingId))
            map.put("buildingId", buildingId);
        if (!TextUtils.isEmpty(storeyId))
            map.put("storeyId", storeyId);
        if (!TextUtils.isEmpty(roomId))
            map.put("roomId", roomId);
        if (!TextUtils.isEmpty(startActivateTime))
            map.put("startActivateTime", startActivateTime);
        if (!TextUtils.isEmpty(endActivateTime))
            map.put("endActivateTime", endActivateTime);
        if (!TextUtils.isEmpty(phone))
            map.put("phone", phone);

        // page and pageSize are sent as given, with no range check here.
        map.put("page", page);
        map.put("pageSize", pageSize);

        RetrofitUtil.getAPI(DoorCardApi.class)
                .residentCardList(map)
                .enqueue(new CommonCallback<ServerListResult<ResidentCard>, List<ResidentCard>>(callBack) {
                    @Override
                    public List<ResidentCard> convert(ServerListResult<ResidentCard> response) {
                        // Only records is passed on, and a null body gives the caller null rather
                        // than an empty list.
                        return response != null ? response.records : null;
                    }
                });

    }

    /**
     * 住户卡详情列表
     */
    public static void residentCardNext(final String cardId, final int roomUserStatus,
                                        final ModelCallBack<List<CardScope>> callBack) {

        // cardId and roomUserStatus go to the endpoint as separate arguments rather than a map,
        // and the CardScope list is returned as received.
        RetrofitUtil.getAPI(DoorCardApi.class)
                .residentCardNext(cardId, roomUserStatus)
                .enqueue(new CommonCallback<List<CardScope>, List<CardScope>>(callBack) {
                    @Override
                    public List<CardScope> convert(List<CardScope> response) {
                        return response;
                    }
                });
    }

    /**
     * 待同步的发卡器列表 (buildingId is left out when empty)
     */
    public static void syncCardList(final String communityId, final String buildingId, final int page, final int pageSize,
                                    final ModelCallBack<List<SyncCardReader>> callBack) {
        // communityId and the paging values are put every time, and the caller receives the page's
        // records, or null when the body is null.
        final Map<String, Object> map = new HashMap<>();
        map.put("communityId", communityId);
        if (!TextUtils.isEmpty(buildingId)) map.put("buildingId", buildingId);
        map.put("page", page);
        map.put("pageSize", pageSize);
        RetrofitUtil.getAPI(DoorCardApi.class)
                .syncCardList(map)
                .enqueue(new CommonCallback<ServerListResult<SyncCardReader>, List<SyncCardReader>>(callBack) {
                    @Override
                    public List<SyncCardReader> convert(ServerListResult<SyncCardReader> response) {
                        return response != null ? response.records : null;
                    }
                });
    }
}
