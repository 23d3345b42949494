/*
 * Runs the manager app's home screen: a radio group swaps a home fragment and a user fragment into
 * one container, and an open-door button drives an OpenDoorPresenter that first fetches the lock
 * list and then scans for those locks. On every resume the permission list is fetched from
 * UserModel.queryPower and pushed into whichever fragments exist, so the shared powers list is
 * what both fragments receive. The activity registers with the default EventBus in onCreate and
 * unregisters in onDestroy, where the presenter is also released.
 */
package com.jalrivik.manager.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import com.jalrivik.manager.activity.auth.AuthTypeActivity;
import com.jalrivik.manager.activity.login.LoginActivity;
import com.jalrivik.manager.databinding.ActivityMainBinding;
import com.jalrivik.manager.domain.bean.AdvertCfg;
import com.jalrivik.manager.domain.bean.PowerBean;
import com.jalrivik.manager.domain.model.AdvertModel;
import com.jalrivik.manager.domain.model.MemberModel;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.activity.presenter.OpenDoorPresenter;
import com.ixtaro.etcommon.activity.service.DataUploadService;
import com.ixtaro.etcommon.domain.bean.AdvertInfo;
import com.ixtaro.etcommon.domain.database.BleLockBean;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.etcommon.domain.model.Proclamation;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.ValidClick;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    ActivityMainBinding binding;
    MainFragment mainFragment;
    UserFragment userFragment;
    OpenDoorPresenter presenter;
    /**
     * Permissions from the last queryPower response; it starts empty, so tab switches before the
     * first response hand the fragments an empty list.
     */
    List<PowerBean> powers = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has already restored the fragments, so they are
        // looked up by the same tags that replace uses ("main", "user") rather than created again.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            mainFragment = (MainFragment) fm.findFragmentByTag("main");
            userFragment = (UserFragment) fm.findFragmentByTag("user");
        }
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventBus.getDefault().register(this);
        // The callable builds the advert settings whenever the presenter asks: vibrate and voice
        // flags come from the current AdvertCfg, and canPlay ends true only when cfg.info exists,
        // its open-AD switch is on and the current community's close-door switch is also on.
        presenter = new OpenDoorPresenter(this, (Callable<AdvertInfo>) () -> {
            AdvertCfg cfg = AdvertModel.currentAdvertCfg(this.mContext);
            AdvertInfo info = new AdvertInfo();
            info.isVibrator = cfg.isVibrator();
            info.isVoice = cfg.isVoice();
            info.CLOSE_DOOR_POS_ID = "YOUR_CLOSE_DOOR_POS_ID";
            info.OPEN_DOOR_POS_ID = "YOUR_OPEN_DOOR_POS_ID";
            if (null != cfg.info && cfg.info.isOpenADOn()) {
                info.canPlay = true;
            }
            if (info.canPlay) {
                info.canPlay = cfg.currentAdvertCommunity(mContext).isCloseDoorOn();
            }
            return info;
        }, null);
        // Each tab creates its fragment lazily, replaces the container content passing the other
        // fragment as the last argument, then re-pushes the current powers so a newly created
        // fragment gets them at once.
        binding.rgpFragment.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == binding.rdbMy.getId()) {
                if (userFragment == null) userFragment = new UserFragment();
                replace(userFragment, binding.container.getId(), "user", mainFragment);
                setUserPowers();
            } else {
                if (mainFragment == null) mainFragment = new MainFragment();
                replace(mainFragment, binding.container.getId(), "main", userFragment);
                setMainPowers();
            }
        });
        // Checking the home button here drives the listener above, so the home fragment is what
        // shows at start.
        binding.rdbHome.setChecked(true);
        MemberModel.initPush(getApplicationContext());
        binding.imgOpen.setOnClickListener(view -> {
            // ValidClick throttles taps on this view id with 2 as its limit; a rejected tap only
            // shows a too-fast toast. An accepted tap gets the lock list and scans it with
            // scanLocker, while an empty list and a failure both show the same no-authorized-lock
            // toast.
            if (ValidClick.canClick(view.getId(), 2)) {
                presenter.getLockList(new ModelCallBack<List<BleLockBean>>() {
                    @Override
                    public void onResponse(List<BleLockBean> response) {
                        if (response != null && !response.isEmpty()) {
                            presenter.scanLocker(response);
                        } else {
                            toast("附近没有授权能开门的锁");
                        }
                    }

                    @Override
                    public void onFail(ModelException e) {
                        toast("附近没有授权能开门的锁");
                    }
                });
            } else {
                toast("你点的太快了");
            }
        });
        // A long press follows the same path but hands the list to scanLockerList; returning true
        // consumes the event.
        binding.imgOpen.setOnLongClickListener(view -> {
            presenter.getLockList(new ModelCallBack<List<BleLockBean>>() {
                @Override
                public void onResponse(List<BleLockBean> response) {
                    if (response != null && !response.isEmpty()) {
                        presenter.scanLockerList(response);
                    } else {
                        toast("附近没有授权能开门的锁");
                    }
                }

                @Override
                public void onFail(ModelException e) {
                    toast("附近没有授权能开门的锁");
                }
            });

            return true;
        });
        DataUploadService.startUpload(mContext);
        Proclamation.show(mContext, "MANAGER_USER");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Powers are refreshed on every resume; a null response leaves the previous list and
        // fragments untouched.
        UserModel.queryPower(new DataCallBack<List<PowerBean>>() {
            @Override
            public void onResponse(List<PowerBean> response) {
                super.onResponse(response);
                if (response != null) {
                    powers.clear();
                    powers.addAll(response);
                    setMainPowers();
                    setUserPowers();
                }
            }
        });
    }

    /**
     * Trims each permissionName in place, turning null into an empty string, before handing the
     * shared list to the home fragment, which copies it into its own list.
     */
    void setMainPowers() {
        for (PowerBean bean : powers) {
            bean.permissionName = bean.permissionName != null ? bean.permissionName.trim() : "";
        }
        if (mainFragment != null)
            mainFragment.setPower(powers);
    }


    void setUserPowers() {
        if (userFragment != null)
            userFragment.setPower(powers);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back launches the home screen so the app goes to the background instead of finishing
        // this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 申请实名认证，未登录时跳转登录
     */
    public void applyAuth() {

        // Without a logged-in member id the user goes to login; an authed user gets nothing; a
        // user awaiting verification gets a pending toast; any other user starts authentication
        // for that member id.
        LoginUser user = UserModel.currentUser(mContext);
        if (user != null && !TextUtils.isEmpty(user.memberId)) {
            if (!user.isAuthed()) {
                if (user.waitVerify()) {
                    toast("您的实名认证正在审核中，请耐心等待。");
                } else {
                    AuthTypeActivity.loginUserAuth(this, user.memberId);
                }
            }
        } else {
            go(LoginActivity.class);
        }
    }


    /**
     * Delivered on the main thread for every Bundle posted on the default bus; only bundles
     * EventNotify marks as exit-app act, finishing mContext when it is an Activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle event) {
        if (EventNotify.isExitApp(event)) {
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }
    }
}
