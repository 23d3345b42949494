/*
 * Shows a lock's name and starts a SyncNamePresenter for it, styling the top bar according to the
 * client type. onCreate reads the extras, applies one of two colour schemes, and creates the
 * presenter only when both the building id and the lock MAC are present. onDestroy releases the
 * presenter only if one was created.
 */
package com.ixtaro.etcommon.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixtaro.etcommon.R;
import com.ixtaro.etcommon.activity.presenter.SyncNamePresenter;
import com.jalrivik.manager.databinding.ActivitySyncBinding;

public class SyncActivity extends BaseActivity{
    ActivitySyncBinding binding;
    SyncNamePresenter presenter;
    String lockName;
    String lockId;
    String clientType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySyncBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String lockMac = "";
        String buildingId = "";
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // A missing clientType defaults to "USER", so the user scheme applies unless another
            // type is passed. With no extras at all, clientType stays null and the manager scheme
            // is used.
            clientType = bundle.getString("clientType","USER");
            lockName = bundle.getString("lockName","");
            lockMac = bundle.getString("lockMac", "");
            buildingId = bundle.getString("buildingId","");
            lockId = bundle.getString("lockId","");
            binding.tvLock.setText(lockName);
        }
        if(isUserClient()){
            binding.topBar.setBackgroundResource(R.color.color_primary);
            binding.topBar.getBackView().setImageResource(R.mipmap.ic_back);
            binding.topBar.getCentreView().setTextColor(getColor(R.color.white));
        }else {
            binding.topBar.setBackgroundResource(R.color.mgr_topBar);
            binding.topBar.getBackView().setImageResource(R.mipmap.back);
            binding.topBar.getCentreView().setTextColor(getColor(R.color.mgr_topBarTitle));
        }
        // After the toast the screen stays open with no presenter, which is why onDestroy checks
        // for null.
        if(TextUtils.isEmpty(buildingId) || TextUtils.isEmpty(lockMac)){
            toast("传参错误");
            return;
        }
        // The presenter is given the layout's progress bar so it can show loading itself.
        presenter = new SyncNamePresenter(this,lockMac,buildingId,lockId,binding.pb);
        presenter.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.release();
        }
    }

    boolean isUserClient(){
        return "USER".equals(clientType);
    }
}
