/*
 * First step of registration: confirms the person's phone number by SMS code, or skips the
 * confirmation, before handing the Stranger to the next screen. The Stranger comes from the
 * intent's user extra and is changed in place on either path. Next validates the phone and then
 * shows a dialog. In the dialog a code is requested through BaseUserModel.smsCode and checked with
 * strangerConfirm, and a confirmed number continues to RegisterSecondActivity with identity fields
 * copied from the server reply. Cancelling the dialog or tapping the no-phone button goes to
 * noCheckPhone, which parks the Stranger in GreatDataHelper for RegisterThirdActivity to read.
 */
package com.jalrivik.manager.activity.resident;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.ActivityResgisterStartBinding;
import com.jalrivik.manager.databinding.DialogRegisterStartBinding;
import com.jalrivik.manager.domain.bean.Stranger;
import com.jalrivik.manager.domain.bean.Stranger2;
import com.jalrivik.manager.domain.http.UserApi;
import com.ixtaro.etcommon.GreatDataHelper;
import com.ixtaro.etcommon.PhoneUtil;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.activity.presenter.SmsHelper;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.DialogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@Deprecated
public class RegisterStartActivity extends BaseActivity {
    Stranger stranger;

    ActivityResgisterStartBinding binding;
    /**
     * Built on the first valid Next tap and reused afterwards; onStop dismisses it if it is
     * showing.
     */
    Dialog dlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = ActivityResgisterStartBinding.inflate(getLayoutInflater())).getRoot());
        // This may be null; it is checked when Next or the no-phone button is tapped.
        stranger = (Stranger) getIntent().getSerializableExtra("user");
        binding.tvNext.setOnClickListener(v -> {
            if (stranger == null) {
                toast("参数异常，请返回上一页重试");
                return;
            }
            // A phone already on the Stranger overwrites whatever was typed, so the typed value is
            // only used when the Stranger has none.
            if (!TextUtils.isEmpty(stranger.phone)) {
                binding.edtAccount.setText(stranger.phone);
            }
            String phone = binding.edtAccount.getEditableText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                toast("请输入手机号");
                return;
            }
            // Empty input is rejected first with its own message; PhoneUtil.isMobileNum then
            // decides which formats are accepted.
            if (!PhoneUtil.isMobileNum(phone)) {
                toast("请输入正确的手机号");
                return;
            }
            // The first tap creates the dialog through DialogUtil with an onShow callback that
            // wires its buttons; later taps only call show() on the same instance.
            if (dlg == null) {
                dlg = DialogUtil.dialog(mContext, R.layout.dialog_register_start, true, new AbstractActivity.OnShowViewListener() {
                    @Override
                    public void onShow(DialogInterface dialog, View view) {
                        DialogRegisterStartBinding binding = DialogRegisterStartBinding.bind(view);
                        // SmsHelper drives the countdown text on tvCode and is destroyed whenever
                        // a button dismisses the dialog.
                        SmsHelper smsHelper = new SmsHelper(binding.tvCode, "获取验证码");
                        binding.tvCancel.setOnClickListener(v -> {
                            smsHelper.destroy();
                            dialog.dismiss();
                            noCheckPhone();
                        });
                        // The dialog stays open when checkPhone returns false, which happens only
                        // when the code field is empty.
                        binding.tvOk.setOnClickListener(v -> {
                            //提交
                            if (checkPhone(binding.edtCode)) {
                                smsHelper.destroy();
                                dialog.dismiss();
                            }
                        });
                        binding.tvCode.setOnClickListener(v -> {
                            // While a countdown is still running, a tap only calls countDown again
                            // and sends no new SMS request.
                            if (!smsHelper.countDownOver()) {
                                //倒计时中
                                smsHelper.countDown("%s");
                                return;
                            }
                            // Reads the activity's phone field through the outer binding, because
                            // the local dialog binding shadows that name.
                            String t = RegisterStartActivity.this.binding.edtAccount.getEditableText().toString();
                            if (TextUtils.isEmpty(t)) {
                                toast("请输入手机号");
                                return;
                            }
                            BaseUserModel.smsCode(t, "RESIDENT_INFO_REGISTER_AUTH", "MANAGER_USER", new DataCallBack<Void>(mContext) {
                                @Override
                                public void onResponse(Void data) {
                                    super.onResponse(data);
                                    // The countdown starts only after the code request succeeds.
                                    smsHelper.countDown("%s");
                                }
                            });
                        });
                    }
                });
            } else {
                dlg.show();
            }
        });

        binding.tvNoPhone.setOnClickListener(v -> {
            if (stranger == null) {
                toast("参数异常，请返回上一页重试");
                return;
            }
            noCheckPhone();
        });
        binding.getRoot().setOnClickListener((v) -> KeyboardUtils.hideSoftInput(this));
    }

    void noCheckPhone() {
        // Whatever is in the phone field, possibly empty, becomes the Stranger's phone before it
        // is stored.
        stranger.phone = binding.edtAccount.getEditableText().toString().trim();
        // The key must match the one RegisterThirdActivity reads in onCreate; finish removes this
        // screen from the back stack.
        GreatDataHelper.getInstance().saveData("RegisterThirdActivity", stranger);
        go(RegisterThirdActivity.class);
        finish();
    }

    /**
     * Returns whether the dialog may close. The server call is asynchronous, so true means the
     * request was queued, not that the code was accepted.
     */
    boolean checkPhone(EditText edtCode) {
        Map<String, Object> map = new HashMap<>();
        try {
            // requireNonNull turns a null Editable into a NullPointerException, which is caught
            // below and reported as missing input.
            Editable temp = Objects.requireNonNull(binding.edtAccount.getText());
            map.put("phone", binding.edtAccount.getText().toString().trim());
            temp = Objects.requireNonNull(edtCode.getText());
            map.put("verifyCode", edtCode.getText().toString().trim());
        } catch (NullPointerException e) {
            toast("请填写手机号和验证码");
            return true;
        }
        Object temp = map.get("phone");
        // The stored values are trimmed strings, so this check fails only on an empty field.
        if (TextUtils.isEmpty("" + temp)) {
            toast("请输入手机号");
            return true;
        }
        temp = map.get("verifyCode");
        if (TextUtils.isEmpty("" + temp)) {
            toast("请输入验证码");
            return false;
        }

        // On success, convert copies phone, memberId, idNumber, residentId, residentName and
        // userId from the reply onto the Stranger and opens RegisterSecondActivity with it under
        // the key user.
        RetrofitUtil.getAPI(UserApi.class).strangerConfirm(map).enqueue(new CommonCallback<Stranger2, Stranger2>(new DataCallBack<Stranger2>(mContext)) {
            @Override
            public Stranger2 convert(Stranger2 input) {
                stranger.phone = binding.edtAccount.getText().toString();
                stranger.memberId = input.memberId;
                stranger.idNumber = input.idNumber;
                stranger.residentId = input.residentId;
                stranger.residentName = input.residentName;
                stranger.userId = input.userId;

                Bundle bundle = new Bundle();
                bundle.putSerializable("user", stranger);
                go(RegisterSecondActivity.class, bundle);
                finish();
                return null;
            }
        });
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
    }
}
