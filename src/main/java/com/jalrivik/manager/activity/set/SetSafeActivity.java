/*
 * Account security screen. It shows the signed-in user's id and phone number, opens password
 * change, and deletes the account after a confirmation dialog. If there is no current user, it
 * opens login and closes itself before any view is filled.
 */
package com.jalrivik.manager.activity.set;

import android.os.Bundle;

import com.jalrivik.manager.activity.login.ChangePwdActivity;
import com.jalrivik.manager.activity.login.LoginActivity;
import com.jalrivik.manager.databinding.SetSafeActivityBinding;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.lib.uilib.AbstractActivity;

public class SetSafeActivity extends BaseActivity {

    SetSafeActivityBinding binding;

    LoginUser loginUser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SetSafeActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        loginUser = UserModel.currentUser(mContext);
        // Without this guard the lines below would dereference a null user. Returning right after
        // finish skips all view setup.
        if (loginUser == null) {
            toast("请重新登录");
            go(LoginActivity.class);
            finish();
            return;
        }
        binding.tvEtId.setText(String.valueOf(loginUser.etId));
        binding.tvPhone.setText(loginUser.userPhone);
        binding.relativePsw.setOnClickListener(v -> go(ChangePwdActivity.class));
        binding.tvDelete.setOnClickListener(v -> {
            // The dialog offers two buttons, cancel and confirm, and onClick receives the pressed
            // button's index.
            dialog("注销后您将无法继续使用示例应用服务！是否仍要注销？", true, "取消", "确定", new AbstractActivity.OnDialogClickListener() {
                @Override
                public void onClick(int index) {
                    // The login screen is opened once the server callback reports the deletion as
                    // done.
                    UserModel.delAccount(mContext, new DataCallBack<Void>(mContext) {
                        @Override
                        public void onResponse(Void res) {
                            super.onResponse(res);
                            toast("账号已注销");
                            go(LoginActivity.class);
                        }
                    });
                }
            });
        });
    }
}
