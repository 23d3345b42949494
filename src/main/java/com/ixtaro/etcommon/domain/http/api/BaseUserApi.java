/*
 * Declares the Retrofit calls for account and user services: public key, login, profile, password,
 * version check, verification codes, room transfer, face-feature cleanup, messages, push channel
 * binding and announcements. Most replies are wrapped in ServerResponse. login and mgrLogin post
 * to the same path, but mgrLogin reads the data as an untyped Object. Form-field methods carry
 * FormUrlEncoded, which Retrofit requires for Field and FieldMap. Methods that take a plain map
 * post it as a body through the configured converter.
 */
package com.ixtaro.etcommon.domain.http.api;

import com.ixtaro.etcommon.domain.bean.CallerInfo;
import com.ixtaro.etcommon.domain.bean.ImgVerifyCode;
import com.ixtaro.etcommon.domain.bean.MessageBean;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.ixtaro.etcommon.domain.bean.UpdateBean;
import com.ixtaro.etcommon.domain.bean.UserBean;
import com.ixtaro.etcommon.domain.http.ServerResponse;
import com.ixtaro.etcommon.domain.model.Proclamation;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 接口
 */

public interface BaseUserApi {

    /**
     * Takes no input, and the key comes back as the String data of a ServerResponse.
     */
    @GET("key/public")
    Call<ServerResponse<String>> publicKey();

    //Login
    @POST("rke/app/user/login")
    Call<ServerResponse<UserBean>> login(@Body RequestBody body);

    //Login manager
    @POST("rke/app/user/login")
    Call<ServerResponse<Object>> mgrLogin(@Body RequestBody body);

    //Login Info
    @GET("rke/app/user/self/info")
    Call<ServerResponse<UserBean>> loginInfo();

    //logout
    @POST("rke/app/user/logout")
    Call<ServerResponse<Boolean>> exit();

    //Update User info
    @POST("rke/app/user/updateUserInfo")
    Call<ServerResponse<UserBean>> updateUser(@Body Map<String, String> params);

    //Update Password
    @PUT("rke/app/user/updatePassword")
    @FormUrlEncoded
    Call<ServerResponse<Boolean>> updatePwd(@FieldMap Map<String, String> params);

    //Delete Account
    @PUT("rke/app/user/deleteUser")
    Call<ServerResponse<Object>> delAccount();

    /**
     * Unlike updatePwd, which sends form fields over PUT, this posts the map as a
     * converter-serialized body and reads the data as an untyped Object.
     */
    @POST("rke/app/user/resetPassword")
    Call<ServerResponse<Object>> resetPassword(@Body Map<String, String> params);

    //Check Version
    @POST("rke/app/app-version/checkVersion")
    Call<ServerResponse<UpdateBean>> checkVersion(@Body Map<String, String> params);

    /**
     * The result is chosen by the clientType query value and returned as one CallerInfo.
     */
    @GET("rke/app/app-download/getAppCustomerServiceInfo")
    Call<ServerResponse<CallerInfo>> callerInfo(@Query("clientType") String clientType);

    /**
     * Takes no arguments; smsCode below takes imageVerifyKey and imageVerifyCode fields alongside
     * the phone number.
     */
    @GET("rke/app/user/generateImgVerifyCode")
    Call<ServerResponse<ImgVerifyCode>> imgVerifyCode();

    /**
     * The phone number is substituted into the URL path, which Retrofit URL-encodes by default.
     * The remaining values are form fields, and Retrofit leaves out any field whose value is null.
     */
    @FormUrlEncoded
    @POST("rke/app/user/sendVerifyCode/{phoneNumber}")
    Call<ServerResponse<Object>> smsCode(@Path("phoneNumber") String phoneNumber,
                                         @Field("type") String type,
                                         @Field("clientType") String clientType,
                                         @Field("imageVerifyKey") String imageVerifyKey,
                                         @Field("imageVerifyCode") String imageVerifyCode);

    /**
     * 拉取房间权限
     */
    @FormUrlEncoded
    @PUT("rke/app/room/transferMemberRoomBySmsVerifyCode")
    Call<ServerResponse<Object>> pullRoomPowerComplete(@FieldMap Map<String, String> params);

    /**
     * Posts its form map to the endpoint that sends the transfer verification code, while
     * pullRoomPowerComplete above PUTs to the endpoint that transfers the room by SMS verification
     * code.
     */
    @FormUrlEncoded
    @POST("rke/app/room/sendTransferMemberRoomVerifyCode")
    Call<ServerResponse<Object>> pullRoomPowerStart(@FieldMap Map<String, String> params);

    /**
     * @param memberId 人员id
     * @return REST Code
     */
    @FormUrlEncoded
    @POST("rke/app/access-face/cleanFeature")
    Call<ServerResponse<Object>> cleanFeature(@Field("memberId") String memberId);

    /**
     * The leading slash makes the path absolute from the host root, so any path segment in the
     * base URL is dropped. The reply is a raw ResponseBody with no ServerResponse wrapper.
     */
    @POST("/test/body-test")
    Call<ResponseBody> testAes(@Body Object bodyJson);

    /**
     * Paged by plain query parameters, with the messages wrapped in ServerListResult.
     */
    @GET("rke/app/user-message/list")
    Call<ServerResponse<ServerListResult<MessageBean>>> msgList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * The map is sent as a body serialized by the converter, not as form fields.
     */
    @POST("rke/app/user/bindChannel")
    Call<ServerResponse<Object>> bindChannel(@Body Map<String, String> params);

    /**
     * Returns a single Proclamation chosen by clientType.
     */
    @GET("rke/app/proclamation/latest")
    Call<ServerResponse<Proclamation>> proclamation(@Query("clientType") String clientType);
}
