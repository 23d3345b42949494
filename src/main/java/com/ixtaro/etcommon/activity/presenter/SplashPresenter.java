/*
 * Runs the start screen in steps the caller performs in order. First comes policy consent, kept in
 * shared preferences, then a check of the phone-state and fine-location permissions, then one
 * native ad shown full size with a five-second skip countdown. The ad request races a three-second
 * timeout, and adAnswered lets only the first of load, no-ad or timeout answer the callback.
 * canJump, toggled by onPause and onResume, holds onFinish back until the screen is in front.
 * release drops the pending handler posts and the ad.
 */
package com.ixtaro.etcommon.activity.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.ixtaro.etcommon.BaseApplication;
import com.ixtaro.etcommon.R;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.jalrivik.manager.activity.WebViewActivity;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The start screen's logic: consent to the policies, the permissions the splash ad needs, and
 * the splash ad with its skip button. onFinish is run when the ad is over or skipped.
 */
public class SplashPresenter {
    private static final String SP_NAME = "SplashPresenter";
    private static final String KEY_AGREE = "agreePolicy";
    /** How long an ad may take to arrive before the screen moves on. */
    private static final long AD_TIMEOUT_MILLIS = 3000;
    /**
     * Starting value of the skip countdown. tick shows 5, 4, 3, 2, 1, 0 one second apart and then
     * finishes, so the ad runs about five seconds.
     */
    private static final int AD_SECONDS = 5;

    private final AbstractActivity act;
    private final Handler handler;
    private final View skipView;
    private final Runnable onFinish;
    private NativeUnifiedADData adData;
    /**
     * Set by whichever of load, no-ad or timeout comes first. Later arrivals see it and return, so
     * callBack is answered once per request.
     */
    private boolean adAnswered;
    /**
     * False until the screen has resumed once and again after each pause. finishAd runs onFinish
     * only while this is true; otherwise it sets it, so the next finishAd or onResume moves on.
     */
    private boolean canJump;
    private int secondsLeft;
    /**
     * Kept as one Runnable instance so that removeCallbacks(tick) can cancel the pending post.
     */
    private final Runnable tick = this::tick;
    private Runnable timeout;

    public SplashPresenter(AbstractActivity act, Handler handler, View skipView, Runnable onFinish) {
        this.act = act;
        this.handler = handler;
        this.skipView = skipView;
        this.onFinish = onFinish;
        // Hidden until an ad is shown. A tap ends the ad early through the same finishAd path as
        // the countdown.
        skipView.setVisibility(View.GONE);
        skipView.setOnClickListener(v -> finishAd());
    }

