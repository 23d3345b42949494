/*
 * Collects a foreigner's document details through AuthForeignPresenter and, once a submission is
 * reported, routes by the kind of verification in the shared parameter. For a stranger or a
 * resident check, it builds an EXIDCardResult from the entered ID number and joined names, stores
 * it as the auth result, and passes the parameter on to registration or family checking. Stranger
 * re-authorization opens the unauthenticated-resident list with a refresh action. Photo uploads go
 * through a CertificatePresenter tip, a camera permission request, image selection and an edit
 * screen, in that order.
 */
package com.jalrivik.manager.activity.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrivik.manager.activity.gridmgr.CheckFamilyActivity;
import com.jalrivik.manager.activity.resident.RegisterActivity;
import com.jalrivik.manager.activity.resident.ResidentUnAuthActivity;
import com.jalrivik.manager.databinding.AuthForeignActivityBinding;
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;
import com.ixtaro.etcommon.activity.presenter.AuthForeignPresenter;
import com.ixtaro.etcommon.activity.presenter.CertificatePresenter;
import com.jalrivik.manager.domain.parameter.ForeignPam;
import com.ixtaro.etcommon.domain.database.KeyBean;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.PermissionModel;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.AbstractActivity;

import me.minetsh.imaging.IMGEditActivity;

/**
 * 外国人进行证件信息的录入，授权通过后跳转.
 */
public class AuthForeignActivity extends AbstractAuth {
    AuthForeignActivityBinding binding;
    AuthForeignPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AuthForeignActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // super.onCreate must run before this line so that parameter is already restored when it
        // is handed to the presenter.
        presenter = new AuthForeignPresenter(this, binding.getRoot(), parameter, "MANAGER_USER", new AuthForeignPresenter.UiListener() {
            @Override
            public void onSubmit(ForeignPam pam) {
                toast("提交成功");
                // The three branches are checked in this order and only one runs; if none matches,
                // the activity just toasts and finishes.
                if (parameter.isStrangerAuth()) {
                    Bundle bundle = new Bundle();
                    EXIDCardResult ocr = new EXIDCardResult();
                    ocr.cardNum = pam.idNumber;
                    // Names are joined with no separator; for example, firstName "Ann" and
                    // lastName "Lee" give "AnnLee".
                    ocr.name = pam.firstName + pam.lastName;
                    parameter.setAuthResult(ocr);
                    bundle.putSerializable("parameter", parameter);
                    go(RegisterActivity.class, bundle);
                }
                // 核查外来人口的注册
                else if (parameter.isCheckResident()) {
                    // 修改authResult的值
                    EXIDCardResult exidCardResult = new EXIDCardResult();
                    exidCardResult.cardNum = pam.idNumber;
                    exidCardResult.name = pam.firstName + pam.lastName;
                    parameter.setAuthResult(exidCardResult);
                    Bundle extra = new Bundle();
                    extra.putSerializable("parameter", parameter);
                    // data gets its own extra only when present, so otherwise CheckFamilyActivity
                    // receives no "data" key.
                    if (parameter.data != null) {
                        extra.putSerializable("data", parameter.data);
                    }
                    go(CheckFamilyActivity.class, extra);
                }
                // 陌生人重新授权,跳转到未认证住户页面
                else if (parameter.isStrangerRepairAuth()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "refresh_authed");
                    go(ResidentUnAuthActivity.class, bundle);
                    finish();
                }
                // Finishing after routing removes this entry screen from the back stack, so
                // pressing back on the next screen does not return here.
                finish();
            }

            @Override
            public void uploadImgTip(AbstractActivity activity, Integer type, int index, ModelCallBack<String> callBack) {
                // The image picker starts only from the tip's onResponse. type and index pass
                // through unchanged, while this activity is used in place of the activity
                // argument.
                CertificatePresenter.uploadImgTip(AuthForeignActivity.this, type, index, new DataCallBack<Void>() {
                    @Override
                    public void onResponse(Void v) {
                        super.onResponse(v);
                        getImage(callBack);
                    }
                });
            }

            @Override
            public void selectKey(int type, String title, ModelCallBack<KeyBean> callBack) {
                Bundle extra = new Bundle();
                extra.putInt("type", type);
                extra.putString("title", title);
                // CertificateActivity returns the chosen KeyBean under "data"; a null result or
                // one without that key leaves callBack uncalled.
                go(CertificateActivity.class, extra, new AbstractActivity.OnActivityResultCallBack() {
                    @Override
                    public void onResultReturn(Intent result) {
                        if (result != null && result.hasExtra("data")) {
                            KeyBean keyBean = (KeyBean) result.getSerializableExtra("data");
                            callBack.onResponse(keyBean);
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {

                    }
                });
            }
        });
    }

    /**
     * The order is permission, then picker, then editor. Only a non-empty "path" from the edit
     * screen reaches callBack; a null Uri, a missing path or a failure ends in a toast.
     */
    void getImage(ModelCallBack<String> callBack) {
        PermissionModel.requestCamera(this, "上传证件照，需要申请摄像头和读取相册权限", new DataCallBack<Void>() {
            @Override
            public void onResponse(Void bean) {
                super.onResponse(bean);
                // The authority is built from the package name; for example, a package com.example
                // yields com.example.manager.fileprovider.
                String authority = getPackageName() + ".manager.fileprovider";
                selectImage(authority, false, new ModelCallBack<Uri>() {
                    @Override
                    public void onResponse(Uri result) {
                        if (result == null) {
                            toast("选择图片失败，没有路径");
                            return;
                        }
                        // The picked Uri goes to IMGEditActivity as IMAGE_URI, and the edited
                        // file's path comes back in the result intent under "path".
                        Intent intent = new Intent(AuthForeignActivity.this.mContext, IMGEditActivity.class);
                        intent.putExtra("IMAGE_URI", result);
                        go(intent, new AbstractActivity.OnActivityResultCallBack() {
                            @Override
                            public void onResultReturn(Intent result) {
                                String path = result.getStringExtra("path");
                                if (TextUtils.isEmpty(path)) {
                                    toast("图片路径缺失");
                                    return;
                                }
                                callBack.onResponse(path);
                            }

                            @Override
                            public void onFail(Throwable t) {
                                toast(t.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onFail(ModelException e) {
                        toast(e.getMessage());
                    }
                });
            }
        });
    }
}
