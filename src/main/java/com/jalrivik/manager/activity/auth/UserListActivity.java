/*
 * Shows a paged, filterable list of members and opens the matching detail screen when one is
 * tapped. Two spinners supply a review-state filter and an identity filter, and the search box
 * supplies a keyword. Every change resets page to 1 and calls loadData, which reads all three
 * inputs and asks MemberModel for one page. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy. While registered, a refresh event addressed to UserListActivity, such
 * as the one RejectAuthActivity posts after a submit, reloads the first page.
 */
package com.jalrivik.manager.activity.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.adapter.StateAdapter;
import com.jalrivik.manager.adapter.UserListAdapter;
import com.jalrivik.manager.databinding.ActivityUserListBinding;
import com.jalrivik.manager.domain.bean.MemberState;
import com.jalrivik.manager.domain.model.MemberModel;
import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserListActivity extends AbstractListActivity {
    ActivityUserListBinding binding;
    UserListAdapter adapter;
    StateAdapter<Integer> stateAdapter;
    StateAdapter<Integer> userAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserListBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());
        EventBus.getDefault().register(this);
        binding.search.setSearchHint("快速搜索昵称、手机号、身份证号");

        // The first and last entries both carry a null state, so picking either the header label
        // or the all-states entry sends no state filter. 0, 1 and 2 filter pending, approved and
        // rejected members.
        List<StateAdapter.StateItem<Integer>> stateList = new ArrayList<>();
        stateList.add(new StateAdapter.StateItem<>("审核状态", null));
        stateList.add(new StateAdapter.StateItem<>("待审核", 0));
        stateList.add(new StateAdapter.StateItem<>("审核通过", 1));
        stateList.add(new StateAdapter.StateItem<>("审核拒绝", 2));
        stateList.add(new StateAdapter.StateItem<>("全部状态", null));
        stateAdapter = new StateAdapter<>(mContext, stateList);
        binding.spinState.setAdapter(stateAdapter);
        binding.spinState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter records the chosen position so loadData can read it back through
                // getSelect.
                stateAdapter.setSelect(position);
                page = 1;
                loadData(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Index 1 is the pending entry, so the list opens filtered to members waiting for review.
        binding.spinState.setSelection(1);// 默认待审核

        List<StateAdapter.StateItem<Integer>> userList = new ArrayList<>();
        // Same layout as the state list: null at both ends means no identity filter, while 1 and 2
        // select domestic and foreign members.
        userList.add(new StateAdapter.StateItem<>("人员身份", null));
        userList.add(new StateAdapter.StateItem<>("境内人员", 1));
        userList.add(new StateAdapter.StateItem<>("境外人员", 2));
        userList.add(new StateAdapter.StateItem<>("全部身份", null));
        userAdapter = new StateAdapter<>(mContext, userList);
        binding.spinUser.setAdapter(userAdapter);
        binding.spinUser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                userAdapter.setSelect(position);
                page = 1;
                loadData(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.search.setSearchCall(new SearchTextView.OnSearchCall() {
            @Override
            public void onSearch() {
                page = 1;
                loadData(true);
            }
        });

        adapter = new UserListAdapter(mContext);
        // The first Runnable handles pull-to-refresh and goes back to page 1. The second handles
        // load-more and leaves page as it is.
        bindGroupRecyclerview(binding.rcyList, adapter, new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadData(false);
            }
        }, new Runnable() {
            @Override
            public void run() {
                loadData(false);
            }
        });
        adapter.setOnItemClickListener(new AbstractItemClick() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                MemberState member = adapter.getDatas().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("memberId", member.memberId);
                // isChinese picks which detail screen opens. Both screens receive only the
                // memberId.
                if (member.isChinese()) {
                    go(ChineseAuthDetailActivity.class, bundle);
                } else {
                    go(ForeignAuthDetailActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle event) {
        // Only events addressed to this class trigger a reload, and other bundles posted on the
        // bus are ignored.
        if (EventNotify.isRefresh(UserListActivity.class, event)) {
            page = 1;
            loadData(true);
        }
    }

    void loadData(boolean loading) {
        // A null selection and a selected entry with a null state both become a null filter
        // argument.
        StateAdapter.StateItem<Integer> state = stateAdapter.getSelect();
        StateAdapter.StateItem<Integer> user = userAdapter.getSelect();
        String searchKey = binding.search.searchKey();
        MemberModel.memberStateList(
                state != null ? state.state : null,
                user != null ? user.state : null,
                searchKey, page, pageSize, new DataCallBack<List<MemberState>>(loading ? mContext : null) {
                    @Override
                    public void onResponse(List<MemberState> memberStates) {
                        super.onResponse(memberStates);
                        // Hands this page of results to the base-class helper together with the
                        // list view and adapter.
                        bindAdapter(binding.rcyList, adapter, memberStates);
                    }
                });
    }


}
