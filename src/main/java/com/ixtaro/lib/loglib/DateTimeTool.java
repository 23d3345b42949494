package com.ixtaro.lib.loglib;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parsing and formatting of "yyyy-MM-dd HH:mm:ss" times.
 */
public class DateTimeTool {

    /**
     * The date of a "yyyy-MM-dd HH:mm:ss" text, or null when it does not parse.
     */
    public static Date parseDate(String dateStr) {
        if (dateStr == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The day as "yyyy-MM-dd".
     */
    public static String formatDateDay(Date date) {
        return formatDateTime(date, "yyyy-MM-dd");
    }

    public static String formatDateTime(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
