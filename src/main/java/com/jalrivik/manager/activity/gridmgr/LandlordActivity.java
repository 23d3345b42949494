/*
 * Lists the people attached to one building, given by the buildingId extra, showing each person's
 * role and a button to phone them. onCreate binds the adapter to the list through
 * AbstractListActivity. loadData then fetches the list from MemberApi and hands it to bindAdapter,
 * and pull-to-refresh repeats that request with needDialog false.
 */
package com.jalrivik.manager.activity.gridmgr;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.ActivityLandlordBinding;
import com.jalrivik.manager.databinding.LandlordAdapterBinding;
import com.jalrivik.manager.domain.bean.LandlordBean;
import com.jalrivik.manager.domain.http.MemberApi;
import com.ixtaro.etcommon.PhoneUtil;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LandlordActivity extends AbstractListActivity {

    ActivityLandlordBinding binding;
    LandlordAdapter adapter;
    /**
     * Read from the launch extras. It stays null if the intent has none and is sent as is to
     * landlordArr.
     */
    String buildingId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLandlordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            buildingId = extras.getString("buildingId");
        }
        adapter = new LandlordAdapter(this);
        // The refresh callback reloads with needDialog false; the second callback slot is left
        // null.
        bindGroupRecyclerview(binding.rcyList, adapter, () -> loadData(false), null);
        loadData(true);
    }

    void loadData(boolean needDialog) {
        RetrofitUtil.getAPI(MemberApi.class).landlordArr(buildingId)
                .enqueue(new CommonCallback<List<LandlordBean>, List<LandlordBean>>(new DataCallBack(needDialog ? mContext : null)) {
                    @Override
                    public List<LandlordBean> convert(List<LandlordBean> data) {
                        // The list goes to the base class's bindAdapter together with the list
                        // view, rather than being set on the adapter directly.
                        bindAdapter(binding.rcyList, adapter, data);
                        return null;
                    }
                });
    }

    static class LandlordAdapter extends CommonAdapter<LandlordBean> {

        public LandlordAdapter(Context context) {
            super(context, R.layout.landlord_adapter, new ArrayList<>());
        }

        @Override
        protected void convert(ViewHolder holder, LandlordBean landlordBean, int position) {
            LandlordAdapterBinding binding = LandlordAdapterBinding.bind(holder.getConvertView());
            binding.tvName.setText(landlordBean.managerUserName);
            binding.tvRole.setText(landlordBean.roleName);
            // The tap is ignored when userPhone is null or empty, so no call is started with a
            // blank number.
            binding.imgPhone.setOnClickListener(v -> {
                if (StringUtils.isNotEmptyAndNull(landlordBean.userPhone)) {
                    PhoneUtil.callPhone(landlordBean.userPhone, mContext);
                }
            });
        }
    }

}
