/*
 * Shows each message's title, content and update time, and marks unread messages as read as they
 * are bound. When the list is hosted in MessageActivity, each unread row calls updateMsg, and the
 * bean is flagged read only after that call succeeds.
 */
package com.jalrivik.manager.adapter;

import android.content.Context;

import com.jalrivik.manager.R;
import com.jalrivik.manager.activity.MessageActivity;
import com.jalrivik.manager.databinding.MessageAdapterBinding;
import com.ixtaro.etcommon.domain.bean.MessageBean;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class MessageAdapter extends CommonAdapter<MessageBean> {

    public MessageAdapter(Context context) {
        super(context, R.layout.message_adapter, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, MessageBean bean, int position) {
        MessageAdapterBinding binding = MessageAdapterBinding.bind(holder.getConvertView());
        binding.textTitle.setText(bean.messageName);
        binding.textContent.setText(bean.messageContent);
        binding.textTime.setText(bean.updateTime);
        // Until the response arrives the bean stays unread, so binding the row again in the
        // meantime sends another update; in any other host, nothing is marked.
        if (!bean.isRead() && mContext instanceof MessageActivity) {
            ((MessageActivity) mContext).updateMsg(bean.id, new DataCallBack<Void>() {
                @Override
                public void onResponse(Void aVoid) {
                    super.onResponse(aVoid);
                    bean.isRead(true);
                }
            });
        }
    }
}
