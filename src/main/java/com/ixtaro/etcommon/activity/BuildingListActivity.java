/*
 * Lists nearby buildings page by page. Each load first asks LocationModel for the current
 * position, then calls buildingList with that position, the search text and the page and pageSize
 * from AbstractListActivity. The reply goes to bindAdapter, which replaces or appends rows. Pull
 * to refresh, load more and search all go through loadData; only the first load and a search show
 * the loading dialog. A tapped row is returned as the result and the screen closes, and the
 * location model is released in onDestroy.
 */
package com.ixtaro.etcommon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtaro.etcommon.R;
import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.etcommon.Utils;
import com.ixtaro.etcommon.domain.bean.BuildingItem;
import com.ixtaro.etcommon.domain.bean.LocationBean;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.BaseBuildingModel;
import com.ixtaro.etcommon.domain.model.LocationModel;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.TopTitleBar;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Building picker for the device settings: the manager's buildings nearest to the current position,
 * searchable by name, titled by the extra "title". The chosen building goes back as the
 * Serializable extra "data".
 */
public class BuildingListActivity extends AbstractListActivity {
    GroupRecyclerview rcyList;
    SearchTextView search;
    CommonAdapter<BuildingItem> adapter;
    LocationModel locationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.etc_build_list);
        TopTitleBar topBar = findViewById(R.id.topBar);
        String title = getIntent().getStringExtra("title");
        // Uses a default title when the caller passes no title or an empty one.
        topBar.getCentreView().setText(TextUtils.isEmpty(title) ? "选择楼栋" : title);
        rcyList = findViewById(R.id.rcyList);
        search = findViewById(R.id.search);
        search.setSearchHint("快速搜索楼栋");
        search.setSearchCall(() -> {
            // Search sets page back to 1 itself, because this callback does not go through the
            // page reset that the refresh wrapper adds in bindGroupRecyclerview.
            page = 1;
            loadData(true);
        });
        locationModel = new LocationModel();
        adapter = new CommonAdapter<BuildingItem>(mContext, R.layout.etc_build_item, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, BuildingItem item, int position) {
                holder.setText(R.id.tvName, item.buildingName);
                holder.setText(R.id.tvNum, Utils.distanceToMOrKm(item.distance));
            }
        };
        adapter.setOnItemClickListener(new AbstractItemClick() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                if (position < 0 || position >= adapter.getItemCount()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("data", adapter.getDatas().get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Through the instance overload, a refresh sets page to 1 and a load-more moves page on
        // before loadData runs. loadData then just reads the field for the page to fetch.
        bindGroupRecyclerview(rcyList, adapter, () -> loadData(false), () -> loadData(false));
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationModel is created in onCreate, so it is set here once onCreate has run.
        locationModel.release(mContext);
    }

    /**
     * Each load waits for a fresh position; without one nothing is listed.
     */
    void loadData(boolean showLoading) {
        locationModel.currentLocation(mContext, "查找附近的楼栋需要定位权限", false, 5000, new DataCallBack<LocationBean>() {
            @Override
            public void onResponse(LocationBean location) {
                super.onResponse(location);
                // With no position, the refresh indicator is stopped and the rows stay as they
                // were.
                if (location == null) {
                    toast("定位失败，请重试");
                    rcyList.finishRefresh();
                    return;
                }
                // The search text is read when the request is made, trimmed, so a refresh uses
                // whatever is typed at that moment.
                BaseBuildingModel.buildingList(location.latitude, location.longitude, search.searchKey(), page, pageSize,
                        new DataCallBack<List<BuildingItem>>(showLoading ? mContext : null) {
                            @Override
                            public void onResponse(List<BuildingItem> response) {
                                super.onResponse(response);
                                // bindAdapter works from the current page: page 1 replaces every
                                // row, a later page appends or replaces that page's rows, and an
                                // empty reply marks the end of the data.
                                bindAdapter(rcyList, adapter, response);
                            }
                        });
            }

            @Override
            public void onFail(ModelException e) {
                super.onFail(e);
                // If the position lookup fails, the pull indicator is stopped so the list does not
                // keep spinning.
                rcyList.finishRefresh();
            }
        });
    }
}
