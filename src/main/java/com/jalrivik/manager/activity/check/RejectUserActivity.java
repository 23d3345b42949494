package com.jalrivik.manager.activity.check;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.adapter.resident.RejectAdapter;
import com.jalrivik.manager.databinding.ActivityRejectBinding;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.bean.RejectBean;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;

import java.util.List;

/**
 * Lets the user pick one refusal reason and returns its id to the caller as "refuseId" with
 * RESULT_OK.
 */
public class RejectUserActivity extends BaseActivity {
    ActivityRejectBinding binding;
    RejectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityRejectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.topBar.getCentreView().setText("选择拒绝原因");
        binding.tv1.setText("拒绝原因");
        adapter=new RejectAdapter(this);
        binding.rcyList.setAdapter(adapter);
        binding.rcyList.setLayoutManager(new LinearLayoutManager(mContext));
        // Load-more and pull-to-refresh are both off, so the list is only loaded by the loadData
        // call at the end of onCreate.
        binding.rcyList.setEnableLoadMore(false);
        binding.rcyList.setEnableRefresh(false);
        binding.rcyList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        adapter.setOnItemClickListener(new AbstractItemClick() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
                super.onItemClick(view, viewHolder, pos);
                // pos indexes the adapter's current data, and the chosen reason is held by the
                // adapter, not by this activity.
                RejectBean item=adapter.getDatas().get(pos);
                adapter.setSelect(item);
            }
        });

        binding.tvSubmit.setOnClickListener(v->{
            leaveRoom();
        });
        loadData();
    }

    void loadData(){
        BuildingModel.rejectUserList(new DataCallBack<List<RejectBean>>(mContext){
            @Override
            public void onResponse(List<RejectBean> rejectBeans) {
                super.onResponse(rejectBeans);
                adapter.replaceAll(rejectBeans);
            }
        });
    }

    /**
     * Without a selected reason this only toasts and stays open. Otherwise the caller gets
     * refuseId with RESULT_OK and the screen closes.
     */
    void leaveRoom(){
        RejectBean item=adapter.getSelect();
        if (item==null){
            toast("请选择拒绝原因");
            return;
        }
        Intent intent=new Intent();
        intent.putExtra("refuseId", item.id);
        setResult(RESULT_OK, intent);
        finish();
    }
}
