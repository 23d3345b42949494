/*
 * Developer screen for choosing the backend base URL and two request flags. A server switch can
 * come from one of three preset rows or from a typed address. Either way it first logs out through
 * UserModel.exit and only then calls RetrofitUtil.reset. A successful reset returns RESULT_OK and
 * closes the screen. Each check box writes its setting to RetrofitUtil as soon as it changes.
 */
package com.jalrivik.manager.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.jalrivik.manager.databinding.ActivitySetServerBinding;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;

public class SetServerActivity extends BaseActivity {

    ActivitySetServerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySetServerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The editable field starts with the URL in use, so pressing save without editing does
        // nothing.
        binding.tvServer.setText(RetrofitUtil.getCurrentUrl());
        binding.tvReleaseUrl.setText("https://api.example/");
        binding.tvTestUrl.setText("http://203.0.113.10:9527/");
        binding.tvMockUrl.setText("http://203.0.113.20:9527/");
        binding.tvReleaseUrl.setOnClickListener(v -> {
            switchUrl("https://api.example/");
        });
        binding.tvTestUrl.setOnClickListener(v -> {
            switchUrl("http://203.0.113.10:9527/");
        });
        binding.tvMockUrl.setOnClickListener(v -> {
            switchUrl("http://203.0.113.20:9527/");
        });
        binding.tvSave.setOnClickListener(v -> {
            String url = binding.tvServer.getEditableText().toString();
            // A typed URL is applied only when it differs from the current one. An equal value is
            // ignored silently, with no toast.
            if (url != null && !url.equals(RetrofitUtil.getCurrentUrl())) {
                // The logout runs while the old base URL is still active, because reset is called
                // only in its success callback.
                UserModel.exit(mContext, new DataCallBack<Void>(mContext) {
                    @Override
                    public void onResponse(Void res) {
                        super.onResponse(res);
                        boolean b = RetrofitUtil.reset(url);
                        if (b) {
                            toast("已切换手输地址");
                            Intent intent = new Intent();
                            // The caller gets RESULT_OK with an empty intent as the signal that
                            // the server changed.
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            toast("切换服务器失败");
                        }
                    }
                });
            }
        });
        // The no-argument httpClear() reads the flag, and the one-argument form stores it.
        binding.ckb.setChecked(RetrofitUtil.httpClear());
        binding.ckb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RetrofitUtil.httpClear(isChecked);
            }
        });
        // clientType(false) is used here as a read of the current client type. Checked selects the
        // applet client-type string, and unchecked restores "MANAGER_USER".
        binding.wechat.setChecked(RetrofitUtil.clientType(false).equals("WECHAT_APPLET_MANAGER_USER"));
        binding.wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RetrofitUtil.clientType(isChecked ? "WECHAT_APPLET_MANAGER_USER" : "MANAGER_USER");
            }
        });
    }

    /**
     * Switches to one of the preset URLs. If the chosen URL is already in use, it only names the
     * connected server and returns without logging out. Otherwise it logs out, resets the URL, and
     * names the newly active server based on the URL.
     */
    void switchUrl(String url) {
        if (url.equals(RetrofitUtil.getCurrentUrl())) {
            // A string switch compares by equals. A URL that matches none of the three cases shows
            // no toast but still returns.
            switch (url) {
                case "https://api.example/":
                    toast("已连接正式服务器，无需切换");
                    break;
                case "http://203.0.113.10:9527/":
                    toast("已连接测试服务器，无需切换");
                    break;
                case "http://203.0.113.20:9527/":
                    toast("已连接模拟正式环境服务器，无需切换");
                    break;
            }
            return;
        }

        UserModel.exit(mContext, new DataCallBack<Void>(mContext) {
            @Override
            public void onResponse(Void res) {
                super.onResponse(res);
                boolean b = RetrofitUtil.reset(url);
                if (b) {
                    switch (url) {
                        case "https://api.example/":
                            toast("已切换至正式服务器");
                            break;
                        case "http://203.0.113.10:9527/":
                            toast("已切换至测试服务器");
                            break;
                        case "http://203.0.113.20:9527/":
                            toast("已切换模拟正式环境服务器");
                            break;
                    }
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    toast("切换服务器失败");
                }
            }
        });
    }
}
