/*
 * Declares the Retrofit GET requests for building data: recent buildings, coordinate conversion,
 * real-name records, refusal entries, devices, selectable buildings and storey rooms. Each method
 * only builds an unexecuted Call, which the caller runs synchronously or enqueues. Every reply is
 * wrapped in ServerResponse. Paged results sit inside ServerListResult, and unpaged ones come back
 * as a plain List.
 */
package com.ixtaro.etcommon.domain.http.api;

import com.ixtaro.etcommon.domain.bean.BuildingItem;
import com.ixtaro.etcommon.domain.bean.CaptureItem;
import com.ixtaro.etcommon.domain.bean.LocationConvert;
import com.ixtaro.etcommon.domain.bean.RealName;
import com.ixtaro.etcommon.domain.bean.RejectBean;
import com.ixtaro.etcommon.domain.bean.SelectBuildItem;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.jalrivik.manager.domain.bean.StoreyRoom;
import com.ixtaro.etcommon.domain.http.ServerResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BaseBuildingApi {

    /**
     * Filters arrive as a map, and Retrofit turns each entry into a query parameter named by its
     * key, so the caller decides which filters are sent.
     */
    @GET("rke/app/building/getRecentBuilding")
    Call<ServerResponse<ServerListResult<BuildingItem>>> buildingList(@QueryMap Map<String, Object> params);

    /**
     * The server returns one LocationConvert for a single coordinate pair, tagged with the type
     * string.
     */
    @GET("rke/app/distance/convert")
    Call<ServerResponse<LocationConvert>> locationConvert(@Query("lat") double lat, @Query("lng") double lng, @Query("type") String type);

    /**
     * Paging is plain query parameters; for example page 2 with pageSize 20 adds
     * page=2&pageSize=20 to the URL.
     */
    @GET("rke/app/building/getBuildingRealInfo")
    Call<ServerResponse<ServerListResult<RealName>>> realNameList(@Query("buildingId") String buildingId, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("rke/app/manager-user-refusal-info/selectByType")
    Call<ServerResponse<ServerListResult<RejectBean>>> rejectList(@Query("type") int type, @Query("page") int page,
                                                                  @Query("pageSize") int pageSize);

    /**
     * Unlike buildingList, the reply is a bare List with no ServerListResult paging wrapper.
     */
    @GET("rke/app/building/getBuildingDevice")
    Call<ServerResponse<List<CaptureItem>>> captureList(@QueryMap Map<String, Object> params);

    @GET("rke/app/verification/listBuilding")
    Call<ServerResponse<ServerListResult<SelectBuildItem>>> verificationBuildingList(@QueryMap Map<String, Object> params);

    /**
     * Uses the same map-to-query approach and SelectBuildItem result as verificationBuildingList,
     * but calls the access-door endpoint.
     */
    @GET("rke/app/access-door/listBuilding")
    Call<ServerResponse<ServerListResult<SelectBuildItem>>> selectBuildingList(@QueryMap Map<String, Object> params);

    @GET("rke/app/manager-user-building/listStoreyRoom")
    Call<ServerResponse<List<StoreyRoom>>> storeyRoomList(@QueryMap Map<String, Object> params);

}
