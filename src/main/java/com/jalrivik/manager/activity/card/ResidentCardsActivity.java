/*
 * Shows a paged list of resident door cards for the logged-in user's selected community, narrowed
 * by a building/storey/room scope, an activation date range, a phone search key and one of three
 * sort orders. Each of the three header buttons opens a popup through setPopWindow, and the
 * popup's callback wires up the inflated view. Filter changes set page to 1 and call loadData.
 * loadData closes any open popup, reads the three scope adapters, the date fields and the search
 * key, and requests the list from DoorCardModel. The scope popup fills each level through next,
 * which fetches the children of a parent id and puts an empty-id "不限" (no limit) entry first.
 */
package com.jalrivik.manager.activity.card;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.R;
import com.jalrivik.manager.adapter.resident_card.CardScopeAdapter;
import com.jalrivik.manager.adapter.resident_card.ResidentCardAdapter;
import com.jalrivik.manager.databinding.ActivityResidentCardsBinding;
import com.jalrivik.manager.databinding.ResidentCardDlg2Binding;
import com.jalrivik.manager.databinding.ResidentCardDlg3Binding;
import com.jalrivik.manager.databinding.ResidentCardDlgBinding;
import com.jalrivik.manager.domain.bean.CardScope;
import com.jalrivik.manager.domain.bean.ResidentCard;
import com.jalrivik.manager.domain.model.DoorCardModel;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.bledev.tool.DateUtil;
import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.toolslib.ScreenTool;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;
import com.ixtaro.lib.uilib.datepicker.CustomDatePicker;
import com.ixtaro.lib.uilib.datepicker.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ResidentCardsActivity extends AbstractListActivity {
    ActivityResidentCardsBinding binding;
    /**
     * Sort order sent to the server; values 1, 2 and 3 map to radio buttons rdb1, rdb2 and rdb3 in
     * the sort popup.
     */
    int orderType = 1;
    /**
     * Dates as "yyyy-MM-dd", or empty for no bound; loadData appends a time of day before sending
     * them.
     */
    String startActivateTime = "";
    String endActivateTime = "";
    /**
     * The scope adapters are created only when the scope popup first opens, so loadData must
     * handle them being null; they outlive each popup and keep their selections.
     */
    CardScopeAdapter buildingAdapter;
    CardScopeAdapter storeyAdapter;
    CardScopeAdapter roomAdapter;
    /**
     * Holds only the most recently opened popup, so the three header buttons share one toggle
     * state.
     */
    PopupWindow popWindow;
    ResidentCardAdapter adapter;
    LoginUser user;
    String phone;
    private CustomDatePicker mDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResidentCardsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Without a user or a selected community, the toast asks the user to pick a community and
        // returns before any listener is set or data is loaded; loadData relies on user being
        // non-null.
        user = UserModel.currentUser(mContext);
        if (null == user || !user.isSelectCommunity()) {
            toast("请先回到首页，点击左上角选择常住小区");
            return;
        }
        binding.search.setSearchHint("请输入手机号快速查询");
        // If any popup is showing, tapping closes it, even when it was opened by another button;
        // otherwise the scope popup opens.
        binding.tvScope.setOnClickListener(view -> {
            if (null == popWindow || !popWindow.isShowing()) {
                setPopWindow(R.layout.resident_card_dlg3, new DataCallBack<View>() {
                    @Override
                    public void onResponse(View view) {
                        super.onResponse(view);
                        ResidentCardDlg3Binding binding = ResidentCardDlg3Binding.bind(view);
                        LoginUser user = UserModel.currentUser(mContext);
                        if (null == user || !user.isSelectCommunity()) {
                            toast("请先回到首页，点击左上角选择常住小区");
                            return;
                        }

                        if (null == buildingAdapter) buildingAdapter = new CardScopeAdapter(mContext);
                        if (null == storeyAdapter) storeyAdapter = new CardScopeAdapter(mContext);
                        if (null == roomAdapter) roomAdapter = new CardScopeAdapter(mContext);
                        // The popup's RecyclerViews are new each time, so the lower levels are
                        // fetched again for the kept building and storey selections to reappear.
                        if (!TextUtils.isEmpty(buildingAdapter.getSelect())) {
                            next(storeyAdapter, binding.rcyStorey, buildingAdapter.getSelect(), 2);
                        }
                        if (!TextUtils.isEmpty(storeyAdapter.getSelect())) {
                            next(roomAdapter, binding.rcyRoom, storeyAdapter.getSelect(), 3);
                        }
                        buildingAdapter.setOnItemClickListener(new AbstractItemClick() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                super.onItemClick(view, holder, position);
                                CardScope cardScope = buildingAdapter.getDatas().get(position);
                                // The "不限" row has an empty id. Picking it clears all three levels
                                // and reloads the list at once. Picking a real building clears
                                // storeys and rooms and loads only the storeys; the card list is
                                // not reloaded until a room or "不限" is chosen.
                                if (TextUtils.isEmpty(cardScope.id)) {
                                    buildingAdapter.setSelect(-1);
                                    storeyAdapter.setSelect(-1);
                                    roomAdapter.setSelect(-1);
                                    page = 1;
                                    loadData(true);
                                } else {
                                    storeyAdapter.replaceAll(null);
                                    roomAdapter.replaceAll(null);
                                    storeyAdapter.setSelect(-1);
                                    roomAdapter.setSelect(-1);
                                    next(storeyAdapter, binding.rcyStorey, cardScope.id, 2);
                                }
                                buildingAdapter.setSelect(position);
                            }
                        });
                        storeyAdapter.setOnItemClickListener(new AbstractItemClick() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                super.onItemClick(view, holder, position);
                                CardScope cardScope = storeyAdapter.getDatas().get(position);
                                // Same pattern one level down: "不限" clears storey and room and
                                // reloads, while a real storey empties the rooms and fetches those
                                // under it.
                                if (TextUtils.isEmpty(cardScope.id)) {
                                    storeyAdapter.setSelect(-1);
                                    roomAdapter.setSelect(-1);
                                    page = 1;
                                    loadData(true);
                                } else {
                                    roomAdapter.replaceAll(null);
                                    roomAdapter.setSelect(-1);
                                    next(roomAdapter, binding.rcyRoom, cardScope.id, 3);
                                }
                                storeyAdapter.setSelect(position);
                            }
                        });
                        // Any room row, "不限" included, is selected and triggers a reload from page
                        // 1, which also closes the popup.
                        roomAdapter.setOnItemClickListener(new AbstractItemClick() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                super.onItemClick(view, holder, position);
                                roomAdapter.setSelect(position);
                                page = 1;
                                loadData(true);
                            }
                        });
                        // The top level is requested with the community id as parent and level 1;
                        // next uses level 2 for storeys and 3 for rooms.
                        next(buildingAdapter, binding.rcyBuilding, user.communityId, 1);
                    }
                });
            } else {
                popWindow.dismiss();
            }
        });
        binding.tvSort.setOnClickListener(view -> {
            if (null == popWindow || !popWindow.isShowing()) {
                setPopWindow(R.layout.resident_card_dlg2, new DataCallBack<View>() {
                    @Override
                    public void onResponse(View view) {
                        super.onResponse(view);
                        ResidentCardDlg2Binding binding = ResidentCardDlg2Binding.bind(view);
                        // Reflects the current orderType before the listener is attached, so this
                        // preselection does not trigger a reload.
                        if (orderType == 1) binding.rdb1.setChecked(true);
                        else if (orderType == 2) binding.rdb2.setChecked(true);
                        else if (orderType == 3) binding.rdb3.setChecked(true);
                        // Any change of sort option takes effect immediately: orderType is set and
                        // loadData reloads page 1 and closes the popup.
                        binding.rgp.setOnCheckedChangeListener((radioGroup, id) -> {
                            if (id == binding.rdb1.getId()) orderType = 1;
                            else if (id == binding.rdb2.getId()) orderType = 2;
                            else if (id == binding.rdb3.getId()) orderType = 3;
                            page = 1;
                            loadData(true);
                        });
                    }
                });
            } else {
                popWindow.dismiss();
            }
        });

        binding.tvSelect.setOnClickListener(view -> {
            if (null == popWindow || !popWindow.isShowing()) {
                setPopWindow(R.layout.resident_card_dlg, new DataCallBack<View>() {
                    @Override
                    public void onResponse(View view) {
                        super.onResponse(view);
                        // Computed once per popup opening and used for both the "today" check and
                        // the today shortcut.
                        String today = DateFormatUtils.long2Str(System.currentTimeMillis(), "yyyy-MM-dd");
                        ResidentCardDlgBinding binding = ResidentCardDlgBinding.bind(view);
                        binding.tvStart.setText(startActivateTime);
                        binding.tvEnd.setText(endActivateTime);
                        // rdbToday is checked only when both bounds equal today, and rdbAll only
                        // when both are empty. The checked-change listeners are not attached yet,
                        // so these calls have no side effects.
                        binding.rdbToday.setChecked(startActivateTime.equals(today) && endActivateTime.equals(today));
                        binding.rdbAll.setChecked(TextUtils.isEmpty(startActivateTime) && TextUtils.isEmpty(endActivateTime));
                        // A picked date is written to the field at once but does not reload the
                        // list; the radio states are recomputed from the new pair.
                        binding.tvStart.setOnClickListener(v -> {
                            initDatePicker(time -> {
                                String startNewCt = DateFormatUtils.long2Str(time, "yyyy-MM-dd");
                                binding.tvStart.setText(startNewCt);
                                startActivateTime = startNewCt;
                                binding.rdbToday.setChecked(startActivateTime.equals(today) && endActivateTime.equals(today));
                                binding.rdbAll.setChecked(TextUtils.isEmpty(startActivateTime) && TextUtils.isEmpty(endActivateTime));
                            });
                        });
                        binding.tvEnd.setOnClickListener(v -> {
                            initDatePicker(time -> {
                                String endNewCt = DateFormatUtils.long2Str(time, "yyyy-MM-dd");
                                binding.tvEnd.setText(endNewCt);
                                endActivateTime = endNewCt;
                                binding.rdbToday.setChecked(startActivateTime.equals(today) && endActivateTime.equals(today));
                                binding.rdbAll.setChecked(TextUtils.isEmpty(startActivateTime) && TextUtils.isEmpty(endActivateTime));
                            });
                        });
                        // Clears both bounds and checks rdbAll without reloading. The list only
                        // changes on submit.
                        binding.tvReset.setOnClickListener(v -> {
                            binding.rdbAll.setChecked(true);
                            startActivateTime = "";
                            endActivateTime = "";
                            binding.tvStart.setText(startActivateTime);
                            binding.tvEnd.setText(endActivateTime);
                        });
                        // Checking rdbAll runs the reset, whose setChecked(true) is then a no-op
                        // because the button is already checked, so the callback does not recurse.
                        // It also unchecks rdbToday.
                        binding.rdbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                                if (ischecked) {
                                    binding.tvReset.performClick();
                                    binding.rdbToday.setChecked(!ischecked);

                                }
                            }
                        });
                        // Checking rdbToday sets only the two text views to today. The fields are
                        // not updated here but picked up from those views on submit.
                        binding.rdbToday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                                if (ischecked) {
                                    binding.rdbAll.setChecked(!ischecked);
                                    binding.tvStart.setText(today);
                                    binding.tvEnd.setText(today);

                                }
                            }
                        });
                        // The text views are the source of the submitted range, so the today
                        // shortcut and picked dates both reach loadData through here.
                        binding.tvSubmit.setOnClickListener(v -> {
                            startActivateTime = binding.tvStart.getText().toString();
                            endActivateTime = binding.tvEnd.getText().toString();
                            page = 1;
                            loadData(true);
                        });
                    }
                });
            } else {
                popWindow.dismiss();
            }

        });
        adapter = new ResidentCardAdapter(mContext);
        // First callback refreshes from page 1, second loads further data without resetting page.
        // Both pass false, so no loading message context is given.
        bindGroupRecyclerview(binding.rcyList, adapter, () -> {
            page = 1;
            loadData(false);
        }, () -> {
            loadData(false);
        });

        binding.search.setSearchCall(new SearchTextView.OnSearchCall() {
            @Override
            public void onSearch() {
                page = 1;
                loadData(true);
            }
        });

        // Initial load uses the default sort, no scope, no dates and whatever the search field
        // holds.
        loadData(true);


    }

    /**
     * Builds one list request from the current filter state; messageLoading decides whether the
     * callback gets a context, which is null when false.
     */
    void loadData(boolean messageLoading) {
        // Every filter path ends here, so any open popup is closed once a query is issued.
        if (null != popWindow && popWindow.isShowing())
            popWindow.dismiss();

        // Each id is null until the scope popup has created its adapter; otherwise it is whatever
        // the adapter reports as selected.
        final String ruCommunityId = null == roomAdapter ? null : roomAdapter.getSelect();
        final String storeyCommunityId = null == storeyAdapter ? null : storeyAdapter.getSelect();
        final String buildingCommunityId = null == buildingAdapter ? null : buildingAdapter.getSelect();
        // Widens day strings to whole-day bounds: a start of D is sent as "D 00:00:00" and an end
        // of D as "D 23:59:59". Empty stays empty.
        final String startActivateTime = TextUtils.isEmpty(this.startActivateTime) ? "" : this.startActivateTime + " 00:00:00";
        final String endActivateTime = TextUtils.isEmpty(this.endActivateTime) ? "" : this.endActivateTime + " 23:59:59";
        // Stored in the field on each call, so the last queried key is kept.
        phone = binding.search.searchKey();
        DoorCardModel.residentCardList(user.communityId,
                buildingCommunityId,
                storeyCommunityId,
                ruCommunityId,
                orderType,
                startActivateTime,
                endActivateTime,
                page,
                pageSize,
                phone,
                new DataCallBack<List<ResidentCard>>(messageLoading ? mContext : null) {
                    @Override
                    public void onResponse(List<ResidentCard> residentCards) {
                        super.onResponse(residentCards);
                        // Results go to the shared list adapter; how they are merged with earlier
                        // pages is left to bindAdapter with the current page.
                        bindAdapter(binding.rcyList, adapter, residentCards);
                    }
                });


    }

    /**
     * Shows the given list, attaches a fresh layout manager and the adapter, then asynchronously
     * fills the adapter with the children of communityId at the given level.
     */
    void next(CardScopeAdapter theAdapter, RecyclerView rcy, String communityId, int level) {
        rcy.setVisibility(View.VISIBLE);
        rcy.setLayoutManager(new LinearLayoutManager(mContext));
        rcy.setAdapter(theAdapter);
        DoorCardModel.residentCardNext(communityId,
                level, new DataCallBack<List<CardScope>>() {
                    @Override
                    public void onResponse(List<CardScope> cardScopes) {
                        super.onResponse(cardScopes);
                        // A null response still yields a list, holding only the "不限" entry.
                        if (null == cardScopes) cardScopes = new ArrayList<>();
                        CardScope unlimited = new CardScope();
                        unlimited.id = "";
                        unlimited.name = "不限";
                        // Inserted at index 0, so position 0 of a filled scope list is the
                        // empty-id entry the click handlers treat as clearing that level.
                        cardScopes.add(0, unlimited);
                        theAdapter.replaceAll(cardScopes);
                    }
                });
    }

    /**
     * Inflates the layout, creates and shows a focusable popup, then hands the inflated view to
     * the callback. Listeners are therefore wired after the popup is already on screen.
     */
    void setPopWindow(int xmlId, ModelCallBack<View> callBack) {
        View inflate = getLayoutInflater().inflate(xmlId, null, false);
        // Width is the screen width minus 24dp; height wraps the content.
        int w = (int) (ScreenTool.screenWidth() - ScreenTool.dp2px(mContext, 24));
        popWindow = new PopupWindow(inflate, w, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setAnimationStyle(R.anim.dialog_bottom_exit);
        popWindow.setTouchable(true);
        // Fully transparent background drawable; the popup is focusable, so it takes input until
        // dismissed.
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // All three popups are anchored below tvScope with a 6dp vertical offset, whichever button
        // opened them.
        popWindow.showAsDropDown(binding.tvScope, 0, (int) ScreenTool.dp2px(mContext, 6));
        callBack.onResponse(inflate);

    }

    /**
     * The picker is built once and reused. Each call replaces its callback, so a picked time goes
     * only to the field whose text view was tapped last.
     */
    private void initDatePicker(CustomDatePicker.Callback callback) {
        if (null == mDatePicker) {
            // Bounds of the selectable range as millisecond timestamps; the picker is date-only,
            // with no time-of-day columns.
            long beginTimestamp = DateFormatUtils.str2Long("1900-01-01", false);
            long endTimestamp = DateFormatUtils.str2Long("2100-01-01", false);
            // 通过时间戳初始化日期，毫秒级别
            mDatePicker = new CustomDatePicker(this, null, beginTimestamp, endTimestamp);
            mDatePicker.setCancelable(false);
            mDatePicker.setCanShowPreciseTime(false);
            mDatePicker.setScrollLoop(false);
            mDatePicker.setCanShowAnim(false);
        }

        mDatePicker.setCallback(callback);
        // Opens positioned at the current time regardless of what the field already holds.
        mDatePicker.show(DateUtil.getDateToString(System.currentTimeMillis()));
    }
}
