/*
 * Binds a list of name/value pairs into list rows and keeps one selected position, which callers
 * set with setSelect and read back with getSelect. Row 0 is drawn differently from the others:
 * only it shows the select image, and it is never drawn as checked.
 */
package com.jalrivik.manager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.adapter.listview.SimpleBaseAdapter;

import java.util.List;

public class StateAdapter<T> extends SimpleBaseAdapter<StateAdapter.StateItem<T>> {
    int selectPos = -1;
    boolean showSelectColor = true;

    /**
     * The trailing flag is optional. With no argument, the selection state is drawn. Passing false
     * leaves the checkbox and text selection untouched on every row.
     */
    public StateAdapter(Context context, List<StateAdapter.StateItem<T>> list, boolean... showSelectColor) {
        super(context, list);
        if (showSelectColor != null && showSelectColor.length > 0) {
            this.showSelectColor = showSelectColor[0];
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView tvName = holder.getView(R.id.tvName);
        tvName.setText(data.get(position).name);
        View view = holder.getView(R.id.imgSelect);
        // The image stays INVISIBLE rather than GONE on later rows, so they keep their space. The
        // single-row check below runs afterwards and removes it entirely.
        if (position > 0) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        if (getCount() == 1) {
            view.setVisibility(View.GONE);
        }
        CheckBox select = holder.getView(R.id.select);
        // When the stored position matches, both the checkbox and the name reflect it. Every other
        // non-zero row is cleared, so a recycled row drops an earlier check.
        if (showSelectColor) {
            if (position == 0) {
                select.setChecked(false);
                tvName.setSelected(false);
            } else {
                select.setChecked(selectPos == position);
                tvName.setSelected(selectPos == position);
            }
        }
        return convertView;
    }

    public void setSelect(int pos) {
        selectPos = pos;
        notifyDataSetChanged();
    }

    /**
     * Returns null while nothing is selected (the initial -1) or when the position is out of
     * range, e.g. selectPos 3 with three items.
     */
    public StateItem<T> getSelect() {
        if (selectPos >= 0 && selectPos < data.size()) {
            return data.get(selectPos);
        }
        return null;
    }

    @Override
    public int getItemResource() {
        return R.layout.userlist_spinner;
    }

    public static class StateItem<T> {
        public String name;
        public T state;

        public StateItem(String name, T state) {
            this.name = name;
            this.state = state;
        }
    }
}
