/*
 * Wraps the room and door service calls made through RetrofitUtil and the lock data stored in
 * LitePal. Most methods build a parameter map or bean and enqueue the call asynchronously. Each
 * passes a CommonCallback whose convert either hands the body back unchanged or yields null when
 * the caller expects Void. Uploading door-open records and fetching the lock list use blocking
 * execute() instead. bleLockList runs that fetch on an IO thread, first reports the cached locks
 * and then replaces the cache with the server's list. Door-open records are deleted from LitePal
 * after a successful upload and may be stored there when the upload fails.
 */
package com.ixtaro.etcommon.domain.model;

import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.ixtaro.etcommon.BaseApplication;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.domain.bean.ActFacePam;
import com.ixtaro.etcommon.domain.bean.AuthKeyBean;
import com.ixtaro.etcommon.domain.bean.BleOpenRecord;
import com.ixtaro.etcommon.domain.bean.FaceDev;
import com.ixtaro.etcommon.domain.bean.PhotoBean;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.ixtaro.etcommon.domain.database.BleLockBean;
import com.ixtaro.etcommon.domain.database.ETOpenRecord;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.http.ServerResponse;
import com.ixtaro.etcommon.domain.http.api.BaseRoomApi;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import retrofit2.Response;

/**
 * @see com.ixtaro.etcommon.domain.http.api.BaseRoomApi
 * 通用服务相关接口
 */
public class BaseRoomModel {

