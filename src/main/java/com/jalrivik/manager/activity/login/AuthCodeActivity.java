/*
 * Collects a phone number, nickname and SMS code to register a member, then hands the returned
 * member id on to AuthTypeActivity. Tapping the countdown view checks the phone, starts a
 * countdown of getCodeTime and requests a code, and it rolls the countdown back if that request
 * fails. Submitting checks phone, nickname and code in that order. On success it opens the next
 * screen, posts a refresh Bundle on the default EventBus and closes this one.
 */
package com.jalrivik.manager.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.jalrivik.manager.activity.auth.AuthTypeActivity;
import com.jalrivik.manager.databinding.AuthCodeActivityBinding;
import com.jalrivik.manager.domain.model.MemberModel;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.ValidClick;

import org.greenrobot.eventbus.EventBus;

public class AuthCodeActivity extends AbstractAuthCode {

    AuthCodeActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AuthCodeActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViewEvent();
    }

    private void initViewEvent() {
        countDownView().setOnClickListener(view -> {
            String phone = binding.etPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                toast("请输入手机号");
                return;
            }
            // A phone passes only with exactly 11 characters and a leading 1, e.g. a 1 followed by
            // ten more digits; a 10-character entry or one starting with 2 is rejected.
            if (phone.length() != 11 || !phone.startsWith("1")) {
                toast("手机号格式错误");
                return;
            }
            // Saves the current label so onFail can restore it after the countdown has overwritten
            // it.
            String currText = countDownView().getText().toString();

            int timer = getCodeTime;
            // ValidClick blocks repeat taps on this view for 60. onFail stops the countdown and
            // resets it so the user can retry immediately.
            if (ValidClick.canClick(view.getId(), timer)) {
                countDown(countDownView(), timer);
                UserModel.smsMemberCode(phone, new DataCallBack<Boolean>(mContext) {
                    @Override
                    public void onFail(ModelException exception) {
                        super.onFail(exception);
                        // Clearing every pending message on mainHandler stops the countdown ticks
                        // before the label is restored.
                        mainHandler.removeCallbacksAndMessages(null);
                        countDownView().setText(currText);
                        ValidClick.resetClick(countDownView().getId());
                    }
                });
            }
        });
        binding.edtNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The alert appears as soon as the nickname is about to change and nothing in this
                // class hides it again.
                binding.tvAlert.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.btnSubmit.setOnClickListener(view -> {
            String phone = binding.etPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                toast("请输入手机号");
                return;
            }
            if (phone.length() != 11 || !phone.startsWith("1")) {
                toast("手机号格式错误");
                return;
            }
            String nick = binding.edtNick.getText().toString();
            if (!StringUtils.isNotEmptyAndNull(nick)) {
                toast("请输入昵称");
                return;
            }
            String code = binding.etCode.getText().toString();
            if (TextUtils.isEmpty(code)) {
                toast("请输入验证码");
                return;
            }
            MemberModel.memberAuthCode(phone, code, nick, new DataCallBack<Long>(mContext) {
                @Override
                public void onResponse(Long memberId) {
                    super.onResponse(memberId);
                    // A null id counts as failure: a toast is shown and the screen stays open.
                    if (memberId == null) {
                        toast("未返回成员id");
                        return;
                    }
                    AuthTypeActivity.memberAuth(AuthCodeActivity.this, String.valueOf(memberId), phone,nick);
                    notifyMemberRefresh();
                    finish();
                }
            });
        });
    }

    /**
     * Supplies the view that the parent's countdown works on.
     */
    @Override
    TextView countDownView() {
        return binding.tvCode;
    }

    /**
     * Posts a Bundle with refresh true but no "target" key, so subscribers that filter on target,
     * such as CheckFragment.onEvent, do not react to it.
     */
    private void notifyMemberRefresh() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("refresh", true);
        EventBus.getDefault().post(bundle);
    }
}
