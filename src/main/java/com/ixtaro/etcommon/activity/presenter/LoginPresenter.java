/*
 * Wires the login screen's views to their behaviour and holds what must be torn down: the SMS
 * resend helper, the captcha dialog and a keyboard layout listener. bindLogin switches the second
 * field between SMS code and password, and checkLogin validates the form before a login.
 * setGetCode runs a chain: click, phone and consent checks, the image captcha through
 * showImgVerifyCode, then the SMS request and the countdown. onDestroy releases the three held
 * resources, each only if it was set up.
 */
package com.ixtaro.etcommon.activity.presenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtaro.etcommon.PhoneUtil;
import com.ixtaro.etcommon.R;
import com.ixtaro.etcommon.domain.bean.ImgVerifyCode;
import com.ixtaro.etcommon.domain.http.AnsweredCallBack;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.http.api.BaseUserApi;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.etcommon.domain.model.VersionModel;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.DialogUtil;
import com.jalrivik.manager.activity.WebViewActivity;

/**
 * The login form: SMS-code or password tab, the SMS code request behind an image captcha, the
 * checks before logging in, the policy link and the version line.
 */
public class LoginPresenter {
    /**
     * This format is passed to SmsHelper.countDown and has one %s slot.
     */
    private static final String SMS_FORMAT = "%s秒后可重发";

    private final AbstractActivity act;
    private final String clientType;
    private SmsHelper smsHelper;
    private Dialog verifyDlg;
    private View keyboardRoot;
    /**
     * It is kept together with keyboardRoot so onDestroy can remove the exact listener that was
     * added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    public LoginPresenter(AbstractActivity act, String clientType) {
        this.act = act;
        this.clientType = clientType;
    }

    /**
     * While the soft keyboard is up the top part is hidden and the button area is kept in view.
     */
    public void bindKeyBoard(View top, View btnLayout, View body) {
        keyboardRoot = body.getRootView();
        keyboardListener = () -> {
            Rect r = new Rect();
            body.getWindowVisibleDisplayFrame(r);
            int height = keyboardRoot.getHeight();
            // The keyboard counts as shown when more than a quarter of the root height lies below
            // the visible frame; for example, height 2000 and r.bottom 1200 gives 800 > 500, so it
            // is shown. A zero height, as before layout, never counts.
            boolean shown = height > 0 && height - r.bottom > height / 4;
            int visibility = shown ? View.GONE : View.VISIBLE;
            // Views are only touched when the state flips, because the global layout listener
            // fires on every layout pass, including the one this change causes.
            if (top.getVisibility() != visibility) {
                top.setVisibility(visibility);
                if (shown) {
                    // Asking for the button area's own bounds to be on screen scrolls it above the
                    // keyboard.
                    btnLayout.requestRectangleOnScreen(new Rect(0, 0, btnLayout.getWidth(), btnLayout.getHeight()));
                }
            }
        };
        keyboardRoot.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * The two tabs switch the second field between SMS code (with the get-code and help buttons)
     * and password (with the show-password eye). SMS login is the default tab.
     */
    public void bindLogin(TextView smsTab, TextView pwdTab, EditText pwd, ImageView imgShow, View btnSmsHelp,
                          TextView btnGetCode) {
        View.OnClickListener tabListener = v -> {
            // The mode is read from smsTab alone, so a click on either tab applies whatever mode
            // smsTab's check state gives.
            boolean sms = isChecked(smsTab);
            // The field is cleared on each switch, so text typed in one mode is not carried into
            // the other.
            pwd.setText("");
            if (sms) {
                pwd.setHint("请输入验证码");
                pwd.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Masking is removed so the code digits stay visible.
                pwd.setTransformationMethod(null);
            } else {
                pwd.setHint("请输入密码");
                pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Password mode always starts masked, with the eye unselected.
                imgShow.setSelected(false);
                pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            btnGetCode.setVisibility(sms ? View.VISIBLE : View.GONE);
            btnSmsHelp.setVisibility(sms ? View.VISIBLE : View.GONE);
            imgShow.setVisibility(sms ? View.GONE : View.VISIBLE);
        };
        smsTab.setOnClickListener(tabListener);
        pwdTab.setOnClickListener(tabListener);
        // When neither tab is checked and smsTab can be checked, SMS becomes the default; if
        // smsTab is not a CompoundButton, isChecked stays false and the form opens in password
        // mode.
        if (!isChecked(smsTab) && !isChecked(pwdTab) && smsTab instanceof CompoundButton) {
            ((CompoundButton) smsTab).setChecked(true);
        }
        // Applies the first mode right away, without waiting for a click.
        tabListener.onClick(smsTab);
        imgShow.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            pwd.setTransformationMethod(v.isSelected() ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // Keeps the cursor at the end of the text after the transformation changes.
            pwd.setSelection(pwd.getText().length());
        });
        btnSmsHelp.setOnClickListener(v -> act.dialog("请确认手机号填写正确、手机能正常接收短信，且未将短信拦截；"
                + "验证码60秒后可重新获取。"));
    }

    /**
     * Checks the form; false means a toast told the user what is missing.
     */
    public boolean checkLogin(EditText account, EditText pwd, TextView smsTab, View agree) {
        String phone = account.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            act.toast("请输入手机号");
            return false;
        }
        if (!PhoneUtil.isMobileNum(phone)) {
            act.toast("请输入正确的手机号");
            return false;
        }
        // Unlike the account, the field is not trimmed, so spaces alone count as input.
        if (TextUtils.isEmpty(pwd.getText().toString())) {
            act.toast(isChecked(smsTab) ? "请输入验证码" : "请输入密码");
            return false;
        }
        // agree only passes if it is a checked CompoundButton.
        if (!isChecked(agree)) {
            act.toast("请先阅读并同意隐私政策");
            return false;
        }
        return true;
    }

