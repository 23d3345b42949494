/*
 * Wraps the member and face endpoints of BaseMemberApi and mirrors their results into the LitePal
 * database. Face-status reports and server notifications are saved locally before sending and
 * deleted once the request gets through, so uploadLocalData can replay whatever is left behind. A
 * single static ServerData slot is filled asynchronously by beforePullData and emptied by either
 * pullData overload, so each fetched value is handed out at most once. Dictionary lookups fetch
 * KeyBean lists, cache them by keyType and map codes to descriptions, falling back to a fixed
 * string.
 */
package com.ixtaro.etcommon.domain.model;

import android.text.TextUtils;

import com.ixtaro.etcommon.StringUtils;
import com.jalrivik.manager.domain.parameter.ForeignPam;
import com.ixtaro.etcommon.domain.bean.MemberAuthInfo;
import com.ixtaro.etcommon.domain.bean.MemberAuthState;
import com.ixtaro.etcommon.domain.database.FaceBean;
import com.ixtaro.etcommon.domain.database.FaceStatusPam;
import com.ixtaro.etcommon.domain.database.KeyBean;
import com.ixtaro.etcommon.domain.database.ServerData;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.http.ServerResponse;
import com.ixtaro.etcommon.domain.http.api.BaseMemberApi;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import retrofit2.Response;

public class BaseMemberModel {
    /**
     * One-entry cache shared by beforePullData's callback and both pullData overloads. It is
     * volatile so the unlocked read in beforePullData sees the latest write, while every write and
     * every read-then-clear happens under the class lock.
     */
    static volatile ServerData _ServerData;

