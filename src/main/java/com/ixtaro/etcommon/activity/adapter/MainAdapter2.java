package com.ixtaro.etcommon.activity.adapter;

import android.text.TextUtils;

import com.ixtaro.etcommon.R;
import com.ixtaro.etcommon.Utils;
import com.ixtaro.etcommon.domain.bean.ECLockerBean;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * The locks found nearby, for choosing which door to open: the lock's name (its address when the
 * server does not know it) and how far it is.
 */
public class MainAdapter2 extends CommonAdapter<ECLockerBean> {

    public MainAdapter2(AbstractActivity context) {
        super(context, R.layout.etc_main_adapter2, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, ECLockerBean bean, int position) {
        String name = bean.serverLockInfo != null ? bean.serverLockInfo.deviceName : null;
        if (TextUtils.isEmpty(name) && bean.device != null && bean.device.dev != null) {
            name = bean.device.dev.getAddress();
        }
        holder.setText(R.id.tvName, name);
        holder.setText(R.id.tvNum, bean.device != null ? Utils.distanceToMOrKm(bean.device.distance) : "");
    }
}
