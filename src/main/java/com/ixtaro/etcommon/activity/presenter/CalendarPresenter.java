package com.ixtaro.etcommon.activity.presenter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;

import java.util.Locale;

/**
 * The date range the grid screens filter by ("yyyy-MM-dd", empty = no limit). The range is shared
 * by every screen of the grid job until reset(); a change runs onRangeChanged.
 */
public class CalendarPresenter {
    private static String minDate = "";
    private static String maxDate = "";

    private final Context mContext;
    private final Runnable onRangeChanged;
    private TextView tvStart;
    private TextView tvEnd;
    private DatePickerDialog dialog;

    public CalendarPresenter(Context context, Runnable onRangeChanged) {
        this.mContext = context;
        this.onRangeChanged = onRangeChanged;
    }

    public String getMinDate() {
        return minDate;
    }

    public String getMaxDate() {
        return maxDate;
    }

    /**
     * Shows the range in the two views; tapping one picks that end of the range.
     */
    public void showSelectDate(TextView tvStart, TextView tvEnd) {
        this.tvStart = tvStart;
        this.tvEnd = tvEnd;
        showRange();
        tvStart.setOnClickListener(v -> pick(minDate, date -> setRange(date, maxDate)));
        tvEnd.setOnClickListener(v -> pick(maxDate, date -> setRange(minDate, date)));
    }

    /**
     * Picks the first and then the last day of the range.
     */
    public void showCalendar(TextView anchor) {
        pick(minDate, start -> pick(TextUtils.isEmpty(maxDate) ? start : maxDate, end -> setRange(start, end)));
    }

    /**
     * The view (the title bar's calendar button) opens the range picker.
     */
    public void showCalendarEvent(TextView tv) {
        tv.setOnClickListener(v -> showCalendar(tv));
    }

    public void reset() {
        minDate = "";
        maxDate = "";
        showRange();
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        tvStart = null;
        tvEnd = null;
    }

    private interface DateCall {
        void onDate(String date);
    }

    private void pick(String current, DateCall call) {
        int[] ymd = TextUtils.isEmpty(current) ? today() : yearMonthDay(current);
        dialog = new DatePickerDialog(mContext, (view, year, month, day) -> call.onDate(format(year, month + 1, day)),
                ymd[0], ymd[1] - 1, ymd[2]);
        dialog.show();
    }

    /**
     * An end before the start is swapped with it.
     */
    private void setRange(String start, String end) {
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end) && start.compareTo(end) > 0) {
            String t = start;
            start = end;
            end = t;
        }
        minDate = start;
        maxDate = end;
        showRange();
        if (onRangeChanged != null) {
            onRangeChanged.run();
        }
    }

    private void showRange() {
        if (tvStart != null) {
            tvStart.setText(TextUtils.isEmpty(minDate) ? "开始日期" : minDate);
        }
        if (tvEnd != null) {
            tvEnd.setText(TextUtils.isEmpty(maxDate) ? "结束日期" : maxDate);
        }
    }

    private static int[] today() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        return new int[]{c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH)};
    }

    private static String format(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * First and last day of the current month.
     */
    public static Pair<String, String> currentMonthDay() {
        int[] t = today();
        return MonthDay(t[0], t[1]);
    }

    /**
     * First and last day of the month (1 = January).
     */
    public static Pair<String, String> MonthDay(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int last = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        return new Pair<>(format(year, month, 1), format(year, month, last));
    }

    /**
     * {year, month, day} of a "yyyy-MM-dd" date (a time after it is ignored).
     */
    public static int[] yearMonthDay(String date) {
        String[] parts = date.trim().split("[-/ T]");
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
    }

    /**
     * A calendar day marked with a colour and a text (the calendar view's scheme).
     */
    public static Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }
}