    /**
     * 上传蓝牙开门记录
     */
    public static void uploadBleOpenDoor(final List<ETOpenRecord> recordList) {
        // Each ETOpenRecord is copied into a BleOpenRecord. An empty field is only logged, so the
        // record is still sent with the others.
        List<BleOpenRecord> bleOpenRecord = new ArrayList<>();
        for (ETOpenRecord openRecord : recordList) {
            BleOpenRecord record2 = new BleOpenRecord();
            record2.accessTime = openRecord.getTimeStr();
            record2.accessType = openRecord.type;
            record2.lockId = openRecord.lockId;
            record2.operator = openRecord.operator;
            if (TextUtils.isEmpty(record2.accessTime)) LogUtil.i("开门记录，accessTime 不应为空");
            if (TextUtils.isEmpty(record2.accessType)) LogUtil.i("开门记录，accessType 不应为空");
            if (TextUtils.isEmpty(record2.lockId)) LogUtil.i("开门记录，lockId 不应为空");
            if (TextUtils.isEmpty(record2.operator)) LogUtil.i("开门记录，operator 不应为空");
            bleOpenRecord.add(record2);
        }
        try {
            // execute() blocks the calling thread until the server answers or an IOException is
            // thrown.
            Response<ServerResponse<Object>> response = RetrofitUtil.getAPI(BaseRoomApi.class).uploadBleOpenDoor(bleOpenRecord).execute();
            // Success needs a successful HTTP status, a non-null body and a body that reports
            // isSuccess.
            if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                for (ETOpenRecord openRecord : recordList) {
                    // Only records already stored in LitePal have a row to delete. Records that
                    // were never saved are simply dropped after a successful upload.
                    if (openRecord.isSaved()) {
                        openRecord.delete();
                    }
                }
                // Returning here skips the save-on-failure step below.
                return;
            }
        } catch (IOException e) {
            LogUtil.e(e);
        }
        // The first record's saved state decides for the whole list. A fresh list is stored for a
        // later retry. A list read back from the database is left as it is. An empty list never
        // reaches saveAll.
        if (recordList.size() > 0 && !recordList.get(0).isSaved()) {
            LitePal.saveAll(recordList);
        }
    }

    /**
     * Wraps a single record in a one-element list so it takes the same upload, delete or save
     * path.
     */
    public static void uploadBleOpenDoor(ETOpenRecord openRecord) {
        List<ETOpenRecord> openRecordList = new ArrayList<>();
        openRecordList.add(openRecord);
        uploadBleOpenDoor(openRecordList);
    }

    /**
     * Sends the photo as Base64 together with failCount, converted to a string. convert discards
     * the response body because the callback's type is Void.
     */
    public static void changeFace(String memberId, String faceBase64, int failCount, ModelCallBack<Void> callBack) {
        Map<String, String> param = new HashMap<>();
        param.put("memberId", memberId);
        param.put("realNamePhotoBase64", faceBase64);
        param.put("failCount", String.valueOf(failCount));
        LogUtil.v("okhttpfailCount=" + failCount);
        RetrofitUtil.getAPI(BaseRoomApi.class).changeFace(param)
                .enqueue(new CommonCallback<Object, Void>(callBack) {
                    @Override
                    public Void convert(Object result) {
                        return null;
                    }
                });
    }

    public static void autoActivate(String memberId, boolean autoActivate, ModelCallBack<Void> callBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("memberId", memberId);
        // The flag goes to the server as 1 for true and 0 for false.
        param.put("faceAutoActivate", autoActivate ? 1 : 0);
        RetrofitUtil.getAPI(BaseRoomApi.class).autoActivate(param)
                .enqueue(new CommonCallback<Object, Void>(callBack) {
                    @Override
                    public Void convert(Object result) {
                        return null;
                    }
                });
    }

    /**
     * The body is passed to the callback unchanged. faceDevs takes memberId before communityId,
     * which is the reverse of this method's parameter order.
     */
    public static void FaceDev(String communityId, String memberId, int pageNum, int pageSize, String keywords, ModelCallBack<ServerListResult<FaceDev>> callBack) {
        RetrofitUtil.getAPI(BaseRoomApi.class).faceDevs(memberId, communityId, pageNum, pageSize, keywords)
                .enqueue(new CommonCallback<ServerListResult<FaceDev>, ServerListResult<FaceDev>>(callBack) {
                    @Override
                    public ServerListResult<FaceDev> convert(ServerListResult<FaceDev> result) {
                        return result;
                    }
                });
    }

    public static void actFace(String communityId, String MemberId, boolean enabled, List<String> deviceIdList, ModelCallBack<Void> callBack) {
        ActFacePam pam = new ActFacePam();
        pam.communityId = communityId;
        pam.memberId = MemberId;
        // When deviceIdList is null, the bean keeps whatever default its field has.
        if (deviceIdList != null) pam.deviceIdList = deviceIdList;
        // enabled maps to operateType 1; disabled maps to 2.
        pam.operateType = enabled ? 1 : 2;
        RetrofitUtil.getAPI(BaseRoomApi.class).actFace(pam)
                .enqueue(new CommonCallback<Object, Void>(callBack) {
                    @Override
                    public Void convert(Object result) {
                        return null;
                    }
                });
    }

    /**
     * The PhotoBean from the server is passed through unchanged.
     */
    public static void getPhotoStatus(String communityId, String memberId, ModelCallBack<PhotoBean> callBack) {
        RetrofitUtil.getAPI(BaseRoomApi.class).getPhotoStatus(communityId, memberId)
                .enqueue(new CommonCallback<PhotoBean, PhotoBean>(callBack) {
                    @Override
                    public PhotoBean convert(PhotoBean result) {
                        return result;
                    }
                });
    }

    public static void bleLockList(final String communityId, String buildingIds, final ModelCallBack<List<BleLockBean>> callBack) {
        LogUtil.i("取门锁数据：" + buildingIds);
        // callBack can fire twice: first with the cached locks, then with the server's list if the
        // fetch succeeds.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<BleLockBean>>() {
            @Override
            public List<BleLockBean> doInBackground() throws Throwable {
                LogUtil.i("okhttp_local,从本地门锁数据");
                // An empty communityId reads every cached lock; otherwise only that community's
                // rows are read.
                final List<BleLockBean> data = TextUtils.isEmpty(communityId) ? LitePal.findAll(BleLockBean.class) : LitePal.where("communityId=?", communityId).find(BleLockBean.class);
                // Posting to the main handler delivers the cached result on the main thread while
                // this background work goes on to the network fetch.
                BaseApplication.mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("okhttp_local,本地门锁数据=" + (data != null ? data.size() : 0));
                        callBack.onResponse(data);
                    }
                });

                LogUtil.i("okhttp_net,从网络取门锁数据");
                // Asks for every lock with no filter. An IOException thrown here ends
                // doInBackground and leads to onFail, so the cache below is left untouched.
                List<BleLockBean> lockList = bleLockListFromServer(null, null);
                List<BleLockBean> lockHash = new ArrayList<>();
                List<BleLockBean> lockListCom = new ArrayList<>();
                if (lockList != null) {
                    for (BleLockBean bleLockBean : lockList) {
                        // contains relies on BleLockBean's equals, so the first of any equal
                        // entries is kept. For example, if A and A2 are equal, the list [A, A2, B]
                        // becomes [A, B].
                        if (!lockHash.contains(bleLockBean)) {
                            lockHash.add(bleLockBean);
                            // Only locks of the requested community are collected for the return
                            // value, but lockHash keeps every community for the cache.
                            if (StringUtils.isNotEmptyAndNull(communityId) && communityId.equals(bleLockBean.communityId)) {
                                lockListCom.add(bleLockBean);
                            }
                        }
                    }
                }
                // The cache is fully replaced. A null or empty server list leaves it empty.
                LitePal.deleteAll(BleLockBean.class);
                if (lockHash.size() > 0) {
                    LitePal.saveAll(lockHash);
                }
                return TextUtils.isEmpty(communityId) ? lockHash : lockListCom;
            }

            @Override
            public void onSuccess(List<BleLockBean> r) {
                // onSuccess runs on the main thread, so this second callback arrives on the same
                // thread as the first.
                LogUtil.i("okhttp_net,网络成功取门锁数据=" + r.size());
                callBack.onResponse(r);
            }

            @Override
            public void onFail(Throwable t) {
                // On failure callBack is not called again, so the caller keeps the cached data
                // from the first callback.
                super.onFail(t);
                LogUtil.i("okhttp_net,网络失败取门锁数据=" + t.getMessage());
            }
        });

    }


    /**
     * Returns null rather than an empty list when the LitePal query throws, so callers have to
     * handle both.
     */
    public static List<BleLockBean> bleLockListFromCache() {
        List<BleLockBean> list;
        try {
            list = LitePal.findAll(BleLockBean.class);
        } catch (Exception e) {
            LogUtil.i(String.valueOf(e));
            list = null;
        }
        return list;
    }

    /**
     * 获取蓝牙门锁列表数据 线程阻塞,不能在主线程中调用
     */
    public static List<BleLockBean> bleLockListFromServer(String communityId, String buildingId) throws IOException {
        // A blank communityId or buildingId is left out of the map rather than sent as an empty
        // value.
        Map<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(communityId))
            param.put("communityId", communityId);
        if (!TextUtils.isEmpty(buildingId))
            param.put("buildingId", buildingId);
        // Calling on the main looper throws RuntimeException, not IOException, before any request
        // is made.
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new RuntimeException("not allowed on the main thread");
        Response<ServerResponse<List<BleLockBean>>> response = RetrofitUtil.getAPI(BaseRoomApi.class).bleLockList(param).execute();
        // Each failure becomes an IOException: an HTTP error status, a null body carrying the HTTP
        // message, or a server-side failure carrying body.Message.
        if (!response.isSuccessful()) throw new IOException("请求失败");
        ServerResponse<List<BleLockBean>> body = response.body();
        if (body == null)
            throw new IOException("" + response.message());
        if (body.isSuccess()) {
            // Data itself may be null. bleLockList checks for that before looping.
            return body.Data;
        } else {
            throw new IOException("" + body.Message);
        }
    }

    /**
     * 退出房间
     * @param roomId
     * @param userId
     * @param refuseId
     * @param callBack
     */
    public static void leaveRoom(String roomId, String userId, String refuseId, ModelCallBack<Void> callBack) {
        // refuseId is optional and is only sent when it is not empty.
        Map<String, Object> param = new HashMap<>();
        param.put("roomId",roomId);
        param.put("userId",userId);
        if (!TextUtils.isEmpty(refuseId))
            param.put("refuseId",refuseId);
        RetrofitUtil.getAPI(BaseRoomApi.class).leaveRoom(param).enqueue(new CommonCallback<Object,Void>(callBack) {
            @Override
            public Void convert(Object result) {
                return null;
            }
        });
    }

    /**
     * Identifies the leaving member by phone instead of user id. As with leaveRoom, the Void
     * callback gets no body.
     */
    public static void leaveRoom2(String roomId, String phone, ModelCallBack<Void> callBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("roomId",roomId);
        param.put("phone",phone);
        RetrofitUtil.getAPI(BaseRoomApi.class).leaveRoom2(param).enqueue(new CommonCallback<Object,Void>(callBack) {
            @Override
            public Void convert(Object result) {
                return null;
            }
        });
    }

    /**
     * The AuthKeyBean from the server is handed to callBack unchanged.
     */
    public static void tempAuthKey(String MemberId, ModelCallBack<AuthKeyBean> callBack) {
        RetrofitUtil.getAPI(BaseRoomApi.class).tempAuthKey(MemberId).enqueue(new CommonCallback<AuthKeyBean, AuthKeyBean>(callBack) {
            @Override
            public AuthKeyBean convert(AuthKeyBean result) {
                return result;
            }
        });
    }

}
