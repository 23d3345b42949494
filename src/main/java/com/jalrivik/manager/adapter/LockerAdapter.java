/*
 * Lists BleLockBean entries, one row per entry, with its deviceName written into the tvOpen text
 * view; no other field or click is bound here.
 */
package com.jalrivik.manager.adapter;

import android.content.Context;

import com.jalrivik.manager.R;
import com.ixtaro.etcommon.domain.database.BleLockBean;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class LockerAdapter extends CommonAdapter<BleLockBean>{
    public LockerAdapter(Context context) {
        super(context, R.layout.locker_adapter, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, BleLockBean bleLockbean, int position) {
        holder.setText(R.id.tvOpen, bleLockbean.deviceName);
    }
}
