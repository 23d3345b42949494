/*
 * Wraps two BaseUserApi calls. One fetches a page of messages and hands on the page's records. The
 * other registers this phone's push channel and reports only success or failure.
 */
package com.ixtaro.etcommon.domain.model;

import com.ixtaro.etcommon.domain.bean.MessageBean;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.http.api.BaseUserApi;
import com.ixtaro.lib.model.ModelCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's system messages and the push channel of this phone.
 */
public class BaseMessageModel {

    /**
     * convert passes on the records of the page, or null when the server gave no result.
     */
    public static void msgList(int page, int pageSize, ModelCallBack<List<MessageBean>> callBack) {
        RetrofitUtil.getAPI(BaseUserApi.class).msgList(page, pageSize)
                .enqueue(new CommonCallback<ServerListResult<MessageBean>, List<MessageBean>>(callBack) {
                    @Override
                    public List<MessageBean> convert(ServerListResult<MessageBean> result) {
                        return result != null ? result.records : null;
                    }
                });
    }

    /**
     * Tells the server which push channel reaches this user.
     */
    public static void bindChannelId(String channelId, String userId, ModelCallBack<Void> callBack) {
        // All values are strings, and clientType is RetrofitUtil.clientType(false), the same value
        // smsMemberCode sends when it asks for a code.
        Map<String, String> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("userId", userId);
        map.put("clientType", RetrofitUtil.clientType(false));
        RetrofitUtil.getAPI(BaseUserApi.class).bindChannel(map).enqueue(new CommonCallback<Object, Void>(callBack) {
            // The body is discarded, so success arrives as onResponse(null).
            @Override
            public Void convert(Object result) {
                return null;
            }
        });
    }
}
