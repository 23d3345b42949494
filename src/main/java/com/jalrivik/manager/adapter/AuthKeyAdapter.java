/*
 * Drives the building column of the card-reader chooser, with one row per building holding that
 * building's readers. setData groups a flat reader list into rows and clears the selection.
 * getCardReader marks a row, redraws and hands back that row's readers.
 */
package com.jalrivik.manager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.AuthkeyAdapterBinding;
import com.ixtaro.etcommon.domain.bean.CardReaderBean;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 刷卡器选择框左列：按楼栋分组，每行一个楼栋
 */
public class AuthKeyAdapter extends CommonAdapter<List<CardReaderBean>> {
    /**
     * Row of the building last opened with getCardReader, -1 for none.
     */
    int selected = -1;

    public AuthKeyAdapter(Context context) {
        super(context, R.layout.authkey_adapter, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, List<CardReaderBean> readers, int position) {
        AuthkeyAdapterBinding binding = AuthkeyAdapterBinding.bind(holder.getConvertView());
        // Each group receives its first reader as soon as it is created, so index 0 always exists.
        String name = readers.get(0).buildingName;
        binding.tvName.setText(TextUtils.isEmpty(name) ? "其他" : name);
        // INVISIBLE keeps the mark's space, so names stay aligned whether or not a row is
        // selected.
        binding.imgSelect.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Groups the readers by building, keeping the order in which each building first appears.
     */
    public void setData(List<CardReaderBean> list) {
        Map<String, List<CardReaderBean>> groups = new LinkedHashMap<>();
        for (CardReaderBean bean : list) {
            // Readers without a buildingId are grouped by name. A null name becomes the text
            // "null", so readers lacking both share one group.
            String key = bean.buildingId != null ? bean.buildingId : String.valueOf(bean.buildingName);
            List<CardReaderBean> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(bean);
        }
        // Reset because the new rows no longer correspond to the old positions.
        selected = -1;
        replaceAll(new ArrayList<>(groups.values()));
    }

    /**
     * 楼栋下的刷卡器，同时标记该楼栋为选中
     */
    public List<CardReaderBean> getCardReader(int position) {
        // position must be a valid row index.
        selected = position;
        notifyDataSetChanged();
        // Returns a copy, so changes made by the caller do not alter this row's group.
        return new ArrayList<>(getDatas().get(position));
    }
}
