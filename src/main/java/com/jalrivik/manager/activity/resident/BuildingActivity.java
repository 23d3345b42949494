/*
 * Shows a paged, searchable list of the current user's community buildings; tapping one opens
 * RoomActivity with its id and name, and three buttons open the add, delete and unauthenticated
 * resident screens. Refresh, load-more, search and a refresh event bundle all funnel into
 * loadData, which reads page and pageSize from AbstractListActivity and hands each result to
 * bindAdapter. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.jalrivik.manager.activity.resident;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.BuildingActivityBinding;
import com.jalrivik.manager.databinding.ResidentBuildingAdapterBinding;
import com.jalrivik.manager.domain.database.BuildingItem;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuildingActivity extends AbstractListActivity {
    BuildingActivityBinding binding;
    BuildingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BuildingActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        adapter = new BuildingAdapter(this);
        adapter.setOnItemClickListener(new AbstractItemClick() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(itemView, holder, position);
                // position indexes the adapter's data list, so the item is the one bound to that
                // row.
                BuildingItem item = adapter.getDatas().get(position);
                Bundle b = new Bundle();
                b.putString("buildingId", item.buildingId);
                b.putString("buildingName", item.buildingName);
                go(RoomActivity.class, b);
            }
        });
        // Pull-to-refresh resets page to 1; load-more calls loadData with page unchanged here.
        // Neither shows the loading indicator.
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
        // The top bar's right-hand icon and view are hidden on this screen.
        binding.topBar.getImgRight().setVisibility(View.GONE);
        binding.topBar.getRightView().setVisibility(View.GONE);

        // Paired with the unregister in onDestroy so events stop reaching a destroyed activity.
        EventBus.getDefault().register(this);
        binding.search.setSearchCall(new SearchTextView.OnSearchCall() {
            @Override
            public void onSearch() {
                // A new search must restart from page 1, otherwise results would be appended at a
                // later page.
                page = 1;
                loadData(true);
            }
        });

        binding.llAdd.setOnClickListener((View v) -> {
            go(ResidentAddActivity.class);
        });

        binding.llDel.setOnClickListener((View v) -> {
            go(ResidentDelActivity.class);
        });

        binding.llUnAuth.setOnClickListener((View v) -> {
            go(ResidentUnAuthActivity.class);
        });

        // First load with loading true.
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle b) {
        // The reload starts again from page 1.
        if (EventNotify.isRefresh(BuildingActivity.class, b)) {
            // Every Bundle posted on the bus arrives here; only those EventNotify marks as a
            // refresh for this class trigger a reload.
            page = 1;
            loadData(true);
        }
    }

    public void loadData(boolean loading) {
        LoginUser u = UserModel.currentUser(this);
        // Without a logged-in user nothing is requested and the list stays as it is.
        if (u == null) {
            return;
        }

        String searchKey = binding.search.searchKey();
        // The context is passed only when loading is true, so refresh and load-more calls get a
        // callback without one.
        BuildingModel.buildingList(u.communityId, searchKey, false, page, pageSize, new DataCallBack<List<BuildingItem>>(loading ? mContext : null) {
            @Override
            public void onResponse(List<BuildingItem> response) {
                super.onResponse(response);
                bindAdapter(binding.rcyList, adapter, response);
            }
        }, true);
    }

    /**
     * Starts with an empty list; rows come from bindAdapter.
     */
    public static class BuildingAdapter extends CommonAdapter<BuildingItem> {

        public BuildingAdapter(Context context) {
            super(context, R.layout.resident_building_adapter, new ArrayList<>());
        }

        @Override
        protected void convert(ViewHolder holder, BuildingItem o, int position) {
            ResidentBuildingAdapterBinding b = ResidentBuildingAdapterBinding.bind(holder.getConvertView());
            b.tvName.setText(o.buildingName);
            // Example: roomCount 12 and residentCount 30 give "房间:12 实名登记:30"; analyOutCount 2
            // appends "(分析搬离:2)", while 0 adds nothing.
            String str = String.format("房间:%s 实名登记:%s",o.roomCount, o.residentCount);
            if (o.analyOutCount > 0) {
                str += String.format("(分析搬离:%s)",o.analyOutCount);
            }
            b.tvLine1.setText(str);
        }
    }
}
