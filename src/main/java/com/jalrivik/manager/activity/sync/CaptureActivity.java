/*
 * Lists capture devices for one building, filtered by the device name typed in the search bar, and
 * leads on to SyncActivity for a chosen device. The building id comes from the extras that
 * BuildingListActivity sets, and every load replaces the whole list because loading more is
 * disabled. loadData(CaptureItem) is the step toward syncing: it queries the building's real-name
 * list, then asks the user to stand at the device before opening SyncActivity.
 */
package com.jalrivik.manager.activity.sync;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrivik.manager.adapter.sync.CaptureAdapter;
import com.jalrivik.manager.databinding.ActivityCaptureBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.bean.CaptureItem;
import com.ixtaro.etcommon.domain.bean.RealName;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.BaseBuildingModel;
import com.ixtaro.lib.uilib.AbstractActivity;

import java.util.List;

public class CaptureActivity extends BaseActivity {

    CaptureAdapter adapter;
    String buildingId;
    String buildingName;
    ActivityCaptureBinding root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = ActivityCaptureBinding.inflate(getLayoutInflater());
        setContentView(root.getRoot());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // buildingId stays null if the extras are missing, and it is passed to every request
            // as it is.
            buildingId = bundle.getString("buildingId");
            buildingName = bundle.getString("buildingName");
        }
        adapter = new CaptureAdapter(this);
        root.rcyList.setAdapter(adapter);
        root.rcyList.setLayoutManager(new LinearLayoutManager(mContext));
        root.rcyList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        // Pull-to-refresh stays on but paging is off, which matches the replaceAll below.
        root.rcyList.setEnableLoadMore(false);
        root.search.edtSearch.setHint("请输入设备名称");
        root.search.imgSearch.setOnClickListener(view -> loadData(true));
        root.search.edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed; returning false for any other
                // action leaves it to default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    loadData(true);
                    return true;
                }
                return false;
            }
        });

        loadData(true);
    }

    void loadData(boolean isShowLoading) {
        String serialName = root.search.edtSearch.getEditableText().toString();
        // An empty search box sends an empty serialName.
        BaseBuildingModel.captureList(serialName, buildingId, new DataCallBack<List<CaptureItem>>(isShowLoading ? mContext : null) {
            @Override
            public void onResponse(List<CaptureItem> response) {
                super.onResponse(response);
                // replaceAll swaps the list's contents for the response instead of appending to
                // them.
                adapter.replaceAll(response);
            }
        });
    }

    public void loadData(CaptureItem captureItem) {
        // Requests page 1 with size 1. The response is not read, and the dialog appears only after
        // this call reaches onResponse.
        BaseBuildingModel.realNameList(buildingId, 1, 1, new DataCallBack<List<RealName>>() {
            @Override
            public void onResponse(List<RealName> response) {
                super.onResponse(response);
                dialog("该功能需要与设备交互，请确保您已站在设备面前", new AbstractActivity.OnDialogClickListener() {
                    @Override
                    public void onClick(int pos) {
                        // The click opens SyncActivity whatever pos is, passing lockName, lockMac
                        // and buildingId under the keys SyncActivity reads.
                        Bundle bundle = new Bundle();
                        bundle.putString("lockName", captureItem.lockName);
                        bundle.putString("lockMac", captureItem.lockMac);
                        bundle.putString("buildingId", buildingId);
                        go(SyncActivity.class, bundle);
                    }
                });
            }
        });
    }

}
