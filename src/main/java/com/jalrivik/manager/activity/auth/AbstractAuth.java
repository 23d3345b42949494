/*
 * Base class for the verification screens. onCreate restores the shared AuthParameter from the
 * "parameter" extra. Both next overloads write it back under the same key before handing the
 * target class to go, so each screen in the chain reads what the previous one passed. onResume
 * closes any screen whose parameter is missing or lacks memberId or action.
 */
package com.jalrivik.manager.activity.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.bean.AuthParameter;

/**
 * 验证相关的Activity必须继承本类，保存会话参数
 */
public abstract class AbstractAuth extends BaseActivity {
    /**
     * Session state for the whole verification chain; it stays null when the intent has no extras
     * or no "parameter" entry.
     */
    protected AuthParameter parameter;

    public void next(Class<?> clazz) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("parameter", parameter);
        go(clazz, bundle);
    }

    /**
     * Overwrites any "parameter" entry the caller already put into bundle.
     */
    public void next(Class<?> clazz, Bundle bundle) {
        bundle.putSerializable("parameter", parameter);
        go(clazz, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getIntent().getExtras();
        if (data != null) {
            parameter = (AuthParameter) data.getSerializable("parameter");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StringBuilder sb = new StringBuilder();
        if (parameter == null) {
            sb.append("认证参数为空");
        } else {
            if (TextUtils.isEmpty(parameter.memberId)) {
                sb.append("参数memberId为空");
            }
            if (TextUtils.isEmpty(parameter.action)) {
                sb.append("参数action为空");
            }
        }
        // The messages are concatenated so that both missing fields appear in one toast. Because
        // this runs in onResume, the screen has already been built by onCreate before it finishes.
        if (!TextUtils.isEmpty(sb.toString())) {
            Toast.makeText(this, sb.toString(), Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
