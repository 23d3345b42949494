/*
 * Reads the channel name packed into the installed APK with the VasDolly channel reader, logs it,
 * and returns it unchanged.
 */
package com.jalrivik.manager.util;

import android.content.Context;

import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.ixtaro.lib.loglib.LogUtil;

public class ChannelApk {
    /**
    * 获取当前渠道包
    */
    public static String currentChannel(Context context){
        String channel = ChannelReaderUtil.getChannel(context);
        LogUtil.i("渠道包=" + channel);
        return channel;

    }

    public static boolean isHuaWei(Context context) {
        return true;
    }
}
