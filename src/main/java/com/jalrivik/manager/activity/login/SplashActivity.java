/*
 * Acts as the launch screen: if the app already has a task and this was a plain launcher start, it
 * closes at once; otherwise it waits for policy agreement, then routes the user. In init, no
 * logged-in user, or a splash advert that is switched off, leads straight to launch; an advert
 * that is switched on first needs permissions, which are requested at runtime when missing. launch
 * picks the login or main screen, starts UpgradeService and finishes this activity. mHandler is
 * shared with SplashPresenter and by the delayed navigation, and onDestroy clears it and releases
 * the presenter.
 */
package com.jalrivik.manager.activity.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Pair;
import android.view.KeyEvent;
import android.widget.Toast;

import com.jalrivik.manager.activity.home.MainActivity;
import com.jalrivik.manager.databinding.SplashActivityBinding;
import com.jalrivik.manager.domain.bean.AdvertCfg;
import com.jalrivik.manager.domain.model.AdvertModel;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.activity.presenter.SplashPresenter;
import com.jalrivik.manager.upgrade.UpgradeService;
import com.ixtaro.etcommon.view.WebViewPool;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.AbstractActivity;

public class SplashActivity extends AbstractActivity {

    /**
     * Wait used by launch(false) before opening the main screen: 1000 ms, one second.
     */
    private static final long SPLASH_DELAY_MILLIS = 1000;

    /**
     * Given to the presenter and used by launch for the delayed post, so the removal in onDestroy
     * covers both.
     */
    private final Handler mHandler = new Handler();
    SplashActivityBinding binding;
    SplashPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When an existing task already sits below this activity and it was opened by a
        // MAIN/LAUNCHER intent, finishing leaves that task as it was instead of running the splash
        // again.
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        binding = SplashActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Skipping calls launch(true), so the one-second delay is not applied.
        presenter = new SplashPresenter(this, mHandler, binding.skipView, () -> launch(true));
        // init runs only after the policy step succeeds; a failure just closes the splash.
        presenter.agreePolicy(UserModel.Privacy_Policy, UserModel.Server_Policy, new ModelCallBack<Void>() {
            @Override
            public void onFail(ModelException e) {
                finish();
            }

            @Override
            public void onResponse(Void aVoid) {
                init();
            }
        });

        WebViewPool.getInstance().prepare(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // presenter stays null when onCreate returned early at the task-root check, so each
        // lifecycle hook must test it.
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    private void init() {
        // Without a logged-in user no advert is shown.
        if (UserModel.currentUser(this) == null) {
            launch(true);
        } else {
            AdvertCfg cfg = AdvertModel.currentAdvertCfg(this);
            LogUtil.i("广告开关配置=" + cfg.toString());
            if (cfg.isSplashAdOn()) {
                Pair<Boolean, String[]> pair = presenter.checkPermissions();
                // pair.first says whether the needed permissions are held; pair.second lists the
                // ones to request.
                if (pair.first) {
                    presenter.startSplashAdvert("YOUR_SPLASH_AD_ID", binding.splashContainer, new ModelCallBack<Void>() {
                        @Override
                        public void onFail(ModelException e) {
                            // A failed advert falls back to the delayed launch.
                            launch(false);
                        }

                        // Nothing navigates here; on this path the only other call to launch is
                        // the skip callback given to the presenter in onCreate.
                        @Override
                        public void onResponse(Void aVoid) {
                        }
                    });
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Runtime requests exist only from API 23; the answer comes back in
                    // onRequestPermissionsResult under REQUEST_POWER.
                    requestPermissions(pair.second, REQUEST_POWER);
                } else {
                    // Below API 23 missing permissions cannot be requested, so the advert is
                    // dropped.
                    launch(true);
                }
            } else {
                launch(false);
            }
        }
    }

    /**
     * With no user, login opens at once whatever immediate is; the one-second delay applies only
     * to a logged-in user with immediate false.
     */
    private void launch(boolean immediate) {
        if (UserModel.currentUser(this) == null) {
            go(LoginActivity.class);
            UpgradeService.start(this, SplashActivity.class.getName(), "MANAGER_USER");
            finish();
        } else {
            if (immediate) {
                go(MainActivity.class);
                UpgradeService.start(this, SplashActivity.class.getName(), "MANAGER_USER");
                finish();
            } else {
                mHandler.postDelayed(() -> {
                    go(MainActivity.class);
                    UpgradeService.start(this, SplashActivity.class.getName(), "MANAGER_USER");
                    finish();
                }, SPLASH_DELAY_MILLIS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        // A null token removes every pending callback, including a delayed launch, so nothing
        // navigates after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    // Back and home keys are swallowed while the splash is shown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back does not leave the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array counts as granted, because the loop finds no denial.
        if (requestCode == REQUEST_POWER && hasAllPermissionsGranted(grantResults)) {
            presenter.startSplashAdvert("YOUR_SPLASH_AD_ID", binding.splashContainer, new ModelCallBack<Void>() {
                @Override
                public void onFail(ModelException e) {
                    launch(false);
                }

                @Override
                public void onResponse(Void aVoid) {
                }
            });
        } else {
            // After a refusal with the policy agreed, the user is sent to this app's settings page
            // and the splash closes; otherwise the app launches at once.
            if (presenter.isAgreePolicy()) {
                Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                finish();
            } else {
                launch(true);
            }
        }
    }

    /**
     * Returns false at the first denied entry, true when none is denied.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only needs to match between requestPermissions and onRequestPermissionsResult.
     */
    private final int REQUEST_POWER = 0x400;
}
