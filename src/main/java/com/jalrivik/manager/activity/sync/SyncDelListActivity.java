/*
 * Lists card readers of the current user's community for batch permission clearing, 30 per page,
 * through the paging helpers of AbstractListActivity. onCreate only wires up the list and fetches
 * nothing. Data is fetched in onResume, so the list reloads each time the screen returns to the
 * foreground.
 */
package com.jalrivik.manager.activity.sync;

import android.os.Bundle;

import com.jalrivik.manager.adapter.sync.CardReaderAdapter;
import com.jalrivik.manager.databinding.SyncBuildingListBinding;
import com.jalrivik.manager.domain.bean.SyncCardReader;
import com.jalrivik.manager.domain.model.DoorCardModel;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.DataCallBack;

import java.util.List;

/**
 * 批量清除门禁权限
 */
public class SyncDelListActivity extends AbstractListActivity {

    SyncBuildingListBinding binding;
    CardReaderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SyncBuildingListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.topBar.getCentreView().setText("批量清除门禁权限");
        adapter = new CardReaderAdapter(mContext);
        // Both list callbacks reload without the loading flag.
        bindGroupRecyclerview(binding.rcyList, adapter, null, null, () -> loadData(false), () -> loadData(false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the inherited page as it stands, without resetting it.
        loadData(false);
    }

    public void loadData(boolean isShowLoading) {

        LoginUser currUser = UserModel.currentUser(mContext);
        // A user without a selected community gets a toast, and no request is sent.
        if (currUser == null || !currUser.isSelectCommunity()) {
            toast("请回到首页，选择常住小区");
            return;
        }
        // The null argument and the page size of 30 go straight to syncCardList; the callback gets
        // the context only when isShowLoading is true.
        DoorCardModel.syncCardList(currUser.communityId, null, page, 30, new DataCallBack<List<SyncCardReader>>(isShowLoading ? mContext : null) {
            @Override
            public void onResponse(List<SyncCardReader> response) {
                super.onResponse(response);
                bindAdapter(binding.rcyList, adapter, response);
            }
        });
    }
}
