/*
 * Retrofit endpoints for browsing communities near a position, then their buildings, storeys and
 * rooms, plus a province, city and district list.
 */
package com.jalrivik.manager.domain.http;

import com.jalrivik.manager.domain.bean.BuildingBean;
import com.jalrivik.manager.domain.bean.CityBean;
import com.jalrivik.manager.domain.bean.CommunityBean;
import com.jalrivik.manager.domain.bean.RoomBean;
import com.jalrivik.manager.domain.bean.StoreyBean;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.ixtaro.etcommon.domain.http.ServerResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CommunityApi {

    /**
     * Query keys come from a map the caller builds, so optional filters such as city or name are
     * sent only when present.
     */
    @GET("rke/app/distance")
    Call<ServerResponse<ServerListResult<CommunityBean>>> communityList(@QueryMap Map<String, String> pam);

    @GET("rke/app/room/building/by/community")
    Call<ServerResponse<ServerListResult<BuildingBean>>>
    buildingList(@Query("communityId") String communityId,//小区id
                 @Query("page") int page,//当前页
                 @Query("pageSize") int pageSize);//页面长度

    @GET("rke/app/room/storey/by/building")
    Call<ServerResponse<ServerListResult<StoreyBean>>> storeyList(
            @Query("buildingId") String buildingId,//楼栋Id
            @Query("page") int page,//当前页
            @Query("pageSize") int pageSize);//页面长度

    @GET("rke/app/room/list/by/story")
    Call<ServerResponse<ServerListResult<RoomBean>>> roomList(
            @Query("storeyId") String storeyId,//楼层id
            @Query("page") int page,//当前页
            @Query("pageSize") int pageSize);//页面长度

    /**
     * Unlike the other calls, this one returns a bare List with no paging wrapper.
     */
    @GET("rke/app/distance/province/city/district")
    Call<ServerResponse<List<CityBean>>> cityList();
}
