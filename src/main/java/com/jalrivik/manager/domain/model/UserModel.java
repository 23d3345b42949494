/*
 * Handles the manager app's account calls on top of the shared base user model. These cover login
 * by password or SMS code, dialing the support number the server returns, opening the policy
 * pages, gating an action on real-name status, and reading identity and permissions. Each network
 * call is built through RetrofitUtil and queued with a CommonCallback subclass, whose convert maps
 * the parsed response to the type the caller's ModelCallBack expects. Login also clears the shared
 * logout flag before the request is sent. On success it turns the response into a LoginUser
 * through selectDataBase and syncUser.
 */
package com.jalrivik.manager.domain.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrivik.manager.R;
import com.jalrivik.manager.activity.auth.AuthTypeActivity;
import com.jalrivik.manager.domain.bean.PowerBean;
import com.jalrivik.manager.domain.bean.UserIdenty;
import com.jalrivik.manager.domain.http.UserApi;
import com.ixtaro.etcommon.PhoneUtil;
import com.jalrivik.manager.activity.WebViewActivity;
import com.ixtaro.etcommon.domain.bean.CallerInfo;
import com.ixtaro.etcommon.domain.bean.UserBean;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.http.api.BaseUserApi;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.uilib.AbstractActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserModel extends BaseUserModel {
    public final static String APP_DOWNLOAD_QR = "https://app.example/static/qrcode/manager-qrcode.png";//下载地址二维码
    /**
     * Unlike APP_DOWNLOAD_QR, these three fields are not final, so other code can reassign them at
     * runtime; privacyPolicy and userPolicy read whatever value they hold at the moment of the
     * call.
     */
    public static String APP_DOWNLOAD = "https://app.example/static/doc/download-mgr.html";//下载地址
    public static String Privacy_Policy = "https://app.example/static/doc/manager-privacy-agreement.html";//隐私协议
    public static String Server_Policy = "https://app.example/static/doc/manager-agreement.html";//服务协议



    //权限标识
    public final static String real_name_audit = "real_name_audit";
    /**
     * Each permission key's value is exactly its own field name, e.g. card_manager holds
     * "card_manager".
     */
    public final static String permission_audit = "permission_audit";
    public final static String resident_manager = "resident_manager";
    public final static String building_manager = "building_manager";
    public final static String grid_operator = "grid_operator";
    public final static String card_manager = "card_manager";
    public final static String open_door_record = "open_door_record";
    public final static String actual_population = "actual_population";
    public final static String change_face_audit = "change_face_audit";


    /**
     * 呼叫客服
     */
    public static void callerInfo(Context ctx) {
        // Asks the inherited callerInfo request for the number tagged MANAGER_USER; a null result
        // or an empty phoneUmber shows a toast instead, so PhoneUtil is only reached with a
        // non-empty number.
        callerInfo("MANAGER_USER", new DataCallBack<CallerInfo>() {
            @Override
            public void onResponse(CallerInfo resultModel) {
                // The base DataCallBack handling runs before the dial-or-toast choice.
                super.onResponse(resultModel);
                if (resultModel != null && !TextUtils.isEmpty(resultModel.phoneUmber)) {
                    PhoneUtil.callPhone(resultModel.phoneUmber, ctx);
                } else {
                    ToastUtils.showShort("服务器返回客服电话为空");
                }
            }
        });
    }

    /**
     * 短信登录
     */
    public static void smsLogin(Context context, String phone, String password, ModelCallBack<LoginUser> callBack) {
        // Same request as pwdLogin; only loginType differs, and the password parameter here
        // carries the SMS verification code.
        login(context, phone, password, "VERIFY_CODE", callBack);
    }

    /**
     * 密码登录
     */
    public static void pwdLogin(Context context, String phone, String password, ModelCallBack<LoginUser> callBack) {
        login(context, phone, password, "PASSWORD", callBack);
    }


    /**
     * 登录（密码或短信）
     */
    public static void login(Context context, String phone, String password, String loginType, ModelCallBack<LoginUser> callBack) {
        // checkCode holds either the password or the SMS code, chosen by loginType; e.g.
        // pwdLogin(ctx, p, pwd, cb) sends loginType PASSWORD with checkCode = pwd.
        Map<String, String> map = new HashMap<>();
        map.put("checkCode", password);
        map.put("loginPhone", phone);
        map.put("clientType", RetrofitUtil.clientType(false));
        map.put("loginType", loginType);
        // The shared logout flag is reset before the request is queued, so a login made after a
        // logout starts from the not-logged-out state.
        RetrofitUtil.isLogout.set(false);
        RetrofitUtil.getAPI(BaseUserApi.class).mgrLogin(RetrofitUtil.createBody(map)).enqueue(new CommonCallback<Object, LoginUser>(callBack) {
            @Override
            public LoginUser convert(Object resultModel) {
                // The response arrives as an untyped Object; serialising it with Gson and parsing
                // it back maps it onto UserBean. selectDataBase picks the database name for that
                // user, and syncUser builds the LoginUser that is handed on.
                UserBean userBean = BaseUserModel.gson().fromJson(BaseUserModel.gson().toJson(resultModel), UserBean.class);
                String dbName = UserModel.selectDataBase(userBean);
                return syncUser(context, userBean, dbName);
            }
        });
    }


    /**
     * Both policy pages open in WebViewActivity under the same MANAGER_USER tag used for the
     * support call.
     */
    public static void privacyPolicy(AbstractActivity activity) {
        WebViewActivity.start(activity, Privacy_Policy, "MANAGER_USER");
    }

    public static void userPolicy(AbstractActivity activity) {
        WebViewActivity.start(activity, Server_Policy, "MANAGER_USER");
    }

    /**
     * 校验用户认证信息
     */
    public static void checkAuth(AbstractActivity activity, LoginUser user, ModelCallBack<Void> callback) {
        // There are three outcomes. An authed user continues through callback with null, and a
        // user under review only gets a toast. Anyone else gets a dialog offering real-name
        // authentication. Only the first path ever calls callback. user must not be null.
        if (user.isAuthed()) {
            callback.onResponse(null);
        } else if (user.waitVerify()) {
            activity.toast("您的实名认证正在审核中，请耐心等待。");
        } else {
            activity.dialog(R.layout.dialog_main_1, true, (dialog, view) -> {
                ((TextView) view.findViewById(R.id.tvContent)).setText("居住人员需提供真实居住信息进行居住申报；检测到您未实名认证，是否现在去实名认证？");
                view.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
                // OK starts authentication for this memberId and then closes the dialog; Cancel
                // only closes it.
                view.findViewById(R.id.btnOk).setOnClickListener(v -> {
                    AuthTypeActivity.loginUserAuth(activity,user.memberId);
                    dialog.dismiss();
                });
            });
        }
    }

    /**
     * 登录身份判断
     */
    public static void loginSelf(ModelCallBack<UserIdenty> callBack) {
        // convert returns the parsed UserIdenty unchanged, so the callback gets exactly what the
        // API produced; queryPower below does the same with its list.
        RetrofitUtil.getAPI(UserApi.class).loginSelf().enqueue(new CommonCallback<UserIdenty, UserIdenty>(callBack) {
            @Override
            public UserIdenty convert(final UserIdenty userIdenty) {
                return userIdenty;
            }
        });
    }

    /**
     * 权限查询
     */
    public static void queryPower(ModelCallBack<List<PowerBean>> callBack) {
        RetrofitUtil.getAPI(UserApi.class).queryPower().enqueue(new CommonCallback<List<PowerBean>, List<PowerBean>>(callBack) {
            @Override
            public List<PowerBean> convert(final List<PowerBean> bindceBeans) {
                return bindceBeans;
            }
        });
    }

}
