/*
 * Retrofit calls for the logged-in manager's permission list and identity, and for confirming a
 * stranger registration. loginSelf returns the same UserIdenty type that UserIdenty.current keeps
 * on the device.
 */
package com.jalrivik.manager.domain.http;

import com.jalrivik.manager.domain.bean.PowerBean;
import com.jalrivik.manager.domain.bean.Stranger2;
import com.jalrivik.manager.domain.bean.UserIdenty;
import com.ixtaro.etcommon.domain.http.ServerResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * strangerConfirm sends its map as form fields through FieldMap, where Retrofit converts each
 * value to a string and throws if the map holds a null key or value.
 */
public interface UserApi {

    @GET("rke/app/manager-user-permission/getIndexModelName")
    Call<ServerResponse<List<PowerBean>>> queryPower();

    /**
     * 登录者身份字段
     */
    @GET("rke/app/manager-user/getSelfInfo")
    Call<ServerResponse<UserIdenty>> loginSelf();

    /**陌生人码 */
    @FormUrlEncoded
    @POST("rke/app/user/residentInfoRegisterAuth")
    Call<ServerResponse<Stranger2>> strangerConfirm(@FieldMap Map<String,Object> params);
}
