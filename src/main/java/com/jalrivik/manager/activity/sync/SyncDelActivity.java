/*
 * Clears access permissions on one lock, reusing the sync layout with new titles and handing the
 * work to SyncPowerPresenter along with the lock's MAC and id. The lock name is only displayed,
 * while lockId and lockMac are both required.
 */
package com.jalrivik.manager.activity.sync;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalrivik.manager.activity.AbstractBleActivity;
import com.jalrivik.manager.databinding.ActivitySyncBinding;
import com.ixtaro.etcommon.activity.presenter.SyncPowerPresenter;

public class SyncDelActivity extends AbstractBleActivity {

    ActivitySyncBinding binding;

    String lockName;
    SyncPowerPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySyncBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.topBar.getCentreView().setText("批量清除门禁权限");
        binding.loading.setText("批量清除门禁权限");
        Bundle bundle = getIntent().getExtras();
        String lockMac = "";
        String lockId = "";
        if (bundle != null) {
            lockName = bundle.getString("lockName", "");
            lockMac = bundle.getString("lockMac", "");
            lockId = bundle.getString("lockId", "");
            binding.tvLock.setText(lockName);
        }
        // A missing lockId or lockMac stops setup after a toast, leaving presenter null and no
        // stop listener attached.
        if (TextUtils.isEmpty(lockId) || TextUtils.isEmpty(lockMac)) {
            toast("传参错误");
            return;
        }
        presenter = new SyncPowerPresenter(this, lockMac, lockId, binding.pb);
        presenter.loadData();
        binding.tvStop.setOnClickListener(view -> {
            presenter.release();
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early return in onCreate.
        if (presenter != null) {
            presenter.release();
        }
    }
}
