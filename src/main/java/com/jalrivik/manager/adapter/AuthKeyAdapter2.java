/*
 * Lists one building's readers for the right column and marks at most one of them. setSelect
 * stores the choice and redraws every row, and getSelect returns it, or null before any choice.
 */
package com.jalrivik.manager.adapter;

import android.content.Context;
import android.view.View;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.AuthkeyAdapterBinding;
import com.ixtaro.etcommon.domain.bean.CardReaderBean;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * 刷卡器选择框右列：所选楼栋的刷卡器，单选
 */
public class AuthKeyAdapter2 extends CommonAdapter<CardReaderBean> {
    CardReaderBean select;

    public AuthKeyAdapter2(Context context) {
        super(context, R.layout.authkey_adapter, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, CardReaderBean bean, int position) {
        AuthkeyAdapterBinding binding = AuthkeyAdapterBinding.bind(holder.getConvertView());
        binding.tvName.setText(bean.deviceName);
        // Compared by reference: only the very object passed to setSelect is marked, not an equal
        // copy such as one from a newer list.
        binding.imgSelect.setVisibility(bean == select ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSelect(CardReaderBean bean) {
        select = bean;
        notifyDataSetChanged();
    }

    public CardReaderBean getSelect() {
        return select;
    }
}
