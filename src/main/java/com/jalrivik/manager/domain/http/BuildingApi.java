/*
 * Declares Retrofit calls for buildings, room applications, room residents, strangers and their
 * tags, and the real-name people views. Each method returns an unexecuted Call whose body is a
 * ServerResponse wrapping a single object, a list result or a plain list, and the caller must
 * execute or enqueue that Call. Paths are relative, so they resolve against the base URL of the
 * Retrofit instance that creates this interface.
 */
package com.jalrivik.manager.domain.http;

import com.jalrivik.manager.domain.bean.ActualBuild;
import com.jalrivik.manager.domain.bean.ActualBuildResult;
import com.jalrivik.manager.domain.bean.ActualCommunity;
import com.jalrivik.manager.domain.bean.ActualPerson;
import com.jalrivik.manager.domain.bean.ActualPersonDetail;
import com.jalrivik.manager.domain.bean.ActualRoomUser;
import com.jalrivik.manager.domain.bean.ApplyDetail;
import com.jalrivik.manager.domain.bean.ApplyUser;
import com.jalrivik.manager.domain.bean.RoomUser;
import com.jalrivik.manager.domain.bean.StatisticsBuilding;
import com.jalrivik.manager.domain.bean.Stranger;
import com.jalrivik.manager.domain.bean.StrangerTag;
import com.jalrivik.manager.domain.bean.UnUsualPerson;
import com.jalrivik.manager.domain.database.BuildingItem;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.ixtaro.etcommon.domain.bean.ServerListResult2;
import com.ixtaro.etcommon.domain.http.ServerResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Entries of a QueryMap become query-string parameters, and Body maps are serialized by the
 * converter as the request body, so their key names must match what the server reads. Retrofit
 * throws if a QueryMap holds a null key or value.
 */
public interface BuildingApi {

    /**
     * Every filter key comes from the caller's map; the result wraps BuildingItem entries in a
     * ServerListResult.
     */
    @GET("rke/app/manager-user-building/listBuilding")
    Call<ServerResponse<ServerListResult<BuildingItem>>> buildingList(@QueryMap Map<String, Object> params);

    /**社区待审核的申请数量*/
    @GET("rke/app/auth/room/apply/getToAuditCount")
    Call<ServerResponse<String>> applyCount(@Query("communityId") String communityId);

    /**
     * Uses the same map-driven query as buildingList and returns ApplyUser entries.
     */
    @GET("rke/app/auth/room/apply/manage")
    Call<ServerResponse<ServerListResult<ApplyUser>>> applyList(@QueryMap Map<String , Object> params);

    /**
     * Looks up the audit details for one room, keyed by the roomId query parameter.
     */
    @GET("rke/app/auth/room/apply/getAuditDetails")
    Call<ServerResponse<ApplyDetail>> applyDetail(@Query("roomId") String roomId);

    /**
     * A PUT with the decision fields in a JSON body; the payload is typed as Object, so only the
     * ServerResponse wrapper carries usable data.
     */
    @PUT("rke/app/auth/room/apply/landlord")
    Call<ServerResponse<Object>> auditApply(@Body Map<String,Object> params);

    /**
     * Follows the same PUT-with-map-body pattern as auditApply, sent to the room manager change
     * path.
     */
    @PUT("rke/app/room/change/manager")
    Call<ServerResponse<Object>> changeAdmin(@Body Map<String,Object> params);

    /**
     * The roomId fills the path segment, which Retrofit URL-encodes, and isRecord is sent as an
     * integer query parameter.
     */
    @GET("rke/app/room/manage/list/resident/{roomId}")
    Call<ServerResponse<List<RoomUser>>> residentList(@Path("roomId") String roomId,@Query("isRecord") int isRecord);

    /**
     * Returns one StatisticsBuilding for the given community, not a list.
     */
    @GET("rke/app/manager-user-building/countRoom")
    Call<ServerResponse<StatisticsBuilding>> statisticsRoom(@Query("communityId") String communityId);

    /**
     * Returns a plain list rather than a list wrapper.
     */
    @GET("rke/app/room/record/exception/data")
    Call<ServerResponse<List<UnUsualPerson>>> unUsualPerson(@QueryMap Map<String, Object> params);


    /**
     * Unlike the GET lists above, the filters travel in a POST body and the result uses
     * ServerListResult2.
     */
    @POST("rke/app/user/noRealNameList")
    Call<ServerResponse<ServerListResult2<Stranger>>> stranger(@Body Map<String, Object> params);

    /**
     * Posts the registration fields as a JSON map; the payload is untyped.
     */
    @POST("rke/app/user/addNoRealReside")
    Call<ServerResponse<Object>> strangerRegister(@Body Map<String, Object> params);
    /**
     * Returns the tag catalogue of one community as a plain list of StrangerTag.
     */
    @GET("rke/app/user/app/tag/list")
    Call<ServerResponse<List<StrangerTag>>> strangerTagList(@Query("communityId") String communityId);

    /**
     * A PUT whose JSON body carries the tag changes.
     */
    @PUT("rke/app/user/app/update/tag/list")
    Call<ServerResponse<Object>> strangerAddTag(@Body Map<String, Object> tags);

    /**添加住户*/
    @POST("rke/app/room/manage/add/resident")
    Call<ServerResponse<Object>> addResident(@Body Map<String, Object> residentInfos);

    /**小区信息*/
    @GET("rke/app/realName/people/community/info")
    Call<ServerResponse<ActualCommunity>> actualCommunity(@Query("communityId") String communityId);

    /**获取小区下的楼栋列表*/
    @POST("rke/app/realName/people/building/page/info")
    Call<ServerResponse<ServerListResult<ActualBuild>>> actualBuilds(@Body Map<String, Object> params);

    /**楼栋房间统计*/
    @GET("rke/app/realName/people/room/info")
    Call<ServerResponse<ActualBuildResult>> actualBuildRooms(@Query("buildingId") String buildingId);

    /**房间下的住户列表*/
    @GET("rke/app/realName/people/residentPersonList/{roomId}")
    Call<ServerResponse<List<ActualRoomUser>>> actualRoomUser(@Path("roomId") String roomId,@QueryMap Map<String , Object> params);

    /**住户详情*/
    @GET("rke/app/realName/people/resident/detail")
    Call<ServerResponse<ActualPersonDetail>> actualUserDetail(@QueryMap Map<String,Object> params);

    /**未知用户列表*/
    @POST("rke/app/realName/people/noExistRoom/resident")
    Call<ServerResponse<ServerListResult<ActualPerson>>> actualUnknownPerson(@Body Map<String,Object> params);
}