    /**
     * The get-code button: after the image captcha the SMS code is requested for the account.
     * callBack receives the server's whole answer (JSON) so the screen can react to its Code; a
     * sent code starts the 60-second wait on the button.
     */
    public void setGetCode(TextView btnGetCode, EditText account, CheckBox agree, ModelCallBack<String> callBack) {
        // The button text at bind time is handed to SmsHelper as its idle label, with a default
        // label used when the text is empty.
        String idle = btnGetCode.getText().toString();
        smsHelper = new SmsHelper(btnGetCode, TextUtils.isEmpty(idle) ? "获取验证码" : idle);
        btnGetCode.setOnClickListener(v -> {
            String phone = account.getText().toString().trim();
            // When countDownOver is false for this phone, the click only calls countDown again and
            // returns before any check or request.
            if (!smsHelper.countDownOver(phone)) {
                smsHelper.countDown(SMS_FORMAT, null, phone);
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                act.toast("请输入手机号");
                return;
            }
            if (!PhoneUtil.isMobileNum(phone)) {
                act.toast("请输入正确的手机号");
                return;
            }
            if (!agree.isChecked()) {
                act.toast("请先阅读并同意隐私政策");
                return;
            }
            // The SMS request is sent only after the captcha dialog is confirmed, and it carries
            // the captcha key and the typed code.
            showImgVerifyCode(phone, act, new DataCallBack<Pair<String, String>>() {
                @Override
                public void onResponse(Pair<String, String> captcha) {
                    super.onResponse(captcha);
                    BaseUserModel.smsCode(phone, "LOGIN", clientType, captcha.first, captcha.second,
                            new AnsweredCallBack<Void>(act) {
                                @Override
                                public void onResponseRaw(String json) {
                                    // callBack gets the raw JSON here, while the countdown and
                                    // toast below run only in onResponse.
                                    super.onResponseRaw(json);
                                    callBack.onResponse(json);
                                }

                                @Override
                                public void onResponse(Void data) {
                                    super.onResponse(data);
                                    smsHelper.countDown(SMS_FORMAT, null, phone);
                                    act.toast("验证码已发送");
                                }
                            });
                }
            });
        });
    }

