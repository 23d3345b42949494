/*
 * Shows building rows in a recycler list: each BuildingItem gets its name, plus its resident count
 * unless the adapter was built with the BuildingMgrActivity class name as its tag.
 */
package com.jalrivik.manager.adapter.resident;

import android.content.Context;
import android.view.View;

import com.jalrivik.manager.R;
import com.jalrivik.manager.activity.buiding.BuildingMgrActivity;
import com.jalrivik.manager.domain.database.BuildingItem;
import com.jalrivik.manager.databinding.BuildingAdapterBinding;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class BuildingAdapter extends CommonAdapter<BuildingItem> {

    String from;

    /**
     * Only the first vararg is kept; with none, from stays null and the count is shown.
     */
    public BuildingAdapter(Context context, String... from) {
        super(context, R.layout.building_adapter, new ArrayList<>());
        if (from != null && from.length > 0) {
            this.from = from[0];
        }
    }


    @Override
    protected void convert(ViewHolder holder, BuildingItem item, int position) {

        BuildingAdapterBinding binding = BuildingAdapterBinding.bind(holder.getConvertView());
        binding.tvName.setText(item.buildingName);

        // Calling equals on the class name means a null from simply falls to the else branch.
        if (BuildingMgrActivity.class.getName().equals(from)) {
            binding.tvNum.setVisibility(View.GONE);
        } else {
            binding.tvNum.setText(String.valueOf(item.residentCount));
        }

    }
}
