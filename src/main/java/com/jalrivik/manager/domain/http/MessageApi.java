/*
 * A single GET call on the user-message update path that passes the message id as a query
 * parameter and returns an untyped payload.
 */
package com.jalrivik.manager.domain.http;

import com.ixtaro.etcommon.domain.http.ServerResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MessageApi {
    /**
     * 系统消息未读数量标记
     */
    @GET("rke/app/user-message/updateById")
    Call<ServerResponse<Object>> updateMsg(@Query("id") String id);

}
