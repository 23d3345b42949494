package com.jalrivik.manager.activity.community;

import com.jalrivik.manager.R;
import com.ixtaro.etcommon.activity.BaseCommunityActivity;
import com.ixtaro.etcommon.databinding.CommunityActivityBinding;
import com.jalrivik.manager.domain.bean.CommunityBean;

import java.util.List;

/**
 * On the manager side the loaded communities are not used here, and a community change just
 * returns RESULT_OK to the caller.
 */
public class CommunityActivity extends BaseCommunityActivity {
    @Override
    protected void onLoadData(List<CommunityBean> data, CommunityActivityBinding binding) {
    }


    @Override
    protected void setTopBar(CommunityActivityBinding binding) {
        binding.topBar.setBackgroundResource(R.color.mgr_topBar);
        binding.topBar.getBackView().setImageResource(R.mipmap.back);
        binding.topBar.getCentreView().setTextColor(getColor(R.color.mgr_topBarTitle));
        binding.topBar.getRightView().setTextColor(getColor(R.color.mgr_topBarTitle));
    }

    @Override
    protected void changeCommunity() {
        setResult(RESULT_OK);
        finish();
    }
}
