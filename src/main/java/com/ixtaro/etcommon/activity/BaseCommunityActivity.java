/*
 * A community picker screen that subclasses fill in. onCreate inflates the binding, adds the list
 * layout under its root, and sets up an adapter that marks the row matching the logged-in user's
 * communityId. loadData then fetches the user's communities and gives them to the adapter and to
 * the subclass through onLoadData. A tap on a row writes that community's id and name into the
 * stored current user, then calls changeCommunity. Subclasses supply the top bar setup, the load
 * hook and what a change of community does.
 */
package com.ixtaro.etcommon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtaro.etcommon.R;
import com.ixtaro.etcommon.databinding.CommunityActivityBinding;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;
import com.jalrivik.manager.domain.bean.CommunityBean;
import com.jalrivik.manager.domain.model.CommunityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's communities; choosing one makes it the user's current community and calls
 * changeCommunity().
 */
public abstract class BaseCommunityActivity extends BaseActivity {
    protected CommunityActivityBinding binding;
    CommonAdapter<CommunityBean> adapter;

    /**
     * Called after the adapter has been given the same list, including when the reply is null or
     * empty.
     */
    protected abstract void onLoadData(List<CommunityBean> data, CommunityActivityBinding binding);

    protected abstract void setTopBar(CommunityActivityBinding binding);

    /**
     * Runs after the chosen community has been saved into the current user, so an implementation
     * can read it back through BaseUserModel.currentUser.
     */
    protected abstract void changeCommunity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CommunityActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.topBar.getCentreView().setText("选择小区");
        // setTopBar runs after the default title is set, so a subclass can overwrite that title.
        setTopBar(binding);
        // The root is passed only for layout params, with attachToRoot false. The view is then
        // added by hand so it comes after the root's existing children.
        View list = getLayoutInflater().inflate(R.layout.etc_community_list, (ViewGroup) binding.getRoot(), false);
        ((ViewGroup) binding.getRoot()).addView(list);
        RecyclerView rcyCommunity = list.findViewById(R.id.rcyCommunity);
        adapter = new CommonAdapter<CommunityBean>(mContext, R.layout.etc_community_item, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, CommunityBean bean, int position) {
                // The current user is read again for each row bound, so the marker shows the
                // stored community at bind time. A row is marked only when the user's communityId
                // is non-empty and equal to the row's id.
                LoginUser user = BaseUserModel.currentUser(mContext);
                holder.setText(R.id.tvName, bean.communityName);
                holder.setVisible(R.id.tvCurrent, user != null && !TextUtils.isEmpty(user.communityId)
                        && user.communityId.equals(bean.communityId));
            }
        };
        adapter.setOnItemClickListener(new AbstractItemClick() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                // Skips positions outside the list, such as -1 for a holder that is no longer
                // bound.
                if (position < 0 || position >= adapter.getItemCount()) {
                    return;
                }
                LoginUser user = BaseUserModel.currentUser(mContext);
                if (user == null) {
                    toast("请先登录");
                    return;
                }
                CommunityBean bean = adapter.getDatas().get(position);
                // The user object is changed, then written back with the two-argument currentUser
                // before changeCommunity runs.
                user.communityId = bean.communityId;
                user.communityName = bean.communityName;
                BaseUserModel.currentUser(mContext, user);
                changeCommunity();
            }
        });
        rcyCommunity.setLayoutManager(new LinearLayoutManager(mContext));
        rcyCommunity.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        LoginUser user = BaseUserModel.currentUser(mContext);
        // Without a logged-in user the screen closes at once and nothing is requested.
        if (user == null) {
            toast("请先登录");
            finish();
            return;
        }
        CommunityModel.communityList(user, 0, 0, new ModelCallBack<List<CommunityBean>>() {
            @Override
            public void onResponse(List<CommunityBean> data) {
                // The reply can arrive after the screen has started closing; it is dropped then.
                if (isFinishing()) {
                    return;
                }
                // A null list and an empty list give different messages, but both still go to the
                // adapter and to onLoadData.
                if (data == null) {
                    toast("获取小区列表失败");
                } else if (data.isEmpty()) {
                    toast("您还没有小区的管理权限");
                }
                adapter.replaceAll(data);
                onLoadData(data, binding);
            }

            @Override
            public void onFail(ModelException e) {
                // On failure only the message is shown; the list keeps what it showed before.
                toast(e.getMessage());
            }
        });
    }
}
