/*
 * Shows a building's residents who are waiting for verification, in one of two layouts picked by
 * GridPresenter: a paged resident list with search and state filters grouped under date headers,
 * or a grid of floors and rooms with a floor index beside it. The map pam holds every list query
 * parameter; the search box, the filter popups, loadData and matchSearch all read or write it. The
 * cursor in page carries list paging from one reply to the next. The Runnable given to the
 * presenter either starts a photo search (camera permission, pick an image, edit it, open
 * GridPhotoActivity) or rebuilds the view and reloads. The presenter's remove and update hooks
 * patch the list in place and reload the room grid.
 */
package com.jalrivik.manager.activity.gridmgr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.R;
import com.jalrivik.manager.adapter.resident.IndexAdapter;
import com.jalrivik.manager.databinding.ActivityGridMgrBinding;
import com.jalrivik.manager.databinding.AdapterGridMgr2Binding;
import com.jalrivik.manager.databinding.AdapterGridMgrBinding;
import com.jalrivik.manager.databinding.GridmgrDlg1Binding;
import com.jalrivik.manager.databinding.GridmgrDlg2Binding;
import com.jalrivik.manager.domain.bean.ActualRoomUser;
import com.jalrivik.manager.domain.bean.GridStorey;
import com.jalrivik.manager.domain.bean.ResidentUnAuth;
import com.jalrivik.manager.domain.bean.TrailInfo;
import com.jalrivik.manager.domain.http.MemberApi;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixtaro.etcommon.GlideUtil;
import com.ixtaro.etcommon.PhoneUtil;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.bean.SelectBuildItem;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.etcommon.domain.model.PermissionModel;
import com.ixtaro.etcommon.view.SectionStickyHeaderItemDecoration;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.DialogUtil;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;
import com.ixtaro.lib.uilib.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ItemViewDelegate;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.minetsh.imaging.IMGEditActivity;

/**
 * 网格化管理
 */

