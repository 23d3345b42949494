/*
 * Lists the buildings of the current user's community, filtered by the search box, and offers
 * per-building actions. onCreate wires the adapter, pull-to-refresh, the search button and
 * keyboard search action and the top bar add button, registers with the default EventBus and makes
 * the first load; onDestroy unregisters. Every load goes through loadData, which asks
 * BuildingModel for the list and replaces the adapter's contents with the reply. Reloads can also
 * be requested from other screens as EventBus Bundle events.
 */
package com.jalrivik.manager.activity.buiding;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.R;
import com.jalrivik.manager.activity.resident.BuildingActivity;
import com.jalrivik.manager.activity.resident.ResidentAddActivity;
import com.jalrivik.manager.activity.resident.RoomActivity;
import com.jalrivik.manager.adapter.resident.BuildingAdapter;
import com.jalrivik.manager.databinding.ActivityBuildingListBinding;
import com.jalrivik.manager.domain.database.BuildingItem;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.jalrivik.manager.domain.model.UserModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 楼栋列表
 */
public class BuildingListActivity extends BaseActivity {

    ActivityBuildingListBinding binding;
    BuildingAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBuildingListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapter = new BuildingAdapter(this, BuildingListActivity.class.getName());
        adapter.setOnItemClickListener(new AbstractItemClick() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                super.onItemClick(view, viewHolder, position);
                // Tapping a building opens a bottom sheet with two actions; position is captured
                // now, and the item is looked up in the adapter's current data only when an action
                // is tapped.
                dialogBottom(R.layout.building_dialog, true, new AbstractActivity.OnShowViewListener() {
                    @Override
                    public void onShow(DialogInterface dialog, View dialogRootView) {
                        dialogRootView.findViewById(R.id.tvRoom).setOnClickListener((v) -> {
                            BuildingItem bean = adapter.getDatas().get(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("buildingId", bean.buildingId);
                            bundle.putString("buildingName", bean.buildingName);
                            // Only the room action adds a from entry naming this screen; the lock
                            // action sends just the building id and name.
                            bundle.putString("from", BuildingListActivity.class.getName());
                            go(RoomActivity.class, bundle);
                            dialog.dismiss();
                        });
                        dialogRootView.findViewById(R.id.tvLock).setOnClickListener((v) -> {
                            BuildingItem bean = adapter.getDatas().get(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("buildingId", bean.buildingId);
                            bundle.putString("buildingName", bean.buildingName);
                            go(LockerActivity.class, bundle);
                            dialog.dismiss();
                        });
                    }
                });
            }
        });
        binding.rcyList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads with showDialog false; load-more is turned off below, so
                // refresh is the only gesture that loads.
                loadData(false);
            }
        });
        binding.rcyList.setEnableLoadMore(false);
        binding.rcyList.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rcyList.setAdapter(adapter);
        binding.search.imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });
        binding.search.edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a load and consumes the event; other
                // actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadData(true);
                    return true;
                }
                return false;
            }
        });
        binding.topBar.getImgRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go(ResidentAddActivity.class);
            }
        });
        // Registration is paired with unregister in onDestroy so the bus stops delivering events
        // to a destroyed activity.
        EventBus.getDefault().register(this);
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        String target = bundle.getString("target");
        // Events arrive on the main thread and are filtered by their target entry, which must
        // equal BuildingActivity's class name rather than this class's; a reload also needs
        // refresh true, and a missing refresh reads as false.
        if (BuildingActivity.class.getName().equals(target)) {
            boolean refresh = bundle.getBoolean("refresh");
            if (refresh) {
                loadData(true);
            }
        }
    }

    public void loadData(boolean showDialog) {
        // No logged-in user means no request, and the list keeps its current contents.
        LoginUser user = UserModel.currentUser(this);
        if (user == null) {
            return;
        }

        // The keyword is read from the search box at call time, so pull-to-refresh and event
        // reloads also keep the current filter.
        String keyword = binding.search.edtSearch.getEditableText().toString();
        // The callback gets mContext only when showDialog is true and null otherwise, as on
        // pull-to-refresh.
        BuildingModel.buildingList(user.communityId, keyword, new DataCallBack<List<BuildingItem>>(showDialog ? mContext : null) {
            @Override
            public void onResponse(List<BuildingItem> buildingItems) {
                super.onResponse(buildingItems);
                // replaceAll swaps the whole list instead of appending, which fits the disabled
                // load-more.
                adapter.replaceAll(buildingItems);
            }
        });
    }
}
