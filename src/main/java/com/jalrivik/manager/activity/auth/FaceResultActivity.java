/*
 * Shows why a face verification failed and which follow-ups are offered. initData reads the error
 * domain, code, message and attempt count from the intent, then adjusts the error text and
 * buttons. initViewEvent wires the manual-review, close and service-phone actions.
 */
package com.jalrivik.manager.activity.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalrivik.manager.databinding.FaceResultActivityBinding;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.domain.bean.CallerInfo;
import com.ixtaro.etcommon.domain.http.DataCallBack;

public class FaceResultActivity extends AbstractAuth {

    FaceResultActivityBinding binding;
    private int FACE_CHECK_NUM = 0; //检查次数
    private String ERROR_DO_MAIN = ""; //错误域
    private String ERROR_CODE = ""; //错误码
    private String ERROR_MSG = ""; //错误信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= FaceResultActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        initViewEvent();
    }

    private void initViewEvent() {
        // Opens the manual review flow, which is reachable only when btnCheck is shown.
        binding.btnCheck.setOnClickListener(v->next(AuthManualActivity.class));
        binding.btnSubmit.setOnClickListener(v->finish());
        binding.textServicePhone.setOnClickListener(v-> UserModel.callerInfo(mContext));
    }

    private void initData() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            FACE_CHECK_NUM=bundle.getInt("FACE_CHECK_NUM");
            ERROR_DO_MAIN=bundle.getString("ERROR_DO_MAIN");
            ERROR_CODE=bundle.getString("ERROR_CODE");
            ERROR_MSG=bundle.getString("ERROR_MSG");
        }
        binding.tvError.setText(String.format("认证失败：%s", ERROR_MSG));

        // For the parameter or login-server domains, the service phone line is shown and the
        // fetched number is appended to it in parentheses.
        if("WBFaceErrorDomainParams".equals(ERROR_DO_MAIN)||
                "WBFaceErrorDomainLoginServer".equals(ERROR_DO_MAIN)){
            binding.textServicePhone.setVisibility(View.VISIBLE);
            // The label is captured before the request so the number is appended once, to the
            // original text.
            String txt=binding.textServicePhone.getText().toString();
            UserModel.callerInfo("MANAGER_USER", new DataCallBack<CallerInfo>() {
                @Override
                public void onResponse(CallerInfo data) {
                    super.onResponse(data);
                    if(data!=null&&!TextUtils.isEmpty(data.phoneUmber)){
                        binding.textServicePhone.setText(String.format("%s(%s)", txt,data.phoneUmber));
                    }
                }
            });
        }

        // For these codes the message appears in a dialog that closes the screen when dismissed.
        if("41002".equals(ERROR_CODE) || "41003".equals(ERROR_CODE)){
            dialog(ERROR_MSG, n -> finish());
        }

        if("41010".equals(ERROR_CODE) || "66660017".equals(ERROR_CODE)){//操作太频繁
            binding.tvError.setText("认证失败：您的操作过于频繁，请稍后再试”");
            // Only the label changes; the button still just finishes.
            binding.btnSubmit.setText("返回");
        }

        // Manual review is offered from the third attempt on: a FACE_CHECK_NUM of 2 hides
        // btnCheck, and 3 shows it.
        if(FACE_CHECK_NUM>=3){
            binding.btnCheck.setVisibility(View.VISIBLE);
        }else{
            binding.btnCheck.setVisibility(View.GONE);
        }
    }

}
