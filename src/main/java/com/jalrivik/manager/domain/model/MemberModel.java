/*
 * Groups member and face review calls on MemberApi together with push-notification setup. initPush
 * starts the push service with the manifest key and registers a custom notification layout,
 * looking up each resource by name at runtime. The other methods build arguments or a parameter
 * map, queue the request through RetrofitUtil, and use CommonCallback's convert to pass on the
 * body, the records of a paged ServerListResult, or null for calls whose reply only marks success.
 */
package com.jalrivik.manager.domain.model;

import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.jalrivik.manager.R;
import com.jalrivik.manager.domain.bean.FaceAuthDetail;
import com.jalrivik.manager.domain.bean.FaceState;
import com.jalrivik.manager.domain.bean.MemberAuthDetail;
import com.jalrivik.manager.domain.bean.MemberState;
import com.jalrivik.manager.domain.http.MemberApi;
import com.ixtaro.etcommon.Utils;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.BaseMemberModel;
import com.ixtaro.lib.model.ModelCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员相关
 */
public class MemberModel extends BaseMemberModel {

    /**
     * Needs a Context whose package holds the named layout, ids and drawable. getIdentifier
     * returns 0 for any name it cannot find, and that 0 is passed to the builder as it is.
     */
    public static void initPush(final Context context) {
        // Stores the result of Utils.getLogText in the static Utils.logStringCache before push
        // setup begins.
        Utils.logStringCache = Utils.getLogText(context);

        final Resources resource = context.getResources();
        // pkgName is the package searched by every getIdentifier call below.
        final String pkgName = context.getPackageName();

        // Push: 以apikey的方式登录，apikey存放于manifest文件中
        final String apiKey = Utils.getMetaValue(context, "api_key");

        // Push work starts before the custom builder below is registered with
        // setNotificationBuilder.
        PushManager.startWork(context,
                0,
                apiKey);
        // Push: 设置自定义的通知样式，编号1与setNotificationBuilder的第二个参数对应
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                resource.getIdentifier(
                        "notification_custom_builder", "layout", pkgName),
                resource.getIdentifier(
                        "notification_icon", "id", pkgName),
                resource.getIdentifier(
                        "notification_title", "id", pkgName),
                resource.getIdentifier(
                        "notification_text", "id", pkgName));
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        // The status bar icon comes from the compiled R.mipmap.logo, unlike the other resources,
        // which are looked up by name.
        cBuilder.setStatusbarIcon(R.mipmap.logo);
        cBuilder.setLayoutDrawable(resource.getIdentifier(
                "simple_notification_icon", "drawable", pkgName));
        // The sound is given as a string URI, formed by appending a path segment to the internal
        // audio content URI.
        cBuilder.setNotificationSound(Uri.withAppendedPath(
                MediaStore.Audio.Media.INTERNAL_CONTENT_URI,"6").toString());
        PushManager.setNotificationBuilder(context, 1, cBuilder);
    }

    /**
     * 注销会员
     */
    public static void delMember(final String memberId, final ModelCallBack<Void> callBack) {
        // The Boolean body is ignored, so the caller learns only success or failure through the
        // callback.
        RetrofitUtil.getAPI(MemberApi.class)
                .delMember(memberId)
                .enqueue(new CommonCallback<Boolean, Void>(callBack) {
                    @Override
                    public Void convert(Boolean response) {
                        return null;
                    }
                });
    }

    /**
     * 手动审核通过
     */
    public static void manualAuth(final String memberId, final ModelCallBack<Void> callBack) {
        // As in delMember, the Boolean reply is dropped and the callback receives null.
        RetrofitUtil.getAPI(MemberApi.class)
                .manualAuth(memberId)
                .enqueue(new CommonCallback<Boolean, Void>(callBack) {
                    @Override
                    public Void convert(Boolean response) {
                        return null;
                    }
                });
    }

    /**
     * 凭短信验证码添加会员
     */
    public static void memberAuthCode(final String phone, final String code, final String nick, final ModelCallBack<Long> callBack) {
        // phone, code and nick go as separate arguments, and the Long returned by the server is
        // passed on unchanged.
        RetrofitUtil.getAPI(MemberApi.class)
                .memberAuthCode(phone, code, nick)
                .enqueue(new CommonCallback<Long, Long>(callBack) {
                    @Override
                    public Long convert(Long response) {
                        return response;
                    }
                });
    }

    /**
     * 可疑会员列表
     */
    public static void memberStateList(final Integer authStatus, final Integer domesticType,
                                       final String searchText, final int page, final int pageSize,
                                       final ModelCallBack<List<MemberState>> callBack) {
        // Null filters and an empty searchText are left out, so a call with all three unset sends
        // only page and pageSize.
        final Map<String, Object> map = new HashMap<>();
        if (null!=authStatus) map.put("authStatus", authStatus);
        if (null != domesticType) map.put("domesticType", domesticType);
        if (!TextUtils.isEmpty(searchText)) map.put("searchText", searchText);
        map.put("page", page);
        map.put("pageSize", pageSize);

        // Only records reaches the caller, and a null body gives null.
        RetrofitUtil.getAPI(MemberApi.class)
                .memberStateList(map)
                .enqueue(new CommonCallback<ServerListResult<MemberState>, List<MemberState>>(callBack) {
                    @Override
                    public List<MemberState> convert(ServerListResult<MemberState> response) {
                        return response != null ? response.records : null;
                    }
                });
    }

    /**
     * 可疑人脸列表
     */
    public static void memberFaceList(final Integer authStatus, final Integer status,
                                      final String searchText, final int page, final int pageSize,
                                      final ModelCallBack<List<FaceState>> callBack) {

        // The status argument is sent under the key domesticType, and the page number is put
        // twice, as page and as pageNumber; for status 2 and page 3 the map holds domesticType=2,
        // page=3, pageNumber=3 plus pageSize.
        final Map<String, Object> map = new HashMap<>();
        if (null!=authStatus) map.put("authStatus", authStatus);
        if (null != status) map.put("domesticType", status);
        if (!TextUtils.isEmpty(searchText)) map.put("searchText", searchText);
        map.put("page", page);
        map.put("pageNumber", page);
        map.put("pageSize", pageSize);

        RetrofitUtil.getAPI(MemberApi.class)
                .memberFaceList(map)
                .enqueue(new CommonCallback<ServerListResult<FaceState>, List<FaceState>>(callBack) {
                    @Override
                    public List<FaceState> convert(ServerListResult<FaceState> response) {
                        return response != null ? response.records : null;
                    }
                });
    }

    /**
     * 可疑会员详情
     */
    public static void memberAuthDetail(final String memberId, final ModelCallBack<MemberAuthDetail> callBack) {
        // memberId is the only argument, and the MemberAuthDetail comes back unchanged.
        RetrofitUtil.getAPI(MemberApi.class)
                .memberAuthDetail(memberId)
                .enqueue(new CommonCallback<MemberAuthDetail, MemberAuthDetail>(callBack) {
                    @Override
                    public MemberAuthDetail convert(final MemberAuthDetail response) {
                        return response;
                    }
                });
    }

    /**
     * 可疑人脸详情
     */
    public static void faceAuthDetail(final String id, final ModelCallBack<FaceAuthDetail> callBack) {
        // The face record id is passed directly, and the FaceAuthDetail is returned as received.
        RetrofitUtil.getAPI(MemberApi.class)
                .faceAuthDetail(id)
                .enqueue(new CommonCallback<FaceAuthDetail, FaceAuthDetail>(callBack) {
                    @Override
                    public FaceAuthDetail convert(FaceAuthDetail response) {
                        return response;
                    }
                });
    }

    /**
     * 修改会员信息
     */
    public static void edtMember(final MemberAuthDetail.AuthDetail memberModel, final ModelCallBack<Void> callBack) {
        // memberId, birthDate, certificateExpireDate, domicileAddress and idNumber are put even
        // when null. The certificate authority, start date and type, ethnic, the three name
        // fields, nationality and sex are added only when non-null, so unset optional fields stay
        // out of the request, and the reply body is discarded.
        final Map<String, Object> map = new HashMap<>();
        map.put("memberId", memberModel.memberId);
        map.put("birthDate", memberModel.birthDate);
        if (null != memberModel.certificateAuthority)
            map.put("certificateAuthority", memberModel.certificateAuthority);

        map.put("certificateExpireDate", memberModel.certificateExpireDate);
        if (null != memberModel.certificateStartDate)
            map.put("certificateStartDate", memberModel.certificateStartDate);

        if (null != memberModel.certificateType)
            map.put("certificateType", memberModel.certificateType);

        map.put("domicileAddress", memberModel.domicileAddress);
        if (null != memberModel.ethnic) map.put("ethnic", memberModel.ethnic);
        map.put("idNumber", memberModel.idNumber);

        if (null != memberModel.name) map.put("name", memberModel.name);
        if (null != memberModel.firstName) map.put("firstName", memberModel.firstName);
        if (null != memberModel.lastName) map.put("lastName", memberModel.lastName);
        if (null != memberModel.nationality) map.put("nationality", memberModel.nationality);
        if (null != memberModel.sex) map.put("sex", memberModel.sex);

        RetrofitUtil.getAPI(MemberApi.class)
                .edtMember(map)
                .enqueue(new CommonCallback<Object, Void>(callBack) {
                    @Override
                    public Void convert(Object response) {
                        return null;
                    }
                });
    }

    /**
     * 人脸审核
     */
    public static void faceAuth(final String denialReasonId, final String id, final boolean agree,
                                final ModelCallBack<Void> callBack) {
        // denialReasonId is added whenever it is non-empty, whatever agree is, and status becomes
        // 1 for approval and 2 for rejection.
        final Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(denialReasonId)) map.put("denialReasonId", denialReasonId);
        map.put("id", id);
        map.put("status", agree ? 1 : 2);
        RetrofitUtil.getAPI(MemberApi.class)
                .faceAuth(map)
                .enqueue(new CommonCallback<Object, Void>(callBack) {
                    @Override
                    public Void convert(Object response) {
                        return null;
                    }
                });
    }

    /**
     * 会员审核
     */
    public static void auditMember(final String id, final boolean agree, final String denialReasonId,
                                   final ModelCallBack<Void> callBack) {
//    审核状态（1-审核通过，2-审核不通过）
        final int status = agree ? 1 : 2;
        // The status code 1 or 2 and denialReasonId go as separate arguments, and denialReasonId
        // is forwarded even when approving or when null.
        RetrofitUtil.getAPI(MemberApi.class)
                .auditMember( id, status,denialReasonId)
                .enqueue(new CommonCallback<Object, Void>(callBack) {
                    @Override
                    public Void convert(Object response) {
                        return null;
                    }
                });
    }


    /**
     * 重置会员
     */
    public static void resetMember(final String phone, final String password,
                                   final ModelCallBack<Void> callBack) {
        // phone and password are sent as separate arguments, and any reply body is discarded.
        RetrofitUtil.getAPI(MemberApi.class)
                .resetMember(phone, password)
                .enqueue(new CommonCallback<Object, Void>(callBack) {
                    @Override
                    public Void convert(Object response) {
                        return null;
                    }
                });
    }

}
