/*
 * Shows a paged, searchable list of residents that can be moved out, filtered by a building,
 * storey and room chosen in a drop-down popup, and lets the user select rows and submit them in
 * one removal request. The popup holds three cascading lists, each fed by `next(adapter, …)` with
 * the chosen parent's id and a level number, and every row starts with an "all" entry. `loadData`
 * reads the current selection of all three scope adapters, plus the search key and paging, to
 * build the query. A data observer on the resident adapter keeps the select-all label in step with
 * the rows' `selected` flags.
 */
package com.jalrivik.manager.activity.resident;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.R;
import com.jalrivik.manager.adapter.resident_card.CardScopeAdapter;
import com.jalrivik.manager.databinding.ActivityResidentDelBinding;
import com.jalrivik.manager.databinding.AdapterResidentDelBinding;
import com.jalrivik.manager.databinding.ResidentCardDlg3Binding;
import com.jalrivik.manager.domain.bean.CardScope;
import com.jalrivik.manager.domain.bean.ResidentCanDel;
import com.jalrivik.manager.domain.http.RoomApi;
import com.jalrivik.manager.domain.model.DoorCardModel;
import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.ScreenTool;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The three scope adapters outlive each popup, so a chosen building, storey or room stays selected
 * when the popup is reopened and keeps filtering later loads.
 */