    public static boolean isAgreePolicy(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AGREE, false);
    }

    public boolean isAgreePolicy() {
        return isAgreePolicy(act);
    }

    /**
     * Answers at once once the policies were agreed. Otherwise asks in a dialog: agreeing is kept,
     * starts the SDKs that wait for it and answers onResponse; refusing answers onFail.
     */
    public void agreePolicy(String privacyUrl, String serviceUrl, ModelCallBack<Void> callBack) {
        if (isAgreePolicy()) {
            callBack.onResponse(null);
            return;
        }
        act.dialog(R.layout.etc_policy_dialog, false, (dialog, view) -> {
            view.findViewById(R.id.tvService).setOnClickListener(v -> WebViewActivity.start(act, serviceUrl));
            view.findViewById(R.id.tvPrivacy).setOnClickListener(v -> WebViewActivity.start(act, privacyUrl));
            view.findViewById(R.id.btnDisagree).setOnClickListener(v -> {
                dialog.dismiss();
                callBack.onFail(new ModelException("未同意服务协议和隐私政策"));
            });
            view.findViewById(R.id.btnAgree).setOnClickListener(v -> {
                dialog.dismiss();
                // apply writes to disk in the background, but the in-memory value is updated at
                // once, so the next isAgreePolicy in this process already sees true.
                act.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREE, true).apply();
                BaseApplication app = BaseApplication.getContext();
                // When no application instance is available the SDK start is skipped, but consent
                // is still stored and onResponse is still answered.
                if (app != null) {
                    app.initSdk();
                }
                callBack.onResponse(null);
            });
        });
    }

    /**
     * first: every permission the splash ad needs is held; second: the ones still missing.
     */
    public Pair<Boolean, String[]> checkPermissions() {
        // Both permissions are checked. For example, with only location granted the result is
        // (false, [READ_PHONE_STATE]).
        List<String> missing = new ArrayList<>();
        for (String p : new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}) {
            if (ContextCompat.checkSelfPermission(act, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return new Pair<>(missing.isEmpty(), missing.toArray(new String[0]));
    }

    /**
     * Requests one ad for the position. No ad (or none within the timeout) answers onFail; a shown
     * ad answers onResponse and runs onFinish after its countdown or the skip button.
     */
    public void startSplashAdvert(String posId, ViewGroup container, ModelCallBack<Void> callBack) {
        // Reset for each request so that a new call can be answered again.
        adAnswered = false;
        timeout = () -> {
            if (!adAnswered) {
                adAnswered = true;
                callBack.onFail(new ModelException("开屏广告加载超时"));
            }
        };
        // If neither a load nor a no-ad answer arrives within AD_TIMEOUT_MILLIS, the timeout
        // answers onFail, and any ad that arrives later is ignored.
        handler.postDelayed(timeout, AD_TIMEOUT_MILLIS);
        new NativeUnifiedAD(act, posId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // An ad that arrives after the timeout, or while the screen is closing, is dropped
                // without answering the callback.
                if (adAnswered || act.isFinishing()) {
                    return;
                }
                adAnswered = true;
                if (list == null || list.isEmpty()) {
                    callBack.onFail(new ModelException("没有广告"));
                    return;
                }
                // Only the first ad in the list is used; loadData asked for one.
                adData = list.get(0);
                NativeAdContainer adContainer = new NativeAdContainer(act);
                ImageView img = new ImageView(act);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                adContainer.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.removeAllViews();
                container.addView(adContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(act).load(adData.getImgUrl()).into(img);
                adData.bindAdToView(act, adContainer, null, Collections.singletonList(img), null);
                // Starts the skip countdown. tick shows the first value at once and then
                // reschedules itself every second.
                secondsLeft = AD_SECONDS;
                skipView.setVisibility(View.VISIBLE);
                tick();
                // Tells the caller that the ad is showing. onFinish follows later through
                // finishAd.
                callBack.onResponse(null);
            }

            @Override
            public void onNoAD(AdError error) {
                if (adAnswered) {
                    return;
                }
                adAnswered = true;
                // Passes the SDK's error code and message through to the caller unchanged.
                callBack.onFail(new ModelException(error.getErrorCode(), error.getErrorMsg()));
            }
        }).loadData(1);
    }

    private void tick() {
        // A skip view that is not a TextView still works as a button, just without the count.
        if (skipView instanceof TextView) {
            ((TextView) skipView).setText(String.format("跳过 %d", secondsLeft));
        }
        // The ad ends after 0 has been shown. With AD_SECONDS at 5 the texts 5 down to 0 appear
        // over about five seconds.
        if (secondsLeft <= 0) {
            finishAd();
            return;
        }
        secondsLeft--;
        handler.postDelayed(tick, 1000);
    }

    /**
     * After the ad the screen moves on, but only while it is in front; otherwise onResume does.
     */
    private void finishAd() {
        // Removing tick first stops a countdown that is still running when the skip button is
        // tapped.
        handler.removeCallbacks(tick);
        skipView.setVisibility(View.GONE);
        if (canJump) {
            onFinish.run();
        } else {
            canJump = true;
        }
    }

    public void onPause() {
        // Going to the background holds onFinish back until the next onResume.
        canJump = false;
    }

    public void onResume() {
        // A finish held back while paused happens now, because finishAd set canJump during the
        // pause. adData null means no ad was shown, so nothing is finished here.
        if (canJump && adData != null) {
            finishAd();
        }
        canJump = true;
    }

    /**
     * Cancels the countdown and timeout posts and destroys the ad. adData is nulled afterwards, so
     * a second call only removes callbacks.
     */
    public void release() {
        handler.removeCallbacks(tick);
        if (timeout != null) {
            handler.removeCallbacks(timeout);
        }
        if (adData != null) {
            adData.destroy();
            adData = null;
        }
    }
}
