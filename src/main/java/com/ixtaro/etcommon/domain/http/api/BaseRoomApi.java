/*
 * Retrofit declarations for door devices, faces, cards and rooms; every call wraps its answer in
 * ServerResponse, so callers check Code. Several POSTs take a free-form Map body, so their key
 * names depend on the callers. Only faceDevs answers with a paged ServerListResult; the other list
 * calls return plain lists.
 */
package com.ixtaro.etcommon.domain.http.api;

import com.ixtaro.etcommon.domain.bean.ActFacePam;
import com.ixtaro.etcommon.domain.bean.AuthKeyBean;
import com.ixtaro.etcommon.domain.bean.BleOpenRecord;
import com.ixtaro.etcommon.domain.bean.CardReaderBean;
import com.ixtaro.etcommon.domain.bean.FaceDev;
import com.ixtaro.etcommon.domain.bean.PhotoBean;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.ixtaro.etcommon.domain.database.BleLockBean;
import com.ixtaro.etcommon.domain.database.DoorCardBean;
import com.ixtaro.etcommon.domain.database.ECCardBean;
import com.ixtaro.etcommon.domain.database.EcCardState;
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
 * Devices, faces, cards and rooms.
 */
public interface BaseRoomApi {

    /**
     * Sends the whole batch as one JSON array in a single request.
     */
    @POST("rke/app/access-record/ble/batch")
    Call<ServerResponse<Object>> uploadBleOpenDoor(@Body List<BleOpenRecord> records);

    /**
     * Submits a face change as a string-valued map.
     */
    @POST("rke/app/user-face-examine/apply")
    Call<ServerResponse<Object>> changeFace(@Body Map<String, String> params);

    /**
     * The map's Object values let numbers and booleans keep their JSON types instead of being sent
     * as strings.
     */
    @POST("rke/app/access-face/autoActivate")
    Call<ServerResponse<Object>> autoActivate(@Body Map<String, Object> params);

    /**
     * page and pageSize pick the slice, and a null keywords is left out of the query.
     */
    @GET("rke/app/access-face/devices")
    Call<ServerResponse<ServerListResult<FaceDev>>> faceDevs(@Query("memberId") String memberId, @Query("communityId") String communityId,
                                                              @Query("page") int page, @Query("pageSize") int pageSize,
                                                              @Query("keywords") String keywords);

    /**
     * The answer carries no useful Data, so success is read from Code.
     */
    @POST("rke/app/access-face/activate")
    Call<ServerResponse<Object>> actFace(@Body ActFacePam pam);

    /**
     * Returns the photo and its audit state for one member within one community.
     */
    @GET("rke/app/access-face/photoStatus")
    Call<ServerResponse<PhotoBean>> getPhotoStatus(@Query("communityId") String communityId, @Query("memberId") String memberId);

    /**
     * Each map entry becomes one query filter, and the rows come back as BleLockBean objects that
     * can be cached through LitePal.
     */
    @GET("rke/app/access-door/bleLockList")
    Call<ServerResponse<List<BleLockBean>>> bleLockList(@QueryMap Map<String, String> params);

    /**
     * leaveRoom and leaveRoom2 take the same kind of Object map and differ only in their path.
     */
    @POST("rke/app/room/leave")
    Call<ServerResponse<Object>> leaveRoom(@Body Map<String, Object> params);

    @POST("rke/app/room/leaveByPhone")
    Call<ServerResponse<Object>> leaveRoom2(@Body Map<String, Object> params);

    /**
     * id is the card reader's id.
     */
    @GET("rke/app/access-door/tempPassword")
    Call<ServerResponse<AuthKeyBean>> tempAuthKey(@Query("id") String id);

    /**
     * buildingId may also be a community id. A null communityId is left out.
     */
    @GET("rke/app/access-card/readerList")
    Call<ServerResponse<List<CardReaderBean>>> cardReaderList(@Query("buildingId") String buildingId, @Query("communityId") String communityId);

    /**
     * memberId is put into the path, so it must not be null.
     */
    @GET("rke/app/access-card/member/{memberId}")
    Call<ServerResponse<ECCardBean>> memberCard(@Path("memberId") String memberId);

    /**
     * Each returned card converts to the BLE layer's card through DoorCardBean.toECCard.
     */
    @GET("rke/app/access-card/delList")
    Call<ServerResponse<List<DoorCardBean>>> doorCardDelList(@Query("lockId") String lockId);

    /**
     * Reports finished removals; the body keys are chosen by the caller.
     */
    @POST("rke/app/access-card/delDone")
    Call<ServerResponse<Object>> doorCardDelDone(@Body Map<String, Object> params);

    /**
     * 门卡：绑定卡号、刷卡器激活状态及激活上报（BindCardPresenter、DoorCardPresenter）
     */
    @POST("rke/app/access-card/bind")
    Call<ServerResponse<ECCardBean>> bindCard(@Body Map<String, Object> params);

    /**
     * Shares its path with cardActivate: this GET reads the activation states, and the POST below
     * reports an activation.
     */
    @GET("rke/app/access-card/activation")
    Call<ServerResponse<List<EcCardState>>> cardActivationList(@Query("memberId") String memberId, @Query("communityId") String communityId);

    @POST("rke/app/access-card/activation")
    Call<ServerResponse<Object>> cardActivate(@Body Map<String, Object> params);
}