    /**
     * Blocking replay of both pending queues using synchronous execute calls, so it must not run
     * on the Android main thread. Each row is sent independently, and a failure on one row does
     * not stop the loop.
     */
    public static void uploadLocalData() {
        List<FaceStatusPam> pams = LitePal.findAll(FaceStatusPam.class);
        if (pams != null && pams.size() > 0) {
            for (FaceStatusPam pam : pams) {
                try {
                    Response<ServerResponse<Object>> reps = RetrofitUtil.getAPI(BaseMemberApi.class).faceStatus(pam).execute();
                    if (reps.isSuccessful()) {
                        ServerResponse<Object> response = reps.body();
                        if (response != null && response.isSuccess()) {
                            // A row is removed only when the HTTP call succeeds and the body
                            // reports success. A null body, a failure flag or an IOException keeps
                            // the row for the next run.
                            pam.delete();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only ServerData rows whose isVpn column equals "1" are replayed here.
        List<ServerData> datas = LitePal.where("isVpn=?", "1").find(ServerData.class);
        if (datas != null && datas.size() > 0) {
            for (ServerData data : datas) {
                // A row with no payload can never be sent, so it is deleted instead of being
                // retried on every run.
                if (StringUtils.isEmptyOrNull(data.data)) {
                    data.delete();
                    continue;
                }
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("data", data.data);
                    Response<ServerResponse<Object>> reps = RetrofitUtil.getAPI(BaseMemberApi.class).notifyServer(map).execute();
                    if (reps.isSuccessful()) {
                        ServerResponse<Object> response = reps.body();
                        if (response != null && response.isSuccess()) {
                            data.delete();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Asynchronously fetches one page of faces for a lock, filtered by activation status, and
     * passes the list on through the callback.
     */
    private static void faceList(String lockId, int activateStatus, int pageNo, int pageSize, ModelCallBack<List<FaceBean>> back) {
        RetrofitUtil.getAPI(BaseMemberApi.class)
                .faceList(lockId, activateStatus, pageNo, pageSize)
                .enqueue(new CommonCallback<List<FaceBean>, List<FaceBean>>(back) {
                    @Override
                    public List<FaceBean> convert(List<FaceBean> bean) {
                        // Stamping lockId and the requested status onto each bean lets the
                        // callers' "lockId=? and status=?" delete and later queries match these
                        // rows.
                        for (FaceBean faceBean : bean){
                            faceBean.status = activateStatus;
                            faceBean.lockId = lockId;
                        }
                        return bean;
                    }
                });
    }

    /**
     * Returns the first status-1 face stored for the lock before the refresh starts, or null if
     * none is stored. It also starts an async fetch of page 1 with size 1 that replaces the stored
     * rows, so the fetched data only shows up on later calls.
     */
    public static FaceBean pushFace(final String lockId) {
        List<FaceBean> localFaces = LitePal.where("lockId=? and status=?", lockId, String.valueOf(1)).find(FaceBean.class);
        faceList(lockId, 1, 1, 1, new ModelCallBack<List<FaceBean>>() {
            @Override
            public void onResponse(List<FaceBean> faceBeans) {
                // The delete runs even when the server returns an empty list, so an empty answer
                // clears the local status-1 rows.
                LitePal.deleteAll(FaceBean.class, "lockId=? and status=?", lockId, String.valueOf(1));
                if (faceBeans != null && faceBeans.size() > 0) {
                    LitePal.saveAll(faceBeans);
                }
            }

            @Override
            public void onFail(ModelException exception) {
                LogUtil.e(exception);
            }
        });
        if (localFaces != null && localFaces.size() > 0) {
            return localFaces.get(0);
        }
        return null;
    }

    /**
     * Overload without a callback, so the refresh result is only stored or logged.
     */
    public static FaceBean delFace(String lockId) {
        return delFace(lockId, null);
    }

    /**
     * Same snapshot-then-refresh pattern as pushFace, but for status 3 with up to 999 entries. The
     * returned face is the first stored one whose isLimit() is false.
     */
    public static FaceBean delFace(final String lockId, final ModelCallBack<List<FaceBean>> callBack){
        List<FaceBean> localFaces = LitePal.where("lockId=? and status=?", lockId, String.valueOf(3)).find(FaceBean.class);
        faceList(lockId, 3, 1, 999, new ModelCallBack<List<FaceBean>>() {
            @Override
            public void onResponse(List<FaceBean> faceBeans) {
                LitePal.deleteAll(FaceBean.class, "lockId=? and status=?", lockId, String.valueOf(3));
                if (faceBeans != null && faceBeans.size() > 0) {
                    LitePal.saveAll(faceBeans);
                }
                // The caller's callback runs after the database update, so it can read the
                // refreshed rows.
                if(callBack != null){
                    callBack.onResponse(faceBeans);
                }
            }

            @Override
            public void onFail(ModelException exception) {
                LogUtil.e(exception);
                if(callBack != null){
                    callBack.onFail(exception);
                }
            }
        });
        // Example: if the stored faces are A (isLimit true) and B (isLimit false), B is returned.
        // If every stored face is limited, the result is null.
        if (localFaces != null && localFaces.size() > 0){
            for (FaceBean face : localFaces){
                if(!face.isLimit()){
                    return face;
                }
            }
        }
        return null;
    }

    // Fetches and caches server data for the lock unless a valid cached copy exists
    public static void beforePullData(final String lockId) {
        // Without a lockId no request is made and the cache is left as it is.
        if(StringUtils.isEmptyOrNull(lockId)){
            return;
        }
        ServerData current = _ServerData;
        // A cache that exists and has not timed out skips the request whatever lock it belongs to,
        // because lockId is not compared here.
        if(current == null || current.isTimeout()){
            ModelCallBack<String> callBack = new ModelCallBack<String>() {
                @Override
                public void onResponse(String data) {
                    // An empty or null payload leaves the previous cache untouched.
                    if(StringUtils.isNotEmptyAndNull(data)) {
                        synchronized (BaseMemberModel.class) {
                            _ServerData = new ServerData(data, lockId, false);
                        }
                    }
                }

                @Override
                public void onFail(ModelException e) {
                    LogUtil.e(e);
                    // A failure is logged and also raised through AlertModel with the exception
                    // message; the cache is not cleared.
                    AlertModel.alert(BaseMemberModel.class, e.getMessage());
                }
            };
            RetrofitUtil.getAPI(BaseMemberApi.class).pullData(lockId).enqueue(new CommonCallback<String, String>(callBack) {
                @Override
                public String convert(String serverData) {
                    return serverData;
                }
            });
        }
    }

    /**
     * Takes the cached entry whatever its lock. Inside the lock it copies the entry and clears the
     * slot, so two concurrent callers cannot both receive it. Returns null when the slot is empty.
     */
    public static ServerData pullData(){
        synchronized (BaseMemberModel.class) {
            ServerData current = _ServerData;
            if(current != null){
                ServerData result = current.copy();
                _ServerData = null;
                return result;
            }
        }
        return null;
    }

    /**
     * Same take-and-clear, but only when the cached lockId is non-empty and equals the argument. A
     * mismatch returns null and leaves the slot for a later caller; a null argument never matches.
     */
    public static ServerData pullData(String lockId){
        synchronized (BaseMemberModel.class) {
            ServerData current = _ServerData;
            if(current != null && !TextUtils.isEmpty(current.lockId)) {
                if(current.lockId.equals(lockId)) {
                    ServerData result = current.copy();
                    _ServerData = null;
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Reports status 4 for the member on this lock.
     */
    public static void delFaceOk(String lockId, String memberId, ModelCallBack<Void> callBack){
        faceStatus(lockId, 4, memberId, callBack);
    }

    /**
     * Reports status 2 for the member on this lock.
     */
    public static void pushFaceOk(String lockId, String memberId, ModelCallBack<Void> callBack){
        faceStatus(lockId, 2, memberId, callBack);
    }

    /**
     * The parameter row is saved before sending and deleted only in convert. If the request never
     * succeeds, the row stays in the table and uploadLocalData resends it.
     */
    private static void faceStatus(String lockId, int status, String memberId, ModelCallBack<Void> callBack){
        final FaceStatusPam pam = new FaceStatusPam();
        pam.lockId = lockId;
        pam.activateStatus = status;
        pam.memberId = memberId;
        pam.save();
        RetrofitUtil.getAPI(BaseMemberApi.class).faceStatus(pam).enqueue(new CommonCallback<Object, Void>(callBack) {
            @Override
            public Void convert(Object object) {
                pam.delete();
                return null;
            }
        });
    }

    /**
     * Blocking variant of the status-2 report that returns whether the server confirmed it.
     */
    public static boolean pushFaceOk(String lockId, String memberId){
        return faceStatus(lockId, 2, memberId);
    }

    /**
     * Unlike the async version, the row is saved only on IOException. An HTTP error or an
     * unsuccessful body returns false and queues nothing.
     */
    private static boolean faceStatus(String lockId, int status, String memberId){
        FaceStatusPam pam = new FaceStatusPam();
        pam.lockId = lockId;
        pam.activateStatus = status;
        pam.memberId = memberId;
        boolean suc = false;
        try {
            Response<ServerResponse<Object>> reps = RetrofitUtil.getAPI(BaseMemberApi.class).faceStatus(pam).execute();
            if (reps.isSuccessful()) {
                ServerResponse<Object> response = reps.body();
                if(response != null && response.isSuccess()){
                    suc = true;
                }
            }
        } catch (IOException e) {
            pam.save();
        }
        return suc;
    }

    /**
     * Null data or an empty payload is ignored. Otherwise the row is saved first and deleted once
     * convert runs, so an unsent notification stays in the table; uploadLocalData only picks it up
     * if its isVpn column is "1".
     */
    public static void notifyServer(final ServerData data) {
        if(data == null || StringUtils.isEmptyOrNull(data.data)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("data", data.data);
        data.save();
        RetrofitUtil.getAPI(BaseMemberApi.class).notifyServer(map).enqueue(new CommonCallback<Object, Void>() {
            @Override
            public Void convert(Object o) {
                data.delete();
                return null;
            }
        });
    }

    /**
     * Blocking call that returns the Data field, or null on an HTTP error, a null body or an
     * unsuccessful body. IOException from execute is passed to the caller.
     */
    public static String faceFeature(String memberId, String lockId) throws IOException {
        Response<ServerResponse<String>> reps = RetrofitUtil.getAPI(BaseMemberApi.class).faceFeature(memberId, lockId).execute();
        ServerResponse<String> responce = null;
        if (reps.isSuccessful()) {
            responce = reps.body();
        }
        if(responce != null && responce.isSuccess()){
            return responce.Data;
        }
        return null;
    }

    /**
     * Same blocking pattern as faceFeature, returning the member's face URL or null.
     */
    public static String faceUrl(String memberId) throws IOException {
        Response<ServerResponse<String>> reps = RetrofitUtil.getAPI(BaseMemberApi.class).faceUrl(memberId).execute();
        ServerResponse<String> responce = null;
        if (reps.isSuccessful()) {
            responce = reps.body();
        }
        if(responce != null && responce.isSuccess()){
            return responce.Data;
        }
        return null;
    }

    /**
     * Async counterpart of faceUrl that hands the string to the callback unchanged.
     */
    public static void faceUrl(String memberId, ModelCallBack<String> back){
        RetrofitUtil.getAPI(BaseMemberApi.class).faceUrl(memberId).enqueue(new CommonCallback<String, String>(back) {
            @Override
            public String convert(String s) {
                return s;
            }
        });
    }

    /**
     * Fetches one dictionary type and replaces the cached rows of that type. The callback must not
     * be null, because both paths call it without a check.
     */
    public static void keys(final String type, final ModelCallBack<List<KeyBean>> callBack){
        ModelCallBack<List<KeyBean>> back = new ModelCallBack<List<KeyBean>>() {
            @Override
            public void onResponse(List<KeyBean> beans) {
                if(beans != null){
                    // Each bean is tagged with the requested type so the keyType delete and
                    // getSexKeys' query can match it.
                    for (KeyBean bean : beans){
                        bean.keyType = type;
                    }
                }
                // All rows of this type are deleted even if the server returns null or an empty
                // list, which leaves no cache for that type.
                LitePal.deleteAll(KeyBean.class, "keyType=?", type);
                if(beans != null && beans.size() > 0) {
                    LitePal.saveAll(beans);
                }
                callBack.onResponse(beans);
            }

            @Override
            public void onFail(ModelException exception) {
                callBack.onFail(exception);
            }
        };
        RetrofitUtil.getAPI(BaseMemberApi.class).keys(type).enqueue(new CommonCallback<List<KeyBean>, List<KeyBean>>(back) {
            @Override
            public List<KeyBean> convert(List<KeyBean> keyBeans) {
                return keyBeans;
            }
        });
    }

    public static void sexKeys(ModelCallBack<List<KeyBean>> callBack){
        keys("SEX", callBack);
    }

    public static void certificateKeys(ModelCallBack<List<KeyBean>> callBack){
        keys("CERTIFICATE_TYPE", callBack);
    }

    public static void nationKeys(ModelCallBack<List<KeyBean>> callBack){
        keys("NATION", callBack);
    }

    public static void nationalityKeys(ModelCallBack<List<KeyBean>> callBack){
        keys("NATIONALITY", callBack);
    }

    /**
     * Uses the cached SEX rows when there are any and only falls back to the network when there
     * are none.
     */
    private static void getSexKeys(ModelCallBack<List<KeyBean>> callBack){
        List<KeyBean> beans = LitePal.where("keyType=?", "SEX").find(KeyBean.class);
        if(beans != null && beans.size() > 0){
            callBack.onResponse(beans);
        } else{
            sexKeys(callBack);
        }
    }

    /**
     * Maps a description to its numeric code. For example, a bean with dictDesc equal to sex and
     * dictValue "1" yields 1. A null sex throws on equals.
     */
    public static void convertSex(final String sex, final ModelCallBack<Integer> callBack){
        getSexKeys(new ModelCallBack<List<KeyBean>>() {
            @Override
            public void onResponse(List<KeyBean> beans) {
                if(beans != null) {
                    for (KeyBean bean : beans) {
                        if (sex.equals(bean.dictDesc)) {
                            // parseInt throws NumberFormatException if the matching dictValue is
                            // not an integer.
                            callBack.onResponse(Integer.parseInt(bean.dictValue));
                            return;
                        }
                    }
                }
                // Both no match and fetch failure end in onFail with the same fixed message.
                callBack.onFail(new ModelException("缺性别参数"));
            }

            @Override
            public void onFail(ModelException exception) {
                callBack.onFail(new ModelException("缺性别参数"));
            }
        });
    }

    /**
     * Always fetches CERTIFICATE_TYPE from the network and matches String.valueOf(value) against
     * dictValue. A null value becomes "null" and matches only a dictValue of exactly "null".
     */
    public static void getCertificateStr(final Integer value, ModelCallBack<String> callBack){
        certificateKeys(new ModelCallBack<List<KeyBean>>() {
            @Override
            public void onResponse(List<KeyBean> beans) {
                if(beans != null) {
                    for (KeyBean bean : beans) {
                        if (String.valueOf(value).equals(bean.dictValue)) {
                            callBack.onResponse(bean.dictDesc);
                            return;
                        }
                    }
                }
                // No match and fetch failure both return the same fixed string through onResponse,
                // so this method never calls onFail.
                callBack.onResponse("未知");
            }

            @Override
            public void onFail(ModelException exception) {
                callBack.onResponse("未知");
            }
        });
    }

    /**
     * Same lookup as getCertificateStr for the NATION dictionary, always fetched from the network.
     */
    public static void getNationStr(final Integer value, ModelCallBack<String> callBack){
        nationKeys(new ModelCallBack<List<KeyBean>>() {
            @Override
            public void onResponse(List<KeyBean> beans) {
                if(beans != null) {
                    for (KeyBean bean : beans) {
                        if (String.valueOf(value).equals(bean.dictValue)) {
                            callBack.onResponse(bean.dictDesc);
                            return;
                        }
                    }
                }
                callBack.onResponse("未知");
            }

            @Override
            public void onFail(ModelException exception) {
                callBack.onResponse("未知");
            }
        });
    }

    /**
     * Same lookup for the NATIONALITY dictionary, always fetched from the network.
     */
    public static void getCountryStr(final Integer value, ModelCallBack<String> callBack){
        nationalityKeys(new ModelCallBack<List<KeyBean>>() {
            @Override
            public void onResponse(List<KeyBean> beans) {
                if(beans != null) {
                    for (KeyBean bean : beans) {
                        if (String.valueOf(value).equals(bean.dictValue)) {
                            callBack.onResponse(bean.dictDesc);
                            return;
                        }
                    }
                }
                callBack.onResponse("未知");
            }

            @Override
            public void onFail(ModelException exception) {
                callBack.onResponse("未知");
            }
        });
    }

    /**
     * Same lookup over SEX, but it reads the cached rows first through getSexKeys.
     */
    public static void getSexStr(final Integer value, ModelCallBack<String> callBack){
        getSexKeys(new ModelCallBack<List<KeyBean>>() {
            @Override
            public void onResponse(List<KeyBean> beans) {
                if(beans != null) {
                    for (KeyBean bean : beans) {
                        if (String.valueOf(value).equals(bean.dictValue)) {
                            callBack.onResponse(bean.dictDesc);
                            return;
                        }
                    }
                }
                callBack.onResponse("未知");
            }

            @Override
            public void onFail(ModelException exception) {
                callBack.onResponse("未知");
            }
        });
    }

    /**
     * memberId is sent only when it is non-empty. communityId is always put in the map, even when
     * it is null.
     */
    public static void memberCommunityAuthState(String memberId, String communityId, ModelCallBack<MemberAuthState> callBack){
        Map<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(memberId)){
            map.put("memberId", memberId);
        }
        map.put("communityId", communityId);
        RetrofitUtil.getAPI(BaseMemberApi.class).memberAuthState(map).enqueue(new CommonCallback<MemberAuthState, MemberAuthState>(callBack) {
            @Override
            public MemberAuthState convert(MemberAuthState memberAuthState) {
                return memberAuthState;
            }
        });
    }

    /**
     * Same query as memberCommunityAuthState, keyed by roomId instead of communityId.
     */
    public static void memberRoomAuthState(String memberId, String roomId, ModelCallBack<MemberAuthState> callBack){
        Map<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(memberId)){
            map.put("memberId", memberId);
        }
        map.put("roomId", roomId);
        RetrofitUtil.getAPI(BaseMemberApi.class).memberAuthState(map).enqueue(new CommonCallback<MemberAuthState, MemberAuthState>(callBack) {
            @Override
            public MemberAuthState convert(MemberAuthState memberAuthState) {
                return memberAuthState;
            }
        });
    }

    /**
     * Passes the member's authentication info through unchanged.
     */
    public static void memberAuthedInfo(String memberId, ModelCallBack<MemberAuthInfo> callBack){
        RetrofitUtil.getAPI(BaseMemberApi.class).memberAuthedInfo(memberId).enqueue(new CommonCallback<MemberAuthInfo, MemberAuthInfo>(callBack) {
            @Override
            public MemberAuthInfo convert(MemberAuthInfo memberAuthInfo) {
                return memberAuthInfo;
            }
        });
    }

    /**
     * The Boolean in the response is dropped by convert, so callers only learn whether the call
     * succeeded or failed.
     */
    public static void foreignAuth(ForeignPam pam, ModelCallBack<Void> callBack){
        RetrofitUtil.getAPI(BaseMemberApi.class).foreignAuth(pam).enqueue(new CommonCallback<Boolean, Void>(callBack) {
            @Override
            public Void convert(Boolean aBoolean) {
                return null;
            }
        });
    }
}
