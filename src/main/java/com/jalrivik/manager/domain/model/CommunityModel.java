/*
 * Fetches community, building, storey, room and city data from the server, and keeps a per-user
 * copy of the community list in LitePal. The callback form of the community lookup runs the
 * blocking sync on a pool thread and posts the result to the main looper. The sync reads local
 * rows, fetches the user's communities, and reconciles the two lists by equality. The other
 * lookups skip the database and hand results to CommonCallback through enqueue.
 */
package com.jalrivik.manager.domain.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalrivik.manager.domain.bean.BuildingBean;
import com.jalrivik.manager.domain.bean.CityBean;
import com.jalrivik.manager.domain.bean.CommunityBean;
import com.jalrivik.manager.domain.bean.RoomBean;
import com.jalrivik.manager.domain.bean.StoreyBean;
import com.jalrivik.manager.domain.http.CommunityApi;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.http.ServerResponse;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.toolslib.MyThreadPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import retrofit2.Response;

public class CommunityModel {

    /**
     * The network and database work run on MyThreadPool, and callBack is posted to the main
     * looper, receiving null when the server gave no list.
     */
    public static void communityList(LoginUser user, double longitude, double latitude, ModelCallBack<List<CommunityBean>> callBack) {
        MyThreadPool.get().submit(new Runnable() {
            @Override
            public void run() {
                List<CommunityBean> data = communityList(user, longitude, latitude);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResponse(data);
                    }
                });
            }
        });
    }

    public static List<CommunityBean> communityList(LoginUser user, double longitude, double latitude
    ) {
        // Local rows are read first so they can be returned unchanged if the request fails with
        // IOException.
        List<CommunityBean> data = LitePal.where("userId=?", user.id).find(CommunityBean.class);

        List<CommunityBean> server = null;
        try {
            // isPossess true asks only for communities bound to the user. Page 1 with size 999999
            // fetches them all in one request.
            server = communityList(true, longitude, latitude, 1
                    , 999999, null, null, null, null);
        } catch (IOException e) {
            return data;
        }

        // If the server gave no list, every stored CommunityBean row, for all users, is deleted
        // and null is returned. If only the local list is null, the server list is saved as it is.
        if (data == null || server == null) {
            if (data == null && server != null) {
                LitePal.saveAll(server);
            } else if (data != null) {
                //二者有一个为空,清空数据库记录
                LitePal.deleteAll(CommunityBean.class);
            }
            return server;
        }

        // userId is set before contains because equals compares it. For example, community 5 at
        // unchanged coordinates matches its stored row and is not saved again. If its coordinates
        // changed, it is saved as a new row and the old row is removed below.
        for (CommunityBean remote : server) {
            remote.userId = user.id;
            if (!data.contains(remote)) {
                remote.save();
            }
        }

        // A stored row with no equal server record is deleted, for example a community the user is
        // no longer bound to.
        for (CommunityBean local : data) {
            if (!server.contains(local)) {
                local.delete();
            }
        }

        return server;
    }

    /**
     * @param isPossess       true : 只查询用户绑定的小区，false只查询未绑定的小区，null查询所有的
     * @param longitude       用户请求的经度
     * @param latitude        用户请求的纬度
     * @param pageNum         当前页
     * @param pageSize        每页记录数
     * @param provinceName    省名
     * @param cityName        城市名
     * @param districtName    区名
     * @param searchKeyNameOr 模糊查询名字
     */
    public static List<CommunityBean> communityList(Boolean isPossess, double longitude, double latitude, Integer pageNum,
                                                    Integer pageSize, String provinceName, String cityName,
                                                    String districtName, String searchKeyNameOr) throws IOException {
        Map<String, String> params = new HashMap<>();
        // Maps isPossess to the server code: true sends 1, false sends 0, and null sends 2, which
        // queries all communities.
        String isPossessStr = "2";
        if (isPossess != null) {
            isPossessStr = isPossess ? "1" : "0";
        }

        params.put("isPossess", isPossessStr);
        params.put("lat", String.valueOf(latitude));
        params.put("lng", String.valueOf(longitude));
        // Empty or null filters are left out of the map entirely.
        if (!TextUtils.isEmpty(provinceName)) {
            params.put("provinceName", provinceName);
        }
        if (!TextUtils.isEmpty(cityName)) {
            params.put("cityName", cityName);
        }
        if (!TextUtils.isEmpty(districtName)) {
            params.put("districtName", districtName);
        }
        if (!TextUtils.isEmpty(searchKeyNameOr)) {
            params.put("communityName", searchKeyNameOr);
        }
        // Paging keys are sent only when both values are given.
        if (pageNum != null && pageSize != null) {
            params.put("page", String.valueOf(pageNum));
            params.put("pageSize", String.valueOf(pageSize));
        }

        // execute blocks the calling thread, so this overload must not run on the main thread.
        Response<ServerResponse<ServerListResult<CommunityBean>>> response = RetrofitUtil.getAPI(CommunityApi.class)
                .communityList(params).execute();
        // An HTTP error, a body reporting failure or a missing Data all give null. Transport
        // failures surface as IOException.
        if (response.isSuccessful()) {
            ServerResponse<ServerListResult<CommunityBean>> body = response.body();
            if (body != null && body.isSuccess() && body.Data != null) {
                return body.Data.records;
            }
        }
        return null;
    }

    public static void buildingList(String communityId, ModelCallBack<List<BuildingBean>> back) {
        // Page size Integer.MAX_VALUE requests every record in one call. convert unwraps records
        // and passes null for an empty payload.
        RetrofitUtil.getAPI(CommunityApi.class).buildingList(communityId, 1, Integer.MAX_VALUE)
                .enqueue(new CommonCallback<ServerListResult<BuildingBean>, List<BuildingBean>>(back) {
                    @Override
                    public List<BuildingBean> convert(ServerListResult<BuildingBean> data) {
                        return data != null ? data.records : null;
                    }
                });
    }

    public static void storeyList(String buildingId, ModelCallBack<List<StoreyBean>> back) {
        RetrofitUtil.getAPI(CommunityApi.class).storeyList(buildingId, 1, Integer.MAX_VALUE)
                .enqueue(new CommonCallback<ServerListResult<StoreyBean>, List<StoreyBean>>(back) {
                    @Override
                    public List<StoreyBean> convert(ServerListResult<StoreyBean> data) {
                        return data != null ? data.records : null;
                    }
                });
    }

    public static void roomList(String storeyId, ModelCallBack<List<RoomBean>> back) {
        RetrofitUtil.getAPI(CommunityApi.class).roomList(storeyId, 1, Integer.MAX_VALUE)
                .enqueue(new CommonCallback<ServerListResult<RoomBean>, List<RoomBean>>(back) {
                    @Override
                    public List<RoomBean> convert(ServerListResult<RoomBean> data) {
                        return data != null ? data.records : null;
                    }
                });
    }

    public static void cityList(ModelCallBack<List<CityBean>> back) {
        RetrofitUtil.getAPI(CommunityApi.class).cityList()
                .enqueue(new CommonCallback<List<CityBean>, List<CityBean>>(back) {
                    @Override
                    public List<CityBean> convert(List<CityBean> data) {
                        return data;
                    }
                });
    }
}
