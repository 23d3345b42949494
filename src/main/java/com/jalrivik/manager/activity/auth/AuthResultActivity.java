/*
 * Lets the user review the name and ID number read by OCR, correct the name, and confirm it with
 * the server before continuing to FaceStartActivity. A name shorter than two characters is
 * rejected, and the confirmed name replaces the one in the auth result only after the server
 * responds.
 */
package com.jalrivik.manager.activity.auth;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.jalrivik.manager.databinding.AuthResultActivityBinding;
import com.ixtaro.etcommon.domain.bean.OcrBean;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.AuthModel;

public class AuthResultActivity extends AbstractAuth {

    AuthResultActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AuthResultActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Back is hidden here and the back key is swallowed in onKeyDown, so btnFinish is the only
        // way to leave this screen.
        binding.topBar.getBackView().setVisibility(View.GONE);
        // A null parameter or auth result throws here; the catch shows a toast and returns before
        // any listener is set.
        try {
            binding.etUsername.setText(parameter.getAuthResult().name);
            binding.etIdcard.setText(parameter.getAuthResult().cardNum);
        } catch (NullPointerException e) {
            toast("参数不正确" + e.getMessage());
            return;
        }
        // The dot button stays disabled until the name field first gains focus, and nothing
        // disables it again.
        binding.tvDian.setEnabled(false);
        // 在光标处插入间隔点
        binding.tvDian.setOnClickListener(v -> {
            Editable nameEdit = binding.etUsername.getEditableText();
            int start = binding.etUsername.getSelectionStart();
            // The dot's text is inserted at the cursor; for example, "Ann" with the cursor at 3
            // and a dot text of "·" becomes "Ann·".
            nameEdit.insert(start, binding.tvDian.getText().toString());
        });
        binding.etUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.tvDian.setEnabled(true);

                }
            }
        });
        binding.btnSubmit.setOnClickListener(v -> {
            String username = binding.etUsername.getText().toString();
            if (StringUtils.isEmpty(username) || username.length() == 1) {
                toast("请确认姓名是否正确");
                return;
            }
            // Submit does nothing when the OCR order data stored by AuthStartActivity is missing.
            if (parameter != null && parameter.authParam != null) {
                AuthModel.getOcrResult(parameter.authParam.orderNo, username, new DataCallBack<OcrBean>(mContext) {
                    @Override
                    public void onResponse(OcrBean bean) {
                        super.onResponse(bean);
                        parameter.getAuthResult().name = username;
                        next(FaceStartActivity.class);
                    }
                });
            }

        });
        binding.btnFinish.setOnClickListener(v -> finish());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
