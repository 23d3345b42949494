/*
 * Syncs the building name to one lock identified by its MAC address, handing the work to
 * SyncNamePresenter and showing progress in binding.pb. Both lockMac and buildingId must be
 * non-empty, or the screen only shows a toast.
 */
package com.jalrivik.manager.activity.sync;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalrivik.manager.activity.AbstractBleActivity;
import com.jalrivik.manager.databinding.ActivitySyncBinding;
import com.ixtaro.etcommon.activity.presenter.SyncNamePresenter;

/**
 * 同步楼栋名称
 */
public class SyncActivity extends AbstractBleActivity {

    ActivitySyncBinding binding;

    String lockName;
    SyncNamePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySyncBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle bundle = getIntent().getExtras();
        String lockMac = "";
        String buildingId = "";
        if (bundle != null) {
            lockName = bundle.getString("lockName", "");
            lockMac = bundle.getString("lockMac", "");
            buildingId = bundle.getString("buildingId", "");
            binding.tvLock.setText(lockName);
        }
        if (TextUtils.isEmpty(buildingId) || TextUtils.isEmpty(lockMac)) {
            toast("传参错误");
            // Returning here leaves presenter null, which is why onDestroy checks it before
            // releasing.
            return;
        }
        presenter = new SyncNamePresenter(this, lockMac, buildingId, binding.pb);
        presenter.loadData();
        // Stop releases the presenter before finishing; onDestroy releases it as well.
        binding.tvStop.setOnClickListener(view -> {
            presenter.release();
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }
}
