/*
 * Holds the query mode of a grid screen and drives its "More" drop-down menu; subclasses say how
 * to remove or update a resident. The constructor restores queryType from SPUtils (default 1, by
 * room), registers with EventBus and builds a CalendarPresenter that shares the query callback.
 * release must be called later to dismiss the popup, release the calendar and unregister. Menu
 * choices set queryType and rerun query, and only the list and room modes are persisted. EventBus
 * bundles from CheckFamilyActivity are routed to remove or update, and a cached item decoration
 * spaces room cells.
 */
package com.jalrivik.manager.activity.gridmgr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.GridMenuBinding;
import com.jalrivik.manager.domain.bean.GridStorey;
import com.jalrivik.manager.domain.bean.ResidentUnAuth;
import com.ixtaro.etcommon.activity.presenter.CalendarPresenter;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.ScreenTool;
import com.ixtaro.lib.uilib.DialogUtil;
import com.ixtaro.lib.uilib.adapter.recyclerview.MultiItemTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class GridPresenter {
    final Context mContext;
    /**
     * Owner-supplied callback that reruns the search after a mode change; when null, the list,
     * room and photo choices only change queryType.
     */
    final Runnable query;
    CalendarPresenter calendarPresenter;
    /**
     * Only the list and room choices change this flag; photo and date leave it as it was, so the
     * menu still offers the same list/room switch.
     */
    private boolean showList = false;//true按人员，false按房间
    //0按人员，1按房间，2图片搜索，3日期查询
    int queryType = 1;

    public boolean isShowList() {
        return showList;
    }

    public GridPresenter(Context mContext, Runnable query) {
        this.mContext = mContext;
        this.query = query;
        // A stored 0 restores list mode with showList true; with nothing stored the default 1
        // gives room mode.
        queryType = SPUtils.getInstance().getInt("queryType", 1);
        showList = queryType == 0;
        // Paired with unregister in release; until release runs, this instance stays registered on
        // the default bus and keeps receiving events.
        EventBus.getDefault().register(this);
        calendarPresenter = new CalendarPresenter(mContext, query);
    }

    public boolean queryByList() {
        return queryType == 0;
    }

    public boolean queryByRoom() {
        return queryType == 1;
    }

    public boolean queryByPhoto() {
        return queryType == 2;
    }

    private PopupWindow pop;

    /**
     * Turns tv into the "More" button; each tap builds a new popup and stores it in pop so item
     * handlers and release can dismiss it.
     */
    public void setMenu(TextView tv) {
        tv.setText("更多");
        tv.setTextColor(Color.parseColor("#037BD9"));
        Drawable drawable = AppCompatResources.getDrawable(mContext, R.mipmap.more);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
            tv.setCompoundDrawablePadding((int) ScreenTool.dp2px(mContext, 3));
        }
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(v -> {
            pop = DialogUtil.showAsDropDown(mContext, tv, R.layout.grid_menu, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, new ModelCallBack<View>() {
                @Override
                public void onResponse(View popView) {
                    // A tap on the popup background, outside any item, just closes the menu.
                    popView.setOnClickListener(v1 -> {
                        if (pop != null) pop.dismiss();
                    });
                    GridMenuBinding b = GridMenuBinding.bind(popView);
                    // Only the option that switches away from the current mode is shown, either by
                    // list or by room.
                    if (isShowList()) {
                        b.tvListQ.setVisibility(View.GONE);
                        b.tvRoomQ.setVisibility(View.VISIBLE);
                    } else {
                        b.tvListQ.setVisibility(View.VISIBLE);
                        b.tvRoomQ.setVisibility(View.GONE);
                    }
                    b.tvListQ.setOnClickListener(v1 -> {
                        if (pop != null) pop.dismiss();
                        // queryType changes even when query is null, but it is saved and the
                        // search rerun only when a callback exists.
                        queryType = 0;
                        if (query != null) {
                            showList = true;
                            SPUtils.getInstance().put("queryType", queryType);
                            query.run();
                        }
                    });
                    b.tvRoomQ.setOnClickListener(v1 -> {
                        if (pop != null) pop.dismiss();
                        queryType = 1;
                        if (query != null) {
                            showList = false;
                            SPUtils.getInstance().put("queryType", queryType);
                            query.run();
                        }
                    });
                    b.tvDateQ.setOnClickListener(v1 -> {
                        if (pop != null) pop.dismiss();
                        // Date mode is neither saved nor run here; the calendar is opened next to
                        // tv, and calendarPresenter was built with the same query callback.
                        queryType = 3;
                        calendarPresenter.showCalendar(tv);
                    });
                    b.tvPhotoQ.setOnClickListener(v1 -> {
                        if (pop != null) pop.dismiss();
                        // Photo mode is not saved, so a new presenter starts again in the last
                        // saved list or room mode.
                        queryType = 2;
                        if (query != null) {
                            query.run();
                        }
                    });
                }

                @Override
                public void onFail(ModelException e) {

                }
            });
        });
    }

    public void release() {
        if (pop != null) pop.dismiss();
        if (calendarPresenter != null) calendarPresenter.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and acts only on bundles whose "from" is CheckFamilyActivity's class
     * name and whose result is "remove" or "update"; other results and a missing resident are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        if (bundle != null && bundle.getString("from", "").equals(CheckFamilyActivity.class.getName())) {
            String action = bundle.getString("result", "");
            ResidentUnAuth residentUnAuth = (ResidentUnAuth) bundle.getSerializable("resident");
            if (residentUnAuth != null) {
                LogUtil.i("event", action + "|" + residentUnAuth.residentName);
                if (action.equals("remove")) {//直接删这个人员
                    remove(residentUnAuth);
                } else if (action.equals("update")) {
                    // Setting editFlag lets rows that check it show the edit icon next to the
                    // updated resident.
                    residentUnAuth.editFlag = true;//直接修改这个人员
                    update(residentUnAuth);
                }
            }
        }
    }

    abstract void remove(ResidentUnAuth residentUnAuth);

    abstract void update(ResidentUnAuth residentUnAuth);

    RecyclerView.ItemDecoration roomItemDecoration;

    /**
     * Built once and cached, so later calls return the first decoration, still bound to the first
     * adapter passed in. Room cells get 0 top, 8dp left and bottom, and 8dp right only when
     * isRight; other item types get no offsets.
     */
    public <T> RecyclerView.ItemDecoration getRoomItemDecoration(MultiItemTypeAdapter<T> storeyAdapter) {
        if (roomItemDecoration == null) {
            int space = (int) ScreenTool.dp2px(mContext.getResources(), 8);
            roomItemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int itemPosition = parent.getChildAdapterPosition(view);
                    // A view being removed can report NO_POSITION (-1), which would be an invalid
                    // index into getDatas, so it is skipped.
                    if (itemPosition == RecyclerView.NO_POSITION) return;
                    Object object = storeyAdapter.getDatas().get(itemPosition);
                    if (object instanceof GridStorey.GridRoom) {
                        outRect.top = 0;
                        outRect.left = space;
                        outRect.bottom = space;
                        if (((GridStorey.GridRoom) object).isRight) {
                            outRect.right = space;
                        } else {
                            outRect.right = 0;
                        }
                    }
                }
            };
        }
        return roomItemDecoration;
    }
}
