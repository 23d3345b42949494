/*
 * Declares Retrofit calls for several areas: property verification of face archives, member
 * real-name status and audits, face authorization review, and adding or deleting members. GET
 * calls pass ids and date ranges as query parameters or path segments. Most POST and PUT calls
 * send a JSON map body, while a few send form fields instead. Each method returns an unexecuted
 * Call of ServerResponse wrapping a list, a list result, a detail object, a Boolean, a Long or an
 * untyped Object.
 */
package com.jalrivik.manager.domain.http;

import com.jalrivik.manager.domain.bean.FaceAuthDetail;
import com.jalrivik.manager.domain.bean.FaceResult;
import com.jalrivik.manager.domain.bean.FaceState;
import com.jalrivik.manager.domain.bean.GridStorey;
import com.jalrivik.manager.domain.bean.HistoryRoomUser;
import com.jalrivik.manager.domain.bean.LandlordBean;
import com.jalrivik.manager.domain.bean.MemberAuthDetail;
import com.jalrivik.manager.domain.bean.MemberState;
import com.jalrivik.manager.domain.bean.OtherVerificationInfo;
import com.jalrivik.manager.domain.bean.ResidentTogether;
import com.jalrivik.manager.domain.bean.ResidentUnAuth;
import com.jalrivik.manager.domain.bean.RoomVerificationResult;
import com.jalrivik.manager.domain.bean.TrailInfo;
import com.jalrivik.manager.domain.bean.VerificationResponse;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.ixtaro.etcommon.domain.http.ServerResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Methods marked FormUrlEncoded send each Field as a form value, and Retrofit leaves out a field
 * whose value is null, so passing null for denialReasonId or refusalInfoId drops that key. The two
 * deletes use HTTP with hasBody set because a form body needs a request body, which the plain
 * DELETE annotation does not allow. otherCheck and checkFace accept only String values in their
 * maps.
 */
public interface MemberApi {

    /**
     * 房产核实
     */
    @GET("rke/app/verification/otherVerificationInfo")
    Call<ServerResponse<OtherVerificationInfo>> otherVerificationInfo(@Query("archiveId") String archiveId,
                                                                      @Query("communityId") String communityId,
                                                                      @Query("buildingId") String buildingId);

    /**
     * 房产核实-获取核实日期次数
     */
    @POST("rke/app/verification/getVerificationDateCount")
    Call<ServerResponse<List<TrailInfo>>> getVerificationDateCount(@Body Map<String, Object> params);

    /**
     * 房产核实-获取暂存结果
     */
    @GET("rke/app/verification/roomVerificationList/{roomId}")
    Call<ServerResponse<RoomVerificationResult>> roomVerificationInfo(@Path("roomId") String roomId,
                                                                      @Query("startDate") String startDate,
                                                                      @Query("endDate") String endDate);

    /**
     * 楼栋的管理员列表
     */
    @GET("rke/app/manager-user/getManagerUserByBuildingId")
    Call<ServerResponse<List<LandlordBean>>> landlordArr(@Query("buildingId") String buildingId);

    /**
     * （管理端）填报数量点击房间获取档案房间核实结果
     */
    @GET("rke/app/verification/list/room/{buildingId}")
    Call<ServerResponse<List<GridStorey>>> mgrRoomList(@Path("buildingId") String buildingId,
                                                       @Query("startDate") String startDate,
                                                       @Query("endDate") String endDate);

    /**
     * （管理端）在住填报次数点击房间获取档案图片
     */
    @POST("rke/app/verification/faceSearchVerificationList")
    Call<ServerResponse<List<ResidentUnAuth>>> mgrPhotoList(@Body Map<String, Object> params);

    /**
     * （管理端）填报次数点击非在住房间（在住填报 或 非在住填报）获取档案信息
     */
    @POST("rke/app/verification/getVerificationList")
    Call<ServerResponse<List<ResidentUnAuth>>> mgrResidentList(@Body Map<String, Object> params);

    /**
     * （管理端）实名
     */
    @POST("rke/app/verification/check")
    Call<ServerResponse<VerificationResponse>> mgrResidentCheck(@Body Map<String, Object> params);

    /**
     * （管理端）非实名
     */
    @POST("rke/app/verification/noResidentVerification")
    Call<ServerResponse<Object>> mgrResidentNoRealCheck(@Body Map<String, Object> params);

