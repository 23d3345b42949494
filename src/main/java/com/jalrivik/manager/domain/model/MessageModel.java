/*
 * Adds a single message update call, through MessageApi, to what BaseMessageModel provides.
 */
package com.jalrivik.manager.domain.model;

import com.jalrivik.manager.domain.http.MessageApi;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.BaseMessageModel;
import com.ixtaro.lib.model.ModelCallBack;

/**
 * 消息相关
 */
public class MessageModel extends BaseMessageModel {


    /**
     * Sends msgId to updateMsg and ignores the reply body, so on success the callback receives
     * null.
     */
    public static void updateMsg(final String msgId, final ModelCallBack<Void> callBack) {

        RetrofitUtil.getAPI(MessageApi.class)
                .updateMsg(msgId)
                .enqueue(new CommonCallback<Object, Void>(callBack) {
                    @Override
                    public Void convert(Object response) {
                        return null;
                    }
                });

    }

}
