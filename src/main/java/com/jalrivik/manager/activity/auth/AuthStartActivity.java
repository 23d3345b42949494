/*
 * Entry point for identity verification. An allowed tap on submit requests camera permission,
 * fetches SDK parameters for memberId from the server, and then starts document OCR. A non-null
 * OCR result is stored together with those parameters in the shared parameter and passed on to
 * AuthResultActivity. Empty parameters, a null result and failures end in a toast.
 */
package com.jalrivik.manager.activity.auth;

import android.Manifest;
import android.os.Bundle;
import android.widget.Toast;

import com.jalrivik.manager.databinding.AuthStartActivityBinding;
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;
import com.ixtaro.etcommon.domain.bean.AuthParam;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.AuthModel;
import com.ixtaro.etcommon.domain.model.PermissionModel;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.ValidClick;

/**
 * 实名认证入口：申请摄像头权限后拉起证件识别
 */
public class AuthStartActivity extends AbstractAuth {

    AuthStartActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AuthStartActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnSubmit.setOnClickListener(v -> {
            // The whole permission and network chain starts only when ValidClick.canClick allows
            // this view id.
            if (ValidClick.canClick(v.getId(), 1)) {
                PermissionModel.request(mContext, "实名认证功能需要申请摄像头权限", new ModelCallBack<Void>() {
                    @Override
                    public void onResponse(Void r) {
                        // Uses parameter.memberId directly; AbstractAuth closes the screen on
                        // resume if parameter or memberId is missing.
                        AuthModel.ocrParameter(mContext, parameter.memberId, new DataCallBack<AuthParam>(mContext) {
                            @Override
                            public void onResponse(AuthParam data) {
                                super.onResponse(data);
                                if (data == null) {
                                    toast("获取的sdk参数为空");
                                    return;
                                }
                                //拉起腾讯的实名认证
                                AuthModel.startOcrDemo(mContext, parameter.memberId, data, new ModelCallBack<EXIDCardResult>() {
                                    @Override
                                    public void onResponse(EXIDCardResult bean) {
                                        if (bean != null) {
                                            // authParam is stored here because AuthResultActivity
                                            // needs its orderNo to confirm the edited name.
                                            parameter.authParam = data;
                                            parameter.setAuthResult(bean);
                                            next(AuthResultActivity.class);
                                        } else {
                                            toast("识别失败");
                                        }
                                    }

                                    @Override
                                    public void onFail(ModelException e) {
                                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onFail(ModelException e) {
                        // Error code 100 shows no toast; every other permission failure shows its
                        // message.
                        if (e.errCode != 100) {
                            toast(e.getMessage());
                        }
                    }
                }, Manifest.permission.CAMERA);
            }
        });
    }
}
