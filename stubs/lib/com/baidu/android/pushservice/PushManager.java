// Stand-in for Baidu push (com.baidu.android.pushservice): startWork binds this install locally (a channel id and
// user id made once per api key and kept in SharedPreferences) and hands them to the app's receiver with an
// ACTION_RECEIVE/METHOD_BIND broadcast; no push server is contacted, so messages arrive only as broadcasts others send.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class PushManager {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<Integer, CustomPushNotificationBuilder> BUILDERS = new HashMap<>();

    public static void startWork(Context context, int loginType, String apiKey) {
        Context app = context.getApplicationContext();
        Intent intent = new Intent(PushConstants.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND)
                .putExtra(PushConstants.EXTRA_REQUEST_ID, newId());
        if (loginType != PushConstants.LOGIN_TYPE_API_KEY || TextUtils.isEmpty(apiKey)) {
            intent.putExtra(PushConstants.EXTRA_ERROR_CODE, PushConstants.ERROR_PARAMS_NOT_VALID);
        } else {
            SharedPreferences sp = app.getSharedPreferences("baidu_pushservice", Context.MODE_PRIVATE);
            String channelId = sp.getString("channel_" + apiKey, null);
            String userId = sp.getString("user_" + apiKey, null);
            if (channelId == null || userId == null) {
                channelId = newId();
                userId = newId();
                sp.edit().putString("channel_" + apiKey, channelId).putString("user_" + apiKey, userId).apply();
            }
            intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0)
                    .putExtra(PushConstants.EXTRA_APP_ID, String.valueOf(apiKey.hashCode() & Integer.MAX_VALUE))
                    .putExtra(PushConstants.EXTRA_USER_ID, userId)
                    .putExtra(PushConstants.EXTRA_CHANNEL_ID, channelId);
        }
        app.sendBroadcast(intent);
    }

    /**
     * Keeps the style for notification pushes under its id.
     */
    public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
        BUILDERS.put(id, builder);
    }

    private static String newId() {
        return String.valueOf(RANDOM.nextLong() & Long.MAX_VALUE);
    }
}
