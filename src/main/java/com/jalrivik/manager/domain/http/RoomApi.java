/*
 * Retrofit calls for opening a door remotely by device id, listing residents through caller query
 * maps, removing residents in a batch, and saving room settings.
 */
package com.jalrivik.manager.domain.http;

import com.jalrivik.manager.domain.bean.ResidentCanDel;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.ixtaro.etcommon.domain.http.ServerResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface RoomApi {
    /**
     * The device id is the only input, and it travels in the URL path.
     */
    @POST("rke/app/access-door/remoteAccess/{deviceId}")
    Call<ServerResponse<Object>> remoteOpen(@Path("deviceId") String deviceId);

    /**
     * The filters come from the caller's map; the result wraps ResidentCanDel entries in a
     * ServerListResult.
     */
    @GET("rke/app/room/resident/live")
    Call<ServerResponse<ServerListResult<ResidentCanDel>>> residentCanDel(@QueryMap Map<String, Object> params);

    /**删除住户  格式为[{"residentId":""}]*/
    @POST("rke/app/room/batch/leave")
    Call<ServerResponse<Object>> residentDel(@Body List<Map<String, String>> ar);

    /**
     * The settings go as a JSON map body, and the payload is untyped.
     */
    @POST("rke/app/manager-user-building/roomSetting")
    Call<ServerResponse<Object>> roomSet(@Body Map<String, Object> params);
}
