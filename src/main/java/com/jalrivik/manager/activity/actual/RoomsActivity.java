/*
 * Shows every storey and room of one building, passed in as a serialized "build" extra, as a
 * two-column grid with a full-width storey header row before each storey's rooms, next to a side
 * index list of storeys. loadData fetches the building's rooms through BuildingApi and hands the
 * storey list to Adapter.setData. setData flattens it into the grid's item list and at the same
 * time fills the index adapter with each header's position. Tapping an index entry smooth-scrolls
 * the grid so that header sits at the top, and tapping a room opens RoomUserActivity with that
 * room. Pull-to-refresh reloads the data, and load-more is turned off.
 */
package com.jalrivik.manager.activity.actual;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.R;
import com.jalrivik.manager.adapter.resident.IndexAdapter;
import com.jalrivik.manager.databinding.ActivityRoomsBinding;
import com.jalrivik.manager.databinding.AdapterGridMgr2Binding;
import com.jalrivik.manager.domain.bean.ActualBuildResult;
import com.jalrivik.manager.domain.bean.ActualRoomUser;
import com.jalrivik.manager.domain.http.BuildingApi;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.bean.SelectBuildItem;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.lib.toolslib.ScreenTool;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;
import com.ixtaro.lib.uilib.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ItemViewDelegate;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RoomsActivity extends BaseActivity {
    /**
     * build comes from the launching intent; binding, adapter and indexAdapter are created in
     * onCreate and shared by the listeners, the item decoration and loadData.
     */
    ActivityRoomsBinding binding;
    SelectBuildItem build;
    Adapter adapter;
    IndexAdapter indexAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRoomsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            build = (SelectBuildItem) bundle.getSerializable("build");
        }
        // Without a building there is nothing to request, so after the toast the rest of setup is
        // skipped, including the first loadData.
        if (build == null) {
            toast("参数异常，缺楼栋信息");
            return;
        }
        binding.topBar.getCentreView().setText(build.buildingName);
        indexAdapter = new IndexAdapter(this);
        adapter = new Adapter(this, indexAdapter, build);
        // SNAP_TO_START aligns the target item with the top of the list rather than scrolling only
        // far enough to make it visible, so the tapped storey header lands at the top.
        LinearSmoothScroller scroller = new LinearSmoothScroller(mContext) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        indexAdapter.setOnItemClickListener(new AbstractItemClick() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                // vo.position is the header's index in the grid's flat list, as computed in
                // Adapter.setData, not the index row's own position.
                IndexAdapter.IndexBean vo = indexAdapter.getDatas().get(position);
                scroller.setTargetPosition(vo.position);
                RecyclerView.LayoutManager layoutManager = binding.rcyList.getLibRcyList().getLayoutManager();
                // The custom scroller is run through the layout manager; without one, the list's
                // own smoothScrollToPosition is used instead.
                if (layoutManager != null) {
                    layoutManager.startSmoothScroll(scroller);
                } else {
                    binding.rcyList.getLibRcyList().smoothScrollToPosition(vo.position);
                }
                indexAdapter.setSelect(position);
            }
        });
        binding.indexRcyList.setAdapter(indexAdapter);
        binding.indexRcyList.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rcyList.setVisibleView(binding.indexRcyList);
        binding.rcyList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        // Any scroll listener already attached to the inner list is dropped first, so after setup
        // this is the only one.
        binding.rcyList.getLibRcyList().clearOnScrollListeners();
        binding.rcyList.getLibRcyList().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    indexAdapter.setSelect(-1);//停止时清空选择
                }
            }
        });
        binding.rcyList.setEnableLoadMore(false);
        // SpanCount is 2: room cells take one column each, while getSpan gives header rows both
        // columns.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, adapter.SpanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpan(position);
            }
        });
        binding.rcyList.setLayoutManager(layoutManager);
        // 8dp is converted to pixels once and reused for every cell's offsets.
        int paddingSpace = (int) ScreenTool.dp2px(mContext.getResources(), 8);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                ActualBuildResult.ActualRoom data = adapter.getDatas().get(position);
                // Only room cells get gaps, and header rows keep zero offsets. Each room has 8dp
                // on the left and bottom, and right-column rooms (isRight) also get 8dp on the
                // right, so a row of two reads gap, cell, gap, cell, gap.
                if (StringUtils.isNotEmptyAndNull(data.roomId)) {
                    outRect.top = 0;
                    outRect.left = paddingSpace;
                    outRect.bottom = paddingSpace;
                    if (data.isRight) {
                        outRect.right = paddingSpace;
                    } else {
                        outRect.right = 0;
                    }
                }
            }
        };
        binding.rcyList.addItemDecoration(itemDecoration);
        binding.rcyList.setAdapter(adapter);

        // Opens UnknownRoomUserActivity with the same building object this screen was launched
        // with.
        binding.clUnknown.setOnClickListener(view -> {
            Bundle temp = new Bundle();
            temp.putSerializable("build", build);
            go(UnknownRoomUserActivity.class, temp);
        });
        // The first load passes true; pull-to-refresh passes false.
        loadData(true);
    }

    /**
     * Requests rooms for build.buildingId, and DataCallBack receives the context only when
     * showLoading is true, otherwise null. convert fills the two summary counts and replaces the
     * grid contents; it returns null because no converted value is used.
     */
    void loadData(boolean showLoading) {
        RetrofitUtil.getAPI(BuildingApi.class).actualBuildRooms(build.buildingId)
                .enqueue(new CommonCallback<ActualBuildResult, Object>(new DataCallBack(showLoading ? mContext : null)) {
                    @Override
                    public Object convert(ActualBuildResult result) {
                        binding.tvKnown.setText(String.format("实名:%s", result.noExistsRoomRealNameCount));
                        binding.tvUnKnown.setText(String.format("未实名:%s", result.noExistsRoomNoRealNameCount));
                        adapter.setData(result.storeyList);
                        return null;
                    }
                });
    }


    /**
     * Grid adapter over a flat list in which storey headers and rooms share the ActualRoom type.
     * An empty roomId marks a header, and the two delegates split on exactly that test, so every
     * item matches one of them.
     */
    static class Adapter extends MultiItemTypeAdapter<ActualBuildResult.ActualRoom> {
        final SelectBuildItem build;
        IndexAdapter indexAdapter;

        public Adapter(Context context, IndexAdapter indexAdapter, SelectBuildItem build) {
            super(context, new ArrayList<>());
            this.indexAdapter = indexAdapter;
            this.build = build;
            // 一行二列
            addItemViewDelegate(new ItemViewDelegate<ActualBuildResult.ActualRoom>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.adapter_grid_mgr1;
                }

                // Header rows are the placeholder items setData creates with only storeyName set.
                @Override
                public boolean isForViewType(ActualBuildResult.ActualRoom item, int position) {
                    return StringUtils.isEmpty(item.roomId);
                }

                @Override
                public void convert(ViewHolder holder, ActualBuildResult.ActualRoom vo, int position) {
                    holder.setText(R.id.tvStorey, vo.storeyName);
                }
            });
            addItemViewDelegate(new ItemViewDelegate<ActualBuildResult.ActualRoom>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.adapter_grid_mgr2;
                }

                @Override
                public boolean isForViewType(ActualBuildResult.ActualRoom item, int position) {
                    // Matches items with a non-empty roomId, which are the rooms taken from the
                    // response.
                    return StringUtils.isNotEmptyAndNull(item.roomId);
                }

                @Override
                public void convert(ViewHolder holder, ActualBuildResult.ActualRoom vo, int position) {
                    AdapterGridMgr2Binding binding = AdapterGridMgr2Binding.bind(holder.itemView);
                    binding.getRoot().setBackgroundColor(Color.WHITE);
                    // setData fills storeyName from the storey when a room has none, so room 01 on
                    // storey 3F shows as 3F01; a null storeyName becomes an empty string.
                    binding.tvRoom.setText(StringUtils.removeNull(vo.storeyName, "") + vo.roomName);
                    binding.tvLine1.setText(String.format("实名:%s", vo.realNameResidentCount));
                    binding.tvLine2.setText(String.format("未实名:%s", vo.noRealNameResidentCount));
                    // The icon and room name turn dark when the room has at least one resident of
                    // either kind; below, each count line is darkened separately by its own count.
                    if (vo.realNameResidentCount > 0 || vo.noRealNameResidentCount > 0) {
                        binding.img.setImageResource(R.mipmap.room_blue);
                        binding.tvRoom.setTextColor(Color.parseColor("#333333"));
                    } else {
                        binding.img.setImageResource(R.mipmap.room_gray);
                        binding.tvRoom.setTextColor(Color.parseColor("#AEAEAE"));
                    }

                    if (vo.realNameResidentCount > 0) {
                        binding.tvLine1.setTextColor(Color.parseColor("#333333"));
                    } else {
                        binding.tvLine1.setTextColor(Color.parseColor("#AEAEAE"));
                    }
                    if (vo.noRealNameResidentCount > 0) {
                        binding.tvLine2.setTextColor(Color.parseColor("#333333"));
                    } else {
                        binding.tvLine2.setTextColor(Color.parseColor("#AEAEAE"));
                    }
                    ActualRoomUser.showIcon(vo.homeStatus, false, binding.imgState, 1);
                    binding.getRoot().setOnClickListener(view -> {
                        // Writes the building id and name onto the list's room item itself before
                        // serializing it, so RoomUserActivity receives them along with the room.
                        vo.buildingId = build.buildingId;
                        vo.buildingName = build.buildingName;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("room", vo);
                        Intent intent = new Intent(mContext, RoomUserActivity.class);
                        // CLEAR_TOP with SINGLE_TOP reuses a RoomUserActivity already in the task,
                        // clearing activities above it and delivering this intent to it instead of
                        // stacking a new copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    });
                }
            });
        }

        /**
         * onCreate also reads this for the GridLayoutManager, so the grid's column count and the
         * header span stay in step.
         */
        public final int SpanCount = 2;

        /**
         * Returns SpanCount for header rows and 1 for rooms; a position outside the list also
         * yields 1 instead of throwing.
         */
        public int getSpan(int position) {
            int span = 1;
            try {
                if (!StringUtils.isNotEmptyAndNull(mDatas.get(position).roomId)) {
                    span = SpanCount;
                }
            } catch (IndexOutOfBoundsException ignore) {

            }
            return span;
        }

        /**
         * Rebuilds both lists from scratch: the grid gets each header followed by that storey's
         * rooms, and the index gets one entry per storey holding its header's position. Both
         * adapters are notified at the end, even when storeys is null or empty, which leaves both
         * lists empty.
         */
        public void setData(List<ActualBuildResult.ActualStorey> storeys) {
            mDatas.clear();
            indexAdapter.getDatas().clear();
            if (storeys != null && storeys.size() > 0) {
                int index = 0;
                ActualBuildResult.ActualStorey storey;
                ActualBuildResult.ActualRoom vo;
                for (int i = 0; i < storeys.size(); i++) {
                    storey = storeys.get(i);
                    //generate 1 for
                    vo = new ActualBuildResult.ActualRoom();
                    vo.storeyName = storey.storeyName;
                    mDatas.add(vo);
                    // col counts rooms from 1, so isRight is true for the 2nd, 4th and later even
                    // rooms. These fall in the right column because each storey starts after a
                    // full-width header row.
                    int col = 1;
                    if (storey.roomList != null) {
                        for (int j = 0; j < storey.roomList.size(); j++) {
                            vo = storey.roomList.get(j);
                            // Rooms keep their own storeyName if it is set; only empty ones take
                            // the storey's name.
                            if (StringUtils.isEmpty(vo.storeyName)) {
                                vo.storeyName = storey.storeyName;
                            }
                            vo.isRight = col % SpanCount == 0;
                            col++;
                            mDatas.add(vo);
                        }
                        // After the loop col is size + 1, so it is reset to the room count for the
                        // index math below.
                        col = storey.roomList.size();
                    } else {
                        col = 0;
                    }
                    //generate 1 for
                    IndexAdapter.IndexBean indexBean = new IndexAdapter.IndexBean();
                    indexBean.content = storey.storeyName;
                    // index points at this storey's header, then moves past the header and its
                    // rooms. Example: storey A with 3 rooms has its header at 0 and rooms at 1 to
                    // 3, so index becomes 0 + 3 + 1 = 4, where storey B's header goes.
                    indexBean.position = index;
                    index += col;
                    index++;
                    indexAdapter.getDatas().add(indexBean);
                }
            }
            indexAdapter.notifyDataSetChanged();
            notifyDataSetChanged();
        }
    }

}
