/*
 * Shows a building's smart locks in a three-column grid and lets the user open one by tapping it.
 * loadRemoteLock fetches the building's lock list on an IO thread and stores it in allData.
 * searchData then copies either all of it or the locks whose device name matches the search key
 * into the adapter. A tap either starts a Bluetooth scan for that one lock through
 * OpenDoorPresenter, or first shows a dialog offering Bluetooth or remote opening. The presenter
 * is created in onCreate and released in onDestroy.
 */
package com.jalrivik.manager.activity.buiding;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.jalrivik.manager.R;
import com.jalrivik.manager.adapter.LockerAdapter;
import com.jalrivik.manager.databinding.ActivityLockerBinding;
import com.jalrivik.manager.domain.bean.AdvertCfg;
import com.jalrivik.manager.domain.model.AdvertModel;
import com.jalrivik.manager.domain.model.RoomModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.activity.presenter.OpenDoorPresenter;
import com.ixtaro.etcommon.domain.bean.AdvertInfo;
import com.ixtaro.etcommon.domain.database.BleLockBean;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.ScreenTool;
import com.ixtaro.lib.toolslib.ValidClick;
import com.ixtaro.lib.uilib.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.space.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 所有智能锁
 */
public class LockerActivity extends BaseActivity {
    ActivityLockerBinding binding;

    LockerAdapter bleLockAdapter;
    /**
     * Stays null when the intent has no extras, and is passed as-is to the server query.
     */
    String buildingId;
    String buildingName;

