/*
 * Shows a list of CardScope names with a single selection marker, holding the chosen row index and
 * exposing the chosen item or its id. setSelect stores an index and redraws every row; convert and
 * getSelectItem both ignore an index outside the current list.
 */
package com.jalrivik.manager.adapter.resident_card;

import android.content.Context;
import android.view.View;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.ResidentCardAdapter2Binding;
import com.jalrivik.manager.domain.bean.CardScope;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class CardScopeAdapter extends CommonAdapter<CardScope> {
    /**
     * Selected row position; -1 means none. It is not clamped, so with two items a value of 2
     * marks no row and getSelect returns null.
     */
    int select = -1;

    public CardScopeAdapter(Context context) {
        super(context, R.layout.resident_card_adapter2, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, CardScope item, int position) {
        ResidentCardAdapter2Binding vbind = ResidentCardAdapter2Binding.bind(holder.getConvertView());
        vbind.tvName.setText(item.name);
        if (select >= 0 && select < mDatas.size() && select == position) {
            vbind.tvSelect.setVisibility(View.VISIBLE);
        } else {
            vbind.tvSelect.setVisibility(View.GONE);
        }
    }

    public CardScope getSelectItem() {
        if (select >= 0 && select < mDatas.size()) {
            return mDatas.get(select);
        } else {
            return null;
        }
    }

    public void setSelect(int index) {
        select = index;
        notifyDataSetChanged();
    }

    public String getSelect() {
        CardScope selectItem = getSelectItem();
        return selectItem != null ? selectItem.id : null;
    }
}
