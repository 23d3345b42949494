/*
 * Runs the Bluetooth door-opening flow for an activity. It picks target locks from a shared cached
 * list, scans for them with a SyncECLocker, runs the open through locker.open and reacts to the
 * progress events it reports, while a dialog shows the open state and native ads. scanLocker and
 * scanLockerList scan on background threads and hand a matched device and lock to openDoor.
 * openDoor passes the locker callables that supply pending cards, faces and server data, and posts
 * its progress events to the UI thread. showAdvert builds the dialog and starts ad loads, initAd
 * animates and rotates ads by status, and closeAdvert tears them down.
 */
package com.ixtaro.etcommon.activity.presenter;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.ixtaro.bledev.bean.ECCard;
import com.ixtaro.bledev.bean.FaceInfo;
import com.ixtaro.bledev.bean.LockInfo;
import com.ixtaro.bledev.bean.OpenRecord;
import com.ixtaro.bledev.bean.ProgressCall;
import com.ixtaro.bledev.bean.IxtaRoBleDevice;
import com.ixtaro.bledev.sync.locker.SyncECLocker;
import com.ixtaro.bledev.tool.DateUtil;
import com.ixtaro.etcommon.R;
import com.ixtaro.etcommon.activity.adapter.MainAdapter2;
import com.ixtaro.etcommon.activity.service.DataUploadService;
import com.ixtaro.etcommon.databinding.OpendoorDialogBinding;
import com.ixtaro.etcommon.domain.bean.AdvertInfo;
import com.ixtaro.etcommon.domain.bean.ECLockerBean;
import com.ixtaro.etcommon.domain.database.BleLockBean;
import com.ixtaro.etcommon.domain.database.DoorCardBean;
import com.ixtaro.etcommon.domain.database.ETOpenRecord;
import com.ixtaro.etcommon.domain.database.FaceBean;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.database.ServerData;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.BaseDoorCardModel;
import com.ixtaro.etcommon.domain.model.BaseMemberModel;
import com.ixtaro.etcommon.domain.model.BaseRoomModel;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.etcommon.domain.model.PermissionModel;
import com.ixtaro.etcommon.domain.model.PositionId;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.ScreenTool;
import com.ixtaro.lib.toolslib.ThreadPool;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.DialogUtil;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Holds one locker connection and one ad dialog per presenter, while the lock list is static and
 * shared by all instances; callers should call release when done so the locker disconnects.
 */
public class OpenDoorPresenter extends BlePresenter {
    private final AbstractActivity mContext;
    /**
     * Connection used for scan, scanAll, open and disConnect; created once in the constructor and
     * reused for every open.
     */
    SyncECLocker locker;

    /**
     * Static and synchronized so every presenter and background task sees the same cache. Compound
     * updates (clear then addAll) also lock the list itself, the same monitor the synchronized
     * wrapper uses, so no reader sees it half-filled.
     */
    static final List<BleLockBean> lockList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Status keys passed to showAdvert, initAd and playAd to choose the dialog state; openFail's
     * value is the text "fail", not its name.
     */
    public static final String opening = "opening";
    public static final String openOk = "openOk";
    public static final String openFail = "fail";
    /**
     * Created lazily by showAdvert and only rebuilt when it is null or not showing, so repeated
     * status updates reuse the same dialog.
     */
    Dialog advertDialog;
    /**
     * Ad settings fetched from callable at each openDoor; null when no callable was given or the
     * call failed, and the ad paths then skip their canPlay checks.
     */
    AdvertInfo advertInfo;
    /**
     * View binding of the current dialog; replaced each time showAdvert builds a new dialog, and
     * initAd closes the advert when it is still null.
     */
    OpendoorDialogBinding dialogBinding;
    /**
     * Batch sizes requested from the ad loader: one ad for the after-open slot, ten for the
     * rotation shown while opening.
     */
    private static final int AD_COUNT_IMAGE = 1;
    private static final int AD_COUNT = 10;
    /**
     * The ad currently bound to the dialog. Each replacement or close removes it from both lists
     * and destroys it first, so a shown ad is never picked again.
     */
    NativeUnifiedADData mAdData;
    /**
     * Supplies the ad and feedback settings for each open; called on the scanning thread inside
     * openDoor.
     */
    Callable<AdvertInfo> callable;
    /**
     * Main-looper handler used for the delayed steps after a success or failure status.
     */
    Handler mainHandler;
    OpenDoorListener listener;
    /**
     * Next position to read in openAds; removeUsedAd shifts it down when an earlier entry is
     * removed so the rotation does not skip an ad.
     */
    int openAdIndex = 0;
    List<NativeUnifiedADData> openAds = new ArrayList<>();
    List<NativeUnifiedADData> closeAds = new ArrayList<>();
    /**
     * Scan duration in milliseconds passed to both scan calls; the base class reads and changes it
     * through getScanTime and setScanTime.
     */
    protected int SCAN_TIME = 3000;

