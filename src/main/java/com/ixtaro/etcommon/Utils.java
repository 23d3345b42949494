/*
 * Small Android helpers: reading a string from the app's manifest meta-data, reading saved log
 * text from the default shared preferences, and turning a distance in metres into a short metre or
 * kilometre label.
 */
package com.ixtaro.etcommon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Locale;

public class Utils {
    public static String logStringCache = "";
    /**
     * Log tag used for getMetaValue's error output.
     */
    public static final String TAG = "PushDemoActivity";

    /**
     * 根据 key 获取 mainfest 中应用内增加的标签 的值
     *
     * @param context 上下文
     * @param metaKey key 值
     * @return
     */
    public static String getMetaValue(Context context, String metaKey) {
        // Returns null when the context or key is null, the package lookup fails, the manifest has
        // no meta-data, or the key is absent or not stored as a string.
        Bundle metaData = null;
        String apiKey = null;
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "error " + e.getMessage());
        }
        return apiKey;
    }


    public static String getLogText(Context context) {
        // Reads key "log_text" and returns an empty string when nothing is saved.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("log_text", "");

    }

    /**
     * A negative distance gives "". Below 1000, metres are truncated, so 999.9 gives "999m". Below
     * a million, kilometres are printed to two places, so 1234.5 gives "1.23km". From a million on
     * the result is ">1000km". The default locale may use a comma as the decimal separator.
     */
    public static String distanceToMOrKm(double distance){
      if (distance<0){
          return "";
      }else if (distance<1000){
          return (int) distance+"m";
      }else if (distance<1000000){
          return String.format(Locale.getDefault(), "%.2fkm", distance/1000);
      }else {
          return ">1000km";
      }
    }

}
