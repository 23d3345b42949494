/*
 * Shows one building's storeys and rooms in a two-column grid, with a side index of storey names.
 * Tapping an index entry smooth-scrolls the grid so that storey's header sits at the top, and
 * tapping a room opens its detail screen. onCreate reads the building id and name from the intent
 * extras, wires both adapters, the grid layout and pull-to-refresh, then calls loadData. loadData
 * fetches the storey list and hands it to RoomAdapter.setData, which flattens it into header and
 * room rows and rebuilds the index with each header's position. A refresh event for this class on
 * the event bus reloads the data.
 */
package com.jalrivik.manager.activity.resident;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.R;
import com.jalrivik.manager.adapter.resident.IndexAdapter;
import com.jalrivik.manager.databinding.ResidentRoomActivityBinding;
import com.jalrivik.manager.databinding.ResidentRoomAdapter1Binding;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.bean.SelectBuildItem;
import com.jalrivik.manager.domain.bean.StoreyRoom;
import com.jalrivik.manager.domain.bean.StoreyRoomItem;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.lib.toolslib.ScreenTool;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;
import com.ixtaro.lib.uilib.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ItemViewDelegate;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：房间管理
 */
public class RoomActivity extends BaseActivity {

    ResidentRoomActivityBinding binding;
    /**
     * Filled from the intent extras and left null when there are none; loadData then passes a null
     * id on, and the top-right button does nothing.
     */
    String buildingId, buildingName;
    RoomAdapter adapter;
    IndexAdapter indexAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ResidentRoomActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Paired with the unregister in onDestroy, so onEvent only receives events while the
        // activity exists.
        EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            buildingId = bundle.getString("buildingId");
            buildingName = bundle.getString("buildingName");
            binding.topBar.getCentreView().setText(buildingName);
        }

        // Acts only once buildingId is non-empty, and passes both the id and the name on as a
        // SelectBuildItem.
        binding.topBar.getRightView().setOnClickListener(v -> {
            //跳转待登记
            if (StringUtils.isNotEmptyAndNull(buildingId))
                ResidentUnAuthActivity.start(this, new SelectBuildItem(buildingId, buildingName));
        });
        binding.topBar.getRightView().setTextColor(Color.parseColor("#1677FF"));
        binding.topBar.getRightView().setBackgroundResource(R.drawable.resident_5);
        // The params object is edited in place and set back on the view after the min width,
        // giving a 33dp height; the 10dp end margin applies only when the parent is a
        // ConstraintLayout.
        ViewGroup.LayoutParams layoutParams = binding.topBar.getRightView().getLayoutParams();
        layoutParams.height = (int) ScreenTool.dp2px(this, 33);
        if (layoutParams instanceof ConstraintLayout.LayoutParams)
            ((ConstraintLayout.LayoutParams) layoutParams).setMarginEnd((int) ScreenTool.dp2px(this, 10));
        binding.topBar.getRightView().setMinWidth((int) ScreenTool.dp2px(this, 100));
        binding.topBar.getRightView().setLayoutParams(layoutParams);

        indexAdapter = new IndexAdapter(mContext);
        // Snapping to start puts the target storey header at the top of the grid instead of
        // scrolling just far enough to show it. One scroller is reused for every index tap, with
        // its target reset before each start.
        final LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        indexAdapter.setOnItemClickListener(new AbstractItemClick() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                super.onItemClick(itemView, viewHolder, position);
                // IndexBean.position is the adapter position of the storey header, filled in by
                // setData, so the scroll targets that header row.
                IndexAdapter.IndexBean indexBean = indexAdapter.getDatas().get(position);
                smoothScroller.setTargetPosition(indexBean.position);
                RecyclerView.LayoutManager layoutManager = binding.rcyList.getLibRcyList().getLayoutManager();
                if (layoutManager != null)
                    layoutManager.startSmoothScroll(smoothScroller);
                else
                    binding.rcyList.getLibRcyList().smoothScrollToPosition(indexBean.position);

                // The highlight lasts only while the grid scrolls, because the scroll listener
                // below clears it with -1 once scrolling goes idle.
                indexAdapter.setSelect(position);
            }
        });

        adapter = new RoomAdapter(this, indexAdapter);
        adapter.setOnItemClickListener(new AbstractItemClick() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                super.onItemClick(itemView, viewHolder, position);
                RoomAdapter.Room room = adapter.getDatas().get(position);
                // Header rows carry no room (room.room is null), so they are skipped before its id
                // and name are read.
                if (room.isParent) return;
                //点击跳转房间详情
                Bundle bundle = new Bundle();
                bundle.putString("roomId", room.room.roomId);
                bundle.putString("roomName", room.room.roomName);
                bundle.putString("buildingId", buildingId);
                bundle.putString("buildingName", buildingName);
                bundle.putString("storeyName", room.storeyName);
                go(ResidentActivity.class, bundle);
            }
        });

        binding.rcyList.setAdapter(adapter);
        binding.indexRcyList.setAdapter(indexAdapter);
        binding.indexRcyList.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rcyList.setVisibleView(binding.indexRcyList);
        binding.rcyList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads without the progress dialog.
                loadData(false);
            }
        });
        binding.rcyList.getLibRcyList().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动停止相当于取消选中态
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    indexAdapter.setSelect(-1);
            }
        });
        // setData replaces the whole list on each load, so there is nothing to page in.
        binding.rcyList.setEnableLoadMore(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, adapter.SpanCount);
        int paddingPx = (int) ScreenTool.dp2px(getResources(), 4);
        // Header rows get no offsets. Each room gets 4dp on the left and bottom, and the
        // right-hand cell also gets 4dp on the right. A full row is then 4 | cell | 4 | cell | 4,
        // and a lone last room in an odd-sized storey has no right gap.
        binding.rcyList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                RoomAdapter.Room room = adapter.getDatas().get(pos);
                if (!room.isParent) {
                    outRect.top = 0;
                    outRect.left = paddingPx;
                    outRect.bottom = paddingPx;
                    if (room.isRight) {
                        outRect.right = paddingPx;
                    } else {
                        outRect.right = 0;
                    }
                }
            }
        });

        // Headers take both columns and rooms take one, so each storey starts on a fresh grid row;
        // this is what lets setData work out isRight from the count within a storey.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpan(position);
            }
        });
        binding.rcyList.setLayoutManager(gridLayoutManager);
        // The first load shows the dialog.
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        // Only events that EventNotify marks as a refresh for this class trigger a reload, which
        // shows the dialog.
        if (EventNotify.isRefresh(RoomActivity.class, bundle)) {
            loadData(true);
        }
    }

    public void loadData(boolean showDialog) {
        // When showDialog is false, the callback gets a null context. On success, the response
        // list replaces all rows and index entries.
        BuildingModel.storeyRoomList(buildingId, new DataCallBack<List<StoreyRoom>>(showDialog ? mContext : null) {
            @Override
            public void onResponse(List<StoreyRoom> ret) {
                super.onResponse(ret);
                adapter.setData(ret);
            }
        }, new boolean[]{true});
    }

    //楼层与房间
    public static class RoomAdapter extends MultiItemTypeAdapter<RoomAdapter.Room> {

        /**
         * Column count shared by the grid layout manager, the span of header rows, and the parity
         * that decides isRight.
         */
        public final int SpanCount = 2;
        /**
         * Owned jointly with the activity; setData clears and refills it on every load.
         */
        IndexAdapter indexAdapter;

        public RoomAdapter(Context context, IndexAdapter indexAdapter) {
            super(context, new ArrayList<>());
            this.indexAdapter = indexAdapter;

            // Header row: shows the storey name and spans the full width.
            addItemViewDelegate(new ItemViewDelegate<Room>() {
                @Override
                public boolean isForViewType(Room item, int position) {
                    return item.isParent;
                }

                @Override
                public void convert(ViewHolder holder, Room room, int position) {
                    holder.setText(R.id.tvStorey, room.storeyName);
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.resident_room_adapter_0;
                }
            });
            // Room row: shows the storey name followed by the room name, the resident count, and
            // an optional second line.
            addItemViewDelegate(new ItemViewDelegate<Room>() {
                @Override
                public boolean isForViewType(Room item, int position) {
                    return !item.isParent;
                }

                @Override
                public void convert(ViewHolder holder, Room room, int position) {
                    ResidentRoomAdapter1Binding wBind = ResidentRoomAdapter1Binding.bind(holder.getConvertView());
                    wBind.tvRoom.setText(StringUtils.removeNull(room.storeyName, "") + room.room.roomName);

                    ImageView img = holder.getView(R.id.img);
                    img.setImageResource(R.drawable.check_sel_11);

                    // The second line is hidden for a count of zero or less; for example, 3 shows
                    // "(分析搬离:3)".
                    if (room.room.analyOutCount <= 0) {
                        wBind.tvLine2.setVisibility(View.GONE);
                    } else {
                        wBind.tvLine2.setText(String.format("(分析搬离:%s)", room.room.analyOutCount));
                        wBind.tvLine2.setVisibility(View.VISIBLE);
                    }
                    wBind.tvLine1.setText(String.format("实名登记:%s", room.room.residentCount));
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.resident_room_adapter_1;
                }
            });
        }

        /**
         * Returns SpanCount (2) for a header and 1 for a room. A position outside the list is
         * caught and also gives 1.
         */
        public int getSpan(int position){
            int span = 1;
            try {
                Room resident = mDatas.get(position);
                span = resident.isParent ? SpanCount:1;
            }catch (IndexOutOfBoundsException e){}
            return span;
        }

        /**
         * Flattens storeys into rows, each storey's header followed by its rooms. For example,
         * storey A with 3 rooms and storey B with 1 gives A(0), A1, A2 (right), A3, B(4), B1. The
         * counter j restarts for each storey, so parity matches the grid column. Null or empty
         * input clears all rows, and a storey with a null roomList adds only its header.
         */
        public void setData(List<StoreyRoom> residents){
            mDatas.clear();
            if (residents != null && residents.size() > 0) {
                for (int i = 0; i < residents.size(); i++) {
                    StoreyRoom storeyRoom = residents.get(i);
                    mDatas.add(new Room(storeyRoom.storeyName, true, false));
                    if(storeyRoom.roomList != null){
                        int j = 0;
                        for (int k = 0; k < storeyRoom.roomList.size(); k++) {
                            StoreyRoomItem storeyRoomItem = storeyRoom.roomList.get(k);
                            j++;
                            mDatas.add(new Room(storeyRoomItem, storeyRoom.storeyName, false, j % SpanCount == 0));
                        }
                    }
                }
            }

            // The index is rebuilt after flattening so that each entry's position matches its
            // header row in mDatas. Both adapters are then notified.
            indexAdapter.getDatas().clear();
            for (int i = 0; i < mDatas.size(); i++) {
                Room room = mDatas.get(i);
                if(room.isParent){
                    IndexAdapter.IndexBean indexBean = new IndexAdapter.IndexBean();
                    indexBean.content = room.storeyName;
                    indexBean.position = i;
                    indexAdapter.getDatas().add(indexBean);
                }
            }
            indexAdapter.notifyDataSetChanged();
            notifyDataSetChanged();
        }

        /**
         * Collects the roomId of every row marked isSelect, in list order.
         */
        public List<String> getSelect(){
            List<String> strings = new ArrayList<>();
            for (Room room : mDatas) {
                if(room.isSelect)
                    strings.add(room.room.roomId);
            }
            return strings;
        }

        /**
         * One grid row: either a storey header with room null, or a room within that storey.
         */
        public static class Room{
            public String storeyName;
            /**
             * True for the second cell of a grid row; the item decoration reads it to add right
             * padding.
             */
            private final boolean isRight;
            public boolean isParent, isSelect;
            public final StoreyRoomItem room;

            public Room(StoreyRoomItem room, String storeyName, boolean isParent, boolean isRight) {
                this.isParent = isParent;
                this.storeyName = storeyName;
                this.isRight = isRight;
                this.room = room;
            }

            public Room(String storeyName, boolean isParent, boolean isRight) {
                this.storeyName = storeyName;
                this.isParent = isParent;
                this.isRight = isRight;
                room = null;
            }
        }
    }
}