    OpenDoorPresenter presenter;
    /**
     * Holds the full last server result; the adapter shows only this list or a filtered copy of
     * it, so searching never needs a reload.
     */
    final List<BleLockBean> allData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLockerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            buildingId = bundle.getString("buildingId");
          buildingName = bundle.getString("buildingName", "");
        }
        // The presenter takes its vibrate and voice settings from the current advert config
        // through this Callable, along with the two position ids set here.
        presenter = new OpenDoorPresenter(this, new Callable<AdvertInfo>() {
            @Override
            public AdvertInfo call() throws Exception {
                AdvertCfg advertCfg = AdvertModel.currentAdvertCfg(mContext);
                AdvertInfo advertInfo = new AdvertInfo();
                advertInfo.isVibrator = advertCfg.isVibrator();
                advertInfo.isVoice = advertCfg.isVoice();
                advertInfo.CLOSE_DOOR_POS_ID = "CLOSE_DOOR_POS_ID_PLACEHOLDER";
                advertInfo.OPEN_DOOR_POS_ID = "OPEN_DOOR_POS_ID_PLACEHOLDER";
                return advertInfo;
            }
        }, null);

        binding.topBar.getCentreView().setText(buildingName);


        bleLockAdapter = new LockerAdapter(mContext);
        bleLockAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Guards against a negative position, which would throw in the get(position)
                // below.
                if (position < 0){
                    return;
                }
                // Continues only when ValidClick.canClick allows a click on this view id.
                if (ValidClick.canClick(view.getId(),1)) {
                    BleLockBean bleLockBean = bleLockAdapter.getDatas().get(position);
                    // Locks that allow remote access get a choice dialog; all others go straight
                    // to the Bluetooth open.
                    if (bleLockBean.canRemoteAccess()) {
                        dialog(R.layout.dialog_main_2, true, (dialog, view1) -> {
                            TextView tvName = view1.findViewById(R.id.tvName);
                            View tvBleOpen = view1.findViewById(R.id.tvBleOpen);
                            View tvRemoteOpen = view1.findViewById(R.id.tvRemoteOpen);
                            View imgClose = view1.findViewById(R.id.imgClose);
                            // The title reads buildingName-deviceName, for example "B1-Door3".
                            tvName.setText(String.format("%s-%s", bleLockBean.buildingName, bleLockBean.deviceName));
                            imgClose.setOnClickListener(v -> {
                                dialog.dismiss();
                            });
                            tvBleOpen.setOnClickListener(v -> {
                                dialog.dismiss();
                                openDoor(bleLockBean);
                            });
                            // Remote open sends the lock's devId to the server and toasts success
                            // only in onResponse.
                            tvRemoteOpen.setOnClickListener(v -> {
                                dialog.dismiss();
                                RoomModel.remoteOpen(bleLockBean.devId, new DataCallBack<Void>(mContext) {
                                    @Override
                                    public void onResponse(Void response) {
                                        super.onResponse(response);
                                        toast("开锁成功");
                                    }
                                });
                            });
                        });
                    } else {
                        openDoor(bleLockBean);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.rcyDoors.setAdapter(bleLockAdapter);
        // The 3 here and the 3 spans in the decoration below must match, or the 10dp/20dp gaps
        // will be computed for the wrong column count.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        GridSpaceItemDecoration gridSpaceItemDecoration = new GridSpaceItemDecoration(3, (int) ScreenTool.dp2px(getResources(), 10), (int) ScreenTool.dp2px(getResources(), 20), true);
        binding.rcyDoors.addItemDecoration(gridSpaceItemDecoration);
        binding.rcyDoors.setLayoutManager(layoutManager);

        // Pull-to-refresh refetches the whole list from the server.
        binding.rcyDoors.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadRemoteLock();
            }
        });
        // Each load replaces the full list, so there is no next page to load.
        binding.rcyDoors.setEnableLoadMore(false);

        binding.search.setSearchCall(new SearchTextView.OnSearchCall() {
            @Override
            public void onSearch() {
                searchData();
            }
        });

        loadRemoteLock();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the presenter created in onCreate.
        presenter.release();
    }

    /**
     * scanLocker takes a list, so the single lock is wrapped in a one-item list.
     */
    private void openDoor(BleLockBean bleLockBean) {
        List<BleLockBean> bleLockBeans = new ArrayList<>();
        bleLockBeans.add(bleLockBean);
        presenter.scanLocker(bleLockBeans);
    }

    void loadRemoteLock() {
        // The server call runs on an IO thread, and the results are applied in onSuccess, which
        // touches views.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<BleLockBean>>() {
            @Override
            public List<BleLockBean> doInBackground() throws Throwable {
                return RoomModel.bleLockListFromServer(null, buildingId);
            }

            @Override
            public void onSuccess(List<BleLockBean> result) {
                // Cleared first so a refresh replaces the old locks rather than appending to them.
                // With a null result, allData stays empty but the adapter is left as it was.
                allData.clear();
                if (result != null) {
                    // The search box appears only for more than 20 locks: 21 shows it, while
                    // exactly 20 hides it.
                    if (result.size() > 20) {
                        binding.search.setVisibility(View.VISIBLE);
                    } else {
                        binding.search.setVisibility(View.GONE);
                    }
                    allData.addAll(result);
                    // Reapplies any search key already typed, so a refresh keeps the current
                    // filter.
                    searchData();
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                // The throwable is wrapped in a ModelException and passed to a fresh
                // DataCallBack's onFail.
                new DataCallBack<>().onFail(new ModelException(t));
            }
        });
    }

    void searchData() {
        // With an empty or null key the full list is shown, so clearing the search restores every
        // lock.
        if (StringUtils.isNotEmptyAndNull(binding.search.searchKey())) {
            List<BleLockBean> searchResult = new ArrayList<>();
            for (BleLockBean bleLockBean : allData) {
                // This is a case-sensitive substring match: the key "Door" matches "Front Door"
                // but not "door 2". Locks with a null device name are left out whenever a key is
                // set.
                if (bleLockBean.deviceName != null && bleLockBean.deviceName.contains(binding.search.searchKey())) {
                    searchResult.add(bleLockBean);
                }
            }
            bleLockAdapter.replaceAll(searchResult);
        } else {
            bleLockAdapter.replaceAll(allData);
        }
    }
}
