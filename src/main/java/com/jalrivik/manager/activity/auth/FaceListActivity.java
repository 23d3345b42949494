/*
 * Lists face-change review requests, filtered by two spinners and a search box, with paged refresh
 * and load-more. Every filter change, search or refresh resets page to 1 and calls loadData.
 * loadData reads the current spinner selections and search key, passes them to memberFaceList and
 * binds the result through bindAdapter. The activity is registered on EventBus while it is alive,
 * so a refresh event from FaceAuthDetailActivity reloads the first page. Tapping an item opens the
 * detail screen with the item's id and a domestic flag.
 */
package com.jalrivik.manager.activity.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.adapter.FaceListAdapter;
import com.jalrivik.manager.adapter.StateAdapter;
import com.jalrivik.manager.databinding.ActivityUserListBinding;
import com.jalrivik.manager.domain.bean.FaceState;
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

public class FaceListActivity extends AbstractListActivity {
    ActivityUserListBinding binding;
    FaceListAdapter adapter;
    StateAdapter<Integer> stateAdapter;
    StateAdapter<Integer> userAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityUserListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventBus.getDefault().register(this);

        binding.topBar.getCentreView().setText("更换人脸审核");
        binding.search.setSearchHint("快速搜索昵称、手机号、身份证号");

        // The header entry and the "all" entry both carry a null state, which means no status
        // filter; 0, 1 and 2 are the status codes sent to the server.
        List<StateAdapter.StateItem<Integer>> list=new ArrayList<>();
        list.add(new StateAdapter.StateItem<>("审核状态",null));
        int wait=0;
        list.add(new StateAdapter.StateItem<>("待审核",wait));
        int success=1;
        list.add(new StateAdapter.StateItem<>("审核通过",success));
        int error=2;
        list.add(new StateAdapter.StateItem<>("审核拒绝",error));
        list.add(new StateAdapter.StateItem<>("全部状态",null));
        stateAdapter=new StateAdapter<>(mContext, list);
        binding.spinState.setAdapter(stateAdapter);

        binding.spinState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter records the selection so loadData can read it back through
                // getSelect.
                stateAdapter.setSelect(position);
                page=1;
                loadData(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Position 1 is pending (state 0), so the list opens filtered to items awaiting review.
        binding.spinState.setSelection(1);

        // The identity filter reuses 1 for domestic and 2 for foreign. This matches the detail
        // screen, which treats domesticType 1 as domestic; null entries mean any identity.
        List<StateAdapter.StateItem<Integer>> list2=new ArrayList<>();
        list2.add(new StateAdapter.StateItem<>("人员身份",null));
        list2.add(new StateAdapter.StateItem<>("境内人员",success));
        list2.add(new StateAdapter.StateItem<>("境外人员",error));
        list2.add(new StateAdapter.StateItem<>("全部身份",null));
        userAdapter=new StateAdapter<>(mContext, list2);
        binding.spinUser.setAdapter(userAdapter);

        binding.spinUser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                userAdapter.setSelect(position);
                page=1;
                loadData(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        binding.search.setSearchCall(new SearchTextView.OnSearchCall() {
            @Override
            public void onSearch() {
                page=1;
                loadData(true);
            }
        });

        adapter=new FaceListAdapter(mContext);
        // The first runnable is pull-to-refresh, which resets to page 1; the second is load-more
        // and keeps the current page. Both skip the progress dialog.
        bindGroupRecyclerview(binding.rcyList, adapter, new Runnable() {
            @Override
            public void run() {
                page=1;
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
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                super.onItemClick(view, viewHolder, position);
                FaceState info=adapter.getDatas().get(position);
                Bundle bundle=new Bundle();
                bundle.putString("memberId",info.id);
                // Only a domesticType of exactly 1 counts as domestic, and null or any other value
                // opens the foreign layout. The null check avoids unboxing a null Integer.
                bundle.putBoolean("chinese",info.domesticType!=null&&info.domesticType==1);
                go(FaceAuthDetailActivity.class,bundle);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching this instance once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Only bundles addressed to this class trigger a page-one reload with
     * a progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle data){
        if(EventNotify.isRefresh(FaceListActivity.class,data)){
            page=1;
            loadData(true);
        }
    }

    void loadData(boolean progress){
        StateAdapter.StateItem<Integer> sstate=stateAdapter.getSelect();
        StateAdapter.StateItem<Integer> user=userAdapter.getSelect();
        String searchKey=binding.search.searchKey();
        MemberModel.memberFaceList(sstate!=null?sstate.state:null, user!=null?user.state:null, searchKey,
                page, pageSize, new DataCallBack<List<FaceState>>(progress?mContext:null) {
            @Override
            public void onResponse(List<FaceState> data) {
                super.onResponse(data);
                bindAdapter(binding.rcyList,adapter,data);
            }
        });
    }
}
