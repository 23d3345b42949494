/*
 * Lets an operator pick a rejection reason for one member and submit it. onCreate reads memberId,
 * status and action from the intent extras and stops with an error dialog if memberId or status is
 * missing. Otherwise it fills the list through loadData. On submit, the action string decides
 * whether a face rejection is sent; for other actions, status chooses between an audit rejection
 * and a reset. After a successful submit, notifyRefresh broadcasts a refresh to the list screen
 * that opened this one, and the activity finishes.
 */
package com.jalrivik.manager.activity.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.adapter.resident.RejectAdapter;
import com.jalrivik.manager.databinding.ActivityRejectBinding;
import com.jalrivik.manager.domain.bean.MemberState;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.jalrivik.manager.domain.model.MemberModel;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.bean.RejectBean;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;

import java.util.List;

public class RejectAuthActivity extends BaseActivity {
    /**
     * Values compared against the action extra. Any other or missing action falls through to the
     * member-review branches in both loadData and submit.
     */
    public static String audit_face = "audit_face";
    public static String audit_name = "audit_name";

    ActivityRejectBinding binding;
    RejectAdapter adapter;

    String action;
    /**
     * When the extra is absent, status holds -1, which onCreate treats as missing.
     */
    int status;
    String memberId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRejectBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());
        binding.topBar.getCentreView().setText("选择拒绝原因");
        binding.tv1.setText("拒绝原因");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            memberId = bundle.getString("memberId");
            // -1 is the sentinel tested below. An intent without an action gets an empty string,
            // so the equals checks never see null.
            status = bundle.getInt("status", -1);
            action = bundle.getString("action", "");
        }

        // Returning here skips creating the adapter and the submit listener, so no reason list is
        // loaded.
        if (TextUtils.isEmpty(memberId)) {
            dialog("参数异常：缺memberId");
            return;
        }

        if (status == -1) {
            dialog("参数异常：缺status");
            return;
        }

        adapter = new RejectAdapter(this);
        binding.rcyList.setAdapter(adapter);
        binding.rcyList.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rcyList.setEnableLoadMore(false);
        binding.rcyList.setEnableRefresh(false);
        binding.rcyList.setOnRefreshListener(refreshLayout -> loadData(false));
        adapter.setOnItemClickListener(new AbstractItemClick() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                // The selection is kept inside the adapter, and the submit button reads it back
                // with getSelect.
                RejectBean reject = adapter.getDatas().get(position);
                adapter.setSelect(reject);
            }
        });

        binding.tvSubmit.setOnClickListener(v -> {
            RejectBean reject = adapter.getSelect();
            if (reject == null) {
                toast("请选择原因");
                return;
            }

            // Face rejections ignore status and always go through faceAuth with false. The return
            // skips the member branches below.
            if (audit_face.equals(action)) {
                MemberModel.faceAuth(reject.id, memberId, false, new DataCallBack<Void>(mContext) {
                    @Override
                    public void onResponse(Void result) {
                        super.onResponse(result);
                        toast("提交成功");
                        notifyRefresh();
                        finish();
                    }
                });
                return;
            }

            // A member still waiting for verification gets an audit rejection. Any other status
            // sends the chosen reason to resetMember instead.
            if (MemberState.waitVerify(status)) {
                MemberModel.auditMember(memberId, false, reject.id, new DataCallBack<Void>(mContext) {
                    @Override
                    public void onResponse(Void result) {
                        super.onResponse(result);
                        toast("提交成功");
                        notifyRefresh();
                        finish();
                    }
                });
            } else {
                MemberModel.resetMember(memberId, reject.id, new DataCallBack<Void>(mContext) {
                    @Override
                    public void onResponse(Void result) {
                        super.onResponse(result);
                        toast("提交成功");
                        notifyRefresh();
                        finish();
                    }
                });
            }
        });

        loadData(true);
    }

    /**
     * Fetches the reason list that matches action and replaces the adapter contents. loading
     * decides whether the callback gets the context or null, except in the member-review branch,
     * which always passes the context.
     */
    void loadData(boolean loading) {
        if (audit_face.equals(action)) {
            BuildingModel.rejectFaceList(new DataCallBack<List<com.ixtaro.etcommon.domain.bean.RejectBean>>(loading ? mContext : null) {
                @Override
                public void onResponse(List<RejectBean> result) {
                    super.onResponse(result);
                    adapter.replaceAll(result);
                }
            });
        } else if (audit_name.equals(action)) {
            // The list type requested depends on status: 4 when isAuthed reports the member as
            // authenticated, otherwise 3.
            int opt = MemberState.isAuthed(status) ? 4 : 3;
            BuildingModel.rejectList(opt, new DataCallBack<List<RejectBean>>(loading ? mContext : null) {
                @Override
                public void onResponse(List<RejectBean> result) {
                    super.onResponse(result);
                    adapter.replaceAll(result);
                }
            });
        } else {
            // 人员审核
            BuildingModel.rejectUserList(new DataCallBack<List<RejectBean>>(mContext) {
                @Override
                public void onResponse(List<RejectBean> rejectBeans) {
                    super.onResponse(rejectBeans);
                    adapter.replaceAll(rejectBeans);
                }
            });
        }
    }

    /**
     * Aims the refresh at the screen matching the action. Face audits notify FaceListActivity and
     * everything else notifies UserListActivity, whose onEvent reloads page 1 when it receives
     * this.
     */
    void notifyRefresh() {
        if (audit_face.equals(action)) {
            EventNotify.refresh(getClass().getName(), FaceListActivity.class);
        } else {
            EventNotify.refresh(getClass().getName(), UserListActivity.class);
        }
    }
}