    /**
     * Ends the wait for this phone, so a new code can be requested at once.
     */
    public void resetPhone(String phone) {
        // Before setGetCode there is no helper, so this does nothing.
        if (smsHelper != null) {
            smsHelper.reset(phone);
        }
    }

    /**
     * Shows the image captcha (tap the picture for another one) and hands (captcha key, typed code)
     * to callBack when confirmed; the dialog closes then.
     */
    public void showImgVerifyCode(String phone, AbstractActivity activity, ModelCallBack<Pair<String, String>> callBack) {
        // Only one captcha dialog is held at a time, and a new call closes any that is open.
        dismissVerifyDlg();
        // A one-element array lets the network callback change the key that the OK button later
        // reads.
        final String[] key = {null};
        verifyDlg = DialogUtil.dialog(activity, R.layout.etc_img_verify_dialog, true, new AbstractActivity.OnShowViewListener() {
            @Override
            public void onShow(DialogInterface dialog, View view) {
                ImageView imgCode = view.findViewById(R.id.imgCode);
                EditText edtCode = view.findViewById(R.id.edtCode);
                // Each load asks for a new picture and key, and the key is replaced only when a
                // non-null answer arrives, so a failed reload keeps the previous one.
                Runnable load = () -> RetrofitUtil.getAPI(BaseUserApi.class).imgVerifyCode()
                        .enqueue(new CommonCallback<ImgVerifyCode, ImgVerifyCode>(new DataCallBack<>()) {
                            @Override
                            public ImgVerifyCode convert(ImgVerifyCode code) {
                                if (code != null) {
                                    key[0] = code.imageVerifyKey;
                                    imgCode.setImageBitmap(decode(code.imageBase64));
                                }
                                return code;
                            }
                        });
                imgCode.setOnClickListener(v -> load.run());
                view.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
                view.findViewById(R.id.btnOk).setOnClickListener(v -> {
                    String code = edtCode.getText().toString().trim();
                    // Without a loaded key nothing is sent and the dialog stays open.
                    if (TextUtils.isEmpty(key[0])) {
                        activity.toast("图形验证码未加载，请点击图片刷新");
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        activity.toast("请输入图形验证码");
                        return;
                    }
                    dialog.dismiss();
                    callBack.onResponse(new Pair<>(key[0], code));
                });
                // The first picture is loaded as soon as the dialog shows.
                load.run();
            }
        });
    }

    public void dismissVerifyDlg() {
        if (verifyDlg != null) {
            if (verifyDlg.isShowing()) {
                verifyDlg.dismiss();
            }
            // The reference is cleared even if the dialog was already closed, so onDestroy and the
            // next call have nothing left to dismiss.
            verifyDlg = null;
        }
    }

    /**
     * The policy button opens the privacy policy page.
     */
    public void showPrivacyDoc(TextView btnDoc, String clientType, String url) {
        // This uses the clientType argument, not the field given to the constructor.
        btnDoc.setOnClickListener(v -> WebViewActivity.start(act, url, clientType));
    }

    public void showVersion(TextView tvVersion) {
        tvVersion.setText(String.format("V%s", VersionModel.getVersionName(act)));
    }

    public void onDestroy() {
        if (smsHelper != null) {
            smsHelper.destroy();
        }
        dismissVerifyDlg();
        if (keyboardRoot != null && keyboardListener != null) {
            keyboardRoot.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
    }

    /**
     * Any view that is not a CompoundButton reads as unchecked.
     */
    private static boolean isChecked(View v) {
        return v instanceof CompoundButton && ((CompoundButton) v).isChecked();
    }

    private static Bitmap decode(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        // A prefix up to the first comma is dropped, so "abc,XYZ" decodes only XYZ, while input
        // without a comma is decoded whole.
        int comma = base64.indexOf(',');
        byte[] bytes = Base64.decode(comma >= 0 ? base64.substring(comma + 1) : base64, Base64.DEFAULT);
        // BitmapFactory returns null when the bytes are not an image, and setImageBitmap then
        // shows no picture.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
