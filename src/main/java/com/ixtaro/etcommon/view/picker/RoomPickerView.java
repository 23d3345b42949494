package com.ixtaro.etcommon.view.picker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrivik.manager.domain.bean.StoreyRoom;
import com.jalrivik.manager.domain.bean.StoreyRoomItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Picks a storey, then a room of it. Tab 0 lists the storeys, tab 1 the rooms of the chosen storey
 * in rows of four. The selected storey and room are highlighted and named in the tabs.
 */
public class RoomPickerView extends LinearLayout {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface TabSelectedListener {
        void onTabSelected(int tabIndex);
    }

    public interface FlowItemClickListener {
        void onItemClick(Object item);
    }

    private static final int SELECTED = Color.parseColor("#2D7BF6");
    private static final int NORMAL = Color.parseColor("#333333");
    private final TextView[] tabs = new TextView[2];
    private final TextView tvTip;
    private final ScrollView content;
    private List<StoreyRoom> storeys = new ArrayList<>();
    private List<StoreyRoomItem> rooms = new ArrayList<>();
    private StoreyRoom selectedStorey;
    private StoreyRoomItem selectedRoom;
    private int tab;
    private OnItemClickListener itemClickListener;
    private TabSelectedListener tabSelectedListener;
    private FlowItemClickListener flowItemClickListener;

    public RoomPickerView(Context context) {
        this(context, null);
    }

    public RoomPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LinearLayout tabRow = new LinearLayout(context);
        for (int i = 0; i < 2; i++) {
            final int index = i;
            tabs[i] = text(context, i == 0 ? "请选择" : "");
            tabs[i].setOnClickListener(v -> selectTab(index));
            tabRow.addView(tabs[i]);
        }
        addView(tabRow);
        tvTip = text(context, "");
        addView(tvTip);
        content = new ScrollView(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        show();
    }

    private TextView text(Context context, String s) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(NORMAL);
        int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        tv.setPadding(p, p, p, p);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        return tv;
    }

    public void setData(List<StoreyRoom> data) {
        storeys = data != null ? data : new ArrayList<>();
        tab = 0;
        show();
    }

    public void setFlowData(List<StoreyRoomItem> data) {
        rooms = data != null ? data : new ArrayList<>();
        selectTab(1);
    }

    public void itemSelect(StoreyRoom storey) {
        selectedStorey = storey;
        show();
    }

    public void flowItemSelect(StoreyRoomItem room) {
        selectedRoom = room;
        show();
    }

    public void setActionTip(String tip) {
        tvTip.setText(tip);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setTabSelectedListener(TabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    public void setFlowItemClickListener(FlowItemClickListener listener) {
        flowItemClickListener = listener;
    }

    private void selectTab(int index) {
        tab = index;
        show();
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(index);
        }
    }

    private void show() {
        Context context = getContext();
        tabs[0].setText(selectedStorey != null ? selectedStorey.storeyName : "请选择");
        tabs[1].setText(selectedRoom != null && tab == 1 ? selectedRoom.roomName : (tab == 1 ? "请选择" : ""));
        tabs[0].setTextColor(tab == 0 ? SELECTED : NORMAL);
        tabs[1].setTextColor(tab == 1 ? SELECTED : NORMAL);
        content.removeAllViews();
        if (tab == 0) {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(VERTICAL);
            for (int i = 0; i < storeys.size(); i++) {
                final int position = i;
                StoreyRoom storey = storeys.get(i);
                TextView tv = text(context, storey.storeyName);
                tv.setTextColor(Objects.equals(storey, selectedStorey) ? SELECTED : NORMAL);
                tv.setOnClickListener(v -> {
                    if (!Objects.equals(storeys.get(position), selectedStorey)) {
                        selectedRoom = null;
                    }
                    selectedStorey = storeys.get(position);
                    show();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                });
                list.addView(tv);
            }
            content.addView(list);
        } else {
            GridLayout grid = new GridLayout(context);
            grid.setColumnCount(4);
            for (final StoreyRoomItem room : rooms) {
                TextView tv = text(context, room.roomName);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Objects.equals(room, selectedRoom) ? SELECTED : NORMAL);
                tv.setOnClickListener(v -> {
                    selectedRoom = room;
                    show();
                    if (flowItemClickListener != null) {
                        flowItemClickListener.onItemClick(room);
                    }
                });
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                        GridLayout.spec(GridLayout.UNDEFINED, 1f));
                lp.width = 0;
                grid.addView(tv, lp);
            }
            content.addView(grid);
        }
    }
}
