/*
 * Shows the buildings of one community as a paged, searchable list and, depending on the action
 * extra, returns the tapped building to the caller or opens GridMgrActivity with it. onCreate
 * reads the extras, wires the calendar button, search box and list callbacks to loadData, then
 * runs the first load. loadData picks the endpoint by action and feeds the records to bindAdapter.
 * The calendar presenter supplies the date range and calls back for reloads, and an EventBus event
 * from CheckFamilyActivity triggers another; onDestroy unregisters and releases the presenter.
 */
package com.jalrivik.manager.activity.gridmgr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.ActivityGridBuildBinding;
import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.activity.SelectBuildPresenter;
import com.ixtaro.etcommon.activity.presenter.CalendarPresenter;
import com.ixtaro.etcommon.databinding.BuildingAdapter2Binding;
import com.ixtaro.etcommon.domain.bean.SelectBuildItem;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.http.api.BaseBuildingApi;
import com.ixtaro.lib.toolslib.ScreenTool;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GridBuildActivity extends AbstractListActivity {
    ActivityGridBuildBinding binding;
    CalendarPresenter calendarPresenter;
    SelectBuildPresenter presenter;
    CommonAdapter<SelectBuildItem> adapter;
    String clientType;
    /**
     * Empty by default, so the action checks below fail when no extras arrive.
     */
    String action = "";
    String communityId;
    String buildingId;
    String buildingName;
    /**
     * Action values: GridSelectBuild returns the building as an activity result,
     * GridSelectBuildFromMain opens GridMgrActivity; any other action loads the plain building
     * list with no date range.
     */
    public static final String GridSelectBuild = "GridSelectBuild";
    public static final String GridSelectBuildFromMain = "GridSelectBuildFromMain";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGridBuildBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle b = getIntent().getExtras();
        if (b != null) {
            clientType = b.getString("clientType", "USER");
            action = b.getString("action", "");
            communityId = b.getString("communityId", "");
            buildingId = b.getString("buildingId","");
            buildingName = b.getString("buildingName","");
            // The building name becomes the title only when both id and name were passed;
            // otherwise the title extra is used, with a default.
            if(StringUtils.isNotEmptyAndNull(buildingId) &&StringUtils.isNotEmptyAndNull(buildingName)){
                binding.topBar.getCentreView().setText(buildingName);
            } else {
                String title = b.getString("title", "选择楼栋");
                binding.topBar.getCentreView().setText(title);
            }
        }
        presenter = new SelectBuildPresenter(this);
        // Registration happens before the communityId check, so even the early return below leaves
        // a registration for onDestroy to undo.
        EventBus.getDefault().register(this);
        // The presenter calls this back to reload from page 1 with the loading indicator.
        calendarPresenter = new CalendarPresenter(this, new Runnable() {
            @Override
            public void run() {
                loadData(true, true);
            }
        });
        binding.topBar.setBackgroundResource(R.color.mgr_topBar);
        binding.topBar.getBackView().setImageResource(R.mipmap.back);
        binding.topBar.getCentreView().setTextColor(getColor(R.color.mgr_topBarTitle));
        // Without a community nothing else is set up: no adapter, no list binding and no load, so
        // the screen only shows the toast.
        if (TextUtils.isEmpty(communityId)) {
            toast("请返回首页点击左上角选择小区");
            return;
        }
        binding.llDate.setVisibility(View.GONE);
        binding.topBar.getRightView().setText("日历");
        binding.topBar.getRightView().setTextColor(Color.parseColor("#037BD9"));
        Drawable cmm_calendar = AppCompatResources.getDrawable(this, R.mipmap.cmm_calendar);
        if (cmm_calendar != null) {
            // setCompoundDrawables draws a drawable only once bounds are set, so its intrinsic
            // size is applied first; the 3 dp padding separates icon and text.
            cmm_calendar.setBounds(0, 0, cmm_calendar.getIntrinsicWidth(), cmm_calendar.getIntrinsicHeight());
            binding.topBar.getRightView().setCompoundDrawables(cmm_calendar, null, null, null);
            binding.topBar.getRightView().setCompoundDrawablePadding((int) ScreenTool.dp2px(this, 3));
        }
        binding.topBar.getRightView().setVisibility(View.VISIBLE);
        calendarPresenter.showCalendarEvent(binding.topBar.getRightView());
        adapter = new VerificationBuildAdapter(this);
        binding.llDate.setVisibility(View.VISIBLE);
        calendarPresenter.showSelectDate(binding.tvDate, binding.tvDate2);
        adapter.setOnItemClickListener(new AbstractItemClick() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                if (position >= 0 || position < adapter.getItemCount()) {
                    SelectBuildItem item;
                    // A position outside the adapter's data is caught here and the tap is ignored.
                    try {
                        item = adapter.getDatas().get(position);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (GridSelectBuild.equals(action)) {
                        Intent intent = new Intent();
                        // The building travels under the key select to the activity that started
                        // this one.
                        intent.putExtra("select", item);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else if (GridSelectBuildFromMain.equals(action)) {
                        Bundle b = new Bundle();
                        b.putSerializable("build", item);
                        go(GridMgrActivity.class, b);
                    }
                }
            }
        });
        // The first callback reloads from page 1 and the second keeps the current page, both
        // without the loading indicator.
        bindGroupRecyclerview(binding.rcyList, adapter, new Runnable() {
            @Override
            public void run() {
                loadData(false, true);
            }
        }, new Runnable() {
            @Override
            public void run() {
                loadData(false, false);
            }
        });
        binding.search.setSearchHint("快速搜索楼栋");
        binding.search.setSearchCall(new SearchTextView.OnSearchCall() {
            @Override
            public void onSearch() {
                loadData(true, true);
            }
        });
        loadData(true, true);
    }

    public void loadData(boolean showLoading, boolean isFirst) {
        // Only a fresh load resets page; otherwise the page value held by the base class is sent
        // as is.
        if (isFirst) {
            page = 1;
        }
        // Both selection actions use the verification endpoint, which also takes the calendar's
        // start and end dates.
        if (GridSelectBuild.equals(action) || GridSelectBuildFromMain.equals(action)) {
            Map<String, Object> params = new HashMap<>();
            params.put("communityId", communityId);
            // An empty search key is left out, so the list is not filtered by name.
            if (StringUtils.isNotEmptyAndNull(binding.search.searchKey())) {
                params.put("buildingName", binding.search.searchKey());
            }
            params.put("page", page);
            params.put("pageSize", pageSize);
            params.put("startDate", calendarPresenter.getMinDate());
            params.put("endDate", calendarPresenter.getMaxDate());
            RetrofitUtil.getAPI(BaseBuildingApi.class)
                    .verificationBuildingList(params)
                    .enqueue(new CommonCallback<ServerListResult<SelectBuildItem>, List<SelectBuildItem>>(showLoading ? mContext : null) {

                        @Override
                        public List<SelectBuildItem> convert(ServerListResult<SelectBuildItem> data) {
                            // Records are bound inside convert and null is returned; a null
                            // response body passes null records to bindAdapter.
                            bindAdapter(binding.rcyList, adapter, data != null ? data.records : null);
                            return null;
                        }
                    });
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("communityId", communityId);
            if (StringUtils.isNotEmptyAndNull(binding.search.searchKey())) {
                params.put("buildingName", binding.search.searchKey());
            }
            params.put("page", page);
            params.put("pageSize", pageSize);
            RetrofitUtil.getAPI(BaseBuildingApi.class)
                    .selectBuildingList(params)
                    .enqueue(new CommonCallback<ServerListResult<SelectBuildItem>, List<SelectBuildItem>>(showLoading ? mContext : null) {

                        @Override
                        public List<SelectBuildItem> convert(ServerListResult<SelectBuildItem> data) {
                            bindAdapter(binding.rcyList, adapter, data != null ? data.records : null);
                            return null;
                        }
                    });
        }
    }

    /**
     * Renders each building's verification counts in the building_adapter2 row; being a static
     * nested class, it keeps no reference to the activity beyond the Context it is given.
     */
    private static class VerificationBuildAdapter extends CommonAdapter<SelectBuildItem> {
        public VerificationBuildAdapter(Context context) {
            super(context, R.layout.building_adapter2, new ArrayList<SelectBuildItem>());
        }

        @Override
        protected void convert(ViewHolder holder, SelectBuildItem t, int position) {
            BuildingAdapter2Binding bind = BuildingAdapter2Binding.bind(holder.getConvertView());
            bind.tvName.setText(t.buildingName + "-待核验数据");
            // %-4s left-aligns a value in at least four characters, so a roomCount of 12 prints as
            // 12 and two spaces before the next label, while longer values are not cut; the two
            // unverified-resident counts go on lines of their own.
            bind.tvNum.setText(String.format("房间:%-4s实名住户:%-4s实名搬离:%s\n" +
                    "已知房间的未实名住户:%s\n" +
                    "未知房间的未实名住户:%s", t.roomCount, t.realNameCount, t.realNameMoveAwayCount,
                    t.noRealNameDetermineRoomCount, t.noRealNameNotSureRoomCount));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (calendarPresenter !=  null) {
            // The calendar is reset only in the from-main mode, and released in every mode.
            if (GridSelectBuildFromMain.equals(action)){
                calendarPresenter.reset();
            }
            calendarPresenter.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        // Only the from-main mode reloads, and only for a Bundle whose from value contains
        // CheckFamilyActivity; the empty default keeps contains from failing when from is missing,
        // and the reload keeps the current page with no indicator.
        if (GridSelectBuildFromMain.equals(action) && bundle != null) {
            String from = bundle.getString("from", "");
            if (from.contains("CheckFamilyActivity")) {
                loadData(false, false);
            }
        }
    }
}
