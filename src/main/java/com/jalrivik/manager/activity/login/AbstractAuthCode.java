/*
 * Base for screens with a verification-code button that counts down once a code is requested.
 * countDown ticks a main-thread Handler once a second, keeps the remaining seconds in the button's
 * tag, and writes the same text to every button registered in btnGetCode. onStop cancels the
 * ticks, and onResume restores the original label and then restarts the count from the timeout
 * ValidClick reports.
 */
package com.jalrivik.manager.activity.login;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.lib.toolslib.ValidClick;

import java.util.HashSet;
import java.util.Set;

public abstract class AbstractAuthCode extends BaseActivity {
    final Handler mainHandler = new Handler(); // 倒计时 handler
    public final int getCodeTime = 60;
    abstract TextView countDownView();
    /**
     * Original label of the button, captured on the first countDown call and shown again when the
     * count ends.
     */
    String countDownViewText = "";
    
    Set<TextView> btnGetCode = new HashSet<>();

    @Override
    protected void onResume() {
        super.onResume();
        TextView textView = countDownView();
        if (textView != null) {
            if (!TextUtils.isEmpty(countDownViewText)) {
                textView.setText(countDownViewText);
            }
            int time = 0;
            // Takes the largest timeout among the registered buttons. With a timeout of 20 and
            // getCodeTime of 60, the countdown resumes at 40.
            for (TextView view : btnGetCode) {
                int s = ValidClick.getTimeout(view.getId());
                if (time < s) {
                    time = s;
                }
            }
            if (time > 0) {
                // Pending ticks are cleared so that two runnables never decrement the same count.
                mainHandler.removeCallbacksAndMessages(null);
                countDown(textView, getCodeTime - time);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ValidClick.resetClick(countDownView().getId());
    }

    /**
     * time is the number of seconds left. Starting at 60, the first tick after one second shows 59
     * and the label counts down to 1. The tick that reaches 0 restores countDownViewText at once,
     * so "0" never stays visible.
     */
    public void countDown(final TextView btn, int time) {
        btn.setTag(time);
        btnGetCode.add(btn);

        // Captured only while empty, so a later call made while a number is showing keeps the
        // original label.
        if (TextUtils.isEmpty(countDownViewText)) {
            countDownViewText = btn.getText().toString();
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Object obj = btn.getTag();
                if (obj != null) {
                    int time = (int) obj;
                    Log.i("验证码倒计时", time + "" + (btn == countDownView()));
                    display(String.valueOf(--time));
                    btn.setTag(time);
                    if (time > 0) {
                        mainHandler.postDelayed(this, 1000);
                    } else {
                        display(countDownViewText);
                    }
                } else {
                    display(countDownViewText);
                }
            }
        }, 1000);
    }

    /**
     * Every registered button gets the text, not only the one that started counting.
     */
    void display(String text) {
        if (btnGetCode.size() > 0) {
            for (TextView view : btnGetCode) {
                view.setText(text);
            }
        }
    }

}
