package com.ixtaro.lib.toolslib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in SharedPreferences, by file name and key.
 */
public class SPUtil {

    private static final String DEFAULT_FILE = "SPUtil";

    private static SharedPreferences sp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getData(Context context, String fileName, String key, String defValue) {
        return sp(context, fileName).getString(key, defValue);
    }

    public static String getData(Context context, String key, String defValue) {
        return getData(context, DEFAULT_FILE, key, defValue);
    }

    public static boolean saveData(Context context, String fileName, String key, String value) {
        return sp(context, fileName).edit().putString(key, value).commit();
    }

    public static boolean saveData(Context context, String key, String value) {
        return saveData(context, DEFAULT_FILE, key, value);
    }
}
