/*
 * Settings menu screen that sends each tapped row to another screen. Two rows open their screens
 * directly. The sync and batch-delete rows first open the shared building picker, passing the
 * row's text as its title and a fixed client type. When a building comes back, its identifiers are
 * forwarded to the capture screen or the sync-delete screen. The only state kept is the view
 * binding.
 */
package com.jalrivik.manager.activity.set;

import android.content.Intent;
import android.os.Bundle;

import com.jalrivik.manager.databinding.SetActivityBinding;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.activity.BuildingListActivity;
import com.ixtaro.etcommon.domain.bean.BuildingItem;
import com.jalrivik.manager.activity.sync.CaptureActivity;
import com.jalrivik.manager.activity.sync.SyncDelListActivity;
import com.ixtaro.lib.uilib.AbstractActivity;

public class SetActivity extends BaseActivity {

    SetActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SetActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Listeners are attached only after setContentView, so the binding's views are already on
        // screen.
        initViewEvent();
    }

    private void initViewEvent() {
        binding.tvSet.setOnClickListener(v -> go(SetMsgActivity.class));
        binding.tvSafe.setOnClickListener(v -> go(SetSafeActivity.class));
        // Two-step flow: pick a building, then open the capture screen for it. If the picker
        // returns no intent or no "data" extra, the flow ends silently.
        binding.tvSync.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", binding.tvSync.getText().toString());
            bundle.putString("clientType", "MANAGER_USER");
            go(BuildingListActivity.class, bundle, new AbstractActivity.OnActivityResultCallBack() {
                @Override
                public void onResultReturn(Intent data) {
                    if (data == null) return;
                    // The picker is expected to return a serialized BuildingItem under "data". The
                    // cast throws ClassCastException if any other type is stored there.
                    BuildingItem item = (BuildingItem) data.getSerializableExtra("data");
                    if (item != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("buildingId", item.buildingId);
                        bundle.putString("buildingName", item.buildingName);
                        bundle.putString("clientType", "MANAGER_USER");
                        go(CaptureActivity.class, bundle);
                    }
                }

                @Override
                public void onFail(Throwable e) {

                }
            });
        });
        // Same two-step flow as the sync row. The difference is that the delete list screen also
        // receives communityId along with buildingId and buildingName.
        binding.tvDelBatch.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", binding.tvDelBatch.getText().toString());
            bundle.putString("clientType", "MANAGER_USER");
            go(BuildingListActivity.class, bundle, new AbstractActivity.OnActivityResultCallBack() {
                @Override
                public void onResultReturn(Intent data) {
                    if (data == null) return;
                    BuildingItem item = (BuildingItem) data.getSerializableExtra("data");
                    if (item != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("buildingId", item.buildingId);
                        bundle.putString("communityId", item.communityId);
                        bundle.putString("buildingName", item.buildingName);
                        bundle.putString("clientType", "MANAGER_USER");
                        go(SyncDelListActivity.class, bundle);
                    }
                }

                @Override
                public void onFail(Throwable e) {

                }
            });
        });
    }
}
