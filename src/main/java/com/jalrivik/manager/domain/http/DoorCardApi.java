/*
 * Retrofit calls for access cards: a list of resident cards and a list of card readers to sync,
 * both built from caller-supplied query maps, plus a lookup of child areas.
 */
package com.jalrivik.manager.domain.http;

import com.jalrivik.manager.domain.bean.CardScope;
import com.jalrivik.manager.domain.bean.ResidentCard;
import com.jalrivik.manager.domain.bean.SyncCardReader;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.ixtaro.etcommon.domain.http.ServerResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface DoorCardApi {
    /**
     * The paging and filter keys all come from the map, and a null value in it makes Retrofit
     * throw.
     */
    @GET("rke/app/access-card/listCardByManager")
    Call<ServerResponse<ServerListResult<ResidentCard>>> residentCardList(@QueryMap Map<String, Object> params);

    /**
     * The Java parameter named type is sent under the query key level.
     */
    @GET("rke/app/manager-user-building/listChildArea")
    Call<ServerResponse<List<CardScope>>> residentCardNext(@Query("areaId") String areaId,@Query("level") int type);

    /**
     * Uses the same map-driven query as residentCardList and returns SyncCardReader entries.
     */
    @GET("rke/app/access-card/syncList")
    Call<ServerResponse<ServerListResult<SyncCardReader>>> syncCardList(@QueryMap Map<String, Object> params);
}
