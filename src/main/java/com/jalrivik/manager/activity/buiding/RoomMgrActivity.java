/*
 * Shows one building's rooms grouped by storey in a three-column grid, with a storey index list
 * beside it for jumping, and lets a manager set an audit flag on chosen rooms. loadData fetches
 * the storey list and RoomAdapter.setData flattens it into header and room rows, then rebuilds the
 * index entries with each header's adapter position. The grid uses getSpan so headers fill a whole
 * row, and the item decoration spaces cells using isRight. The top-bar buttons' label text serves
 * as the selection-mode and select-all state, and a data observer keeps the select-all label in
 * step with the rows. A confirmed dialog sends the selected room ids to RoomModel.roomSet and
 * mirrors the result locally.
 */
package com.jalrivik.manager.activity.buiding;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.R;
import com.jalrivik.manager.adapter.resident.IndexAdapter;
import com.jalrivik.manager.databinding.RoomActivityBinding;
import com.jalrivik.manager.databinding.RoomAdapter1Binding;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.jalrivik.manager.domain.model.RoomModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.jalrivik.manager.domain.bean.StoreyRoom;
import com.jalrivik.manager.domain.bean.StoreyRoomItem;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.lib.toolslib.ScreenTool;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.DialogUtil;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;
import com.ixtaro.lib.uilib.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ItemViewDelegate;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomMgrActivity extends BaseActivity {
    RoomActivityBinding binding;
    /**
     * Read from the intent extras; both stay null when there are no extras, and loadData then
     * passes a null building id.
     */
    String buildingId, buildingName;

    RoomAdapter adapter;
    IndexAdapter indexAdapter;
    /**
     * Kept as a field so onDestroy can unregister the same observer instance.
     */
    RecyclerView.AdapterDataObserver observer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RoomActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Paired with the unregister in onDestroy; onEvent reloads the list when a matching
        // refresh is posted.
        EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.buildingId = bundle.getString("buildingId");
            buildingName = bundle.getString("buildingName");
            binding.topBar.getCentreView().setText(buildingName);
        }
        indexAdapter = new IndexAdapter(mContext);
        adapter = new RoomAdapter(this, indexAdapter, true);
        binding.topBar.getCentreView().setText(buildingName);
        binding.topBar.getRightView().setText("设置房间属性");
        setTextStyle(binding.topBar.getRightView());
        setTextStyle(binding.topBar.getLeftText());
        binding.topBar.getRightView().setVisibility(View.VISIBLE);
        binding.topBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button's label is the mode state: "取消" means selection mode is on, so
                // a click leaves it, otherwise the click enters it.
                if ("取消".equals(binding.topBar.getRightView().getText().toString()))
                    setSwitchMode(false);
                else {
                    setSwitchMode(true);
                    // setSwitchMode(true) calls notifyDataSetChanged, which runs the observer
                    // synchronously and sets the left label from the current selections; this
                    // click then selects all rooms when any is unselected, or clears them all when
                    // every room is already selected.
                    binding.topBar.getLeftText().performClick();
                }
            }
        });
        binding.topBar.getLeftText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is the toggle state; selectAll's notifyDataSetChanged also reruns the
                // observer, which recomputes the same label.
                if (binding.topBar.getLeftText().getText().toString().equals("全选")) {
                    adapter.selectAll(true);
                    binding.topBar.getLeftText().setText("取消全选");
                } else {
                    adapter.selectAll(false);
                    binding.topBar.getLeftText().setText("全选");
                }
            }
        });

        binding.tvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's switch supplies the audit value applied to every selected room.
                DialogUtil.dialog(mContext,
                        R.layout.dialog_room_set,
                        true, new AbstractActivity.OnShowViewListener() {
                            @Override
                            public void onShow(DialogInterface dialog1, View v) {
                                TextView btnQuit = v.findViewById(R.id.btnCancel);
                                SwitchCompat sc = v.findViewById(R.id.sc);
                                TextView btnOk = v.findViewById(R.id.btnOk);
                                btnQuit.setText("关闭");
                                btnOk.setText("确定");
                                btnOk.setVisibility(View.VISIBLE);
                                btnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Collects the ids of rows with isSelect set; header rows
                                        // are never selected.
                                        List<String> arr = adapter.getSelect();
                                        if (arr.isEmpty()) {
                                            toast("请先选择房间");
                                            return;
                                        }
                                        // Selection mode is left before the request is sent, but
                                        // the rows keep their isSelect flags.
                                        setSwitchMode(false);
                                        dialog1.dismiss();
                                        // On success the same ids get managerAudit set locally
                                        // from the switch (1 when checked, 0 otherwise), so the
                                        // grid updates without a reload.
                                        RoomModel.roomSet(sc.isChecked(), arr, new DataCallBack<Void>() {
                                            @Override
                                            public void onResponse(Void aVoid) {
                                                super.onResponse(aVoid);
                                                toast("修改成功");
                                                for (RoomAdapter.Room item : adapter.getDatas())
                                                    if (arr.contains(item.roomId))
                                                        item.managerAudit = sc.isChecked() ? 1 : 0;
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                });
                                btnQuit.setOnClickListener(v1 -> dialog1.dismiss());

                            }
                        });
            }
        });
        // The label reads "取消全选" only when every room row is selected; header rows are skipped,
        // and with no rooms the flag stays true.
        Runnable AllOrNo = new Runnable() {
            @Override
            public void run() {
                boolean b = true;
                for (RoomAdapter.Room item : adapter.getDatas()) {
                    if (!item.isParent && !item.isSelect) {
                        b = false;
                        break;
                    }
                }
                binding.topBar.getLeftText().setText(b ? "取消全选" : "全选");
            }
        };
        // Only full changes and range changes are handled; the single-room tap uses
        // notifyItemChanged, which arrives as onItemRangeChanged with a count of 1.
        observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                AllOrNo.run();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                AllOrNo.run();
            }
        };
        adapter.registerAdapterDataObserver(observer);

        // -1 is LinearSmoothScroller.SNAP_TO_START, so the chosen storey header scrolls to the top
        // of the list.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
            @Override
            protected int getVerticalSnapPreference() {
                return -1;
            }
        };
        indexAdapter.setOnItemClickListener(new AbstractItemClick() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                // item.position is the grid adapter position of that storey's header row, filled
                // in by setData.
                IndexAdapter.IndexBean item = indexAdapter.getDatas().get(position);
                smoothScroller.setTargetPosition(item.position);
                RecyclerView.LayoutManager layoutManager = binding.rcyList.getLibRcyList().getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.startSmoothScroll(smoothScroller);
                } else {
                    binding.rcyList.getLibRcyList().smoothScrollToPosition(item.position);
                }
                // The highlight set here is cleared again once scrolling goes idle.
                indexAdapter.setSelect(position);
            }
        });
        binding.rcyList.setAdapter(adapter);
        binding.indexRcyList.setAdapter(indexAdapter);
        binding.indexRcyList.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rcyList.setVisibleView(binding.indexRcyList);
        binding.rcyList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the whole list, passing false so the callback gets no
                // context.
                loadData(false);
            }
        });
        binding.rcyList.getLibRcyList().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    indexAdapter.setSelect(-1);
                }
            }
        });
        // The whole building is loaded in one request, so there is no paging.
        binding.rcyList.setEnableLoadMore(false);
        // Column count comes from the adapter, and getSpan makes each storey header take all three
        // columns.
        final GridLayoutManager manager = new GridLayoutManager(mContext, adapter.SpanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpan(position);
            }
        });
        binding.rcyList.setLayoutManager(manager);
        // 10dp in pixels, used for the gaps between room cells.
        final int SortSize = (int) ScreenTool.dp2px(getResources(), 10);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                //得到view在adapter中的position
                int position = parent.getChildAdapterPosition(view);
                RoomAdapter.Room data = adapter.getDatas().get(position);
                // Headers get no offsets. Each room gets left and bottom gaps and a right gap only
                // when it is the third in its row, so rooms 1, 2, 3 of a storey get right gaps 0,
                // 0, 10dp.
                if (!data.isParent) {
                    outRect.top = 0;
                    outRect.left = SortSize;
                    outRect.bottom = SortSize;
                    if (data.isRight)
                        outRect.right = SortSize;
                    else
                        outRect.right = 0;
                }
            }
        };
        binding.rcyList.addItemDecoration(itemDecoration);
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer is removed before the activity goes away, followed by the EventBus
        // unregister.
        if (adapter != null && observer != null)
            adapter.unregisterAdapterDataObserver(observer);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        // Reloads with the context passed to the callback, only when the notification targets this
        // class.
        if (EventNotify.isRefresh(RoomMgrActivity.class, bundle))
            loadData(true);
    }

    /**
     * In selection mode the back button hides and the select-all text and tvSet button show;
     * leaving the mode reverses all three.
     */
    private void setSwitchMode(boolean show) {
        adapter.setSwitchMode(show);
        if (show) {
            binding.topBar.getRightView().setText("取消");
            binding.tvSet.setVisibility(View.VISIBLE);
            binding.topBar.getBackView().setVisibility(View.GONE);
            binding.topBar.getLeftText().setVisibility(View.VISIBLE);
        } else {
            binding.topBar.getRightView().setText("设置房间属性");
            adapter.setSwitchMode(false);
            binding.tvSet.setVisibility(View.GONE);
            binding.topBar.getBackView().setVisibility(View.VISIBLE);
            binding.topBar.getLeftText().setVisibility(View.GONE);
        }
    }

    void loadData(boolean isLoading) {
        // The callback gets mContext only for an initial or event-driven load, and null for
        // pull-to-refresh.
        BuildingModel.storeyRoomList(buildingId, new DataCallBack<List<StoreyRoom>>(isLoading ? mContext : null) {
            @Override
            public void onResponse(List<StoreyRoom> storeyRoomList) {
                super.onResponse(storeyRoomList);
                // Rebuilds every row as a new Room, so earlier isSelect flags are dropped.
                adapter.setData(storeyRoomList);
            }
        });
    }

    /**
     * Height 0 in a ConstraintLayout means match constraints; the margins are 8dp on top, right
     * and bottom, none on the left.
     */
    private void setTextStyle(TextView textView) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = 0;
        int top = (int) ScreenTool.dp2px(mContext, 8);
        layoutParams.setMargins(0, top, top, top);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.sha_daegff);
        textView.setTextColor(Color.parseColor("#1677FF"));
        textView.setTextSize(15);
    }

    /**
     * One flat list holds both storey header rows and room rows, told apart by Room.isParent.
     */
    public static class RoomAdapter extends MultiItemTypeAdapter<RoomAdapter.Room> {

        public final int SpanCount = 3;
        /**
         * When false, room rows skip the audit highlight and the selection click; this activity
         * passes true.
         */
        final boolean isMgr;
        IndexAdapter indexAdapter;
        /**
         * Selection mode flag, read in each room row's convert.
         */
        boolean setting = false;

        public RoomAdapter(Context context, IndexAdapter indexAdapter, boolean isMgr) {
            super(context, new ArrayList<>());
            this.isMgr = isMgr;
            this.indexAdapter = indexAdapter;
            addItemViewDelegate(new ItemViewDelegate<Room>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.room_adapter;
                }

                @Override
                public boolean isForViewType(Room item, int position) {
                    return item.isParent;
                }

                @Override
                public void convert(ViewHolder holder, Room data, final int position) {
                    // Header rows only show the storey name.
                    holder.setText(R.id.tvStorey, data.storeyName);

                }
            });
            addItemViewDelegate(new ItemViewDelegate<Room>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.room_adapter_1;
                }

                @Override
                public boolean isForViewType(Room item, int position) {
                    return !item.isParent;
                }

                @Override
                public void convert(ViewHolder holder, Room data, final int position) {
                    // Binding is recreated on each bind because the ViewHolder is recycled.
                    RoomAdapter1Binding binding = RoomAdapter1Binding.bind(holder.itemView);
                    binding.tvRoom.setText(data.roomName);
                    binding.tvNum.setText(String.format("%s人", data.residentCount));
                    // Reset on every bind so a recycled view does not keep the selection-mode
                    // image.
                    binding.img.setImageResource(R.drawable.check_sel_11);
                    if (isMgr) {
                        // Outside selection mode, the selected state marks rooms whose
                        // managerAudit is 1.
                        binding.tvRoom.setSelected(data.managerAudit == 1);
                        binding.img.setSelected(data.managerAudit == 1);
                        if (setting) {
                            // In selection mode the image switches to the checkbox drawable and
                            // shows isSelect, while the room name still reflects the audit flag.
                            binding.img.setImageResource(R.drawable.check_sel_10);
                            binding.img.setSelected(data.isSelect);
                            // The tap flips isSelect and redraws just this row, which also reruns
                            // the activity's select-all label check.
                            binding.getRoot().setOnClickListener(v -> {
                                data.isSelect = !data.isSelect;
                                notifyItemChanged(position);
                            });
                        } else {
                            // Clears any listener left on a recycled view so taps do nothing
                            // outside selection mode.
                            binding.getRoot().setOnClickListener(null);

                        }
                    }
                }
            });
        }

        /**
         * Headers span all SpanCount columns and rooms one; an out-of-range position falls back to
         * 1.
         */
        public int getSpan(int position) {
            int span = 1;
            try {
                if (mDatas.get(position).isParent)
                    span = SpanCount;
            } catch (IndexOutOfBoundsException ignored) {
            }
            return span;
        }

        /**
         * Flattens each storey into a header row followed by its room rows; a null or empty list
         * leaves both adapters empty.
         */
        public void setData(List<StoreyRoom> mDatas) {
            this.mDatas.clear();
            if (mDatas != null && mDatas.size() > 0)
                for (int i = 0; i < mDatas.size(); ++i) {
                    StoreyRoom item = mDatas.get(i);
                    this.mDatas.add(new Room(item.storeyName, true, false));
                    if (item.roomList != null) {
                        int count = 0;
                        for (int j = 0; j < item.roomList.size(); ++j) {
                            StoreyRoomItem roomItem = item.roomList.get(j);
                            // count restarts for every storey and each header fills a full row, so
                            // every third room is the rightmost cell: with five rooms, the rows
                            // are [1,2,3] and [4,5], and only room 3 has isRight.
                            this.mDatas.add(new Room(roomItem, item.storeyName, false, (++count) % 3 == 0));
                        }
                    }
                }
            // Index entries are built after flattening so their positions match grid rows; storey
            // A with two rooms then storey B gives A at 0 and B at 3.
            indexAdapter.getDatas().clear();
            for (int i = 0; i < this.mDatas.size(); ++i) {
                Room room = this.mDatas.get(i);
                if (room.isParent) {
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
         * Redraws all rows so every room row rebinds its image and click handler, which also fires
         * the observer's onChanged.
         */
        public void setSwitchMode(boolean setting) {
            this.setting = setting;
            notifyDataSetChanged();
        }

        /**
         * Only room rows change, so headers never appear in getSelect.
         */
        public void selectAll(boolean select) {
            for (Room item : mDatas)
                if (!item.isParent)
                    item.isSelect = select;
            notifyDataSetChanged();
        }

        public List<String> getSelect() {
            List<String> arr = new ArrayList<>();
            for (Room item : mDatas)
                if (item.isSelect)
                    arr.add(item.roomId);
            return arr;
        }

        /**
         * A header row has isParent true and only storeyName set; a room row copies its room
         * fields and also keeps its storey name.
         */
        public static class Room extends StoreyRoomItem {
            public String storeyName;
            public boolean isSelect, isParent, isRight;

            public Room(StoreyRoomItem item, String parent, boolean isParent, boolean isRight) {
                this.isParent = isParent;
                this.roomId = item.roomId;
                this.roomName = item.roomName;
                this.residentCount = item.residentCount;
                this.storeyName = parent;
                this.isRight = isRight;
                this.managerAudit = item.managerAudit;
            }

            /**
             * Used for header rows; the inherited room fields keep their defaults.
             */
            public Room(String parent, boolean isParent, boolean isRight) {
                this.storeyName = parent;
                this.isParent = isParent;
                this.isRight = isRight;
            }
        }
    }
}
