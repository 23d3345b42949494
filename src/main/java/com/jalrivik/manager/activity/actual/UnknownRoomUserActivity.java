/*
 * Shows a paged list of people returned by actualUnknownPerson, filtered by building and by
 * real-name status. onCreate reads an optional building from the "build" extra and wires the
 * building picker and the real-name popup. Each new selection updates the shared fields buildingId
 * or realNameStatus, then calls loadData(true, true) to reload from page 1. loadData builds the
 * query from those fields plus the logged-in user's communityId, and its callback passes the
 * records to bindAdapter. Tapping a row copies the person into an ActualRoomUser and opens
 * UserDetailActivity with from=10.
 */
package com.jalrivik.manager.activity.actual;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.ActivityActUnknowRoomUserBinding;
import com.jalrivik.manager.databinding.ActualUnknownroomuserAdapterBinding;
import com.jalrivik.manager.databinding.ResidentUnauthDlgBinding;
import com.jalrivik.manager.domain.bean.ActualPerson;
import com.jalrivik.manager.domain.bean.ActualRoomUser;
import com.jalrivik.manager.domain.http.BuildingApi;
import com.ixtaro.etcommon.GlideUtil;
import com.ixtaro.etcommon.PhoneUtil;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.activity.SelectBuildActivity;
import com.ixtaro.etcommon.domain.bean.SelectBuildItem;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.lib.toolslib.TextTool;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.DialogUtil;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 未知房间的人
 */
