/*
 * Confirm step for manual verification. Tapping confirm asks MemberModel to manually authenticate
 * parameter.memberId, then routes to registration or family checking as the other verification
 * screens do, and also to MainActivity for a login user. The other button just closes the page.
 */
package com.jalrivik.manager.activity.auth;

import android.os.Bundle;
import android.view.View;

import com.jalrivik.manager.activity.gridmgr.CheckFamilyActivity;
import com.jalrivik.manager.activity.home.MainActivity;
import com.jalrivik.manager.activity.resident.RegisterActivity;
import com.jalrivik.manager.databinding.AuthManualActivityBinding;
import com.jalrivik.manager.domain.model.MemberModel;
import com.ixtaro.etcommon.domain.http.DataCallBack;

public class AuthManualActivity extends AbstractAuth {
    AuthManualActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AuthManualActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Without a parameter, the checking panel stays hidden and no button listeners are
        // attached.
        if (parameter != null) {
            binding.linChecking.setVisibility(View.VISIBLE);
        } else {
            return;
        }
        binding.btnTrue.setOnClickListener(v -> MemberModel.manualAuth(parameter.memberId, new DataCallBack<Void>(mContext) {
            @Override
            public void onResponse(Void r) {
                super.onResponse(r);
                // 陌生人认证
                if (parameter.isStrangerAuth()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("parameter", parameter);
                    go(RegisterActivity.class, bundle);
                    finish();
                }
                // 核查外来人口的注册
                else if (parameter.isCheckResident()) {
                    Bundle extra = new Bundle();
                    extra.putSerializable("parameter", parameter);
                    if (parameter.data != null) {
                        extra.putSerializable("data", parameter.data);
                    }
                    go(CheckFamilyActivity.class, extra);
                    finish();
                }
                // This check is not chained to the branches above, so a login-user verification
                // opens MainActivity without finishing this screen.
                if (parameter.isLoginUserAuth()) {
                    go(MainActivity.class);
                }
            }
        }));
        binding.btnFalse.setOnClickListener(v -> finish());
    }
}
