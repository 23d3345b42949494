/*
 * Hosts the change-password screen. The inflated layout goes to PasswordPresenter, which wires its
 * views, and a forgotten-password action opens the reset screen.
 */
package com.jalrivik.manager.activity.login;

import android.os.Bundle;

import com.jalrivik.manager.databinding.ChangePwdActivityBinding;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.activity.presenter.PasswordPresenter;

public class ChangePwdActivity extends BaseActivity {

    PasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChangePwdActivityBinding binding = ChangePwdActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new PasswordPresenter(this, "MANAGER_USER", new PasswordPresenter.UiListener() {
            @Override
            public void onForgetPwd() {
                // finish() follows so that back navigation does not return to the change form.
                go(ResetPwdActivity.class);
                finish();
            }
        });
        presenter.bindChangePwd(binding.getRoot());
    }
}