public class UnknownRoomUserActivity extends AbstractListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityActUnknowRoomUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            SelectBuildItem selectBuildItem = (SelectBuildItem) bundle.getSerializable("build");
            if (selectBuildItem != null) {
                binding.tvBuild.setText(selectBuildItem.buildingName);
                buildingId = selectBuildItem.buildingId;
                // A building passed in starts with no real-name filter (null), so the first
                // request omits realNameStatus.
                realNameStatus=null;
            }
        }
        // With no building (no extras, or a null or empty buildingId), the filter defaults to 0.
        // The label then reads 未实名 and the first request sends realNameStatus=0.
        if(StringUtils.isEmpty(buildingId)){
            realNameStatus=0;
        }
        // The picker needs the current user's communityId; without it only a toast is shown and
        // the filters stay as they are.
        binding.tvBuild.setOnClickListener(v -> {
            LoginUser loginUser = BaseUserModel.currentUser(mContext);
            if (loginUser == null || TextUtils.isEmpty(loginUser.communityId)) {
                toast("请先在首页左上角选择常住小区");
            } else {
                Bundle bundle1 = new Bundle();
                bundle1.putString("clientType", "MANAGER_USER");
                bundle1.putString("action", "selectBuild");
                bundle1.putString("communityId", loginUser.communityId);
                // The picker gets clientType, action and communityId and returns its choice under
                // "select". onFail is empty, so a failed or empty result leaves buildingId
                // unchanged.
                goStandard(SelectBuildActivity.class, bundle1, new AbstractActivity.OnActivityResultCallBack() {
                    @Override
                    public void onFail(Throwable throwable) {

                    }

                    @Override
                    public void onResultReturn(Intent data) {
                        if (data != null) {
                            SelectBuildItem selectBuildItem = (SelectBuildItem) data.getSerializableExtra("select");
                            if (selectBuildItem != null) {
                                binding.tvBuild.setText(selectBuildItem.buildingName);
                                buildingId = selectBuildItem.buildingId;
                                // This reloads from page 1 with a progress dialog and keeps the
                                // current realNameStatus filter.
                                loadData(true, true);
                            }
                        }
                    }
                });
            }

        });
        // The label follows the same mapping as the popup runnable below: null means 实名状态, 1 means
        // 已实名, and any other value means 未实名.
        if(realNameStatus==null) {
            binding.tvUserTag.setText("实名状态");
        }else if(realNameStatus==1) {
            binding.tvUserTag.setText("已实名");
        }else {
            binding.tvUserTag.setText("未实名");
        }
        binding.tvUserTag.setOnClickListener(v -> {
            // The popup is built only when DialogUtil.dismissedPopWindow() returns true.
            if (DialogUtil.dismissedPopWindow()) {
                DialogUtil.setPopWindow(mContext, R.layout.resident_unauth_dlg, binding.tvUserTag, new DataCallBack<View>() {
                    @Override
                    public void onResponse(View t) {
                        super.onResponse(t);
                        ResidentUnauthDlgBinding binding1= ResidentUnauthDlgBinding.bind(t);

                        // This syncs the popup's three options and the toolbar label with
                        // realNameStatus. null selects tv1 (全部), 1 selects tv2, and any other
                        // value selects tv3. All three are cleared first so exactly one stays
                        // selected.
                        Runnable runnable=()->{
                            binding1.tv1.setSelected(false);
                            binding1.tv2.setSelected(false);
                            binding1.tv3.setSelected(false);
                            if(realNameStatus==null){
                                binding1.tv1.setSelected(true);
                                binding.tvUserTag.setText("实名状态");
                            }else if(realNameStatus==1) {
                                binding1.tv2.setSelected(true);
                                binding.tvUserTag.setText("已实名");
                            }else {
                                binding1.tv3.setSelected(true);
                                binding.tvUserTag.setText("未实名");
                            }
                        };
                        // It runs once here so the popup opens with the current filter already
                        // highlighted.
                        runnable.run();
                        binding1.tv1.setText("全部");
                        binding1.tv2.setText("已实名");
                        binding1.tv3.setText("未实名");
                        // Each option sets the filter, refreshes the highlight and label, closes
                        // the popup, then reloads from page 1 with a progress dialog.
                        binding1.tv1.setOnClickListener(v1 -> {
                            realNameStatus=null;
                            runnable.run();
                            DialogUtil.dismissedPopWindow();
                            loadData(true,true);
                        });
                        binding1.tv2.setOnClickListener(v1 -> {
                            realNameStatus=1;
                            runnable.run();
                            DialogUtil.dismissedPopWindow();
                            loadData(true,true);
                        });
                        binding1.tv3.setOnClickListener(v1 -> {
                            realNameStatus=0;
                            runnable.run();
                            DialogUtil.dismissedPopWindow();
                            loadData(true,true);
                        });
                    }
                });
            }

        });
        /**
         * 列表
         */
        adapter = new PersonAdapter(this);
        adapter.setOnItemClickListener(new AbstractItemClick() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                super.onItemClick(view, holder, pos);
                // If pos falls outside the adapter's current data, the exception is printed and no
                // screen opens.
                try {
                    ActualPerson info = adapter.getDatas().get(pos);
                    // The list's field names differ from the detail screen's: contactPhone goes to
                    // residentPhone and idNumber goes to residentIdCard.
                    ActualRoomUser actualRoomUser = new ActualRoomUser();
                    actualRoomUser.archiveId = info.archiveId;
                    actualRoomUser.residentPhone = info.contactPhone;
                    actualRoomUser.residentIdCard = info.idNumber;
                    actualRoomUser.residentName = info.residentName;
                    actualRoomUser.residentPhoto = info.residentPhoto;
                    actualRoomUser.communityId = info.communityId;
                    actualRoomUser.buildingId=info.buildingId;

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", actualRoomUser);
                    // from=10 makes UserDetailActivity force the suspected-room row, hide the
                    // home-status row and drop the 进/出 suffix.
                    bundle.putInt("from",10);
                    go(UserDetailActivity.class, bundle);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        // The first runnable reloads from page 1 without a progress dialog. The second keeps the
        // current page value, also without a dialog.
        bindGroupRecyclerview(this, binding.rcyList, adapter, new Runnable() {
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

        // The initial load uses the filters decided above and shows a progress dialog.
        loadData(true, true);
    }

    public static class PersonAdapter extends CommonAdapter<ActualPerson> {

        public PersonAdapter(Context context) {
            // The adapter starts with an empty list; rows arrive only through bindAdapter in
            // loadData.
            super(context, R.layout.actual_unknownroomuser_adapter, new ArrayList<>());
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(ViewHolder holder, ActualPerson info, int position) {
            ActualUnknownroomuserAdapterBinding binding2= ActualUnknownroomuserAdapterBinding.bind(holder.getConvertView());

            GlideUtil.canShowBigImage(mContext, info.residentPhoto, binding2.imgFace, R.mipmap.cmm_empty_img);
            // The real-name badge shows only for exactly 1. The null check comes first because
            // comparing a null Integer with an int would throw on unboxing.
            if(info.realNameStatus!=null&&info.realNameStatus==1){
                binding2.imgReal.setVisibility(View.VISIBLE);
            }else {
                binding2.imgReal.setVisibility(View.GONE);
            }
            binding2.tvName.setText(TextTool.formatStr(new TextTool.FormatStyle("姓名:", "#666666"),
                    new TextTool.FormatStyle(info.residentName, "#333333")));
            binding2.tvPhone.setText(TextTool.formatStr(new TextTool.FormatStyle("手机号:", "#666666"),
                    new TextTool.FormatStyle(info.contactPhone, "#333333")));
            binding2.tvID.setText(TextTool.formatStr(new TextTool.FormatStyle("证件号:", "#666666"),
                    new TextTool.FormatStyle(info.idNumber, "#333333")));

            binding2.tvAnalyseBuild.setText(TextTool.formatStr(new TextTool.FormatStyle("分析居住楼栋:", "#666666"),
                    new TextTool.FormatStyle(info.analyzeBuilding, "#333333")));
            binding2.tvNearestTime.setText(TextTool.formatStr(new TextTool.FormatStyle("最近出现时间:", "#666666"),
                    new TextTool.FormatStyle(info.recentAppearTime, "#333333")));

            // The call button is hidden when there is no phone number, so its listener is
            // reachable only with a number to dial.
            binding2.imgCall.setVisibility(StringUtils.isNotEmptyAndNull(info.contactPhone)?View.VISIBLE:View.GONE);
            binding2.imgCall.setOnClickListener(v ->
                    PhoneUtil.callPhone(info.contactPhone, mContext));

        }
    }

    /**
     * A null or empty buildingId sends no buildingId key, so the query covers the whole community.
     */
    String buildingId;
    PersonAdapter adapter;
    /**
     * A null value sends no filter, 1 asks for real-named people, and 0 asks for people who are
     * not real-named.
     */
    Integer realNameStatus;
    ActivityActUnknowRoomUserBinding binding;
    /**
     * @param resetPage 是否刷新
     * @param progress  是否显示加载框
     */
    void loadData(boolean progress, boolean resetPage) {
        if (resetPage) {
            // page and pageSize are not declared in this class; they are inherited from
            // AbstractListActivity.
            page=1;
        }
        Map<String, Object> map1 = new HashMap<>();
        // Empty values are left out of the map instead of being sent as empty keys.
        if (StringUtils.isNotEmptyAndNull(buildingId)) {
            map1.put("buildingId", buildingId);
        }
        LoginUser loginUser=LoginUser.current(this);
        if(loginUser!=null&&StringUtils.isNotEmptyAndNull(loginUser.communityId)) {
            map1.put("communityId", loginUser.communityId);
        }
        if(realNameStatus!=null) {
            map1.put("realNameStatus", realNameStatus);
        }
        map1.put("page", page);
        map1.put("pageSize", pageSize);
        // progress decides whether DataCallBack gets the activity context or null.
        RetrofitUtil.getAPI(BuildingApi.class).actualUnknownPerson(map1).enqueue(new CommonCallback<ServerListResult<ActualPerson>, Object>(new DataCallBack(progress ? mContext : null)) {

            @Override
            public Object convert(ServerListResult<ActualPerson> data) {
                if (data != null) {
                    // A null response leaves the list untouched. The callback has no value to pass
                    // on, so it returns null.
                    bindAdapter(binding.rcyList, adapter, data.records);
                }
                return null;
            }
        });
    }

}