    /**
     * Told which device and lock were chosen just before openDoor starts, from both the
     * single-scan and the list-pick paths.
     */
    public interface OpenDoorListener {
        void onOpenSelect(ECLockerBean locker);
    }

    /**
     * Starts filling the shared lock cache in the background straight away, so a later getLockList
     * can often answer without a loading dialog.
     */
    public OpenDoorPresenter(AbstractActivity mContext, Callable<AdvertInfo> callable, OpenDoorListener listener) {
        this.mContext = mContext;
        locker = new SyncECLocker(mContext);
        this.callable = callable;
        this.listener = listener;
        mainHandler = new Handler(Looper.getMainLooper());
        initLockList();
    }

    /**
     * Answers from the shared cache when it has entries; the callback then gets the shared list
     * itself. Otherwise it shows a loading dialog and loads on a cached worker thread, first from
     * local cache, then from the server. The callback gets null when both sources are empty or the
     * load throws.
     */
    public synchronized void getLockList(ModelCallBack<List<BleLockBean>> callBack) {
        if (lockList.size() > 0) {
            callBack.onResponse(lockList);
        } else {
            DialogUtil.showLoadingDialog(mContext);
            ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<List<BleLockBean>>() {
                @Override
                public List<BleLockBean> doInBackground() throws Throwable {
                    // A non-empty local cache wins and the server is not asked; the shared list is
                    // replaced, not added to, so entries never double up.
                    List<BleLockBean> list = BaseRoomModel.bleLockListFromCache();
                    if (list != null && list.size() > 0) {
                        synchronized (lockList) {
                            lockList.clear();
                            lockList.addAll(list);
                        }
                        return list;
                    }
                    // Only reached when the local cache is empty; both filters are passed as null.
                    List<BleLockBean> servers = BaseRoomModel.bleLockListFromServer(null, null);
                    if (servers != null && servers.size() > 0) {
                        synchronized (lockList) {
                            lockList.clear();
                            lockList.addAll(servers);
                        }
                        return servers;
                    }
                    // An empty result leaves the shared list as it was and makes onSuccess hand
                    // null to the callback.
                    return null;
                }

                @Override
                public void onSuccess(List<BleLockBean> result) {
                    DialogUtil.dismissDialog();
                    callBack.onResponse(result);
                }

                @Override
                public void onFail(Throwable t) {
                    // Failure is reported like an empty result: the dialog goes and the callback
                    // gets null, so callers only need to handle null.
                    super.onFail(t);
                    DialogUtil.dismissDialog();
                    callBack.onResponse(null);
                }
            });
        }
    }

    /**
     * Empties the shared cache and refills it from the local cache only. Because the refill is
     * asynchronous, a getLockList call made right after may still find the list empty and take the
     * slower path.
     */
    public static void updateLockList() {
        lockList.clear();
        initLockList();
    }

    private static void initLockList() {
        // Cheap early exit that avoids starting a task when another presenter has already filled
        // the list.
        if (lockList.size() > 0) return;
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                // Checked again on the worker and once more under the list lock, because another
                // task may fill the list between the first check and this point; without that, the
                // beans would be added twice.
                if (lockList.size() <= 0) {
                    List<BleLockBean> beans = BaseRoomModel.bleLockListFromCache();
                    synchronized (lockList) {
                        if (lockList.size() <= 0 && beans != null && beans.size() > 0) lockList.addAll(beans);
                    }
                }
                return null;
            }

            // Nothing is needed on the main thread; the task only fills the shared list.
            @Override
            public void onSuccess(Object result) {

            }
        });
    }

    /**
     * Ends the locker connection; the presenter's locker is not recreated afterwards.
     */
    public void release() {
        locker.disConnect();
    }

    /**
     * The resource must be an animation-list drawable, since it is cast to AnimationDrawable. A
     * missing drawable or binding skips the animation without error.
     */
    void showOpenAnimate(OpendoorDialogBinding dialogBinding, int resid) {
        AnimationDrawable drawable1 = (AnimationDrawable) ResourcesCompat.getDrawable(mContext.getResources(), resid, null);
        if (dialogBinding != null && drawable1 != null) {
            dialogBinding.commodityLoading1.setImageDrawable(drawable1);
            // start is posted to the image view so it runs after the view has taken the new
            // drawable, rather than in the same frame as setImageDrawable.
            dialogBinding.commodityLoading1.post(() -> {
                drawable1.start();
            });
        }
    }

    /**
     * Round-robin over the loaded open-door ads that are still usable. The previous ad is
     * destroyed and dropped from its list before it is replaced.
     */
    void setOpenAd() {
        if (mAdData != null) {
            removeUsedAd(mAdData);
            mAdData.destroy();
            mAdData = null;
        }
        // Wraps the index back to the start once it passes the end. For example, with three ads
        // and index 3, the next pick is index 0.
        if (openAdIndex < 0) {
            openAdIndex = 0;
        } else if (openAdIndex >= openAds.size()) {
            openAdIndex = 0;
        }
        // With no loaded ads mAdData stays null, and playAd then shows nothing for the opening
        // state. This happens when the ad load has not finished yet.
        if (openAds.size() > 0) {
            mAdData = openAds.get(openAdIndex);
        }
        // Advanced even when nothing was picked. Worked case: ads [A,B,C] and index 0 picks A,
        // index 1. On the next call A is removed, the index drops to 0 and B is picked, index 1.
        openAdIndex = openAdIndex + 1;
    }

    /**
     * Drops the ad from both lists; an ad missing from a list is ignored.
     */
    private void removeUsedAd(NativeUnifiedADData ad) {
        int idx = openAds.indexOf(ad);
        if (idx >= 0) {
            openAds.remove(idx);
            // Keeps the index pointing at the same next ad after the list shrinks. Only entries
            // before the index move it.
            if (idx < openAdIndex) openAdIndex--;
        }
        // Also covers close ads, so a destroyed after-open ad is not reused by setCloseAd.
        closeAds.remove(ad);
    }

    /**
     * Always takes the first remaining after-open ad rather than rotating; the one shown last was
     * already removed above.
     */
    void setCloseAd() {
        if (mAdData != null) {
            removeUsedAd(mAdData);
            mAdData.destroy();
            mAdData = null;
        }
        if (closeAds.size() > 0) {
            mAdData = closeAds.get(0);
        }
    }

    /**
     * Runs on the UI thread through showAdvert. It makes sure the dialog is visible, then sets the
     * animation, text and ad for the status. An unknown status only shows the dialog.
     */
    private void initAd(String loadStatus, String msg) {
        if (advertDialog != null && !advertDialog.isShowing()) {
            advertDialog.show();
        }
        // Without a binding there is nothing to draw into, so the advert is closed instead.
        if (dialogBinding == null) {
            closeAdvert();
            return;
        }
        switch (loadStatus) {
            case opening:
                showOpenAnimate(dialogBinding, R.drawable.opendoor_loading);
                dialogBinding.rlAdContent.setVisibility(View.GONE);
                dialogBinding.tvText.setTextColor(mContext.getResources().getColor(R.color.white));
                dialogBinding.llAnimation.setVisibility(View.VISIBLE);
                dialogBinding.tvText.setText(msg);
                // Hides the ad area first; playAd makes it visible again only if an ad was picked.
                setOpenAd();
                playAd(opening);
                break;
            case openOk:
                showOpenAnimate(dialogBinding, R.drawable.opendoor_success);
                dialogBinding.tvText.setTextColor(mContext.getResources().getColor(R.color.white));
                //关门之后执行广告
                mainHandler.postDelayed(() -> {
                    dialogBinding.llAnimation.setVisibility(View.GONE);
                    setCloseAd();
                    playAd(openOk);
                }, 2000);
                dialogBinding.llAnimation.setVisibility(View.VISIBLE);
                dialogBinding.tvText.setText(msg);
                break;
            case openFail:
                showOpenAnimate(dialogBinding, R.drawable.opendoor_fail);
                dialogBinding.llAnimation.setVisibility(View.VISIBLE);
                dialogBinding.tvText.setText(msg);
                dialogBinding.tvText.setTextColor(mContext.getResources().getColor(R.color.color_faile));
                // Failure has no ad. The dialog closes itself two seconds after showing the
                // message.
                mainHandler.postDelayed(this::closeAdvert, 2000);
                break;
        }
    }

    /**
     * Three-second skip countdown for image ads after a successful open, ticking every second. The
     * label uses whole seconds from integer division, so 2600 ms left shows 2. When it finishes
     * the advert closes.
     */
    CountDownTimer timer = new CountDownTimer(3000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // The binding can be null when the timer ticks before a dialog exists; the tick then
            // does nothing.
            if (dialogBinding != null)
                dialogBinding.btnDownload.setText("点击跳过" + millisUntilFinished / 1000);

        }

        @Override
        public void onFinish() {
            closeAdvert();
        }
    };

    /**
     * Lays out and binds mAdData for the given status. With no ad, only the success status closes
     * the dialog, because the opening state still has to show the progress animation. Video ads
     * get their layout only while opening and image ads only after success.
     */
    void playAd(String status) {
        if (mAdData == null) {
            if (status.equals(openOk)) {
                closeAdvert();
            }
            return;
        }
        dialogBinding.rlAdContent.setVisibility(View.VISIBLE);
        List<View> clickableViews = new ArrayList<>();
        ArrayList<View> customViews = new ArrayList<>();
        // pattern type 2 is a video ad
        if (mAdData.getAdPatternType() == 2) {
            // While opening, the close button and download button are hidden. The close button is
            // still registered as clickable with the ad.
            if (status.equals(opening)) {
                dialogBinding.btnDownload.setVisibility(View.GONE);
                dialogBinding.imgPoster.setVisibility(View.GONE);
                dialogBinding.gdtMediaView.setVisibility(View.VISIBLE);
                dialogBinding.closeButton.setVisibility(View.GONE);
                clickableViews.add(dialogBinding.closeButton);
                LogUtil.i("mAdData.getImgUrl()step01=" + mAdData.getImgUrl());
            }
        } else {
            if (status.equals(openOk)) {
                dialogBinding.btnDownload.setVisibility(View.VISIBLE);
                dialogBinding.gdtMediaView.setVisibility(View.GONE);
                dialogBinding.closeButton.setVisibility(View.GONE);
                dialogBinding.imgPoster.setVisibility(View.VISIBLE);
                // Ads may be turned off through the fetched settings; the dialog then closes
                // instead of showing the poster.
                if (advertInfo != null && !advertInfo.canPlay) {
                    closeAdvert();
                    return;
                }
                Glide.with(mContext)
                        .load(mAdData.getImgUrl())
                        .into(dialogBinding.imgPoster);
                LogUtil.i("mAdData.getImgUrl()step03=" + mAdData.getImgUrl());
                clickableViews.add(dialogBinding.imgPoster);
                // Starts the skip countdown only for the image after success, so this path closes
                // the dialog after three seconds even if it is never tapped.
                timer.start();
            }
        }
        // Callbacks only log; they do not change the dialog state.
        mAdData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                LogUtil.i("onADExposed: ");
            }

            @Override
            public void onADClicked() {
                LogUtil.i("onADClicked:  clickUrl: "
                        + mAdData.getExtraInfo().get("clickUrl"));
            }

            @Override
            public void onADError(AdError error) {
                LogUtil.i("onADError error code :"
                        + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
                LogUtil.i("onADStatusChanged: ");
            }
        });
        // Checked again because the opening path does not check canPlay above. A disabled ad hides
        // the ad area and is not bound.
        if (advertInfo != null && !advertInfo.canPlay) {
            dialogBinding.rlAdContent.setVisibility(View.GONE);
        } else {
            // Registers the container and the collected clickable views with the ad; customViews
            // is always empty here.
            mAdData.bindAdToView(mContext, dialogBinding.nativeAdContainer, null, clickableViews, customViews);
            if (mAdData.getAdPatternType() == 2) {
                // Video options are derived from the activity's intent; the media view is bound
                // only if playing is still allowed.
                VideoOption videoOption = PositionId.getVideoOption(mContext.getIntent());
                AdvertInfo advertInfo1 = OpenDoorPresenter.this.advertInfo;
                if (advertInfo1 != null && !advertInfo1.canPlay) {
                    dialogBinding.rlAdContent.setVisibility(View.GONE);
                } else {
                    mAdData.bindMediaView(dialogBinding.gdtMediaView, videoOption, null);
                }
            }
        }
    }

    /**
     * Can be called from background threads and the timer, so all work is moved to the UI thread.
     * It stops the countdown, uses up and destroys the current ad, and dismisses the dialog
     * without clearing the advertDialog field.
     */
    private void closeAdvert() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timer.cancel();
                if (mAdData != null) {
                    removeUsedAd(mAdData);
                    mAdData.destroy();
                    mAdData = null;
                }
                if (advertDialog != null) {
                    advertDialog.dismiss();
                }
            }
        });
    }

    /**
     * Runs on a background thread, since it calls the settings callable and hands over to
     * locker.open. It builds LockInfo from the cached lock and the current user. Progress events
     * are then posted to the UI thread.
     */
    void openDoor(IxtaRoBleDevice device, BleLockBean lock) {
        LogUtil.i("open find " + lock.deviceName + "," + lock.mac + "," + device.dev.getAddress());
        // Prepares pending member data for this lock before the open; the lock data pull passed
        // below reads it by the same devId.
        BaseMemberModel.beforePullData(lock.devId);
        LoginUser user = BaseUserModel.currentUser(mContext);
        LockInfo lockInfo = new LockInfo();
        lockInfo.devId = lock.devId;
        lockInfo.etId = user.etId;
        lockInfo.pwdVersion = lock.pwdts;
        lockInfo.lockPassword = lock.lockPassword;
        lockInfo.unlockDelay = lock.unlockDelay;
        boolean showAdd = false;
        boolean isVi = false;
        // A null settings result throws on the field read and the catch absorbs it, so voice and
        // vibration both stay false, as when no callable is given.
        if (callable != null) {
            try {
                advertInfo = callable.call();
                showAdd = advertInfo.isVoice;
                isVi = advertInfo.isVibrator;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each callable is passed to the locker, which decides when to call it during the session.
        // They report network state, cards to delete, a face to delete, server data to push and a
        // face to push.
        locker.open(device, lockInfo, DateUtil.AUTO_TIME(mContext), isVi, showAdd,
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return RetrofitUtil.isNetworkAvailable(mContext);
                    }
                }, new Callable<List<ECCard>>() {
                    @Override
                    public List<ECCard> call() throws Exception {
                        // Cards marked as limited are left out. A non-empty source list whose
                        // cards are all limited gives an empty list, not null.
                        List<DoorCardBean> cards = BaseDoorCardModel.doorCardDelList(lock.devId);
                        if (cards != null && cards.size() > 0) {
                            List<ECCard> eccards = new ArrayList<>();
                            for (DoorCardBean c : cards) {
                                if (!c.isLimit()) {
                                    eccards.add(c.toECCard());
                                }
                            }
                            return eccards;
                        }
                        return null;
                    }
                }, new Callable<FaceInfo>() {
                    @Override
                    public FaceInfo call() throws Exception {
                        // The face is converted before its local record is deleted, and null means
                        // no face is pending for this lock.
                        FaceBean faceBean = BaseMemberModel.delFace(lock.devId);
                        if (faceBean != null) {
                            FaceInfo faceInfo = faceBean.toFaceInfo();
                            faceBean.delete();
                            return faceInfo;
                        }
                        return null;
                    }
                }, new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        // Pending server data for the lock, as a raw string, or null when there is
                        // none.
                        ServerData serverData = BaseMemberModel.pullData(lock.devId);
                        if (serverData != null) return serverData.data;
                        return null;
                    }
                }, new Callable<FaceInfo>() {
                    @Override
                    public FaceInfo call() throws Exception {
                        // Same read-then-delete pattern as the face deletion above, for a face
                        // waiting to be added to the lock.
                        FaceBean faceBean = BaseMemberModel.pushFace(lock.devId);
                        if (faceBean != null) {
                            FaceInfo faceInfo = faceBean.toFaceInfo();
                            faceBean.delete();
                            return faceInfo;
                        }
                        return null;
                    }
                }, new ProgressCall<Void, Pair<String, Object>>() {
                    @Override
                    public void onProgress(Pair<String, Object> progress) {
                        // Events may arrive on the locker's thread, so handling moves to the UI
                        // thread before touching the dialog.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each key carries its own payload type in progress.second, cast
                                // case by case; unknown keys are ignored.
                                switch (progress.first) {
                                    case "start":
                                        showAdvert(opening, "开门中");
                                        break;
                                    case "open_ok":
                                        //开门成功
                                        showAdvert(openOk, "开门成功");
                                        // The success record is uploaded on the thread pool so the
                                        // network call stays off the UI thread.
                                        OpenRecord openRecord = (OpenRecord) progress.second;
                                        if (openRecord != null) {
                                            ETOpenRecord etOpenRecord = new ETOpenRecord(openRecord);
                                            ThreadPool.get().submit(new Runnable() {
                                                @Override
                                                public void run() {
                                                    //上报服务器
                                                    BaseRoomModel.uploadBleOpenDoor(etOpenRecord);
                                                }
                                            });
                                        }
                                        break;
                                    case "openRecord":
                                        // Records read back from the lock are first saved locally
                                        // and then the upload service is started, so they are kept
                                        // even if the upload does not run right away.
                                        List<OpenRecord> recorde = (List<OpenRecord>) progress.second;
                                        if (recorde != null && recorde.size() > 0) {
                                            ThreadPool.get().submit(new Runnable() {
                                                @Override
                                                public void run() {
                                                    for (OpenRecord r : recorde) {
                                                        ETOpenRecord record = new ETOpenRecord(r);
                                                        record.save();
                                                    }
                                                    DataUploadService.startUpload(mContext);
                                                }
                                            });
                                        }
                                        break;
                                    case "open_fail":
                                        // Uses the exception's message when present; otherwise a
                                        // fixed failure text is shown.
                                        ModelException exception = (ModelException) progress.second;
                                        showAdvert(openFail, exception != null ? exception.getMessage() : "开锁失败");
                                        break;
                                    case "vpnResponse":
                                        String vpnData = (String) progress.second;
                                        // Only a non-empty reply from the lock is forwarded to the
                                        // server, wrapped as ServerData with the flag set to true.
                                        if (!TextUtils.isEmpty(vpnData)) {
                                            BaseMemberModel.notifyServer(new ServerData(vpnData, true));
                                        }
                                        break;
                                    case "delCard":
                                        // The card IDs the lock confirmed as deleted are removed
                                        // from local storage for this lock.
                                        ArrayList<String> cards = (ArrayList<String>) progress.second;
                                        BaseDoorCardModel.delLocalCard(lock.devId, cards);
                                        break;
                                    case "delUser":
                                        FaceInfo faceInfo = (FaceInfo) progress.second;
                                        if (faceInfo != null) {
                                            // Confirms the removal and the push only when the lock
                                            // returned the face; the result callbacks are plain
                                            // DataCallBack instances.
                                            BaseMemberModel.delFaceOk(lock.devId, faceInfo.personId, new DataCallBack<Void>());
                                        }
                                        break;
                                    case "pushFace":
                                        FaceInfo pushFace = (FaceInfo) progress.second;
                                        if (pushFace != null) {
                                            BaseMemberModel.pushFaceOk(lock.devId, pushFace.personId, new DataCallBack<Void>());
                                        }
                                        break;
                                }
                            }
                        });
                    }

                    // Completion is only logged; the dialog is closed by its own timers.
                    @Override
                    public void onResponse(Void response) {
                        LogUtil.i("开门流程执行完成");
                    }

                    @Override
                    public void onFail(ModelException e) {
                        LogUtil.i("开门失败：" + e.getMessage());

                        // Any failure of the whole session shows the failure state, which closes
                        // itself after two seconds.
                        showAdvert(openFail, e.getMessage());
                    }
                }, lock.needCarryAccessRecord());
    }

    /**
     * Pre-pulls member data only when the scan has exactly one candidate; with several locks it is
     * not yet known which one will open.
     */
    void beforeGetData(List<BleLockBean> beanList) {
        if (beanList != null && beanList.size() == 1) {
            BaseMemberModel.beforePullData(beanList.get(0).devId);
        }
    }

    /**
     * Builds the MAC filter for the scan and a lookup keyed by MAC without colons. For example,
     * AA:BB:CC:DD:EE:FF is stored as AABBCCDDEEFF. Locks without a MAC leave a null slot in the
     * array and are left out of the map.
     */
    Pair<String[], Map<String, BleLockBean>> scanTarget(List<BleLockBean> beanList) {
        String[] macs = new String[beanList.size()];
        Map<String, BleLockBean> bleLockBeanMap = new HashMap<>();
        for (int i = 0; i < beanList.size(); i++) {
            BleLockBean lock = beanList.get(i);
            if (!TextUtils.isEmpty(lock.mac)) {
                macs[i] = lock.mac;
                bleLockBeanMap.put(lock.mac.replace(":", ""), lock);
            }
        }
        return new Pair<>(macs, bleLockBeanMap);
    }

    /**
     * Asks for Bluetooth and location permission, then scans for one nearby lock from the list and
     * opens it. The opening dialog appears before the scan starts. No device found shows the
     * failure state, and a scan exception closes the advert after reporting the error.
     */
    public void scanLocker(List<BleLockBean> beanList) {
        LogUtil.i("open start scanLocker");
        beforeGetData(beanList);
        PermissionModel.requestBle(mContext, "使用示例公司门禁设备需要被授予位置和蓝牙权限", new ModelCallBack<Void>() {
            @Override
            public void onResponse(Void response) {
                showAdvert(opening, "开门中");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Pair<String[], Map<String, BleLockBean>> pair = scanTarget(beanList);
                            // The scan returns its result directly and lasts up to SCAN_TIME, so
                            // it runs on its own thread rather than the UI thread.
                            IxtaRoBleDevice dev = locker.scan(SCAN_TIME, pair.first);
                            if (dev == null) {
                                showAdvert(openFail, "周边未扫描到可开门的锁");
                            } else {
                                // The device address is stripped of colons to match the keys built
                                // in scanTarget.
                                BleLockBean lock = pair.second.get(dev.dev.getAddress().replace(":", ""));
                                if (lock != null) {
                                    if (listener != null) {
                                        listener.onOpenSelect(new ECLockerBean(dev, lock));
                                    }
                                    // The listener is told before openDoor begins, on this same
                                    // background thread.
                                    openDoor(dev, lock);
                                }
                            }
                        } catch (ModelException e) {
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onScanLockerFail(e);
                                }
                            });
                            // Closes the opening dialog started before the scan; closeAdvert moves
                            // itself to the UI thread.
                            closeAdvert();
                        }
                    }
                }).start();
            }

            @Override
            public void onFail(ModelException e) {
                // A failed permission request with code 100 is not toasted; other failures show
                // their message.
                if (e.errCode != 100) mContext.toast(e.getMessage());
            }
        });
    }

    /**
     * Scans for every matching lock and offers them in a bottom sheet. The chosen lock is opened
     * on a new thread. The loading dialog is dismissed in every outcome.
     */
    public void scanLockerList(List<BleLockBean> beanList) {
        beforeGetData(beanList);
        DialogUtil.showLoadingDialog(mContext);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Pair<String[], Map<String, BleLockBean>> pair = scanTarget(beanList);
                    // Blocks for up to SCAN_TIME on this thread; the UI is only touched in the
                    // runOnUiThread blocks below.
                    List<IxtaRoBleDevice> list = locker.scanAll(SCAN_TIME, pair.first);
                    mContext.runOnUiThread(() -> {
                        if (list != null) {
                            List<ECLockerBean> arr = new ArrayList<>();
                            for (IxtaRoBleDevice dev : list) {
                                // Devices whose stripped address has no entry in the map get a
                                // null lock, and those entries are ignored when picked.
                                arr.add(new ECLockerBean(dev, pair.second.get(dev.dev.getAddress().replace(":", ""))));
                            }
                            mContext.dialogBottom(R.layout.opendoor_locker_dialog,
                                    true, ScreenTool.screenHeight() / 2, (dialog, view) -> {
                                        MainAdapter2 adapter = new MainAdapter2(mContext);
                                        adapter.replaceAll(arr);
                                        RecyclerView rcyList = view.findViewById(R.id.rcyList);
                                        rcyList.setAdapter(adapter);
                                        rcyList.setLayoutManager(new LinearLayoutManager(mContext));
                                        view.findViewById(R.id.tvCancel).setOnClickListener(v -> {
                                            dialog.dismiss();
                                        });
                                        adapter.setOnItemClickListener(new AbstractItemClick() {
                                            @Override
                                            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int layoutPosition) {
                                                dialog.dismiss();
                                                ECLockerBean ecLockerBean = arr.get(layoutPosition);
                                                // The sheet has already been dismissed, so picking a
                                                // device with no known lock simply does nothing.
                                                if (ecLockerBean.serverLockInfo == null) return;
                                                if (listener != null) listener.onOpenSelect(ecLockerBean);
                                                // openDoor calls the settings callable and starts
                                                // the locker session, so it is run off the UI
                                                // thread, as in scanLocker.
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        openDoor(ecLockerBean.device, ecLockerBean.serverLockInfo);
                                                    }
                                                }).start();
                                            }
                                        });
                                    });
                        }
                        // Runs whether or not the scan returned a list, so a null result only
                        // removes the loading dialog.
                        DialogUtil.dismissDialog();
                    });
                } catch (ModelException e) {
                    mContext.runOnUiThread(() -> {
                        DialogUtil.dismissDialog();
                        onScanLockerFail(e);
                    });
                }
            }
        }).start();
    }

    /**
     * Always finishes on the UI thread. When no dialog is showing it builds a new binding, starts
     * both ad loads if settings are present, and creates the dialog. It then applies the status
     * through initAd.
     */
    void showAdvert(String loadStatus, String msg) {
        mContext.runOnUiThread(() -> {
            // A dialog already on screen is reused, so the opening to success or failure changes
            // keep one dialog and one ad set.
            if (advertDialog == null || !advertDialog.isShowing()) {
                dialogBinding = OpendoorDialogBinding.inflate(mContext.getLayoutInflater());
                dialogBinding.btnDownload.setOnClickListener(view -> {
                    closeAdvert();
                });
                // Without ad settings no ads load; the dialog then only shows the animation and
                // text.
                if (advertInfo != null) {
                    NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(mContext, advertInfo.OPEN_DOOR_POS_ID, new NativeADUnifiedListener() {
                        @Override
                        public void onADLoaded(List<NativeUnifiedADData> list) {
                            // An empty or null batch keeps the previously loaded open ads rather
                            // than clearing them.
                            if (list != null && list.size() > 0) {
                                openAds.clear();
                                openAds.addAll(list);
                                for (NativeUnifiedADData nati : list) {
                                    LogUtil.i("已加载广告=" + nati.getTitle());
                                }
                            }
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            LogUtil.d(String.format("onNoAd error code: %s, error msg: %s",
                                    adError.getErrorCode(), adError.getErrorMsg()));
                        }

                    });
                    nativeUnifiedAD.setVastClassName("com.qq.e.union.demo.adapter.vast.unified.ImaNativeDataAdapter");
                    nativeUnifiedAD.loadData(AD_COUNT);

                    NativeUnifiedAD closeNativeUnifiedAD = new NativeUnifiedAD(mContext, advertInfo.CLOSE_DOOR_POS_ID, new NativeADUnifiedListener() {
                        @Override
                        public void onADLoaded(List<NativeUnifiedADData> list) {
                            // Unlike the open ads, the close ads are replaced on every load
                            // result.
                            closeAds.clear();
                            closeAds.addAll(list);
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            LogUtil.d(String.format("开门后广告 onNoAd error code: %s, error msg: %s", adError.getErrorCode(),
                                    adError.getErrorMsg()));
                        }

                    });
                    // Only one after-open ad is requested; setCloseAd takes the first from this
                    // list.
                    closeNativeUnifiedAD.loadData(AD_COUNT_IMAGE);
                }
                // Created with the non-cancelable flag, so only the skip button, the timers or
                // closeAdvert dismiss it.
                advertDialog = mContext.dialog(dialogBinding.getRoot(), false, null);
            }
            // Runs even when a dialog was already showing, so each status change updates the same
            // view.
            initAd(loadStatus, msg);
        });
    }

    /**
     * Called on the UI thread after a failed scan. The message is always toasted, and the base
     * class error handling is skipped once the activity is finishing.
     */
    protected void onScanLockerFail(ModelException e) {
        mContext.toast(e.getMessage());
        if (mContext.isFinishing()) return;
        // Only a failure from the base handler is shown, as a dialog; success needs nothing more.
        bleError(mContext, e, new ModelCallBack<Void>() {
            @Override
            public void onResponse(Void response) {

            }

            @Override
            public void onFail(ModelException e) {
                mContext.dialog(e.getMessage());
            }
        });
    }

    /**
     * Lets the base class read the scan duration used by scanLocker and scanLockerList.
     */
    @Override
    int getScanTime() {
        return SCAN_TIME;
    }

    /**
     * Changes the duration used by later scans only; a scan already running keeps the value it
     * started with.
     */
    @Override
    void setScanTime(int time) {
        SCAN_TIME = time;
    }
}
