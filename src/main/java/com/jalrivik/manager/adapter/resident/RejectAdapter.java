/*
 * Lists rejection reasons and lets one be chosen, marking it with a tick. The choice is stored as
 * the reason's id rather than its position, so getSelect finds it by scanning the current data.
 */
package com.jalrivik.manager.adapter.resident;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.RejectAdapterBinding;
import com.ixtaro.etcommon.domain.bean.RejectBean;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class RejectAdapter extends CommonAdapter<RejectBean> {
    String select;

    public RejectAdapter(Context context) {
        super(context, R.layout.reject_adapter, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, RejectBean rejectBean, int position) {
        RejectAdapterBinding binding = RejectAdapterBinding.bind(holder.getConvertView());
        binding.tvName.setText(rejectBean.refusalInfo);
        // Every row whose id equals the stored one gets the tick. While nothing has been chosen,
        // the empty check hides the tick on all rows.
        if (!TextUtils.isEmpty(select) && select.equals(rejectBean.id)) {
            binding.imgSelect.setVisibility(View.VISIBLE);
        } else {
            binding.imgSelect.setVisibility(View.GONE);
        }
    }

    public void setSelect(RejectBean item) {
        select = item.id;
        notifyDataSetChanged();
    }

    /**
     * Returns the first item with a matching id. Returns null if nothing was chosen or if that id
     * is no longer in the list.
     */
    public RejectBean getSelect() {
        for (RejectBean rejectBean : mDatas) {
            if (!TextUtils.isEmpty(select) && select.equals(rejectBean.id)) {
                return rejectBean;
            }
        }
        return null;
    }
}
