package com.jalrivik.manager.activity.check;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jalrivik.manager.adapter.CheckAdapter;
import com.jalrivik.manager.adapter.StateAdapter;
import com.jalrivik.manager.databinding.ActivityResidentCheckBinding;
import com.jalrivik.manager.domain.bean.ApplyUser;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.activity.SelectBuildActivity;
import com.ixtaro.etcommon.domain.bean.SelectBuildItem;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.lib.uilib.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged list of resident applications, filtered by review state, building and name. Every filter
 * change sets page back to 1 before reloading.
 */
public class ResidentCheckActivity extends AbstractListActivity {
    ActivityResidentCheckBinding binding;
    StateAdapter<Integer> stateAdapter;
    CheckAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResidentCheckBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Stays registered for the whole lifetime, so refresh notices arrive while other screens
        // are on top. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        if (bundle != null) {
            // Only refresh notices aimed at this class trigger a reload; other Bundles posted on
            // the bus are ignored.
            if (EventNotify.isRefresh(ResidentCheckActivity.class, bundle)) {
                page = 1;
                loadData(true);
            }
        }
    }

    private void initView(){
        binding.llBuild.setOnClickListener(v -> {
            LoginUser user = BaseUserModel.currentUser(mContext);
            // A community must be chosen first, because the building picker is scoped by
            // communityId.
            if (user == null || TextUtils.isEmpty(user.communityId)) {
                toast("请先在首页左上角选择常住小区");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("clientType", "MANAGER_USER");
            bundle.putString("action", "selectBuild");
            bundle.putString("communityId", user.communityId);
            goStandard(SelectBuildActivity.class, bundle, new AbstractActivity.OnActivityResultCallBack() {
                @Override
                public void onResultReturn(Intent data) {
                    if (data != null) {
                        SelectBuildItem item = (SelectBuildItem) data.getSerializableExtra("select");
                        if (item != null) {
                            binding.tvBuild.setText(item.buildingName);
                            // The building id lives in the view tag, and loadData reads it from
                            // there. Until a building is picked, an empty id is sent.
                            binding.tvBuild.setTag(item.buildingId);
                            page = 1;
                            loadData(true);
                        }
                    }
                }

                @Override
                public void onFail(Throwable throwable) {

                }
            });
        });

        List<StateAdapter.StateItem<Integer>> list = new ArrayList<>();
        // The int values are the state codes sent to applyList and handed to the adapter through
        // setUiCheckStatus.
        list.add(new StateAdapter.StateItem<>("入住待审核", 0));
        list.add(new StateAdapter.StateItem<>("入住已审核", 1));
        list.add(new StateAdapter.StateItem<>("搬离已审核", 2));
        stateAdapter = new StateAdapter<Integer>(mContext, list, false);
        // Index 0 is preselected so that getSelect() already returns an item before the spinner's
        // first callback, because loadData dereferences it.
        stateAdapter.setSelect(0);
        binding.spinState.setAdapter(stateAdapter);
        binding.spinState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                stateAdapter.setSelect(i);
                page = 1;
                loadData(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        adapter = new CheckAdapter(mContext);
        // Both list callbacks reload without the loading dialog and leave page untouched here.
        bindGroupRecyclerview(binding.rcyList, adapter, new Runnable() {
            @Override
            public void run() {
                loadData(false);
            }
        }, new Runnable() {
            @Override
            public void run() {
                loadData(false);
            }
        });

        binding.search.setSearchHint("输入姓名搜索住户");
        binding.search.setSearchCall(new SearchTextView.OnSearchCall() {
            @Override
            public void onSearch() {
                page = 1;
                loadData(true);
            }
        });
    }

    public void loadData(boolean showLoading) {
        LoginUser user = UserModel.currentUser(mContext);
        if (user == null || TextUtils.isEmpty(user.communityId)) {
            toast("请先在首页左上角选择常住小区");
            return;
        }

        String buildId = "";
        if (binding.tvBuild.getTag() != null) {
            buildId = binding.tvBuild.getTag().toString();
        }
        // Captured before the request, so the response is tagged with the state it was asked for
        // even if the spinner changes meanwhile.
        StateAdapter.StateItem<Integer> authStatus = stateAdapter.getSelect();
        String name=binding.search.searchKey();
        // Page size is 20. When showLoading is false, the callback gets null instead of mContext.
        BuildingModel.applyList(authStatus.state, user.communityId, buildId, name, page, pageSize, new DataCallBack<List<ApplyUser>>(showLoading ? mContext : null) {
            @Override
            public void onResponse(List<ApplyUser> info) {
                super.onResponse(info);
                adapter.setUiCheckStatus(authStatus.state);
                bindAdapter(binding.rcyList, adapter, info);
            }
        });
    }
}