    /**
     * （管理端）人脸档案核实历史
     */
    @GET("rke/app/verification/archiveAnalysisHistory")
    Call<ServerResponse<List<HistoryRoomUser>>> historyRoomUser(@Query("archiveId") String archiveId,
                                                                @Query("communityId") String communityId);

    /**
     * （管理端）可疑档案
     */
    @GET("rke/app/verification/listArchiveSimilarityResident")
    Call<ServerResponse<List<ResidentTogether>>> similarityResident(@Query("archiveId") String archiveId,
                                                                    @Query("communityId") String communityId);

    /**
     * （管理端）同住人
     */
    @GET("rke/app/verification/listLiveTogetherResident")
    Call<ServerResponse<List<ResidentTogether>>> liveTogetherResident(@Query("archiveId") String archiveId,
                                                                      @Query("communityId") String communityId,
                                                                      @Query("buildingId") String buildingId);

    /**
     * （管理端）疑似同住人
     */
    @POST("rke/app/verification/associationCheck")
    Call<ServerResponse<List<ResidentUnAuth>>> otherCheck(@Body Map<String, String> params);

    /**
     * （管理端）点击轨迹次数查档案轨迹结果
     */
    @GET("rke/app/verification/getArchiveCaptureCount")
    Call<ServerResponse<List<TrailInfo>>> trailInfo(@Query("archiveId") String archiveId,
                                                    @Query("communityId") String communityId,
                                                    @Query("startDate") String startDate,
                                                    @Query("endDate") String endDate,
                                                    @Query("buildingId") String buildingId);

    /**
     * （管理端）暂存
     */
    @POST("rke/app/verification/draftSave")
    Call<ServerResponse<Object>> draftSave(@Body Map<String, Object> params);

    /**
     * 会员状态列表
     */
    @GET("rke/app/member-real-name-info/list")
    Call<ServerResponse<ServerListResult<MemberState>>> memberStateList(@QueryMap Map<String, Object> params);

    /**
     * 实名审核
     */
    @FormUrlEncoded
    @PUT("rke/app/member-real-name-info/audit")
    Call<ServerResponse<Object>> auditMember(@Field("memberId") String memberId, @Field("status") int status,
                                             @Field("denialReasonId") String denialReasonId);

    /**
     * 会员详情
     */
    @GET("rke/app/member-real-name-info/detail/{memberId}")
    Call<ServerResponse<MemberAuthDetail>> memberAuthDetail(@Path("memberId") String memberId);

    /**
     * 编辑会员
     */
    @PUT("rke/app/member-real-name-info/edit")
    Call<ServerResponse<Object>> edtMember(@Body Map<String, Object> params);

    /**
     * 重置
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "rke/app/member-real-name-info/reset", hasBody = true)
    Call<ServerResponse<Object>> resetMember(@Field("memberId") String memberId, @Field("refusalInfoId") String refusalInfoId);

    /**
     * 会员人脸比对
     */
    @GET("rke/app/verification/face/check")
    Call<ServerResponse<FaceResult>> checkFace(@QueryMap Map<String, String> params);

    /**
     * 人脸授权列表
     */
    @GET("rke/app/user-face-examine/list")
    Call<ServerResponse<ServerListResult<FaceState>>> memberFaceList(@QueryMap Map<String, Object> params);

    /**
     * 人脸授权审核
     */
    @POST("rke/app/user-face-examine/audit")
    Call<ServerResponse<Object>> faceAuth(@Body Map<String, Object> params);

    /**
     * 人脸授权详情
     */
    @GET("rke/app/user-face-examine/detail/{id}")
    Call<ServerResponse<FaceAuthDetail>> faceAuthDetail(@Path("id") String id);

    /**
     * 手工认证
     */
    @FormUrlEncoded
    @POST("rke/app/user-member/artificial-auth")
    Call<ServerResponse<Boolean>> manualAuth(@Field("memberId") String memberId);

    /**
     * 凭短信验证码添加会员，返回会员id
     */
    @FormUrlEncoded
    @POST("rke/app/user-member/add")
    Call<ServerResponse<Long>> memberAuthCode(@Field("phone") String phone, @Field("verifyCode") String code, @Field("nickName") String nick);

    /**
     * 删除会员
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "rke/app/user-member/delete",hasBody = true)
    Call<ServerResponse<Boolean>> delMember(@Field("memberId") String memberId);

}
