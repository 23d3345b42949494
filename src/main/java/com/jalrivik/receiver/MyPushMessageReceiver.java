/*
 * Receives push-service callbacks for the manager app. After a successful bind it reports the
 * channel id to the server for the logged-in user. Pass-through messages are parsed on the
 * delivering thread, and their custom_content is then handled on a pool thread, where lock events
 * trigger a reload of the BLE lock list. Notification, tag and unbind callbacks build a
 * description string and log it. Most of them then pass that text to updateContent, which appends
 * it with a timestamp to the shared Utils.logStringCache.
 */
package com.jalrivik.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.jalrivik.manager.domain.bean.MessagePush;
import com.jalrivik.manager.domain.model.MessageModel;
import com.jalrivik.manager.domain.model.RoomModel;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.Utils;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.MyThreadPool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends PushMessageReceiver {

    /**
     * TAG
     */
    public static final String TAG = "MyPushMessageReceiver";

    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(TAG + "|api_key", responseString);

        // 绑定成功后通知服务器绑定当前登录用户
        if (errorCode == 0) {
            Log.d(TAG, "绑定成功");
            LoginUser user = UserModel.currentUser(context);
            if (user != null) {
                MessageModel.bindChannelId(channelId, user.id, new ModelCallBack<Void>() {
                    @Override
                    public void onResponse(Void resultModel) {
                        Log.d(TAG, "通知服务器绑定登录用户成功" + user.id);
                    }

                    @Override
                    public void onFail(ModelException e) {

                    }
                });
            }
        }
    }

    @Override
    public void onMessage(Context context, String message,
                          String customContentString, int messageId, int notifyId) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d(TAG, messageString);

        // Only non-empty messages are parsed. The message must be a JSON object containing a
        // custom_content object. Otherwise getJSONObject throws JSONException, the trace is
        // printed, and nothing is submitted.
        if(StringUtils.isNotEmptyAndNull(message)){
            try {
                final JSONObject jsonObject = new JSONObject(message).getJSONObject("custom_content");
                // Submitting to MyThreadPool moves the parsing of fields and any lock-list request
                // off the thread that delivered the message.
                MyThreadPool.get().submit(()->{
                    processMessage(jsonObject);
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 处理报文
     * @param custom_content
     */
    private void processMessage(JSONObject custom_content) {
        // Fields missing from custom_content keep the MessagePush defaults. A type value that
        // cannot be read as an int throws, and the return below then ends processing before any
        // dispatch.
        MessagePush bean = new MessagePush();

        try {
            if(custom_content.has("type")){
                bean.type = custom_content.getInt("type");
            }
            if(custom_content.has("content")){
                bean.content = custom_content.getString("content");
            }
            if(custom_content.has("grantCount")){
                bean.grantCount = custom_content.getString("grantCount");
            }
            if(custom_content.has("msgId")){
                bean.msgId = custom_content.getString("msgId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }


        // Codes in the 3xxx range go to the lock handlers and 4xxx codes to the reader handlers;
        // any other value matches no case and the message is dropped without action.
        switch (bean.type){
            case 3100://添加锁
                onAddLock(bean.content);
                break;
            case 3200://删除锁
                onDelLock(bean.content);
                break;
            case 3300://修改锁
                onChangeLock(bean.content);
                break;
            case 4100://添加读卡器
                onAddReader(bean.content);
                break;
            case 4200://删除读卡器
                onDelReader(bean.content);
                break;
            case 4300://修改读卡器
                onChangeReader(bean.content);
                break;
        }
    }

    private void onChangeReader(String content) {
        LogUtil.i("onChangeReader。readerId=" + content);

    }

    private void onDelReader(String content) {
        LogUtil.i("onDelReader。readerId=" + content);

    }

    private void onAddReader(String content) {
        LogUtil.i("onAddReader。readerId=" + content);

    }

    /**
     * All three lock events are handled alike. content is logged as the lock id but not passed on,
     * and bleLockList reloads the whole list with a null first argument and TAG as its second. The
     * empty DataCallBack discards the result.
     */
    private void onChangeLock(String content) {
        LogUtil.i("onChangeLock。lockId=" + content);
        RoomModel.bleLockList(null, TAG, new DataCallBack<>());//不用等结果
    }

    private void onDelLock(String content) {
        LogUtil.i("onDelLock。lockId=" + content);
        RoomModel.bleLockList(null, TAG, new DataCallBack<>());//不用等结果
    }

    private void onAddLock(String content) {
        LogUtil.i("onAddLock。lockId=" + content);
        RoomModel.bleLockList(null, TAG, new DataCallBack<>());//不用等结果
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        // The same text that is logged here is later appended by updateContent, so clicks are
        // recorded in the shared cache.
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        LogUtil.i("*********" +notifyString);

        // 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        updateContent(context, notifyString);
    }

    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "onNotificationArrived  title=\"" + title + "\" " +
                "description=\"" + description + "\" customContent=" + customContentString;
        Log.d(TAG, notifyString);

        // 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 软件升级通知时发送广播
        if(title.equals("软件升级")){
            Log.d(TAG,"软件升级");

            Intent intent = new Intent();

            Bundle bundle = new Bundle();
            bundle.putString("updateApp", "updateApp");
            intent.putExtras(bundle);
            context.sendBroadcast(intent);

        }
    }

    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        // Tag results are reported only as text; errorCode is written into the string but never
        // branched on, so failures and successes take the same path.
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        updateContent(context, responseString);
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags="
                + failTags + " requestId=" + requestId;
        Log.d(TAG, responseString);

        updateContent(context, responseString);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(TAG, responseString);

        updateContent(context, responseString);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {

        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(TAG, responseString);

        // 解绑成功
        if (errorCode == 0) {
            Log.d(TAG, "解绑成功");
        }
        updateContent(context, responseString);
    }

    /**
     * updateContent
     *
     * @param context          上下文
     * @param content 内容
     */
    private void updateContent(Context context, String content) {
        Log.d(TAG, "updateContent");
        // Builds the new cache text as the previous text, a newline if that text is not empty,
        // then time and content. For example, cache "A" at 14:05:09 with content "onUnbind
        // errorCode=0 requestId = r1" becomes "A\n14-05-09: onUnbind errorCode=0 requestId = r1".
        // The very first entry therefore has no leading line break.
        String logText = "" + Utils.logStringCache;

        if (!logText.equals("")) {
            logText += "\n";
        }

        // A new formatter is made on each call, and its hyphenated pattern writes times as
        // 14-05-09 rather than with colons.
        SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
        logText += sdf.format(new Date());
        logText += ": ";
        logText += content;

        // The combined text replaces the static cache, so entries accumulate across all callbacks
        // for as long as that field is kept.
        Utils.logStringCache = logText;

        Intent intent = null;
        intent = new Intent();

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);

    }

}
