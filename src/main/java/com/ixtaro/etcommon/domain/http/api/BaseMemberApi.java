/*
 * Retrofit declarations for member-side calls. Each returns a Call wrapping ServerResponse, so
 * callers check Code before they use Data. ocrParameter and faceParameter return an AuthParam for
 * the verification SDK, and faceResult confirms a verification by its orderNo.
 */
package com.ixtaro.etcommon.domain.http.api;

import com.jalrivik.manager.domain.parameter.ForeignPam;
import com.ixtaro.etcommon.domain.bean.AuthParam;
import com.ixtaro.etcommon.domain.bean.MemberAuthInfo;
import com.ixtaro.etcommon.domain.bean.MemberAuthState;
import com.ixtaro.etcommon.domain.bean.OcrBean;
import com.ixtaro.etcommon.domain.database.FaceBean;
import com.ixtaro.etcommon.domain.database.FaceStatusPam;
import com.ixtaro.etcommon.domain.database.KeyBean;
import com.ixtaro.etcommon.domain.http.ServerResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Faces on locks, lock data relays, dictionaries and real-name state of members.
 */
public interface BaseMemberApi {

    /**
     * activateStatus 2: written to the lock, 4: deleted from it.
     */
    @POST("rke/app/access-face/updateStatus")
    Call<ServerResponse<Object>> faceStatus(@Body FaceStatusPam pam);

    /**
     * Sends the string map as the JSON body; its keys are whatever the caller puts in.
     */
    @POST("rke/app/access-door/notify")
    Call<ServerResponse<Object>> notifyServer(@Body Map<String, String> params);

    /**
     * activateStatus 1: faces to write, 3: faces to delete.
     */
    @GET("rke/app/access-face/list")
    Call<ServerResponse<List<FaceBean>>> faceList(@Query("lockId") String lockId, @Query("activateStatus") int activateStatus,
                                                  @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Returns the lock's data as one string in Data, and the caller interprets its format.
     */
    @GET("rke/app/access-door/pullData")
    Call<ServerResponse<String>> pullData(@Query("lockId") String lockId);

    /**
     * Returns the feature of one member for one lock as a string.
     */
    @GET("rke/app/access-face/feature")
    Call<ServerResponse<String>> faceFeature(@Query("memberId") String memberId, @Query("lockId") String lockId);

    @GET("rke/app/access-face/url")
    Call<ServerResponse<String>> faceUrl(@Query("memberId") String memberId);

    /**
     * Returns the dictionary entries of one type; KeyBean keeps keyType for caching them.
     */
    @GET("rke/app/dict/listByType")
    Call<ServerResponse<List<KeyBean>>> keys(@Query("type") String type);

    @GET("rke/app/member-real-name-info/state")
    Call<ServerResponse<MemberAuthState>> memberAuthState(@QueryMap Map<String, String> params);

    /**
     * memberId is put into the path, and Retrofit rejects a null path value.
     */
    @GET("rke/app/member-real-name-info/authed/{memberId}")
    Call<ServerResponse<MemberAuthInfo>> memberAuthedInfo(@Path("memberId") String memberId);

    /**
     * Data is a Boolean answer to the foreign resident's authentication, and ForeignPam is sent as
     * the JSON body.
     */
    @POST("rke/app/member-real-name-info/foreign")
    Call<ServerResponse<Boolean>> foreignAuth(@Body ForeignPam pam);

    /**
     * 实名认证：证件识别、人脸核身的SDK参数及结果确认（AuthModel）
     */
    @GET("rke/app/auth/ocr/param")
    Call<ServerResponse<AuthParam>> ocrParameter(@Query("memberId") String memberId);

    /**
     * The body is a free map, so its key names are not checked when compiling.
     */
    @POST("rke/app/auth/ocr/result")
    Call<ServerResponse<OcrBean>> ocrResult(@Body Map<String, Object> params);

    @GET("rke/app/auth/face/param")
    Call<ServerResponse<AuthParam>> faceParameter(@Query("memberId") String memberId);

    /**
     * Data is a bare Object, so the outcome is read from Code and Message.
     */
    @GET("rke/app/auth/face/result")
    Call<ServerResponse<Object>> faceResult(@Query("orderNo") String orderNo);
}
