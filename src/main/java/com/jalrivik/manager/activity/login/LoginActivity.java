/*
 * Runs the login screen and supports both SMS-code and password login through LoginPresenter,
 * which wires the form, the code button and the agreement checkbox. Every server reply, raw or
 * parsed, passes through guideUser. For an unregistered user, guideUser shows a dialog to call
 * support or download the app; any other non-success code goes to the caller's failure callback. A
 * successful login opens the main screen. An account that must set a password continues to
 * LoginNextActivity instead.
 */
package com.jalrivik.manager.activity.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jalrivik.manager.R;
import com.jalrivik.manager.activity.home.MainActivity;
import com.jalrivik.manager.activity.set.SetServerActivity;
import com.jalrivik.manager.databinding.DialogGuideAppBinding;
import com.jalrivik.manager.databinding.LoginActivitBinding;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.PhoneUtil;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.activity.presenter.LoginPresenter;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.AnsweredCallBack;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.ServerCodeConstant;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.ValidClick;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.DialogUtil;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    LoginPresenter presenter;
    private LoginActivitBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginActivitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new LoginPresenter(this, "MANAGER_USER");
        presenter.bindKeyBoard(binding.vTop, binding.llBtn, binding.llBody);
        presenter.bindLogin(binding.tvSmsLogin, binding.tvPwdLogin, binding.edtPwd, binding.imgShow, binding.btnSmsHelp, binding.btnGetCode);
        // After a code request succeeds, guideUser checks the reply. If it reports a failure,
        // resetPhone receives the current account text.
        presenter.setGetCode(binding.btnGetCode, binding.edtAccount, binding.ckbAgree, new DataCallBack<String>() {
            @Override
            public void onResponse(String result) {
                super.onResponse(result);
                guideUser(result, new DataCallBack<Void>() {
                    @Override
                    public void onFail(ModelException e) {
                        super.onFail(e);
                        presenter.resetPhone(binding.edtAccount.getEditableText().toString());
                    }
                });
            }
        });
        binding.btnLogin.setOnClickListener(view -> {
            if (presenter.checkLogin(binding.edtAccount, binding.edtPwd, binding.tvSmsLogin, binding.ckbAgree)) {
                String account = binding.edtAccount.getEditableText().toString();
                String password = binding.edtPwd.getEditableText().toString();
                // The checked state of tvSmsLogin picks the route. Either way, the second field's
                // text is sent as the password argument to the matching UserModel call.
                if (binding.tvSmsLogin.isChecked()) {
                    UserModel.smsLogin(mContext, account, password, new AnsweredCallBack<LoginUser>(mContext) {
                        @Override
                        public void onResponse(LoginUser user) {
                            super.onResponse(user);
                            if (user != null) {
                                // An account that must set a password goes to LoginNextActivity
                                // with its account and nickname, and this screen stays open. A
                                // null user does nothing.
                                if (user.needPassword) {
//                                强制修改密码
                                    Bundle bundle = new Bundle();
                                    bundle.putString("account", account);
                                    bundle.putString("nickName", user.nickName);
                                    go(LoginNextActivity.class, bundle);
                                } else {
                                    go(MainActivity.class);
                                    LoginActivity.this.finish();
                                }
                            }
                        }

                        // The raw reply is also passed to guideUser, so the unregistered-user
                        // dialog and error codes are handled here as well.
                        @Override
                        public void onResponseRaw(String raw) {
                            super.onResponseRaw(raw);
                            guideUser(raw, new DataCallBack<Void>() {
                                @Override
                                public void onFail(ModelException e) {
                                    super.onFail(e);
                                }
                            });
                        }
                    });
                } else {
                    UserModel.pwdLogin(mContext, account, password, new AnsweredCallBack<LoginUser>(mContext) {
                        @Override
                        public void onResponse(LoginUser user) {
                            super.onResponse(user);
                            go(MainActivity.class);
                            LoginActivity.this.finish();
                        }

                        @Override
                        public void onResponseRaw(String raw) {
                            super.onResponseRaw(raw);
                            guideUser(raw, new DataCallBack<Void>() {
                                @Override
                                public void onFail(ModelException e) {
                                    super.onFail(e);
                                    // An error code of 2014 switches the form to SMS login by
                                    // clicking that tab.
                                    if (e.errCode == 2014) {
                                        binding.tvSmsLogin.performClick();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
        // 阅读 隐私政策
        presenter.showPrivacyDoc(binding.btnDoc, "MANAGER_USER", UserModel.Privacy_Policy);
        binding.img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only once ValidClick lets this view through with arguments 3
                // and 5. The counter is then reset so that the next attempt starts over. Only a
                // matching entry opens the server settings screen; anything else shows an error
                // toast.
                if (ValidClick.canClick(v.getId(), 3, 5)) {
                    ValidClick.resetClick(v.getId());
                    DialogUtil.inputDialog(mContext, "输入密码", 2, new DataCallBack<String>() {
                        @Override
                        public void onResponse(String result) {
                            super.onResponse(result);
                            if ("123321".equals(result)) {
                                go(SetServerActivity.class, new AbstractActivity.OnActivityResultCallBack() {
                                    @Override
                                    public void onResultReturn(Intent retData) {

                                    }

                                    @Override
                                    public void onFail(Throwable throwable) {

                                    }
                                });
                            } else {
                                toast("密码错误");
                            }
                        }
                    });
                }

            }
        });
        presenter.showVersion(binding.tvVersion);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    private void initData() {
        // A caller sets isOtherLogin to show a notice on arrival. A missing or empty tip falls
        // back to the default text.
        boolean isOtherLogin = getIntent().getBooleanExtra("isOtherLogin", false);
        String isOtherLoginTip = getIntent().getStringExtra("isOtherLoginTip");
        if (TextUtils.isEmpty(isOtherLoginTip)) {
            isOtherLoginTip = "您的账户在别处登录";
        }
        if (isOtherLogin) {
            dialog(isOtherLoginTip, "确定", null);
        }
    }

    /**
     * Reads Code and Message from a raw JSON reply, and reads Data as well for an unregistered
     * user. A success code does nothing. Any other code is reported to callBack. Parsing errors,
     * such as a missing key, end in a toast of the exception message.
     */
    private void guideUser(String raw, ModelCallBack<Void> callBack) {
        try {
            JSONObject jo = new JSONObject(raw);
            int code = jo.getInt("Code");
            String msg = jo.getString("Message");
            if (code == ServerCodeConstant.ETHttpCodeUserNoRegister) {
//                引导用户升级版本
                presenter.dismissVerifyDlg();
                // The failure is reported before Data is read, so a reply without Data still
                // reaches callBack and then also produces the toast.
                callBack.onFail(new ModelException(code, ""));
                JSONObject data = jo.getJSONObject("Data");
                String contactPhone = data.getString("contactPhone");
                String androidDownloadAddress = data.getString("androidDownloadAddress");
                DialogUtil.dialog(mContext, R.layout.dialog_guide_app, true, new AbstractActivity.OnShowViewListener() {
                    @Override
                    public void onShow(DialogInterface di, View view) {
                        DialogGuideAppBinding binding = DialogGuideAppBinding.bind(view);
                        binding.tvContent.setText(msg);
                        binding.tvPhone.setOnClickListener(its -> {
                            di.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("联系客服");
                            builder.setMessage("联系电话：" + contactPhone);
                            builder.setPositiveButton("立即呼叫", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Dashes are stripped before dialing, so "12-34" is dialed as
                                    // "1234".
                                    PhoneUtil.callPhone(contactPhone.replace("-", ""), mContext);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        });
                        binding.tvDownload.setOnClickListener(its -> {
                            di.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(androidDownloadAddress));
                            // Opens a chooser only when some app can view the address; otherwise a
                            // toast asks the user to get a browser.
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                LogUtil.d("componentName = " + intent.resolveActivity(getPackageManager()).getClassName());
                                startActivity(Intent.createChooser(intent, "请选择浏览器"));
                            } else {
                                toast("请下载浏览器");
                            }
                        });
                        binding.tvCancel.setOnClickListener(its -> di.dismiss());
                    }
                });
            } else if (code != ServerCodeConstant.ETHttpCodeSuccess) {
                callBack.onFail(new ModelException(code, msg));
            }
        } catch (Exception e) {
            toast(e.getMessage());
        }
    }
}
