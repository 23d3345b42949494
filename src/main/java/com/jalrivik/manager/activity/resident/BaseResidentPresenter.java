/*
 * Collects a resident's phone number and SMS code in a dialog and sends them to strangerConfirm,
 * passing the returned Stranger2 to the caller's callback. getAuthedInfo keeps one dialog per
 * phone: the same number shows the cached dialog again, a new number dismisses it and builds a
 * fresh one. The code button runs a fixed chain: an image verification through LoginPresenter,
 * then the SMS request through BaseUserModel, then the countdown. checkPhone checks the input and
 * enqueues the request; the result reaches the callback asynchronously.
 */
package com.jalrivik.manager.activity.resident;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.DialogRegisterStartBinding;
import com.jalrivik.manager.domain.bean.Stranger2;
import com.jalrivik.manager.domain.http.UserApi;
import com.ixtaro.etcommon.PhoneUtil;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.SelectBuildPresenter;
import com.ixtaro.etcommon.activity.presenter.LoginPresenter;
import com.ixtaro.etcommon.activity.presenter.SmsHelper;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.DialogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BaseResidentPresenter extends SelectBuildPresenter {
    /**
     * Cached dialog, valid only for the number held in currPhone.
     */
    Dialog dlg;
    final AbstractActivity act;
    /**
     * Shows the image verification dialog that has to be passed before an SMS code is sent.
     */
    LoginPresenter loginPresenter;
    String currPhone;

    public BaseResidentPresenter(AbstractActivity act) {
        super(act);
        this.act = act;

        loginPresenter = new LoginPresenter(act, "MANAGER_USER");
    }

    public void getAuthedInfo(String phone, ModelCallBack<Stranger2> callBack) {
        // Null or empty numbers only raise a toast; no dialog opens and callBack is never called.
        if (!StringUtils.isNotEmptyAndNull(phone)) {
            act.toast("证件智能识别功能需要住户提供手机号以及验证码，请先填写住户的手机号");
            return;
        }

        // The dialog's listeners capture the callBack from the call that built it, so a later call
        // with the same number reuses that earlier callback.
        if (!phone.equals(currPhone)) {
            if (dlg != null) {
                dlg.dismiss();
                dlg = null;
            }
        }

        currPhone = phone;
        if (dlg == null) {
            dlg = DialogUtil.dialog(act, R.layout.dialog_register_start, true, new AbstractActivity.OnShowViewListener() {
                @Override
                public void onShow(DialogInterface dlg, View v) {
                    DialogRegisterStartBinding b = DialogRegisterStartBinding.bind(v);
                    SmsHelper s = new SmsHelper(b.tvCode, "获取验证码");
                    // SmsHelper tracks the countdown per number, so a countdown still running for
                    // this phone resumes rather than resetting the label.
                    if (s.countDownOver(currPhone)) {
                        b.tvCode.setText("获取验证码");
                    } else {
                        s.countDown("%s", null, currPhone);
                    }

                    b.tvCancel.setOnClickListener((View view) -> {
                        dlg.dismiss();
                    });
                    b.tvOk.setOnClickListener((View view) -> {
                        // The helper is destroyed and the dialog closed only when checkPhone
                        // accepted the input and sent the request; otherwise the dialog stays open
                        // behind a toast.
                        if (checkPhone(currPhone, b.edtCode, callBack)) {
                            s.destroy();
                            dlg.dismiss();
                        }
                    });
                    b.tvCode.setOnClickListener((View view) -> {
                        // While a countdown runs, a tap only refreshes the countdown and sends
                        // nothing.
                        if (!s.countDownOver(currPhone)) {
                            s.countDown("%ss", null, currPhone);
                            return;
                        }

                        if (!PhoneUtil.isMobileNum(currPhone)) {
                            act.toast("请输入正确的手机号");
                            return;
                        }

                        // The two values from the image check go to smsCode under
                        // "RESIDENT_INFO_REGISTER_AUTH"; the countdown starts only after the SMS
                        // request succeeds, and its callback closes the image dialog.
                        loginPresenter.showImgVerifyCode(currPhone, act, new DataCallBack<Pair<String, String>>() {
                            @Override
                            public void onResponse(Pair<String, String> response) {
                                super.onResponse(response);
                                BaseUserModel.smsCode(currPhone, "RESIDENT_INFO_REGISTER_AUTH", "MANAGER_USER",
                                        response.first, response.second, new DataCallBack<Void>(act) {
                                    @Override
                                    public void onResponse(Void response) {
                                        super.onResponse(response);
                                        s.countDown("%ss", new DataCallBack<Void>() {
                                            @Override
                                            public void onResponse(Void response) {
                                                super.onResponse(response);
                                                loginPresenter.dismissVerifyDlg();
                                            }
                                        }, currPhone);
                                    }
                                });
                            }
                        });
                    });
                }
            });
        } else {
            // Same number and dialog still cached: it is simply shown again.
            dlg.show();
        }
    }

    /**
     * Returns true once the request is enqueued, false after a toast for missing input; the
     * Stranger2 reaches callBack later from convert.
     */
    boolean checkPhone(String currPhone, EditText edt, ModelCallBack<Stranger2> callBack) {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("phone", currPhone);
            // A null Editable throws here and is caught below as missing input.
            Objects.requireNonNull(edt.getText());
            map.put("verifyCode", edt.getText().toString().trim());
        } catch (NullPointerException e) {
            act.toast("请填写手机号和验证码");
            return false;
        }

        if (TextUtils.isEmpty("" + map.get("phone"))) {
            act.toast("请输入手机号");
            return false;
        }

        // The code was trimmed, so a code of only spaces is rejected here.
        if (TextUtils.isEmpty("" + map.get("verifyCode"))) {
            act.toast("请输入验证码");
            return false;
        }

        RetrofitUtil.getAPI(UserApi.class).strangerConfirm(map)
                .enqueue(new CommonCallback<Stranger2, Stranger2>(new DataCallBack<Stranger2>(act)) {
            @Override
            public Stranger2 convert(Stranger2 o) {
                // The caller gets the response inside convert.
                callBack.onResponse(o);
                return null;
            }
        });
        return true;
    }
}
