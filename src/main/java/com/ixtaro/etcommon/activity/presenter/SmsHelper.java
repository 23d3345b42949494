package com.ixtaro.etcommon.activity.presenter;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.widget.TextView;

import com.ixtaro.lib.model.ModelCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * The 60-second wait before another SMS code may be requested, shown on a TextView. The end of
 * the wait is kept per phone for the whole process, so a new helper (a reopened dialog) resumes a
 * wait that is still running.
 */
public class SmsHelper {
    private static final long WAIT_MILLIS = 60 * 1000L;
    private static final Map<String, Long> endAt = new HashMap<>();

    private final TextView tv;
    private final String idleText;
    private CountDownTimer timer;

    public SmsHelper(TextView tv, String idleText) {
        this.tv = tv;
        this.idleText = idleText;
    }

    public void countDown(String format) {
        countDown(format, null, null);
    }

    /**
     * Starts the wait for the phone, or shows the one still running. format receives the seconds
     * left, e.g. "%ss". callBack (may be null) is told once the countdown shows.
     */
    public void countDown(String format, ModelCallBack<Void> callBack, String phone) {
        long left = left(phone);
        if (left <= 0) {
            left = WAIT_MILLIS;
            synchronized (endAt) {
                endAt.put(key(phone), SystemClock.elapsedRealtime() + left);
            }
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv.setText(String.format(format, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                tv.setText(idleText);
            }
        }.start();
        tv.setText(String.format(format, (left + 999) / 1000));
        if (callBack != null) {
            callBack.onResponse(null);
        }
    }

    public boolean countDownOver() {
        return countDownOver(null);
    }

    public boolean countDownOver(String phone) {
        return left(phone) <= 0;
    }

    /**
     * Ends the wait for the phone at once, so a new code can be requested.
     */
    public void reset(String phone) {
        synchronized (endAt) {
            endAt.remove(key(phone));
        }
        destroy();
        tv.setText(idleText);
    }

    /**
     * Stops updating the view; the wait itself keeps running for a later helper.
     */
    public void destroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private static long left(String phone) {
        Long end;
        synchronized (endAt) {
            end = endAt.get(key(phone));
        }
        return end == null ? 0 : end - SystemClock.elapsedRealtime();
    }

    private static String key(String phone) {
        return phone == null ? "" : phone;
    }
}
