/*
 * Lists BuildingItem entries for choosing a building, one row per item, through the
 * building_adapter_2 layout binding; each row shows only buildingName, and no click handling is
 * set here.
 */
package com.jalrivik.manager.adapter;

import android.content.Context;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.BuildingAdapter2Binding;
import com.jalrivik.manager.domain.database.BuildingItem;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * 选择楼栋适配器
 */
public class SelectBuildingAdapter extends CommonAdapter<BuildingItem> {

    public SelectBuildingAdapter(Context context) {
        super(context, R.layout.building_adapter_2, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, BuildingItem buildingItem, int position) {
        BuildingAdapter2Binding binding=BuildingAdapter2Binding.bind(holder.getConvertView());
        binding.tvName.setText(buildingItem.buildingName);
    }
}
