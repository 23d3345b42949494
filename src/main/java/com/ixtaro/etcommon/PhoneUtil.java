/*
 * Static helpers for phone numbers: one opens the system dialer with a number already filled in,
 * the other checks whether a string is a mainland mobile number.
 */
package com.ixtaro.etcommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class PhoneUtil {
    /**
     * Eleven digits in all: a 1, then a digit from 3 to 9, then nine more digits, so a number
     * starting with "12" fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callPhone(String phone, Context context) {
        // A null phone still opens the dialer, just with no number filled in.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isMobileNum(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }
}
