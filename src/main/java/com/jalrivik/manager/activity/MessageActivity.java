/*
 * Lists messages page by page using the paging state and helpers of AbstractListActivity. loadData
 * asks MessageModel for the current page and passes the result to bindAdapter, which decides
 * whether to clear the old rows and whether more pages exist. updateMsg exposes
 * MessageModel.updateMsg on the activity.
 */
package com.jalrivik.manager.activity;

import android.os.Bundle;

import com.jalrivik.manager.adapter.MessageAdapter;
import com.jalrivik.manager.databinding.MessageActivityBinding;
import com.jalrivik.manager.domain.model.MessageModel;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.domain.bean.MessageBean;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.toolslib.ScreenTool;
import com.ixtaro.lib.uilib.adapter.recyclerview.space.CommonSpaceItemDecoration;

import java.util.List;

public class MessageActivity extends AbstractListActivity {
    MessageActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MessageActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        adapter = new MessageAdapter(mContext);

        // Both callbacks given to the base binder reload with loading false.
        bindGroupRecyclerview(binding.rcyList, adapter, new Runnable() {
            @Override
            public void run() {
                loadData(false);
            }
        }, new Runnable() {
            @Override
            public void run() {
                loadData(false);
            }
        });

        // A 1 dp gap is converted to pixels for the screen density and given as the fourth spacing
        // argument.
        int widthPx = (int) ScreenTool.dp2px(getResources(),1f);
        binding.rcyList.addItemDecoration(new CommonSpaceItemDecoration(0, 0, 0, widthPx));

        // Only this first load passes true.
        loadData(true);
    }

    public void updateMsg(String msgId, ModelCallBack<Void> callBack) {
        MessageModel.updateMsg(msgId, callBack);
    }

    MessageAdapter adapter;

    public void loadData(boolean loading) {
        // DataCallBack gets the context only when loading is true, and null otherwise.
        MessageModel.msgList(page, pageSize, new DataCallBack<List<MessageBean>>(loading?mContext:null) {
            @Override
            public void onResponse(List<MessageBean> list) {
                super.onResponse(list);
                bindAdapter(binding.rcyList, adapter, list);
            }
        });
    }

}
