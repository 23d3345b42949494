/*
 * Builds a fresh dialog on each show call, holding a platform DatePicker and, with precise time, a
 * 24-hour TimePicker, bounded by epoch-millisecond limits. Setter options are read only when show
 * runs, so they must be set before it. The start text is parsed, clamped and loaded into the
 * pickers. On confirm, the pickers are read back into a timestamp that is clamped again and passed
 * to the callback.
 */
package com.ixtaro.lib.uilib.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Date (and, with precise time, hour and minute) picker dialog limited to a time range; "确定"
 * hands the chosen time to the callback.
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Context mContext;
    private Callback mCallback;
    private final long mBeginTime;
    private final long mEndTime;
    private boolean mCancelable = true;
    private boolean mCanShowPreciseTime;
    private boolean mScrollLoop = true;
    private boolean mCanShowAnim = true;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mContext = context;
        mCallback = callback;
        mBeginTime = beginTimestamp;
        mEndTime = endTimestamp;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
    }

    /**
     * Kept for callers; the system pickers always wrap around.
     */
    public void setScrollLoop(boolean canLoop) {
        mScrollLoop = canLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        mCanShowAnim = canShowAnim;
    }

    /**
     * Opens at the given "yyyy-MM-dd[ HH:mm]" time, kept inside the range.
     */
    public void show(String dateStr) {
        // Tries the pattern for the current mode first and then the other one, so date-only text
        // still opens in precise-time mode, and the reverse.
        long time = DateFormatUtils.str2Long(dateStr, mCanShowPreciseTime);
        // If both patterns fail, time stays 0, which the clamp below turns into mBeginTime when
        // the range lies after the epoch.
        if (time == 0) {
            time = DateFormatUtils.str2Long(dateStr, !mCanShowPreciseTime);
        }
        // Clamps into [begin, end]: with begin 1000 and end 5000, a parsed 9000 gives 5000.
        time = Math.max(mBeginTime, Math.min(mEndTime, time));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(mContext);
        datePicker.setMinDate(mBeginTime);
        datePicker.setMaxDate(mEndTime);
        // Calendar months start at 0, as DatePicker expects, so the month is passed unchanged.
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        root.addView(datePicker);
        // Created even without precise time because the confirm handler refers to it; it is added
        // to the layout only when precise time is on.
        final TimePicker timePicker = new TimePicker(mContext);
        if (mCanShowPreciseTime) {
            timePicker.setIs24HourView(true);
            // setHour and setMinute need API level 23 or later.
            timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(c.get(Calendar.MINUTE));
            root.addView(timePicker);
        }

        AlertDialog dlg = new AlertDialog.Builder(mContext)
                .setView(root)
                .setCancelable(mCancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar sel = Calendar.getInstance();
                        // clear zeroes every field, so seconds and milliseconds are 0 and a
                        // date-only pick means midnight in the default time zone.
                        sel.clear();
                        if (mCanShowPreciseTime) {
                            sel.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                    timePicker.getHour(), timePicker.getMinute());
                        } else {
                            sel.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        }
                        // Clamped again because the date picker limits days, not times. 23:59 on
                        // the end day can pass mEndTime, and midnight on the first day can fall
                        // before mBeginTime.
                        long selected = Math.max(mBeginTime, Math.min(mEndTime, sel.getTimeInMillis()));
                        if (mCallback != null) {
                            mCallback.onTimeSelected(selected);
                        }
                    }
                })
                .create();
        dlg.show();
    }
}
