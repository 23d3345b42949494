/*
 * Supplies fixed configuration strings to the base application class through its overridden hooks,
 * and leaves startup entirely to the base onCreate.
 */
package com.jalrivik.manager;

import android.app.Activity;

import com.ixtaro.etcommon.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class GlobalApplication extends BaseApplication {
    private static final String buglyAppId = "YOUR_BUGLY_APP_ID";
    private static final String buglyAppKey = "YOUR_BUGLY_APP_KEY";
    private static final List<Activity> managerActivity = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected String advertId() {
        return "YOUR_ADVERT_ID";
    }

    @Override
    protected String buglyAppId() {
        return buglyAppId;
    }
}
