/*
 * Declares Retrofit calls for external geocoding and for fetching server regions, either as a full
 * list or as the nearest region to the given place names.
 */
package com.ixtaro.etcommon.domain.http.api;

import com.ixtaro.etcommon.domain.bean.RegionBean;
import com.ixtaro.etcommon.domain.http.ServerResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ServerApi {

    /**
     * With no path on the GET, the full URL comes from the argument and replaces the base URL, and
     * the reply stays an unwrapped String.
     */
    @GET
    Call<String> geocode(@Url String url);

    @GET("rke/app/app-addr/getAppAddrList")
    Call<ServerResponse<List<RegionBean>>> serverList();

    @GET("rke/app/app-addr/getNearestRegion")
    Call<ServerResponse<RegionBean>> currentServer(@Query("provinceName") String provinceName,
                                                   @Query("cityName") String cityName, @Query("areaName") String areaName);

}