public class GridMgrActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled from the "build" extra through setBuild, and null if that extra is missing. Sent with
     * every query and copied onto rooms and rows that lack their own building info.
     */
    String buildingId, buildingName;
    /**
     * Query parameters for the list mode. The search writes phone, userName or idNumber; the
     * popups write liveType and realType; loadData writes startDate, endDate, offset, buildingId,
     * pageSize and communityId. matchSearch compares rows against some of these keys.
     */
    final Map<String, Object> pam = new HashMap<>();
    /**
     * Paging cursor for the list mode. It is empty for the first page, and after each non-empty
     * reply it holds the last row's analyzeTime, or its moveIntoTime when analyzeTime is empty.
     */
    String page = "";
    /**
     * A reply with fewer rows than this marks the end of the list. After a local remove, a count
     * below this triggers a fetch of the next page.
     */
    final int pageSize = 20;
    ResidentAdapter adapter;
    ActivityGridMgrBinding binding;
    GridPresenter presenter;
    IndexAdapter indexAdapter;
    GridStoreyAdapter storeyAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityGridMgrBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The Runnable runs the photo search when the presenter reports photo mode. Otherwise it
        // reconfigures the RecyclerView for the current mode and reloads from the first page.
        presenter = new GridPresenter(this, new Runnable() {
            @Override
            public void run() {
                if (presenter.queryByPhoto()) {
                    // The camera and album permission comes first; the image picker opens only
                    // after the permission callback reports success.
                    PermissionModel.requestCamera(GridMgrActivity.this, "拍照搜索，需要申请摄像头"
                            + "和读取相册权限", new DataCallBack<Void>() {
                        @Override
                        public void onResponse(Void entity) {
                            super.onResponse(entity);
                            // The FileProvider authority is the app package name followed by
                            // ".manager.fileprovider", and it must match the provider that this
                            // app declares.
                            GridMgrActivity.this.selectImage(getPackageName()
                                    + ".manager.fileprovider", false, new ModelCallBack<Uri>() {
                                @Override
                                public void onResponse(final Uri uri) {
                                    if (uri == null) {
                                        GridMgrActivity.this.toast("选择图片失败，没有路径");
                                        return;
                                    }
                                    // The picked image goes to the editor under the IMAGE_URI
                                    // extra. The edited file's path comes back in the "path"
                                    // result extra.
                                    Intent intent = new Intent(mContext, IMGEditActivity.class);
                                    intent.putExtra("IMAGE_URI", uri);
                                    GridMgrActivity.this.go(intent, new AbstractActivity.OnActivityResultCallBack() {
                                        @Override
                                        public void onResultReturn(Intent data) {
                                            String path = data.getStringExtra("path");
                                            if (TextUtils.isEmpty(path)) {
                                                GridMgrActivity.this.toast("图片路径缺失");
                                                return;
                                            }
                                            // GridPhotoActivity gets the edited image path and the
                                            // current building, so the photo search runs within
                                            // this building.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("buildingId", buildingId);
                                            bundle.putString("path", path);
                                            bundle.putString("buildingName", buildingName);
                                            GridMgrActivity.this.go(GridPhotoActivity.class, bundle);
                                        }

                                        @Override
                                        public void onFail(Throwable throwable) {
                                            GridMgrActivity.this.toast(throwable.getMessage());
                                        }

                                    });
                                }

                                @Override
                                public void onFail(ModelException e) {
                                    GridMgrActivity.this.toast(e.getMessage());
                                }
                            });
                        }
                    });
                } else {
                    cfgListView();
                    loadData(true, true);
                }
            }
        }) {
            // Hook called by the presenter when a record leaves the pending set. In room mode the
            // grid is reloaded without a dialog. In list mode the row is dropped by
            // verificationId, and if fewer than pageSize items remain, the next page is fetched
            // from the current cursor to refill the list.
            @Override
            void remove(ResidentUnAuth unAuth) {
                if (!presenter.isShowList()) {
                    loadData(false, true);
                } else {
                    adapter.remove(unAuth.verificationId);
                    if (adapter.getItemCount() < pageSize) {
                        loadData(false, false);
                    }
                }
            }

            // Hook called when a record changes. In list mode the row is refreshed in place only
            // if it still passes matchSearch. Otherwise it is removed exactly as in remove.
            // Example: with liveType 2 filtered, a row changed to liveType 3 disappears.
            @Override
            void update(ResidentUnAuth unAuth) {
                if (!presenter.isShowList()) {
                    loadData(false, true);
                } else {
                    if (matchSearch(unAuth)) {
                        adapter.refresh(unAuth);
                    } else {
                        adapter.remove(unAuth.verificationId);
                        if (adapter.getItemCount() < pageSize) {
                            loadData(false, false);
                        }
                    }
                }
            }

        };
        // The presenter puts its menu on the top bar's right view. onClick later anchors the
        // calendar to the same view.
        presenter.setMenu(binding.topBar.getRightView());

        // The presenter's calendar writes its range into these two views. getMinDate and
        // getMaxDate then supply startDate and endDate for both query types.
        presenter.calendarPresenter.showSelectDate(binding.tvDate, binding.tvDate2);

        // The building has to be set before cfgListView and loadData run below, because both
        // queries send buildingId.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            SelectBuildItem selectBuildItem = (SelectBuildItem) bundle.getSerializable("build");
            if (selectBuildItem != null) {
                setBuild(selectBuildItem);
            }
        }
        adapter = new ResidentAdapter(this);
        indexAdapter = new IndexAdapter(mContext);
        // storeyAdapter shares indexAdapter so that every setData call can rebuild the floor index
        // together with the grid.
        storeyAdapter = new GridStoreyAdapter(this, indexAdapter);
        // SNAP_TO_START puts the chosen floor header at the top of the grid, not just somewhere on
        // screen. One scroller instance is reused, and its target is reset on each click.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        indexAdapter.setOnItemClickListener(new AbstractItemClick() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                // bean.position is the header's flat position in storeyAdapter, computed in
                // setData.
                IndexAdapter.IndexBean bean = indexAdapter.getDatas().get(position);
                smoothScroller.setTargetPosition(bean.position);
                RecyclerView.LayoutManager layoutManager = binding.rcyList.getLibRcyList().getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.startSmoothScroll(smoothScroller);
                } else {
                    // Without a layout manager there is no custom snapping, so the plain smooth
                    // scroll is used.
                    binding.rcyList.getLibRcyList().smoothScrollToPosition(bean.position);
                }
                // The highlight holds only while the scroll runs, because the room-mode scroll
                // listener clears the selection when scrolling goes idle.
                indexAdapter.setSelect(position);
            }
        });
        binding.indexRcyList.setAdapter(indexAdapter);
        binding.indexRcyList.setLayoutManager(new LinearLayoutManager(mContext));

        cfgListView();
        binding.tvSelectCondition.setOnClickListener(this);
        binding.tvLiveState.setOnClickListener(this);
        binding.tvRealState.setOnClickListener(this);
        // All three search keys are removed first, so at most one is sent. The key is chosen by
        // the condition label's text. An empty search box leaves none set, which widens the query.
        // Every search reloads from the first page with a dialog.
        binding.search.setSearchCall(() -> {
            this.pam.remove("phone");
            this.pam.remove("userName");
            this.pam.remove("idNumber");
            if (StringUtils.isNotEmptyAndNull(binding.search.searchKey())) {
                if (binding.tvSelectCondition.getText().toString().equals("手机号")) {
                    pam.put("phone", binding.search.searchKey());
                } else if (binding.tvSelectCondition.getText().toString().equals("姓名")) {
                    pam.put("userName", binding.search.searchKey());
                } else if (binding.tvSelectCondition.getText().toString().equals("证件号")) {
                    pam.put("idNumber", binding.search.searchKey());
                }
            }
            loadData(true, true);
        });
        // First load, with a loading dialog and a reset cursor.
        loadData(true, true);
    }

    /**
     * Switches the shared RecyclerView to the layout the presenter asks for. It is called at
     * startup and again from the presenter's Runnable, so each branch replaces what the other
     * branch installed. If neither mode applies, nothing changes.
     */
    void cfgListView() {
        if (presenter.queryByList()) {
            // List mode: paging is on, the search and state bars are shown, and the floor index is
            // hidden.
            binding.rcyList.setEnableLoadMore(true);
            binding.rcyList.setNoMoreData(false);
            binding.llSearch.setVisibility(View.VISIBLE);
            binding.llState.setVisibility(View.VISIBLE);
            binding.rcyList.removeVisibleView(binding.indexRcyList);
            binding.indexRcyList.setVisibility(View.GONE);
            // The first callback reloads from the first page and the second fetches the next page
            // from the cursor. Neither shows a dialog.
            AbstractListActivity.bindGroupRecyclerview(this, binding.rcyList, adapter, () ->
                    loadData(false, true), () -> loadData(false, false));
            // Drops the decoration left by an earlier call or by the other mode, so decorations do
            // not pile up when modes switch.
            if (binding.rcyList.getLibRcyList().getItemDecorationCount() > 0) {
                binding.rcyList.getLibRcyList().removeItemDecorationAt(0);
            }
            binding.rcyList.addItemDecoration(new SectionStickyHeaderItemDecoration(adapter));
        } else if (presenter.queryByRoom()) {
            // Room mode: all floors arrive in one reply, so the filters are hidden and load-more
            // is turned off below.
            binding.rcyList.setNoMoreData(false);
            binding.llState.setVisibility(View.GONE);
            binding.llSearch.setVisibility(View.GONE);
            binding.rcyList.setAdapter(storeyAdapter);
            binding.indexRcyList.setVisibility(View.VISIBLE);
            binding.rcyList.setVisibleView(binding.indexRcyList);
            // A pull to refresh rebuilds the whole grid. In this mode the nReset flag has no
            // effect on the room query.
            binding.rcyList.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    loadData(false, true);
                }
            });
            // Clears older scroll listeners so that repeated calls do not stack them. The new
            // listener clears the index highlight once scrolling stops.
            binding.rcyList.getLibRcyList().clearOnScrollListeners();
            binding.rcyList.getLibRcyList().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        indexAdapter.setSelect(-1);
                    }
                }
            });
            binding.rcyList.setEnableLoadMore(false);
            // Two columns. getSpan makes each floor header span the full width and gives each room
            // one cell.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, storeyAdapter.SpanCount);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return storeyAdapter.getSpan(position);
                }
            });
            binding.rcyList.setLayoutManager(gridLayoutManager);
            if (binding.rcyList.getLibRcyList().getItemDecorationCount() > 0) {
                binding.rcyList.getLibRcyList().removeItemDecorationAt(0);
            }
            // The room decoration comes from the presenter and replaces the list mode's sticky
            // header decoration removed above.
            binding.rcyList.addItemDecoration(presenter.getRoomItemDecoration
                    (storeyAdapter));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open filter popup so it does not outlive the activity. The presenter is
        // released only if onCreate got far enough to create it.
        DialogUtil.dismissedPopWindow();
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * Checks a changed row against the filters kept in pam. Only building, phone, name, ID number,
     * real-name type, and live type are compared. A row without a buildingId passes the building check.
     */
    boolean matchSearch(ResidentUnAuth unAuth) {
        String buildId = (String) pam.get("buildingId");
        // A non-null building ID must equal the building filter exactly, and a null filter rejects
        // any row that has a building ID.
        if (unAuth.buildingId == null ? false : !unAuth.buildingId.equals(buildId)) {
            return false;
        }
        String phone = (String) pam.get("phone");
        if (phone != null && !phone.equals(unAuth.contactPhone)) {
            return false;
        }
        String name = (String) pam.get("userName");
        if (name != null && !name.equals(unAuth.residentName)) {
            return false;
        }
        String id = (String) pam.get("idNumber");
        if (id != null && !id.equals(unAuth.idNumber)) {
            return false;
        }
        // realType is stored only as the Integer 1 or 0 by the real-name popup, so the cast
        // unboxes safely. A missing key skips the check.
        if (pam.get("realType") != null && (int) pam.get("realType") != unAuth.realType) {
            return false;
        }
        // The liveType check comes last and decides the result directly. liveType is stored as 2
        // or 3 by the live-state popup. The date range, offset and communityId are not compared.
        if (pam.containsKey("liveType")) {
            if (pam.get("liveType") != null) {
                int liveType = (int) pam.get("liveType");
                return liveType == unAuth.liveType;
            }
        }
        return true;
    }

    /**
     * showDialog shows a loading dialog for the request. nReset starts again from the first page:
     * in list mode it clears the cursor and empties the adapter when the reply arrives; in room
     * mode it is ignored.
     */
    void loadData(final boolean showDialog, final boolean nReset) {
        // Closes an open filter popup before every load.
        DialogUtil.dismissedPopWindow();
        LoginUser loginUser = BaseUserModel.currentUser(this);
        // Every query is scoped to the user's selected community. Without one, the screen closes
        // and the user is told to pick a community on the home page.
        if (loginUser == null || !loginUser.isSelectCommunity()) {
            toast("请先回到首页，点击左上角选择常住小区");
            finish();
            return;
        }
        if (presenter.isShowList()) {
            pam.put("startDate", presenter.calendarPresenter.getMinDate());
            pam.put("endDate", presenter.calendarPresenter.getMaxDate());
            // A reset removes the offset key so the server returns the first page. Otherwise the
            // cursor from the last reply is sent as offset.
            if (nReset) {
                page = "";
                pam.remove("offset");
            } else {
                pam.put("offset", page);
            }
            pam.put("buildingId", buildingId);
            pam.put("pageSize", pageSize);
            pam.put("communityId", loginUser.communityId);
            RetrofitUtil.getAPI(MemberApi.class).mgrResidentList(pam)
                    .enqueue(new CommonCallback<List<ResidentUnAuth>, List<ResidentUnAuth>>(
                            new DataCallBack<List<ResidentUnAuth>>(showDialog ? mContext : null)) {
                        @Override
                        public List<ResidentUnAuth> convert(final List<ResidentUnAuth> data) {
                            // The old rows are cleared in the reply handler, not before the
                            // request, so they stay visible until new data arrives.
                            if (nReset) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (data != null && data.size() > 0) {
                                // Example: a reply of 20 rows moves the cursor to row 20's
                                // analyzeTime and leaves paging open. A reply of 7 rows sets
                                // noMoreData. An empty reply also ends paging and leaves the
                                // cursor unchanged.
                                page = data.get(data.size() - 1).analyzeTime;
                                if (!StringUtils.isNotEmptyAndNull(page)) {
                                    page = data.get(data.size() - 1).moveIntoTime;
                                }
                                adapter.addData(data);
                                binding.rcyList.setNoMoreData(data.size() < pageSize);
                            } else {
                                binding.rcyList.setNoMoreData(true);
                            }

                            // After each page, per-date counts are requested with the same pam,
                            // including offset and filters, and added to the adapter without a
                            // dialog.
                            RetrofitUtil.getAPI(MemberApi.class).getVerificationDateCount(pam)
                                    .enqueue(new CommonCallback<List<TrailInfo>, List<TrailInfo>>(new DataCallBack<List<TrailInfo>>(null)) {
                                        @Override
                                        public List<TrailInfo> convert(List<TrailInfo> data) {
                                            adapter.addCountData(data);
                                            return data;
                                        }
                                    });
                            return data;
                        }
                    });
        } else {
            // Room mode sends only the building and the date range. The search and state filters
            // in pam do not apply here.
            String startDate = presenter.calendarPresenter.getMinDate();
            String endDate = presenter.calendarPresenter.getMaxDate();
            RetrofitUtil.getAPI(MemberApi.class).mgrRoomList(buildingId, startDate, endDate)
                    .enqueue(new CommonCallback<List<GridStorey>, List<GridStorey>>(
                            new DataCallBack<List<GridStorey>>(showDialog ? mContext : null)) {
                        @Override
                        public List<GridStorey> convert(final List<GridStorey> data) {
                            if (data != null && data.size() > 0) {
                                // Every room gets the building, the date range and its floor name.
                                // RoomDetailActivity receives the room as its only extra. A room's
                                // own buildingId is kept if present, but buildingName is always
                                // overwritten.
                                for (GridStorey storey : data) {
                                    if (storey.roomList == null) {
                                        continue;
                                    }
                                    for (GridStorey.GridRoom room : storey.roomList) {
                                        if (!StringUtils.isNotEmptyAndNull(room.buildingId)) {
                                            room.buildingId = buildingId;
                                        }
                                        room.buildingName = buildingName;
                                        room.startDate = presenter.calendarPresenter.getMinDate();
                                        room.endDate = presenter.calendarPresenter.getMaxDate();
                                        room.storeyName = storey.storeyName;
                                    }
                                }
                                storeyAdapter.setData(data);
                                // The whole building comes in one reply, so paging is closed at
                                // once.
                                binding.rcyList.setNoMoreData(true);
                            } else {
                                // An empty or null reply clears both the grid and the floor index.
                                storeyAdapter.setData(null);
                            }
                            return data;
                        }
                    });
        }

    }

    void setBuild(SelectBuildItem entity) {
        buildingId = entity.buildingId;
        buildingName = entity.buildingName;
        // The title shows the building name followed by a fixed pending-verification suffix.
        binding.topBar.getCentreView().setText(String.format("%s-待核验数据", entity.buildingName));
    }

    @Override
    public void onClick(View v) {
        // Each popup opens only when DialogUtil.dismissedPopWindow returns true.
        if (v == binding.tvSelectCondition) {
            if (DialogUtil.dismissedPopWindow()) {
                DialogUtil.setPopWindow(mContext, R.layout.gridmgr_dlg1,
                        binding.tvSelectCondition, new DataCallBack<View>() {
                            @Override
                            public void onResponse(View view) {
                                super.onResponse(view);
                                GridmgrDlg1Binding bind = GridmgrDlg1Binding.bind(view);
                                // Checks the option whose label matches the current condition; the
                                // phone option is the fallback. Choosing an option only changes
                                // the label and the hint, with no reload. The search callback
                                // reads this label the next time it runs.
                                if (bind.ckbId.getText().toString().equals(binding.tvSelectCondition.getText().toString())) {
                                    bind.ckbId.setChecked(true);
                                } else if (bind.ckbName.getText().toString().equals(binding.tvSelectCondition.getText().toString())) {
                                    bind.ckbName.setChecked(true);
                                } else {
                                    bind.ckbPhone.setChecked(true);
                                }
                                bind.ckbId.setOnClickListener(v1 -> {
                                    binding.tvSelectCondition.setText(bind.ckbId.getText());
                                    binding.search.setSearchHint("请输入证件号搜索");
                                    DialogUtil.dismissedPopWindow();
                                });
                                bind.ckbName.setOnClickListener(v1 -> {
                                    binding.tvSelectCondition.setText(bind.ckbName.getText());
                                    binding.search.setSearchHint("请输入姓名搜索");
                                    DialogUtil.dismissedPopWindow();
                                });
                                bind.ckbPhone.setOnClickListener(v1 -> {
                                    binding.tvSelectCondition.setText(bind.ckbPhone.getText());
                                    binding.search.setSearchHint("请输入手机号搜索");
                                    DialogUtil.dismissedPopWindow();
                                });
                            }
                        });
            }

        } else if (v == binding.tvLiveState) {
            if (DialogUtil.dismissedPopWindow()) {
                DialogUtil.setPopWindow(mContext, R.layout.gridmgr_dlg2,
                        binding.tvLiveState, new DataCallBack<View>() {
                            @Override
                            public void onResponse(View view) {
                                super.onResponse(view);
                                GridmgrDlg2Binding bind = GridmgrDlg2Binding.bind(view);
                                if (bind.ckbLeave.getText().toString().equals(binding.tvLiveState.getText().toString())) {
                                    bind.ckbLeave.setChecked(true);
                                } else if (bind.ckbLive.getText().toString().equals(binding.tvLiveState.getText().toString())) {
                                    bind.ckbLive.setChecked(true);
                                } else {
                                    bind.ckbAll.setChecked(true);
                                }
                                // "All" removes liveType. The other two store 2 and 3, the same
                                // codes ResidentAdapter shows as moved in and moved out. Each
                                // choice reloads from the first page.
                                bind.ckbAll.setOnClickListener(v1 -> {
                                    binding.tvLiveState.setText(bind.ckbAll.getText());
                                    DialogUtil.dismissedPopWindow();
                                    pam.remove("liveType");
                                    loadData(true, true);
                                });
                                bind.ckbLive.setOnClickListener(v1 -> {
                                    binding.tvLiveState.setText(bind.ckbLive.getText());
                                    DialogUtil.dismissedPopWindow();
                                    pam.put("liveType", 2);
                                    loadData(true, true);
                                });
                                bind.ckbLeave.setOnClickListener(v1 -> {
                                    binding.tvLiveState.setText(bind.ckbLeave.getText());
                                    DialogUtil.dismissedPopWindow();
                                    pam.put("liveType", 3);
                                    loadData(true, true);
                                });
                            }
                        });
            }

        } else if (v == binding.tvRealState) {
            if (DialogUtil.dismissedPopWindow()) {
                DialogUtil.setPopWindow(mContext, R.layout.gridmgr_dlg2,
                        binding.tvRealState, new DataCallBack<View>() {
                            @Override
                            public void onResponse(View view) {
                                super.onResponse(view);
                                GridmgrDlg2Binding bind = GridmgrDlg2Binding.bind(view);
                                // Reuses the live-state layout with the two options relabelled.
                                // The labels must be set before the matching check below, or the
                                // current state would be compared against the layout's own texts.
                                bind.ckbLive.setText("已实名");
                                bind.ckbLeave.setText("未实名");
                                if (bind.ckbLeave.getText().toString().equals(binding.tvRealState.getText().toString())) {
                                    bind.ckbLeave.setChecked(true);
                                } else if (bind.ckbLive.getText().toString().equals(binding.tvRealState.getText().toString())) {
                                    bind.ckbLive.setChecked(true);
                                } else {
                                    bind.ckbAll.setChecked(true);
                                }
                                bind.ckbAll.setOnClickListener(v1 -> {
                                    binding.tvRealState.setText(bind.ckbAll.getText());
                                    DialogUtil.dismissedPopWindow();
                                    pam.remove("realType");
                                    loadData(true, true);
                                });
                                bind.ckbLive.setOnClickListener(v1 -> {
                                    binding.tvRealState.setText(bind.ckbLive.getText());
                                    DialogUtil.dismissedPopWindow();
                                    // realType 1 is the code whose rows show the real-name badge
                                    // in ResidentAdapter. 0 filters the other way.
                                    pam.put("realType", 1);
                                    loadData(true, true);
                                });
                                bind.ckbLeave.setOnClickListener(v1 -> {
                                    binding.tvRealState.setText(bind.ckbLeave.getText());
                                    DialogUtil.dismissedPopWindow();
                                    pam.put("realType", 0);
                                    loadData(true, true);
                                });
                            }
                        });
            }

        } else if (v.getId() == binding.llDate.getId()) {
            // The date picker is anchored to the top bar's right view.
            presenter.calendarPresenter.showCalendar(binding.topBar.getRightView());
        }
    }


    /**
     * Holds one flat list for a two-column grid: each GridStorey header is followed by its
     * GridRoom items. The two delegates choose the layout by the item's class. It writes the floor
     * index entries into the shared IndexAdapter.
     */
    static class GridStoreyAdapter extends MultiItemTypeAdapter<Object> {
        /**
         * Column count for the grid: a floor header spans all of them and a room takes one.
         */
        public final int SpanCount = 2;
        IndexAdapter indexAdapter;

        public GridStoreyAdapter(Context context, IndexAdapter indexAdapter) {
            super(context, new ArrayList<>());
            this.indexAdapter = indexAdapter;
            addItemViewDelegate(new ItemViewDelegate<Object>() {
                @Override
                public boolean isForViewType(Object item, int position) {
                    return item instanceof GridStorey;
                }

                @Override
                public void convert(ViewHolder holder, Object data, int position) {
                    GridStorey s = (GridStorey) data;
                    holder.setText(R.id.tvStorey, s.storeyName);
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.adapter_grid_mgr1;
                }
            });
            addItemViewDelegate(new ItemViewDelegate<Object>() {
                @Override
                public boolean isForViewType(Object item, int position) {
                    return item instanceof GridStorey.GridRoom;
                }

                @Override
                public void convert(ViewHolder holder, Object data, int position) {
                    GridStorey.GridRoom room = (GridStorey.GridRoom) data;
                    AdapterGridMgr2Binding bind = AdapterGridMgr2Binding.bind(holder.itemView);
                    bind.tvRoom.setText(room.roomName);
                    bind.tvLine1.setText(String.format("实名:%s", room.realNameCount));
                    bind.tvLine2.setText(String.format("未实名:%s", room.noRealNameCount));
                    bind.img.setImageResource(R.mipmap.room_blue);
                    bind.tvRoom.setTextColor(Color.parseColor("#333333"));
                    bind.getRoot().setBackgroundColor(Color.WHITE);
                    // Counts above zero are drawn darker. A count of zero is greyed out.
                    if (room.realNameCount > 0) {
                        bind.tvLine1.setTextColor(Color.parseColor("#525252"));
                    } else {
                        bind.tvLine1.setTextColor(Color.parseColor("#AEAEAE"));
                    }
                    if (room.noRealNameCount > 0) {
                        bind.tvLine2.setTextColor(Color.parseColor("#525252"));
                    } else {
                        bind.tvLine2.setTextColor(Color.parseColor("#AEAEAE"));
                    }
                    // someoneAtHome is a nullable Boolean: null hides the state icon, and true or
                    // false pick one of two icons.
                    if (room.someoneAtHome == null) {
                        bind.imgState.setVisibility(View.GONE);
                    } else {
                        bind.imgState.setVisibility(View.VISIBLE);
                        if (room.someoneAtHome == true) {
                            bind.imgState.setImageResource(R.mipmap.resident_12);
                        } else {
                            bind.imgState.setImageResource(R.mipmap.resident_13);
                        }
                    }
                    bind.getRoot().setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("room", room);
                        Intent intent = new Intent(mContext, RoomDetailActivity.class);
                        // CLEAR_TOP with SINGLE_TOP reuses a RoomDetailActivity already in the
                        // task and delivers the new room to it, not stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    });
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.adapter_grid_mgr2;
                }
            });
        }

        /**
         * An out-of-range position gets one cell instead of throwing. Only floor headers get the
         * full width.
         */
        public int getSpan(final int position) {
            int span = 1;
            try {
                Object o = mDatas.get(position);
                if (o instanceof GridStorey) {
                    span = SpanCount;
                }
            } catch (IndexOutOfBoundsException e) {
            }
            return span;
        }

        /**
         * Rebuilds the flat grid list and the floor index together. Each index entry stores the
         * flat position of its floor header, which the index click scrolls to.
         */
        public void setData(List<GridStorey> data) {
            mDatas.clear();
            indexAdapter.getDatas().clear();
            if (data != null && data.size() > 0) {
                int lastPosition = 0;
                for (int i = 0; i < data.size(); i++) {
                    GridStorey storey = data.get(i);
                    mDatas.add(storey);
                    int roomSz = 0;
                    if (storey.roomList != null) {
                        int roomIdx = 0;
                        for (int j = 0; j < storey.roomList.size(); j++) {
                            GridStorey.GridRoom room = storey.roomList.get(j);
                            roomIdx++;
                            // Marks every second room in a floor (2, 4, ...). The count starts
                            // again for each floor.
                            room.isRight = roomIdx % SpanCount == 0;
                            mDatas.add(room);
                        }
                        roomSz = storey.roomList.size();
                    }
                    IndexAdapter.IndexBean indexBean = new IndexAdapter.IndexBean();
                    indexBean.content = storey.storeyName;
                    // Example: floor A with 3 rooms gets position 0 and the next position becomes
                    // 4. Floor B then starts at 4. A floor with a null room list takes a single
                    // slot.
                    indexBean.position = lastPosition;
                    lastPosition += roomSz + 1;
                    indexAdapter.getDatas().add(indexBean);
                }
            }
            indexAdapter.notifyDataSetChanged();
            notifyDataSetChanged();
        }
    }

    /**
     * An inner class, so that rows can fall back to the activity's building and open screens
     * through it. isHeader picks between a date header and a resident row.
     */
    class ResidentAdapter extends BaseGridResidentAdapter {

        public ResidentAdapter(Context context) {
            super(context, new ArrayList<>());

            addItemViewDelegate(new ItemViewDelegate<ResidentUnAuth>() {
                @Override
                public boolean isForViewType(ResidentUnAuth item, int position) {
                    return item.isHeader;
                }

                @Override
                public void convert(ViewHolder holder, ResidentUnAuth data, int position) {
                    // The header count is read from the groupDate map keyed by the row's date. It
                    // shows 1 when there is no entry.
                    Integer integer = ResidentAdapter.this.groupDate.get(data.groupDate);
                    if (integer == null) {
                        integer = 1;
                    }
                    holder.setText(R.id.tvDate, data.groupDate + "(" + integer + ")");
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.grid_mgr_adapter_header;
                }
            });
            addItemViewDelegate(new ItemViewDelegate<ResidentUnAuth>() {
                @Override
                public boolean isForViewType(ResidentUnAuth item, int position) {
                    return !item.isHeader;
                }

                @Override
                public void convert(ViewHolder holder, ResidentUnAuth data, int position) {
                    AdapterGridMgrBinding bind = AdapterGridMgrBinding.bind(holder.getConvertView());
                    bind.tvName.setText(StringUtils.removeNull(data.residentName));
                    bind.tvPhone.setText(StringUtils.removeNull(data.contactPhone));
                    // Rows with editFlag get an edit icon after the name. Other rows clear it,
                    // because a recycled view could still show it.
                    if (data.editFlag) {
                        Drawable drawable = ContextCompat
                                .getDrawable(mContext, R.mipmap.edit);
                        if (drawable != null) {
                            bind.tvName.
                                    setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        }
                    } else {
                        bind.tvName.setCompoundDrawables(null, null, null, null);
                    }

                    // Real-name rows (realType 1) show a badge. All others show the landlord link
                    // instead.
                    if (data.realType == 1) {
                        bind.imgReal.setVisibility(View.VISIBLE);
                        bind.tvLandlord.setVisibility(View.GONE);
                    } else {
                        bind.tvLandlord.setVisibility(View.VISIBLE);
                        bind.imgReal.setVisibility(View.GONE);
                    }

                    // The call button appears only when a contact phone exists.
                    if (StringUtils.isEmptyOrNull(data.contactPhone)) {
                        bind.imgCall.setVisibility(View.GONE);
                    } else {
                        bind.imgCall.setVisibility(View.VISIBLE);
                        bind.imgCall.setOnClickListener(v -> {
                            PhoneUtil.callPhone(data.contactPhone, mContext);
                        });
                    }

                    // Visibility is restored first, because the liveType branch below may have
                    // hidden this view in a recycled row.
                    bind.tvLiveState.setVisibility(View.VISIBLE);
                    // Real-name rows, and rows that have an address, show the registered room. The
                    // others show the suspected room. The text is red whenever the shown value is
                    // present, and grey when it is empty.
                    if (data.realType == 1 || StringUtils.isNotEmptyAndNull(data.address)) {
                        bind.tv4.setText("登记房间:");
                        bind.tvAddress.setText(StringUtils.removeNull(data.address));
                        if (StringUtils.isNotEmptyAndNull(data.address)) {
                            bind.tv4.setTextColor(Color.parseColor("#FE4232"));
                            bind.tvAddress.setTextColor(Color.parseColor("#FE4232"));
                        } else {
                            bind.tv4.setTextColor(Color.parseColor("#666666"));
                            bind.tvAddress.setTextColor(Color.parseColor("#333333"));
                        }
                    } else {
                        bind.tv4.setText("疑似居住房间:");
                        bind.tvAddress.setText(StringUtils.removeNull(data.analyzeRoomStr));
                        if (StringUtils.isNotEmptyAndNull(data.analyzeRoomStr)) {
                            bind.tv4.setTextColor(Color.parseColor("#FE4232"));
                            bind.tvAddress.setTextColor(Color.parseColor("#FE4232"));
                        } else {
                            bind.tv4.setTextColor(Color.parseColor("#666666"));
                            bind.tvAddress.setTextColor(Color.parseColor("#333333"));
                        }
                    }
                    // 2 shows moved in, 3 shows moved out (selected state), and any other value
                    // hides the label.
                    if (data.liveType == 2) {
                        bind.tvLiveState.setText("入住");
                        bind.tvLiveState.setSelected(false);
                    } else if (data.liveType == 3) {
                        bind.tvLiveState.setText("搬离");
                        bind.tvLiveState.setSelected(true);
                    } else {
                        bind.tvLiveState.setVisibility(View.GONE);
                    }
                    // The capture icon also receives whether the resident has moved out (liveType
                    // 3).
                    ActualRoomUser.showIcon(data.lastCaptureStatus, data.liveType == 3, bind.imgCaptureState, 0);

                    bind.tvUserTag.setText(BuildingModel.showUserTag(data.tagInfo, ""));
                    GlideUtil.canShowBigImage(mContext, data.residentPhoto, bind.imgFace, R.mipmap.cmm_empty_img);
                    // Fills in a missing building name or ID from the activity before opening
                    // CheckFamilyActivity with the row.
                    bind.tvCheck.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", data);
                        if (!StringUtils.isNotEmptyAndNull(data.buildingName)) {
                            data.buildingName = buildingName;
                        }
                        if (!StringUtils.isNotEmptyAndNull(data.buildingId)) {
                            data.buildingId = buildingId;
                        }
                        GridMgrActivity.this.go(CheckFamilyActivity.class, bundle);
                    });
                    // A tap anywhere on the row acts as a tap on the check button.
                    bind.getRoot().setOnClickListener(v -> {
                        bind.tvCheck.performClick();
                    });
                    bind.tvId.setText(StringUtils.removeNull(data.idNumber));
                    // Opens LandlordActivity with the row's own buildingId, which may be null here
                    // because the fallback fills it only after the check button is tapped.
                    bind.tvLandlord.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("buildingId", data.buildingId);
                        GridMgrActivity.this.go(LandlordActivity.class, bundle);
                    });

                    bind.tvPushReason.setText(StringUtils.removeNull(data.note));
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.adapter_grid_mgr;
                }
            });
        }

        /**
         * Also refreshes the index adapter after appending a page, then redraws the list.
         */
        @Override
        public void addData(List<ResidentUnAuth> datas) {
            super.addData(datas);
            indexAdapter.notifyDataSetChanged();
            notifyDataSetChanged();
        }
    }
}
