/*
 * Abstract application base that runs shared startup work. On creation it stores itself as a
 * global context, sets up the HTTP cache, logging and xUtils, starts the ad and crash-report SDKs
 * only if the privacy policy was already agreed, and points LitePal at the logged-in user's
 * database. It registers itself for activity lifecycle callbacks, so a static list holds every
 * activity created and not yet destroyed, and exit() finishes them all. Subclasses supply the ids
 * that initSdk reads through the two abstract methods.
 */
package com.ixtaro.etcommon;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;

import com.blankj.utilcode.util.ToastUtils;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixtaro.etcommon.activity.presenter.SplashPresenter;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.lib.loglib.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;
import org.litepal.LitePalDB;
import org.xutils.x;

/**
 * <pre>
 * 应用Application
 * <pre/>
 */
public abstract class BaseApplication extends LitePalApplication implements
        Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate and null until then; getContext() simply returns it.
     */
    private static volatile BaseApplication mContext;
    /**
     * Held weakly, so mainHandler() builds a new handler whenever the reference is missing or has
     * been cleared.
     */
    private static volatile WeakReference<Handler> mainHandler;
    /**
     * Grows in onActivityCreated and shrinks in onActivityDestroyed or exit(); one list shared by
     * the whole process.
     */
    private static final List<Activity> managerActivity = new ArrayList<>();

    public static BaseApplication getContext() {
        return mContext;
    }

    /**
     * Set to true by the first initSdk call and never reset, so SDK start-up happens at most once
     * per process.
     */
    public static final AtomicBoolean isSdkInit = new AtomicBoolean(false);


    public void initSdk() {
        // getAndSet reads and sets in one atomic step, so a later call, or a second thread racing
        // the first, skips the block.
        if (!isSdkInit.getAndSet(true)) {
            LogUtil.i("初始化sdk advertid=" + advertId() + ", buglyid=" + buglyAppId());
            // 广点通初始化
            GDTAdSdk.init(mContext, advertId());
            // bugly实时上报错误日志
            CrashReport.initCrashReport(getApplicationContext(), buglyAppId(), false);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getContext() and initSdk, which hands mContext to the ad SDK, see this
        // instance.
        mContext = this;
        RetrofitUtil.initCache(getCacheDir().getPath());
        registerActivityLifecycleCallbacks(this);
        LogUtil.enable(this);
        //初始化xUtils3
        x.Ext.init(this);
        x.Ext.setDebug(false);

        // Without earlier consent the SDKs stay off here, and initSdk has to be called later once
        // the user agrees.
        if (SplashPresenter.isAgreePolicy(this)) {
            LogUtil.i("同意隐私策略");
            initSdk();
        }

        // When a user is logged in with a non-empty database name, LitePal switches from the
        // default database to one of that name built from the default configuration.
        LoginUser loginUser = BaseUserModel.currentUser(this);
        if (loginUser != null && !TextUtils.isEmpty(loginUser.database)) {
            LitePalDB litePalDB = LitePalDB.fromDefault(loginUser.database);
            LogUtil.i("使用数据库=" + loginUser.database);
            LitePal.use(litePalDB);
        }

        //Toast样式
        ToastUtils.getDefaultMaker().setBgColor(Color.parseColor("#80000000"))
                .setTextColor(Color.WHITE)
                .setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * Synchronized so concurrent callers share one rebuilt handler; the handler always posts to
     * the main looper.
     */
    public static synchronized Handler mainHandler() {
        if (mainHandler == null || mainHandler.get() == null) {
            mainHandler = new WeakReference<Handler>(new Handler(Looper.getMainLooper()));
        }
        return mainHandler.get();
    }

    /**
     * 退出应用
     */
    public static void exit() {
        // Finishes each tracked activity, then empties the list so no activity is finished twice.
        for (Activity activity : managerActivity) {
            activity.finish();
        }
        managerActivity.clear();
    }

    protected abstract String advertId();

    protected abstract String buglyAppId();


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every created activity is recorded here so exit() can reach it.
        managerActivity.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Dropping destroyed activities keeps exit() from calling finish on ones already gone.
        managerActivity.remove(activity);
    }
}
