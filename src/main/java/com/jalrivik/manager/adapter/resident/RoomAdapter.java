/*
 * Turns a list of storeys into one flat list that mixes storey header rows with room cells, and
 * keeps a companion IndexAdapter pointing at each header's position. setData builds both lists,
 * and getSpan lets a grid layout give headers a full row of SpanCount cells. In manager mode, room
 * cells show audit state; while switch mode is on, a tap toggles a cell's selection, which
 * selectAll sets and getSelect reads.
 */
package com.jalrivik.manager.adapter.resident;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrivik.manager.R;
import com.jalrivik.manager.domain.bean.StoreyRoom;
import com.jalrivik.manager.domain.bean.StoreyRoomItem;
import com.ixtaro.lib.uilib.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ItemViewDelegate;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RoomAdapter extends MultiItemTypeAdapter<RoomAdapter.Room> {

    /**
     * Switch mode flag read during bind; change it through setSwitchMode so visible rows rebind.
     */
    boolean setting = false;
    public final int SpanCount = 3;
    final boolean isMgr;
    IndexAdapter indexAdapter;

    public RoomAdapter(Context context, IndexAdapter indexAdapter, boolean isMgr) {
        super(context, new ArrayList<>());
        this.isMgr = isMgr;
        this.indexAdapter = indexAdapter;
        // Header delegate: chosen for rows whose isParent is true, and shows only the storey name.
        addItemViewDelegate(new ItemViewDelegate<RoomAdapter.Room>() {

            @Override
            public boolean isForViewType(Room item, int position) {
                return item.isParent;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.room_adapter;
            }

            @Override
            public void convert(ViewHolder holder, Room room, int position) {
                holder.setText(R.id.tvStorey, room.storeyName);
            }
        });

        // Room delegate: takes every non-header row, so the two delegates split the list without
        // overlap.
        addItemViewDelegate(new ItemViewDelegate<RoomAdapter.Room>() {
            @Override
            public boolean isForViewType(Room item, int position) {
                return !item.isParent;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.room_adapter_1;
            }

            @Override
            public void convert(ViewHolder holder, Room room, int position) {
                TextView tvRoom = holder.getView(R.id.tvRoom);
                tvRoom.setText(room.roomName);
                holder.setText(R.id.tvNum, String.format("%s人", room.residentCount));
                // vEnd shows only on rows that setData marked isRight, which is each third room of
                // a storey.
                holder.setVisible(R.id.vEnd, room.isRight);
                ImageView img = holder.getView(R.id.img);
                // Reset the drawable on every bind before the mode branches, because holders are
                // reused.
                img.setImageResource(R.drawable.check_sel_11);

                if (isMgr) {
                    tvRoom.setSelected(room.managerAudit == 1);
                    img.setSelected(room.managerAudit == 1);

                    // In switch mode the drawable and selected state follow isSelect instead of
                    // audit; a tap flips isSelect and rebinds just this row.
                    if (RoomAdapter.this.setting) {
                        img.setImageResource(R.drawable.check_sel_10);
                        img.setSelected(room.isSelect);
                        holder.getConvertView().setOnClickListener(viewShadow -> {
                            room.isSelect = !room.isSelect;
                            notifyItemChanged(position);
                        });
                    } else {
                        // Clear the listener so a recycled holder does not keep toggling rows once
                        // switch mode is off.
                        holder.getConvertView().setOnClickListener(null);
                    }

                }

            }
        });

    }

    /**
     * Headers span SpanCount columns and rooms span one; an index outside mDatas falls back to 1
     * instead of throwing.
     */
    public int getSpan(int position) {
        int span = 1;
        try {
            Room room = mDatas.get(position);
            if (room.isParent)
                span = SpanCount;
        } catch (IndexOutOfBoundsException e) {
        }

        return span;

    }

    public void setData(List<StoreyRoom> roomList) {

        mDatas.clear();
        if (roomList != null && roomList.size() > 0) {
            for (int i = 0; i < roomList.size(); i++) {
                StoreyRoom room = roomList.get(i);
                mDatas.add(new Room(room.storeyName, true, false));

                if (room.roomList != null) {
                    // The counter restarts for each storey, so with four rooms, positions 1 to 4
                    // give isRight true only for the third.
                    int position = 0;
                    for (int j = 0; j < room.roomList.size(); j++) {
                        StoreyRoomItem item = room.roomList.get(j);
                        position++;
                        mDatas.add(new Room(item, room.storeyName, false, position % SpanCount == 0));
                    }
                }
            }
        }


        // Index entries hold each header's flat position: one storey with four rooms puts its
        // header at 0 and the next header at 5.
        indexAdapter.getDatas().clear();
        for (int i = 0; i < mDatas.size(); i++) {
            Room room = mDatas.get(i);
            if (room.isParent) {
                IndexAdapter.IndexBean indexBean = new IndexAdapter.IndexBean();
                indexBean.content = room.storeyName;
                indexBean.position = i;
                indexAdapter.getDatas().add(indexBean);
            }
        }
        // Refresh the index list and this list after both are rebuilt, so positions in the index
        // match the rows shown.
        indexAdapter.notifyDataSetChanged();
        notifyDataSetChanged();

    }


    public void setSwitchMode(boolean b) {
        setting = b;
        notifyDataSetChanged();
    }

    /**
     * Headers are always cleared, so select-all marks room rows only.
     */
    public void selectAll(boolean select) {
        for (RoomAdapter.Room room : mDatas) {
            room.isSelect = select && !room.isParent;
        }
        notifyDataSetChanged();
    }


    /**
     * Collects the roomId of each row whose isSelect is set, in list order; with nothing selected
     * the list is empty.
     */
    public List<String> getSelect() {

        List<String> ids = new ArrayList<>();
        for (Room room : mDatas) {
            if (room.isSelect)
                ids.add(room.roomId);
        }
        return ids;

    }

    /**
     * Flat list entry: either a room copied from a StoreyRoomItem, or a header carrying only a
     * storey name.
     */
    public static class Room extends StoreyRoomItem {

        public boolean isParent = false;

        public boolean isSelect;

        public Room(StoreyRoomItem item, String storeyName, boolean parent, boolean isRight) {
            super();
            this.isParent = parent;
            this.roomId = item.roomId;
            this.roomName = item.roomName;
            this.residentCount = item.residentCount;
            this.storeyName = storeyName;
            this.isRight = isRight;
            this.managerAudit = item.managerAudit;
        }

        public Room(String storeyName, boolean parent, boolean isRight) {
            super();
            this.storeyName = storeyName;
            this.isParent = parent;
            this.isRight = isRight;
        }

        public String storeyName;

        private boolean isRight;
    }


}
