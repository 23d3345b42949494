/*
 * Second step of login for accounts that must set a password. It reads the account and nickname
 * passed by the login screen and hands them to LoginNextPresenter, which drives the form. When the
 * presenter reports a new password, the app logs in with it and opens the main screen.
 */
package com.jalrivik.manager.activity.login;

import android.os.Bundle;

import com.jalrivik.manager.activity.home.MainActivity;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.activity.presenter.LoginNextPresenter;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelException;

public class LoginNextActivity  extends BaseActivity {
    LoginNextPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account="";
        String nickname="";
        Bundle bundle = getIntent().getExtras();
        // The keys match the ones LoginActivity puts in its bundle. Missing extras or keys leave
        // both values as empty strings rather than null.
        if (null!=bundle){
            account=bundle.getString("account","");
            nickname=bundle.getString("nickName","");
        }
        presenter= new LoginNextPresenter(this, new LoginNextPresenter.UiListener() {
            @Override
            public void onUpdatePwd(String account, String password) {
                // Success opens the main screen and closes this one. Failure is only logged, so
                // the user stays on the form with no message shown.
                UserModel. pwdLogin(mContext, account, password, new DataCallBack<LoginUser>() {
                    @Override
                    public void onResponse(LoginUser result) {
                        super.onResponse(result);
                        go(MainActivity.class);
                        finish();
                    }

                    @Override
                    public void onFail(ModelException e) {
                        super.onFail(e);
                        LogUtil.i("密码登录失败："+e.getMessage());
                    }
                });
            }
        },account,nickname);
    }


}
