/*
 * Small time helpers: they read the phone's automatic-time setting and convert between millisecond
 * timestamps and date strings in the default locale and time zone.
 */
package com.ixtaro.bledev.tool;

import android.content.Context;
import android.provider.Settings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 手机是否开启了自动同步网络时间
     */
    public static boolean AUTO_TIME(Context context) {
        // A missing setting counts as 0, so the result is false.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    public static String getDateToString(long time) {
        // The day is taken in the default time zone, so the same timestamp can give different
        // dates on different phones.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    public static String getDateToString5(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒，无法解析时返回 0
     */
    public static long getTime(String date) {
        try {
            // A null date makes parse throw NullPointerException, which is caught like a bad
            // format and returns 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
