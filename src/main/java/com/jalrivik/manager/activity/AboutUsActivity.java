/*
 * Shows the app's about screen: the version name, contact details filled in by a SetSafePresenter,
 * and links to the user agreement and privacy policy. onCreate first inflates and sets the layout,
 * then builds the presenter, and only then runs initData and initViewEvent, because each of these
 * writes into the binding's views. Click handlers open the upgrade check, a debug screen behind a
 * gated tap on the app icon, and the log manager when a log path exists.
 */
package com.jalrivik.manager.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalrivik.manager.databinding.AboutusActivityBinding;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.bledev.DebugActivity;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.activity.presenter.SetSafePresenter;
import com.jalrivik.manager.upgrade.UpgradeService;
import com.ixtaro.etcommon.domain.model.VersionModel;
import com.ixtaro.lib.loglib.LogMgrActivity;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.toolslib.ValidClick;

public class AboutUsActivity extends BaseActivity {

    AboutusActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AboutusActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Both the presenter and UpgradeService receive the same "MANAGER_USER" key, so a change
        // to one should be matched in the other.
        presenter = new SetSafePresenter("MANAGER_USER", this);
        presenter.callerInfo(binding.tvPhone, binding.imgApp, binding.tvWeixin);
        initData();
        initViewEvent();
    }

    private void initViewEvent() {
        binding.vProtocol.setOnClickListener(v -> UserModel.userPolicy(this));
        binding.vPrivacy.setOnClickListener(v -> UserModel.privacyPolicy(this));
        binding.relativeVersion.setOnClickListener(v -> {
            // When canClick refuses a tap, no upgrade check starts and a too-fast toast is shown
            // instead.
            if (ValidClick.canClick(v.getId(), 2)) {
                UpgradeService.start(this, AboutUsActivity.class.getName(), "MANAGER_USER");
            } else {
                toast("你点的太快了！");
            }
        });
        binding.imgApp.setOnClickListener(v -> {
            // The icon uses a different canClick argument set from the version row, and a refused
            // tap does nothing at all.
            if (ValidClick.canClick(v.getId(), 3, 15)) {
                go(DebugActivity.class);
            }
        });
        // TextUtils.isEmpty treats null and "" the same way, so with no log path the entry is
        // hidden and gets no click listener.
        if (!TextUtils.isEmpty(LogUtil.getLogPath())){
            binding.tvLog.setVisibility(View.VISIBLE);
            binding.tvLog.setOnClickListener(v -> go(LogMgrActivity.class));
        }else{
            binding.tvLog.setVisibility(View.GONE);
        }
    }

    SetSafePresenter presenter;

    private void initData() {
        // mContext is supplied by the base activity.
        binding.textVersion.setText(VersionModel.getVersionName(mContext));
    }
}
