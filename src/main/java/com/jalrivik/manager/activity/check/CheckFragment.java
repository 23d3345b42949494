/*
 * Lists community apply records for the logged-in user's community in a paged RecyclerView, in
 * either the audited or the unaudited state chosen when the fragment is created. newInstance
 * stores the arguments, and onCreateView reads them into isAudited before onViewCreated builds the
 * adapter and runs the first load, so that order must hold. The fragment also listens on the
 * default EventBus for a Bundle addressed to this class and reloads from page 1 when asked.
 */
package com.jalrivik.manager.activity.check;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.activity.AbstractListFragment;
import com.jalrivik.manager.adapter.CheckAdapter;
import com.jalrivik.manager.databinding.FragmentCheckBinding;
import com.jalrivik.manager.domain.bean.ApplyUser;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckFragment extends AbstractListFragment {

    CheckAdapter adapter;

    /**
     * Packs the arguments into the Bundle that onCreateView reads back; isAudited true later
     * becomes status 1 and false becomes 0.
     */
    public static CheckFragment newInstance(String action, boolean isAudited) {
        CheckFragment fragment = new CheckFragment();
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putBoolean("isAudited", isAudited);
        fragment.setArguments(bundle);
        return fragment;
    }

    private FragmentCheckBinding binding;
    boolean checkResident;
    boolean isAudited;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCheckBinding.inflate(inflater, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The action defaults to the empty string, so a missing key compares false instead of
            // failing on null.
            checkResident = bundle.getString("action", "").equals("checkResident");
            isAudited = bundle.getBoolean("isAudited", false);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with unregistration in onDestroyView, so each view lifetime
        // registers exactly once.
        EventBus.getDefault().register(this);
        initView();
        loadData(true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        if (bundle != null) {
            String target = bundle.getString("target", "");
            // Only a bundle whose "target" equals this class's full name and that carries refresh
            // true triggers a reload; any other Bundle posted on the bus is ignored.
            if (CheckFragment.class.getName().equals(target)) {
                if (bundle.getBoolean("refresh", false)) {
                    // Resetting page before loading makes the reload fetch the first page again.
                    page = 1;
                    loadData(true);
                }
            }
        }
    }

    private void initView() {
        adapter = new CheckAdapter(mContext);
        adapter.setUiCheckStatus(isAudited ? 1 : 0);
        adapter.setOnItemClickListener(new AbstractItemClick() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
                super.onItemClick(v, viewHolder, position);

            }
        });

        bindGroupRecyclerview(binding.rcyList, adapter, null, null);
    }


    @Override
    public void loadData(boolean isShowLoading) {
        // With no logged-in user, or a user with no community id, only a toast is shown and no
        // request is sent.
        LoginUser loginUser = UserModel.currentUser(mContext);
        if (loginUser == null || TextUtils.isEmpty(loginUser.communityId)) {
            toast("请先在首页左上角选择常住小区");
            return;
        }
        // The callback gets the context only when isShowLoading is true and null otherwise;
        // results go through bindAdapter using the inherited page and pageSize.
        BuildingModel.applyList(isAudited ? 1 : 0, loginUser.communityId, null, null, page, pageSize, new DataCallBack<List<ApplyUser>>(isShowLoading ? mContext : null) {
            @Override
            public void onResponse(List<ApplyUser> response) {
                super.onResponse(response);
                bindAdapter(binding.rcyList, adapter, response);
            }
        });
    }
}
