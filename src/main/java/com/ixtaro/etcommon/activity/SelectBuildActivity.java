/*
 * Lists the buildings of one community page by page and returns the tapped one. loadData puts the
 * community id, an optional name filter and the page and pageSize from AbstractListActivity into a
 * parameter map, and sends it through BaseBuildingApi. The reply's records go to bindAdapter.
 * Refresh, load more and search all call loadData, and search sets page back to 1 itself.
 */
package com.ixtaro.etcommon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtaro.etcommon.R;
import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.etcommon.domain.bean.SelectBuildItem;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.http.api.BaseBuildingApi;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.TopTitleBar;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Building picker of a community (extra "communityId"), searchable by name. The chosen building
 * goes back as the Serializable extra "select".
 */
public class SelectBuildActivity extends AbstractListActivity {
    GroupRecyclerview rcyList;
    SearchTextView search;
    CommonAdapter<SelectBuildItem> adapter;
    String communityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.etc_build_list);
        // May be null when the caller sends no id; loadData then sends an empty string.
        communityId = getIntent().getStringExtra("communityId");
        TopTitleBar topBar = findViewById(R.id.topBar);
        topBar.getCentreView().setText("选择楼栋");
        rcyList = findViewById(R.id.rcyList);
        search = findViewById(R.id.search);
        search.setSearchHint("快速搜索楼栋");
        search.setSearchCall(() -> {
            page = 1;
            loadData(true);
        });
        adapter = new CommonAdapter<SelectBuildItem>(mContext, R.layout.etc_build_item, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, SelectBuildItem item, int position) {
                holder.setText(R.id.tvName, item.buildingName);
                // The row layout has a distance field that this list does not use. Setting it to
                // empty stops reused rows from showing old text.
                holder.setText(R.id.tvNum, "");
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
                intent.putExtra("select", adapter.getDatas().get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        bindGroupRecyclerview(rcyList, adapter, () -> loadData(false), () -> loadData(false));
        loadData(true);
    }

    void loadData(boolean showLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId == null ? "" : communityId);
        // The name filter is sent only when the trimmed search text is not empty; otherwise the
        // whole community is listed.
        if (!TextUtils.isEmpty(search.searchKey())) {
            params.put("buildingName", search.searchKey());
        }
        // page was already set by the refresh, load-more or search path before this call. pageSize
        // is fixed at 20.
        params.put("page", page);
        params.put("pageSize", pageSize);
        RetrofitUtil.getAPI(BaseBuildingApi.class).selectBuildingList(params)
                .enqueue(new CommonCallback<ServerListResult<SelectBuildItem>, List<SelectBuildItem>>(showLoading ? mContext : null) {
                    @Override
                    public List<SelectBuildItem> convert(ServerListResult<SelectBuildItem> data) {
                        // Rows are bound here rather than from the value returned, which is null.
                        // A null reply or null records counts as an empty page and marks the end
                        // of the data.
                        bindAdapter(rcyList, adapter, data != null ? data.records : null);
                        return null;
                    }
                });
    }
}