public class ResidentDelActivity extends AbstractListActivity {
    ActivityResidentDelBinding binding;
    CardScopeAdapter buildingAdapter, storeyAdapter, roomAdapter;
    PopupWindow popWindow;
    ResidentAdapter adapter;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it must stay the same instance
     * between the two.
     */
    RecyclerView.AdapterDataObserver observer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResidentDelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        next();
        adapter = new ResidentAdapter(this);
        // Refresh resets to page 1 before loading, while load-more keeps the inherited `page` as
        // it stands; both pass false so no dialog context is given to the callback.
        bindGroupRecyclerview(binding.rcyList, adapter,
                () -> {
                    page = 1;
                    loadData(false);
                },
                () -> loadData(false)
        );
        binding.rcyList.setVisibleView(binding.tvDel, binding.tvSelectAll);
        binding.search.setSearchCall(new SearchTextView.OnSearchCall() {
            @Override
            public void onSearch() {
                page = 1;
                loadData(true);
            }
        });
        // Every structural change to the list recomputes the label: "取消" when all rows are
        // selected, "全选" otherwise; an empty list counts as all selected, so it shows "取消".
        observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                binding.tvSelectAll.setText(adapter.allSelect() ? "取消" : "全选");
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                binding.tvSelectAll.setText(adapter.allSelect() ? "取消" : "全选");
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                binding.tvSelectAll.setText(adapter.allSelect() ? "取消" : "全选");
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                binding.tvSelectAll.setText(adapter.allSelect() ? "取消" : "全选");
            }
        };
        adapter.registerAdapterDataObserver(observer);
        // The label doubles as the state: when it reads "全选" every row is selected, otherwise
        // every row is cleared.
        binding.tvSelectAll.setOnClickListener(v -> adapter.allSelect(binding.tvSelectAll.getText().toString().equals("全选")));
        binding.tvDel.setOnClickListener(v -> {
            List<ResidentCanDel> arr = adapter.getSelect();
            // getSelect never returns null here, but an empty selection stops before the confirm
            // dialog.
            if (arr == null || arr.size() == 0) {
                toast("您当前未选择需要删除的住户");
                return;
            }
            dialog("确定搬离住户吗?", new AbstractActivity.OnDialogClickListener() {
                @Override
                public void onClick(int button) {
                    List<Map<String, String>> arrMap = new ArrayList<>();
                    for (ResidentCanDel c : arr) {
                        Map<String, String> map = new HashMap<>();
                        map.put("refuseId", "1");
                        if (TextUtils.isEmpty(c.memberId) && !TextUtils.isEmpty(c.residentId))
                            map.put("residentId", c.residentId);
                        else map.put("userId", c.memberId);
                        map.put("roomId", c.roomId);
                        arrMap.add(map);
                    }

                    RetrofitUtil.getAPI(RoomApi.class).residentDel(arrMap).enqueue(new CommonCallback<Object, Object>(new DataCallBack(mContext)) {
                        @Override
                        public Object convert(Object result) {
                            // The activity closes from the response conversion, so no list reload
                            // follows the removal.
                            finish();
                            return null;
                        }
                    });
                }
            });
        });
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so an unregister failure during teardown is only logged.
        try {
            adapter.unregisterAdapterDataObserver(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Tapping the selector toggles the popup: a second tap while it is showing only dismisses it.
     * Each opening inflates a fresh layout, so the three RecyclerViews are new and must be
     * re-bound to the kept adapters.
     */
    void next() {
        binding.llSelect.setOnClickListener(v -> {
            if (popWindow != null && popWindow.isShowing()) {
                popWindow.dismiss();
                return;
            }
            setPopWindow(R.layout.resident_card_dlg3, new DataCallBack<View>() {
                @Override
                public void onResponse(View result) {
                    super.onResponse(result);
                    ResidentCardDlg3Binding dataBinding = ResidentCardDlg3Binding.bind(result);
                    if (buildingAdapter == null) {
                        buildingAdapter = new CardScopeAdapter(mContext);
                    }
                    if (storeyAdapter == null) {
                        storeyAdapter = new CardScopeAdapter(mContext);
                    }
                    if (roomAdapter == null) {
                        roomAdapter = new CardScopeAdapter(mContext);
                    }
                    // Lower levels with no loaded rows stay hidden until a parent is picked and
                    // `next` makes them visible.
                    if (storeyAdapter.getItemCount() == 0) {
                        dataBinding.rcyStorey.setVisibility(View.GONE);
                    }
                    if (roomAdapter.getItemCount() == 0) {
                        dataBinding.rcyRoom.setVisibility(View.GONE);
                    }
                    // Reloads the children of an existing selection so the new popup's storey and
                    // room lists show them again.
                    if (!TextUtils.isEmpty(buildingAdapter.getSelect()))
                        next(storeyAdapter, dataBinding.rcyStorey, buildingAdapter.getSelect(), 2, null);
                    if (!TextUtils.isEmpty(storeyAdapter.getSelect()))
                        next(roomAdapter, dataBinding.rcyRoom, storeyAdapter.getSelect(), 3, null);
                    buildingAdapter.setOnItemClickListener(new AbstractItemClick() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            super.onItemClick(view, holder, position);
                            CardScope temp = buildingAdapter.getDatas().get(position);
                            // The "all" entry has an empty id: it clears every level and reloads
                            // residents right away; the final setSelect then marks that entry
                            // itself, which loadData skips because its id is empty.
                            if (TextUtils.isEmpty(temp.id)) {
                                buildingAdapter.setSelect(-1);
                                storeyAdapter.setSelect(-1);
                                roomAdapter.setSelect(-1);
                                page = 1;
                                loadData(true);
                            } else {
                                // Picking a real building empties and deselects both lower levels
                                // before fetching storeys; residents are not reloaded until a
                                // storey "all" entry or a room is tapped.
                                storeyAdapter.replaceAll(null);
                                roomAdapter.replaceAll(null);
                                storeyAdapter.setSelect(-1);
                                roomAdapter.setSelect(-1);
                                next(storeyAdapter, dataBinding.rcyStorey, temp.id, 2, null);
                            }
                            buildingAdapter.setSelect(position);
                        }
                    });
                    storeyAdapter.setOnItemClickListener(new AbstractItemClick() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            super.onItemClick(view, holder, position);
                            CardScope temp = storeyAdapter.getDatas().get(position);
                            if (TextUtils.isEmpty(temp.id)) {
                                storeyAdapter.setSelect(-1);
                                roomAdapter.setSelect(-1);
                                page = 1;
                                loadData(true);
                            } else {
                                roomAdapter.replaceAll(null);
                                roomAdapter.setSelect(-1);
                                next(roomAdapter, dataBinding.rcyRoom, temp.id, 3, null);
                            }
                            storeyAdapter.setSelect(position);
                        }
                    });
                    roomAdapter.setOnItemClickListener(new AbstractItemClick() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            super.onItemClick(view, holder, position);
                            // Any room tap, including "all", sets the selection first so that
                            // loadData reads it in the filter.
                            CardScope temp = roomAdapter.getDatas().get(position);
                            roomAdapter.setSelect(position);
                            page = 1;
                            loadData(true);
                        }
                    });
                    // Buildings are fetched for the user's community at level 1; when the list
                    // holds only the prepended "all" entry, the selector is disabled because there
                    // is nothing to choose.
                    next(buildingAdapter, dataBinding.rcyBuilding, communityId(), 1, new ModelCallBack<Void>() {
                        @Override
                        public void onResponse(Void result) {
                            if (buildingAdapter.getDatas().size() == 1)
                                binding.llSelect.setEnabled(false);
                        }

                        @Override
                        public void onFail(ModelException e) {

                        }
                    });

                }
            });
        });
    }

    /**
     * Binds the adapter to the given list, then asynchronously fetches the child scopes of `id` at
     * level `floor` and replaces the adapter's rows. The callback, if any, runs after the rows are
     * in place.
     */
    void next(CardScopeAdapter adapter, RecyclerView rcyList, String id, int floor, ModelCallBack<Void> callBack) {
        rcyList.setLayoutManager(new LinearLayoutManager(mContext));
        rcyList.setAdapter(adapter);
        DoorCardModel.residentCardNext(id, floor, new DataCallBack<List<CardScope>>() {
            @Override
            public void onResponse(List<CardScope> result) {
                super.onResponse(result);
                // A null result is treated as empty; the list is made visible only when the server
                // returned at least one entry, checked before the "all" row is added, so an empty
                // level stays hidden.
                if (result == null) {
                    result = new ArrayList<>();
                }
                if (result.size() > 0)
                    rcyList.setVisibility(View.VISIBLE);
                // The synthetic first row with an empty id stands for "all" at this level; click
                // handlers and loadData both test for that empty id.
                CardScope all = new CardScope();
                all.id = "";
                all.name = "全部";
                result.add(0, all);
                adapter.replaceAll(result);
                if (callBack != null)
                    callBack.onResponse(null);
            }
        });
    }

    void setPopWindow(int layoutId, ModelCallBack<View> callBack) {
        // The popup is as wide as the screen minus 24dp, focusable, and shown 6dp below the
        // selector; the transparent background lets outside touches dismiss it.
        View v = getLayoutInflater().inflate(layoutId, null, false);
        int w = (int) (ScreenTool.screenWidth() - ScreenTool.dp2px(mContext, 24));
        popWindow = new PopupWindow(v, w, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setAnimationStyle(R.anim.dialog_bottom_exit);
        popWindow.setTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWindow.showAsDropDown(binding.llSelect, 0, (int) ScreenTool.dp2px(mContext, 6));
        // The callback runs synchronously with the inflated view, so the caller can bind it while
        // the popup is already showing.
        callBack.onResponse(v);
    }

    /**
     * Returns the selected community's id, or an empty string after showing a toast when no user
     * is logged in or no community has been chosen.
     */
    String communityId() {
        LoginUser user = BaseUserModel.currentUser(mContext);
        String communityId = "";
        if (user == null || !user.isSelectCommunity()) {
            toast(user == null ? "请重新登录" : "请先回到首页，点击左上角选择常住小区");
            return communityId;
        } else communityId = user.communityId;
        return communityId;
    }

    void loadData(boolean isDlg) {
        // Any reload closes the popup first, so a scope tap both applies the filter and hides the
        // list.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        // Adapters are null until the popup is first opened, so the first load sends only the
        // community, search and paging.
        CardScope temCardScope = roomAdapter == null ? null : roomAdapter.getSelectItem();
        CardScope temCardScope2 = storeyAdapter == null ? null : storeyAdapter.getSelectItem();
        CardScope temCardScope3 = buildingAdapter == null ? null : buildingAdapter.getSelectItem();
        Map<String, Object> map = new HashMap<>();
        map.put("communityId", communityId());
        String scopeStr = "";
        // Only levels with a real id are sent, and their names are joined without a separator for
        // the scope label; for example, a building named A and a storey named 3 give "A3", and no
        // real selection gives "全部住户".
        if (temCardScope3 != null && !TextUtils.isEmpty(temCardScope3.id)) {
            map.put("buildingId", temCardScope3.id);
            scopeStr += temCardScope3.name;
        }
        if (temCardScope2 != null && !TextUtils.isEmpty(temCardScope2.id)) {
            map.put("storeyId", temCardScope2.id);
            scopeStr += temCardScope2.name;
        }
        if (temCardScope != null && !TextUtils.isEmpty(temCardScope.id)) {
            map.put("roomId", temCardScope.id);
            scopeStr += temCardScope.name;
        }
        if (TextUtils.isEmpty(scopeStr))
            scopeStr = "全部住户";
        binding.tvScope.setText(scopeStr);
        String key = binding.search.searchKey();
        if (!TextUtils.isEmpty(key)) {
            map.put("nameOrPhone", key);
        }
        map.put("page", page);
        map.put("pageSize", pageSize);
        // With isDlg false, the callback gets a null context, as used by refresh and load-more.
        RetrofitUtil.getAPI(RoomApi.class).residentCanDel(map).enqueue(new CommonCallback<ServerListResult<ResidentCanDel>, ResidentCanDel>(new DataCallBack(isDlg ? mContext : null)) {
            @Override
            public ResidentCanDel convert(ServerListResult<ResidentCanDel> result) {
                // A response without records leaves the current rows untouched.
                if (result != null && result.records != null) {
                    bindAdapter(binding.rcyList, adapter, result.records);
                }
                return null;
            }
        });

    }

    /**
     * Selection lives on each ResidentCanDel's `selected` flag, so it follows the data objects
     * rather than view positions.
     */
    static class ResidentAdapter extends CommonAdapter<ResidentCanDel> {

        public ResidentAdapter(Context context) {
            super(context, R.layout.adapter_resident_del, new ArrayList<>());
        }

        @Override
        protected void convert(ViewHolder holder, ResidentCanDel t, int position) {
            AdapterResidentDelBinding itemBinding = AdapterResidentDelBinding.bind(holder.getConvertView());
            // The name and phone are joined by four spaces; a null lastUserTime goes through
            // StringUtils.removeNull before formatting.
            itemBinding.tvName.setText(t.realName + "    " + t.phone);
            itemBinding.tvRoom.setText(String.format("房间号:%s", t.buildingRoomName));
            itemBinding.tvLastUse.setText(String.format("最近一次使用时间:%s", StringUtils.removeNull(t.lastUserTime)));
            itemBinding.tvCount.setText(String.format("最近三个月开门次数:%s", t.recentOpenDoorCount));
            // Toggling notifies only this item, which fires the activity's range-changed observer
            // and refreshes the select-all label.
            itemBinding.ckb.setOnClickListener(v -> {
                t.selected = !t.selected;
                notifyItemChanged(position);
            });
            // A tap anywhere on the row is routed through the checkbox click so both paths toggle
            // the flag the same way.
            itemBinding.getRoot().setOnClickListener(v -> itemBinding.ckb.performClick());
            // The checked state is set from the flag after the listener is attached; setChecked
            // does not fire the click listener, so binding does not toggle anything.
            itemBinding.ckb.setChecked(t.selected);
        }

        /**
         * Returns true only if no row is unselected, which includes the empty list.
         */
        public boolean allSelect() {
            for (ResidentCanDel v : mDatas) {
                if (!v.selected) return false;
            }
            return true;
        }

        public void allSelect(boolean select) {
            for (ResidentCanDel v : mDatas) {
                v.selected = select;
            }
            // A full data-set change fires the observer's onChanged, which flips the select-all
            // label.
            notifyDataSetChanged();
        }

        /**
         * Builds a new list of the selected rows in adapter order; it is empty, not null, when
         * nothing is selected.
         */
        List<ResidentCanDel> getSelect() {
            List<ResidentCanDel> arr = new ArrayList<>();
            for (ResidentCanDel c : mDatas) {
                if (c.selected) arr.add(c);
            }
            return arr;
        }
    }
}
