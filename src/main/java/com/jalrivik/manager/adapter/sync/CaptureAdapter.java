/*
 * Lists capture items by lock name. Clicking a row's sync view passes that row's item to loadData
 * on the CaptureActivity that created the adapter.
 */
package com.jalrivik.manager.adapter.sync;

import com.jalrivik.manager.R;
import com.jalrivik.manager.activity.sync.CaptureActivity;
import com.jalrivik.manager.databinding.CaptureAdapterBinding;
import com.ixtaro.etcommon.domain.bean.CaptureItem;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class CaptureAdapter extends CommonAdapter<CaptureItem> {
    /**
     * Kept so that a row click can reach loadData on the same activity that built the adapter.
     */
    CaptureActivity act;

    public CaptureAdapter(CaptureActivity act) {
        super(act, R.layout.capture_adapter, new ArrayList<>());
        this.act = act;
    }

    @Override
    protected void convert(ViewHolder holder, CaptureItem pojo, final int pos) {

        CaptureAdapterBinding binding = CaptureAdapterBinding.bind(holder.getConvertView());
        binding.tvName.setText(pojo.lockName);
        // The listener is set again on every bind, so a recycled row calls loadData with its
        // current item, not the one it showed before.
        binding.tvSync.setOnClickListener(v -> act.loadData(pojo));
    }
}
