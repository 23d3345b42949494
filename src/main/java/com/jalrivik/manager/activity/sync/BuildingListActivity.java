/*
 * Shows buildings near the device's current location in a paged, searchable list and opens
 * CaptureActivity for the tapped building. Every load first asks LocationModel for a fix and only
 * then queries buildings with its coordinates, the search text and the inherited page. The
 * LocationModel created in onCreate is released in onDestroy.
 */
package com.jalrivik.manager.activity.sync;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.adapter.sync.BuildingAdapter;
import com.jalrivik.manager.databinding.ActivityBuildingListBinding;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.domain.bean.BuildingItem;
import com.ixtaro.etcommon.domain.bean.LocationBean;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.BaseBuildingModel;
import com.ixtaro.etcommon.domain.model.LocationModel;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;

import java.util.List;

public class BuildingListActivity extends AbstractListActivity {

    ActivityBuildingListBinding binding;
    LocationModel locationModel;
    BuildingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBuildingListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        locationModel = new LocationModel();
        adapter = new BuildingAdapter(mContext);
        adapter.setOnItemClickListener(new AbstractItemClick() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
                super.onItemClick(v, viewHolder, position);

                // Passes the building's id and name under the same keys CaptureActivity reads from
                // its extras.
                BuildingItem buildingItem = adapter.getDatas().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("buildingId", buildingItem.buildingId);
                bundle.putString("buildingName", buildingItem.buildingName);
                go(CaptureActivity.class, bundle);
            }
        });

        // Both callbacks given to the list helper reload without the loading flag.
        bindGroupRecyclerview(binding.rcyList, adapter, binding.search.imgSearch, binding.search.edtSearch, new Runnable() {
            @Override
            public void run() {
                loadData(false);
            }
        }, new Runnable() {
            @Override
            public void run() {
                loadData(false);
            }
        });

        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationModel.release(mContext);
    }

    public void loadData(boolean isShowLoading) {
        // The permission message, false and 5000 are passed through to LocationModel. The building
        // query runs only inside this callback, so nothing loads until a location arrives.
        locationModel.currentLocation(mContext, "查找附近的楼栋需要定位权限", false, 5000, new DataCallBack<LocationBean>() {
            @Override
            public void onResponse(LocationBean locationBean) {
                super.onResponse(locationBean);
                // With no location, the list is left unchanged and only a toast is shown.
                if (locationBean == null) {
                    toast("定位失败，请重试");
                    return;
                }
                String search = binding.search.edtSearch.getEditableText().toString();
                // Pages hold 30 buildings; the callback gets the context only when isShowLoading
                // is true.
                BaseBuildingModel.buildingList(locationBean.latitude, locationBean.longitude, search, page, 30, new DataCallBack<List<BuildingItem>>(isShowLoading ? mContext : null) {
                    @Override
                    public void onResponse(List<BuildingItem> response) {
                        super.onResponse(response);
                        bindAdapter(binding.rcyList, adapter, response);
                    }
                });

            }
        });

    }
}
