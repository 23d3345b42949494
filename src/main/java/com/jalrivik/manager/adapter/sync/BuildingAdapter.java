/*
 * Shows buildings as list rows: each row gets the building name and its distance, and the distance
 * is passed through Utils.distanceToMOrKm before it is displayed.
 */
package com.jalrivik.manager.adapter.sync;

import android.content.Context;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.BuildingAdapterBinding;
import com.ixtaro.etcommon.Utils;
import com.ixtaro.etcommon.domain.bean.BuildingItem;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * 同步数据:楼栋选择Adapter
 */
public class BuildingAdapter extends CommonAdapter<BuildingItem> {

    /**
     * The adapter starts with an empty list and uses the building_adapter row layout.
     */
    public BuildingAdapter(Context context) {
        super(context, R.layout.building_adapter, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, BuildingItem pojo, final int position) {
        // Each call looks the row's children up again; bind throws if img, tvName or tvNum is
        // missing from the layout.
        BuildingAdapterBinding binding = BuildingAdapterBinding.bind(holder.getConvertView());
        binding.tvName.setText(pojo.buildingName);
        binding.tvNum.setText(Utils.distanceToMOrKm(pojo.distance));
    }
}
