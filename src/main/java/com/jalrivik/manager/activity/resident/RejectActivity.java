/*
 * Lets the user pick a move-out reason and then removes a resident from a room. The room and user
 * ids come in under the same extra keys that ResidentActivity puts in its leave bundle, the
 * reasons come from BuildingModel.rejectList, and the adapter holds the one selected reason that
 * leaveRoom sends.
 */
package com.jalrivik.manager.activity.resident;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.adapter.resident.RejectAdapter;
import com.jalrivik.manager.databinding.ActivityRejectBinding;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.jalrivik.manager.domain.model.RoomModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.bean.RejectBean;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;

import java.util.List;

public class RejectActivity extends BaseActivity {

    ActivityRejectBinding binding;
    RejectAdapter adapter;
    /**
     * Both ids go to RoomModel.leaveRoom as received; without extras they stay null.
     */
    String roomId;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRejectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            roomId = bundle.getString("roomId");
            userId = bundle.getString("userId");
        }
        adapter = new RejectAdapter(this);
        binding.rcyList.setAdapter(adapter);
        binding.rcyList.setLayoutManager(new LinearLayoutManager(mContext));
        // With refresh and load-more switched off, the list is filled by the loadData call at the
        // end of onCreate.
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
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                super.onItemClick(view, viewHolder, position);
                // Tapping a row makes that reason the adapter's selection, which leaveRoom reads
                // back.
                RejectBean bean = adapter.getDatas().get(position);
                adapter.setSelect(bean);
            }
        });

        binding.tvSubmit.setOnClickListener(v -> leaveRoom());
        loadData();
    }

    void loadData() {
        BuildingModel.rejectList(new DataCallBack<List<RejectBean>>(mContext) {
            @Override
            public void onResponse(List<RejectBean> data) {
                super.onResponse(data);
                // replaceAll swaps in the whole list on each load.
                adapter.replaceAll(data);
            }
        });
    }

    void leaveRoom() {
        RejectBean bean = adapter.getSelect();
        // Nothing is sent until a reason has been chosen.
        if (bean == null) {
            toast("请选择搬离原因");
            return;
        }
        RoomModel.leaveRoom(roomId, userId, bean.id, new DataCallBack<Void>(mContext) {
            @Override
            public void onResponse(Void data) {
                super.onResponse(data);
                // On success RoomActivity and ResidentActivity are asked to refresh, which
                // ResidentActivity handles in its EventBus onEvent; then this screen closes.
                EventNotify.refresh(RejectActivity.class.getName(), RoomActivity.class, ResidentActivity.class);
                finish();
            }
        });
    }
}
