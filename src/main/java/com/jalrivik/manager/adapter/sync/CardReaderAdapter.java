/*
 * Lists card-reader devices, showing each device's building and name together with its counts of
 * faces and cards pending deletion. Tapping a row's sync view opens SyncDelActivity with the
 * lock's id, MAC and name in a Bundle. This happens only when the adapter's context is a
 * BaseActivity.
 */
package com.jalrivik.manager.adapter.sync;

import android.content.Context;
import android.os.Bundle;

import com.jalrivik.manager.R;
import com.jalrivik.manager.activity.sync.SyncDelActivity;
import com.jalrivik.manager.databinding.CardreaderAdapterBinding;
import com.jalrivik.manager.domain.bean.SyncCardReader;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.lib.toolslib.TextTool;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * 数据同步adapter
 */
public class CardReaderAdapter extends CommonAdapter<SyncCardReader> {

    public CardReaderAdapter(Context context) {
        super(context, R.layout.cardreader_adapter, new ArrayList<SyncCardReader>());
    }

    @Override
    protected void convert(ViewHolder holder, SyncCardReader pojo, final int position) {
        CardreaderAdapterBinding binding = CardreaderAdapterBinding.bind(holder.getConvertView());
        // Joins the building and device names with one space: "B2" and "Reader1" give "B2
        // Reader1". A null name prints as the text null.
        binding.tvName.setText(String.format("%s %s", pojo.buildingName, pojo.deviceName));

        String num = String.valueOf(pojo.serverCancelFaceCount);
        // Passes a fixed label and the count to formatNumber, each with its own colour and size
        // argument.
        binding.tvNum.setText(TextTool.formatNumber("待删除人脸数量：", "#666666", 13, num, "#FE4232", 13));

        String cardNum = String.valueOf(pojo.serverCancelCardCount);
        binding.tvCardNum.setText(TextTool.formatNumber("待删除门卡数量：", "#666666", 13, cardNum, "#FE4232", 13));

        binding.tvSync.setOnClickListener(v -> {
            // With any other kind of context the click does nothing, because go is reached only
            // through the BaseActivity cast.
            if (mContext instanceof BaseActivity) {
                //同步数据
                Bundle b = new Bundle();
                b.putString("lockId", pojo.lockId);
                b.putString("lockMac", pojo.lockMac);
                // The key lockName holds deviceName alone, without the building name that tvName
                // shows.
                b.putString("lockName", pojo.deviceName);
                ((BaseActivity) mContext).go(SyncDelActivity.class, b);
            }
        });
    }
}
