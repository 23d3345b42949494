/*
 * Shows a searchable, paged list of the buildings in the logged-in user's community, with each
 * building's resident count. Tapping a row opens a bottom dialog whose two actions open either the
 * room screen or the lock screen for that building, passing its id and name. Refresh resets page
 * to 1 and load-more keeps it. A search or an EventBus refresh event reloads from page 1 with the
 * context passed to the callback. The top bar's right icon opens ResidentAddActivity.
 */
package com.jalrivik.manager.activity.buiding;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.R;
import com.jalrivik.manager.activity.resident.ResidentAddActivity;
import com.jalrivik.manager.domain.database.BuildingItem;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.databinding.ActivityBuildingListBinding;
import com.jalrivik.manager.databinding.BuildingAdapterBinding;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 楼栋列表
 */
public class BuildingMgrActivity extends AbstractListActivity {
    ActivityBuildingListBinding binding;
    BuildingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBuildingListBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());

        adapter = new BuildingAdapter(this);
        adapter.setOnItemClickListener(new AbstractItemClick() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                // The row position is captured here, but the item is looked up only when a dialog
                // action is tapped. The action therefore uses whatever sits at that position in
                // the adapter at that moment.
                dialogBottom(R.layout.building_dialog, true, new AbstractActivity.OnShowViewListener() {
                    @Override
                    public void onShow(DialogInterface dialog, View view) {
                        // Both dialog actions build the same bundle and differ only in their
                        // target screen. Each one dismisses the dialog after starting the new
                        // screen.
                        view.findViewById(R.id.tvRoom).setOnClickListener(v -> {
                            BuildingItem item = adapter.getDatas().get(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("buildingId", item.buildingId);
                            bundle.putString("buildingName", item.buildingName);
                            go(RoomMgrActivity.class, bundle);
                            dialog.dismiss();
                        });
                        view.findViewById(R.id.tvLock).setOnClickListener(v -> {
                            BuildingItem item = adapter.getDatas().get(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("buildingId", item.buildingId);
                            bundle.putString("buildingName", item.buildingName);
                            go(LockerActivity.class, bundle);
                            dialog.dismiss();
                        });
                    }
                });
            }
        });
        bindGroupRecyclerview(binding.rcyList, adapter, new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadData(false);
            }
        }, new Runnable() {
            @Override
            public void run() {
                loadData(false);
            }
        });
        binding.search.setSearchCall(new SearchTextView.OnSearchCall() {
            @Override
            public void onSearch() {
                page = 1;
                loadData(true);
            }
        });

        binding.topBar.getImgRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go(ResidentAddActivity.class);
            }
        });

        // Paired with unregister in onDestroy, so the bus stops calling onEvent once the activity
        // is destroyed.
        EventBus.getDefault().register(this);

        // The initial load passes true, so the callback receives the context.
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle event) {
        // page is reset here, so the reload requests page 1.
        if (EventNotify.isRefresh(BuildingMgrActivity.class, event)) {
            page = 1;
            loadData(true);
        }
    }

    public void loadData(boolean loading) {
        // With no logged-in user there is no community id, so loadData returns without a request
        // and the list stays unchanged.
        LoginUser user = UserModel.currentUser(this);
        if (user == null) return;
        String searchKey = binding.search.searchKey();
        // The false argument is passed to buildingList unchanged, while page and pageSize come
        // from the base list activity.
        BuildingModel.buildingList(user.communityId, searchKey, false, page, pageSize, new DataCallBack<List<BuildingItem>>(loading ? mContext : null) {
            @Override
            public void onResponse(List<BuildingItem> buildingItems) {
                super.onResponse(buildingItems);
                bindAdapter(binding.rcyList, adapter, buildingItems);
            }
        });
    }

    /**
     * Binds each BuildingItem to the building_adapter layout, starting from an empty list.
     */
    public static class BuildingAdapter extends CommonAdapter<BuildingItem> {

        public BuildingAdapter(Context context) {
            super(context, R.layout.building_adapter, new ArrayList<>());
        }

        @Override
        protected void convert(ViewHolder holder, BuildingItem item, int position) {
            // The view binding is created from the row view on every convert call rather than kept
            // in the holder.
            BuildingAdapterBinding binding = BuildingAdapterBinding.bind(holder.getConvertView());
            binding.tvName.setText(item.buildingName);
            // Concatenating with an empty string turns the count into a String, so setText
            // receives text. If residentCount is an int, passing it directly would select the
            // resource-id overload.
            binding.tvNum.setText(item.residentCount + "");
        }
    }
}
