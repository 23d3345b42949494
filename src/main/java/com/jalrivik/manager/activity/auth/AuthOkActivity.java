/*
 * Result screen after a successful verification. It picks the submit button's target from the
 * verification type, and for a login user it also pushes the recognized identity into the stored
 * login user and the server profile. After routing is set up, it writes the auth result's name,
 * plus a phone and nickname taken from the login user or the member parameter, into the local
 * UserInfo for memberId.
 */
package com.jalrivik.manager.activity.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrivik.manager.activity.gridmgr.CheckFamilyActivity;
import com.jalrivik.manager.activity.home.MainActivity;
import com.jalrivik.manager.activity.resident.RegisterActivity;
import com.jalrivik.manager.activity.resident.ResidentUnAuthActivity;
import com.jalrivik.manager.databinding.AuthOkActivityBinding;
import com.jalrivik.manager.domain.model.MemberModel;
import com.jalrivik.manager.domain.model.UserModel;
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;
import com.ixtaro.etcommon.domain.bean.AuthParameter;
import com.ixtaro.etcommon.domain.bean.UserBean;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.database.UserInfo;
import com.ixtaro.etcommon.domain.http.DataCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 认证通过后的结果页，按认证类型跳转，并将认证结果保存到本地
 */
public class AuthOkActivity extends AbstractAuth {
    AuthOkActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AuthOkActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (parameter != null) {
            if (parameter.isLoginUserAuth()) {
                // 同步登录用户的身份信息
                syncLoginUser(mContext, parameter);
                binding.btnSubmit.setVisibility(View.VISIBLE);
                View.OnClickListener toMain = v -> go(MainActivity.class);
                binding.topBar.getBackView().setOnClickListener(toMain);
                binding.btnSubmit.setOnClickListener(toMain);
            }
            // In the stranger and resident-check cases nothing happens until submit is tapped, and
            // the activity finishes only after forwarding the parameter.
            if (parameter.isStrangerAuth()) {
                // 陌生人认证，隐藏绑定按钮
                binding.btnBind.setVisibility(View.GONE);
                binding.btnSubmit.setVisibility(View.VISIBLE);
                binding.btnSubmit.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("parameter", parameter);
                    go(RegisterActivity.class, bundle);
                    finish();
                });
            }
            // 核查外来人口的注册
            else if (parameter.isCheckResident()) {
                binding.btnBind.setVisibility(View.GONE);
                binding.btnSubmit.setVisibility(View.VISIBLE);
                binding.btnSubmit.setOnClickListener(v -> {
                    Bundle extra = new Bundle();
                    extra.putSerializable("parameter", parameter);
                    if (parameter.data != null) {
                        extra.putSerializable("data", parameter.data);
                    }
                    go(CheckFamilyActivity.class, extra);
                    finish();
                });
            }
            // 陌生人重新授权,跳转到未认证住户页面
            else if (parameter.isStrangerRepairAuth()) {
                Bundle bundle = new Bundle();
                bundle.putString("action", "refresh_authed");
                go(ResidentUnAuthActivity.class, bundle);
                finish();
            }
            // 将认证结果保存到本地
            UserInfo userInfo = UserModel.queryUser(parameter.memberId);
            userInfo.memberId = parameter.memberId;
            userInfo.userName = parameter.getAuthResult().name;
            if (parameter.isLoginUserAuth()) {
                LoginUser loginUser = UserModel.currentUser(mContext);
                userInfo.userPhone = loginUser.account;
                userInfo.nickName = loginUser.nickName;
            } else if (parameter.isMemberAuth()) {
                userInfo.userPhone = parameter.phone;
                userInfo.nickName = parameter.nick;
            }
            UserModel.saveUserInfo(userInfo);
        }
    }

    /**
     * 将认证结果同步到登录用户，并更新服务器上的个人信息
     */
    private static void syncLoginUser(Context ctx, AuthParameter parameter) {
        // The local login user is written back through currentUser(ctx, user) before any server
        // call is made.
        LoginUser user = UserModel.currentUser(ctx);
        EXIDCardResult ocr = parameter.getAuthResult();
        user.idCard = ocr;
        user.setUserName(ocr.name);
        user.userBirthday = ocr.birth;
        user.nickName = ocr.name;
        UserModel.currentUser(ctx, user);
        Map<String, String> pam = new HashMap<>();
        try {
            // Converts the OCR birth date from compact to dashed form; for example, "19900115"
            // becomes "1990-01-15". An unparseable or null birth date just leaves userBirthday out
            // of pam.
            SimpleDateFormat op = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            SimpleDateFormat np = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String userBirthday = np.format(op.parse(ocr.birth));
            pam.put("userBirthday", userBirthday);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        pam.put("userName", parameter.getAuthResult().name);
        // advertisingStatus is set to UserBean's default switch value on every sync.
        pam.put("advertisingStatus", String.valueOf(UserBean.defaultAdvertSwitch()));
        // The OCR sex value is converted first, and the profile update is sent only from that
        // success callback, so pam already holds userSex when it is sent.
        MemberModel.convertSex(parameter.getAuthResult().sex, new DataCallBack<Integer>(ctx) {
            @Override
            public void onResponse(Integer sex) {
                super.onResponse(sex);
                pam.put("userSex", String.valueOf(sex));
                UserModel.updateUser(ctx, pam, new DataCallBack<LoginUser>(ctx) {
                    @Override
                    public void onResponse(LoginUser bean) {
                        super.onResponse(bean);
                        ToastUtils.showShort("更新个人信息成功");
                    }
                });
            }
        });
    }
}
