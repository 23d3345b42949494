/*
 * Drives Bluetooth LE card-reader and face locks through one shared SyncBleModel link. Scans keep
 * devices whose names start with ET, ED or EO, and connect picks the matching reader
 * implementation and stores it in device. Most commands reuse a live link, or else connect,
 * discover services and read the connect id before they send their command. open runs a whole
 * session: connect, clock and password checks, unlock, then optional card, record, face and
 * server-data steps, reporting each step as a keyed Pair and always disconnecting and giving
 * feedback at the end. disConnect clears the reader, the link and the sound pool.
 */
package com.ixtaro.bledev.sync.locker;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Pair;

import com.ixtaro.bledev.R;
import com.ixtaro.bledev.bean.BleConnectInfo;
import com.ixtaro.bledev.bean.ECCard;
import com.ixtaro.bledev.bean.FaceInfo;
import com.ixtaro.bledev.bean.LockInfo;
import com.ixtaro.bledev.bean.OpenRecord;
import com.ixtaro.bledev.bean.PersonInfo;
import com.ixtaro.bledev.bean.ProgressCall;
import com.ixtaro.bledev.bean.PushInfo;
import com.ixtaro.bledev.bean.IxtaRoBleDevice;
import com.ixtaro.bledev.common.AbstractBleDev;
import com.ixtaro.bledev.common.SyncBleModel;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.model.ProgressCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 刷卡器、人脸 通用
 *
 */
public class SyncECLocker extends AbstractBleDev {
    private final int timeout = 6000;
    final SyncBleModel tool;
    /**
     * Built lazily by initSound and released by disConnect, so each session after a disconnect
     * gets a fresh pool.
     */
    private volatile SoundPool mSoundPoolDi;
    /**
     * Music-stream volume read once at construction; it is passed as both the left and the right
     * volume to every play call.
     */
    private final int volume;
    /**
     * Reader picked by connect. It is null before a successful connect, after a connect to an
     * unrecognised name, and after disConnect.
     */
    private ISyncLocker device;


    /**
     * The model is built on the application context. If there is no audio service, volume falls
     * back to 5.
     */
    public SyncECLocker(Context context) {
        this.tool = new SyncBleModel(context.getApplicationContext());
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } else {
            volume = 5;
        }
    }

    /**
     * Synchronized so only one pool is built. The pool allows two streams on the music stream
     * type, and each load triggers the listener below.
     */
    synchronized SoundPool initSound() {
        if (mSoundPoolDi == null) {
            SoundPool.Builder builder = new SoundPool.Builder();
            AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
            audioAttributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            AudioAttributes attributes = audioAttributesBuilder.build();
            mSoundPoolDi = builder.setMaxStreams(2).setAudioAttributes(attributes).build();
            mSoundPoolDi.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                    // Plays the sample that just loaded once, with priority 1, no loop and normal
                    // rate, then unloads it, so every load in playSound yields exactly one
                    // playback.
                    int play = soundPool.play(i, volume, volume, 1, 0, 1);
                    LogUtil.i(play == 0 ? "播放语音提醒失败" : "语音提醒成功");
                    if (mSoundPoolDi != null) {
                        mSoundPoolDi.unload(i);
                    }
                }
            });
        }
        return mSoundPoolDi;
    }

    @Override
    protected boolean filterDev(BluetoothDevice dev) {
        // Accepts only named devices. The match ignores case, so "et12" passes, while a null or
        // empty name is rejected.
        String name = dev.getName();
        boolean result = false;
        if (!TextUtils.isEmpty(name)) {
            String upperCase = name.toUpperCase();
            // These prefixes match the ones createReader maps to a reader class, so every device
            // that passes the filter can get a reader.
            if (upperCase.startsWith("ET") || upperCase.startsWith("ED") || upperCase.startsWith("EO")) {
                result = true;
            }
        }
        return result;
    }



    /**
     * Dedups by address. If the list already holds the address and the new reading has a smaller
     * distance, the old entry is removed and the new one is appended at the end; either way true
     * means "already present".
     */
    private synchronized boolean contains(List<IxtaRoBleDevice> stringList, IxtaRoBleDevice dev) {
        if (stringList == null || stringList.size() == 0)
            return false;
        int index = -1;
        boolean replace = false;
        for (int i = 0; i < stringList.size(); i++) {
            IxtaRoBleDevice bleDevice = stringList.get(i);
            // Example: stored distance 3.0 and new 1.5 replaces the entry; stored 1.5 and new 3.0
            // keeps the old one.
            if (bleDevice.dev.getAddress().equals(dev.dev.getAddress())) {
                if (bleDevice.distance > dev.distance) {
                    replace = true;
                }
                index = i;
                break;
            }
        }
        if (index > -1) {
            if (replace) {
                stringList.remove(index);
                stringList.add(dev);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 扫描符合过滤条件的蓝牙刷卡器
     *
     */
    public List<IxtaRoBleDevice> scanAll(int time, SyncBleModel.ScanFilterCallable callable) throws ModelException {
        // Results of the filter callable are returned as tool.scan gives them, without the address
        // dedup that the other overload does.
        return tool.scan(time, callable);
    }

    public List<IxtaRoBleDevice> scanAll(int time, final String... etIds) throws ModelException {
        List<IxtaRoBleDevice> legal = tool.scan(time, etIds);
        List<IxtaRoBleDevice> stringList = new ArrayList<>();
        // With explicit ids, the scan result is copied as it is. Without ids, repeat sightings of
        // one address are merged by contains, keeping the nearest reading.
        if (etIds != null && etIds.length > 0) {
            stringList.addAll(legal);
        } else {
            for (IxtaRoBleDevice dev : legal) {
                if (!contains(stringList, dev))
                    stringList.add(dev);
            }
        }
        return stringList;
    }

    /**
     * Returns the current reader, or null when there is no connected one.
     */
    public ISyncLocker getDevice() {
        return device;
    }

    /**
     * 扫描指定序列号或蓝牙地址的蓝牙刷卡器
     *
     */
    public IxtaRoBleDevice scan(int time, final String... etIds) throws ModelException {
        // Keeps only named scan results whose address equals one of the ids, ignoring colons and
        // case. "aa:bb:cc:dd:ee:ff" matches "AABBCCDDEEFF".
        List<IxtaRoBleDevice> legal = tool.scan(time, etIds);
        List<IxtaRoBleDevice> valid = new ArrayList<>();
        if (etIds != null) {
            // Null ids are skipped. The same device is added once per id that matches it.
            for (String id : etIds) {
                if (id == null)
                    continue;
                for (IxtaRoBleDevice b : legal) {
                    if (!TextUtils.isEmpty(b.dev.getName())) {
                        if (id.replace(":", "").equalsIgnoreCase(b.dev.getAddress().replace(":", ""))) {
                            valid.add(b);
                        }
                    }
                }
            }

        }
        // A null etIds array leaves valid empty, and findNearest gets that empty list.
        return findNearest(valid);
    }

    /**
     * 配置开门时间
     *
     * @param msTime 开门时间
     */
    public boolean initOpenTime(final IxtaRoBleDevice dev, int msTime) throws ModelException {
        // On a dead link it connects with a 12 s timeout, discovers services and reads the connect
        // id. On a live link it uses the reader already stored in device.
        if (!tool.isConnect()) {
            LogUtil.i("建立连接");
            if (!connect(dev, 12000))
                throw new ModelException("连接蓝牙设备失败");
            LogUtil.i("查找服务");
            if (!device.discoverServices(12000)) {
                throw new ModelException("查找通信服务失败");
            }
            LogUtil.i("readConnectId");
            BleConnectInfo bleConnectInfo = device.readConnectId(dev);
            if (bleConnectInfo == null)
                throw new ModelException("readConnectId 失败");
        }

        // Guards a live link that has no reader, such as one opened through the tool directly
        // rather than through connect.
        if (device == null) {
            throw new ModelException(SyncBleModel.BLE_DEVICE_NOT_FOUND, "需先执行scan，查找刷卡器");
        }
        return device.cfgOpenTime(msTime);
    }

    /**
     * 升级模式
     */
    public boolean upgradeMode(final IxtaRoBleDevice dev) throws ModelException {

        // Same connect-or-reuse setup as initOpenTime, with 12 s timeouts, before the reader is
        // put into upgrade mode.
        if (!tool.isConnect()) {
            LogUtil.i("建立连接");
            if (!connect(dev, 12000))
                throw new ModelException("连接蓝牙设备失败");
            LogUtil.i("查找服务");
            if (!device.discoverServices(12000)) {
                throw new ModelException("查找通信服务失败");
            }
            LogUtil.i("readConnectId");
            BleConnectInfo bleConnectInfo = device.readConnectId(dev);
            if (bleConnectInfo == null)
                throw new ModelException("readConnectId 失败");
        }

        if (device == null) {
            throw new ModelException(SyncBleModel.BLE_DEVICE_NOT_FOUND, "需先执行scan，查找刷卡器");
        }
        return device.upgradeMode();
    }
    /**
     * Finds the services of a new link and reads its connect id. A link left without them is
     * dropped, so that the next call connects and sets it up again.
     */
    public void setUpLink(IxtaRoBleDevice dev) throws ModelException {
        // Service discovery here waits 18 s.
        try {
            if (!device.discoverServices(18000)) {
                throw new ModelException("查找通信服务失败");
            }
            LogUtil.i("readConnectId");
            if (device.readConnectId(dev) == null)
                throw new ModelException("readConnectId 失败");
        } catch (ModelException e) {
            // Dropping the link also nulls device, so the next isConnect check fails and a caller
            // connects again from scratch.
            disConnect();
            throw e;
        }
    }

    /**
     * 删除人脸
     *
     */
    public boolean delFace(final IxtaRoBleDevice dev, FaceInfo card) throws ModelException {

        // On a dead link it connects with an 18 s timeout and lets setUpLink finish the setup. If
        // setUpLink fails, the link is dropped and the exception propagates.
        if (!tool.isConnect()) {
            LogUtil.i("建立连接");
            if (!connect(dev, 18000))
                throw new ModelException("连接蓝牙设备失败");
            LogUtil.i("查找服务");
            setUpLink(dev);
        }

        if (device == null) {
            throw new ModelException(SyncBleModel.BLE_DEVICE_NOT_FOUND, "需先执行scan，查找刷卡器");
        }
        // The face is removed by the person type, time version and person id taken from the
        // FaceInfo.
        return device.delUser(card.personType, card.timeVer, card.personId);
    }

    /**
     * Same link handling as delFace, then sends the whole list in one delCard call.
     */
    public boolean delCard(final IxtaRoBleDevice dev, List<ECCard> deleteList) throws ModelException {

        if (!tool.isConnect()) {
            LogUtil.i("建立连接");
            if (!connect(dev, 18000))
                throw new ModelException("连接蓝牙设备失败");
            LogUtil.i("查找服务");
            setUpLink(dev);
        }

        if (device == null) {
            throw new ModelException(SyncBleModel.BLE_DEVICE_NOT_FOUND, "需先执行scan，查找刷卡器");
        }
        return device.delCard(deleteList);
    }

    public PersonInfo getRealName(final IxtaRoBleDevice dev, final String etId) throws ModelException {
        // Unlike the other commands, the connect id is read on every call, even on a link that is
        // already live.
        if (!tool.isConnect()) {
            LogUtil.i("建立连接");
            if (!connect(dev, 18000))
                throw new ModelException("连接蓝牙设备失败");
            LogUtil.i("查找服务");
            if (!device.discoverServices(18000)) {
                throw new ModelException("查找通信服务失败");
            }
        }
        if (device == null) {
            throw new ModelException(SyncBleModel.BLE_DEVICE_NOT_FOUND, "需先执行scan，查找刷卡器");
        }
        LogUtil.i("readConnectId");
        BleConnectInfo bleConnectInfo = device.readConnectId(dev);
        if (bleConnectInfo == null)
            throw new ModelException("readConnectId 失败");

        return device.getRealName(etId);
    }

    /**
     * device is replaced only when the link comes up. A connected device whose name maps to no
     * reader still returns false, with the link left open.
     */
    public boolean connect(final IxtaRoBleDevice dev, int timeout) throws ModelException {
        boolean result = tool.connect(dev, timeout);
        if (result) {
            device = createReader(dev.dev.getName());
        }
        return result && device != null;
    }


    /**
     * @param needCompareTime      对比时钟
     * @param offline              返回 true 时不将开门记录写回设备，并按 openRecordSync 同步开门记录
     * @param openRecordSync       同步开门记录
     * @param retrieveDeleteCards  删除锁上无效卡
     * @param retrieveDeleteFace   删除锁上多余人脸数据
     * @param retrieveUploadOnline 推送到设备的服务器数据
     * @param pushFace             推送到锁上的人脸数据
     */
    public void open(final IxtaRoBleDevice dev, final LockInfo info, boolean needCompareTime, boolean vibrate,
                     boolean sound,
                     Callable<Boolean> offline,
                     Callable<List<ECCard>> retrieveDeleteCards,
                     Callable<FaceInfo> retrieveDeleteFace,
                     Callable<String> retrieveUploadOnline,
                     Callable<FaceInfo> pushFace,
                     final ProgressCall<Void, Pair<String, Object>> callBack, boolean openRecordSync) {
        // Set once the unlock succeeds. It picks the feedback in finally and turns later
        // ModelExceptions into a response instead of a failure.
        boolean result = false;
        callBack.onProgress(new Pair("start", null));
        try {
            // Each setup failure reports onFail and returns. The finally block still disconnects
            // and plays failure feedback.
            if (!connect(dev, 18000)) {
                callBack.onFail(new ModelException("连接蓝牙设备失败"));
                return;
            }
            if (!device.discoverServices(18000)) {
                callBack.onFail(new ModelException("连接蓝牙设备失败,未找到服务"));
                return;
            }
            BleConnectInfo bleConnectInfo = device.readConnectId(dev);
            if (bleConnectInfo == null) {
                callBack.onFail(new ModelException("连接蓝牙设备失败，读取connectId失败"));
                return;
            }
            callBack.onProgress(new Pair("connectOk", bleConnectInfo));
            // The version seen during scanning is copied into the lock info before any command
            // uses it.
            info.DevVersion = dev.DevVersion;
            // The connect info decides, given the caller's flag, whether a clock comparison is
            // needed. Its result string is only reported.
            if (bleConnectInfo.needCompareTime(needCompareTime)) {
                String compareResult = device.compareTime(info);
                callBack.onProgress(new Pair("compareTime", compareResult));
            }
            // A needed password update that fails aborts the session before the unlock.
            if (bleConnectInfo.needUpdatePwd(info)) {
                if (device.updatePwd(info)) {
                    callBack.onProgress(new Pair("updatePwd", null));
                } else {
                    callBack.onFail(new ModelException("更新密码失败"));
                    return;
                }
            }
            OpenRecord updateInfo = null;
            try {
                int openTime = device.open(info);
                // Readers that do not store their own open record get one built here: operator
                // from etId, time from open's return value, type "4", and lock id from devId.
                if (!device.autoSaveOpenRecord()) {
                    updateInfo = new OpenRecord();
                    updateInfo.operator = "" + info.etId;
                    updateInfo.time = openTime;
                    updateInfo.type = "4";
                    updateInfo.lockId = info.devId;
                    // The record is written back to the reader only when offline is absent or
                    // returns false. A write failure is only logged.
                    if (offline == null || !offline.call()) {
                        try {
                            LogUtil.i("无网络：本次蓝牙开门记录写回刷卡器 " + device.sendOpenRecord(info, updateInfo));
                        } catch (Exception e) {
                            LogUtil.e(e);
                        }
                    }
                }
            } catch (ModelException e) {
                callBack.onProgress(new Pair("open_fail", e));
                callBack.onFail(e);
                return;
            }
            // From here on the unlock counts as done. Each later step is optional housekeeping.
            result = true;
            callBack.onProgress(new Pair("open_ok", updateInfo));

            List<ECCard> deleteList = null;
            if (retrieveDeleteCards != null) {
                deleteList = retrieveDeleteCards.call();
            }
            if (deleteList != null && deleteList.size() > 0) {
                List<ECCard> retrieveReces = new ArrayList<>();
                // At most four cards go per session, and they are removed from the head of the
                // caller's list. For a list of 6, cards 0–3 are sent and 2 stay in the caller's
                // list.
                int max = Math.min(4, deleteList.size());
                for (int i = 0; i < max; i++) {
                    retrieveReces.add(deleteList.remove(0));
                }
                // The progress payload is a copy, because the batch list is cleared right after
                // reporting.
                if (device.delCard(info, retrieveReces)) {
                    callBack.onProgress(new Pair("delCard", new ArrayList<>(retrieveReces)));
                    retrieveReces.clear();
                }
            }

            List<OpenRecord> records = null;
            // offline is called a second time here. Records are read from the reader only when it
            // returns true and openRecordSync is set.
            if (offline != null && offline.call()) {
                if (openRecordSync) {
                    records = device.openRecord(info);
                    callBack.onProgress(new Pair("openRecord", records));
                }
            }
            // The face delete, the server-data push and the face push each have their own try, so
            // a failure in one is logged and the steps after it still run.
            try {
                FaceInfo faceInfo = null;
                if (retrieveDeleteFace != null) {
                    faceInfo = retrieveDeleteFace.call();
                }
                if (faceInfo != null) {
                    boolean delUser = device.delUser(faceInfo.personType, faceInfo.timeVer, faceInfo.personId);
                    if (delUser) {
                        callBack.onProgress(new Pair("delUser", faceInfo));
                    } else {
                        callBack.onProgress(new Pair("delUser", null));
                    }
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
            try {
                String roomInfo = null;
                if (retrieveUploadOnline != null) {
                    roomInfo = retrieveUploadOnline.call();
                }
                if (!TextUtils.isEmpty(roomInfo)) {
                    boolean successSend = device.pushServerData(roomInfo);
                    if (successSend) {
                        callBack.onProgress(new Pair("httpResponse", roomInfo));
                    } else {
                        callBack.onProgress(new Pair("httpResponse", null));
                    }
                }
            } catch (Exception e) {
                LogUtil.i(e.getMessage());
            }

            // Not wrapped like its neighbours, so a ModelException here skips the face push but
            // still ends in onResponse because result is true.
            String resultVPN = device.pushServerResult();
            callBack.onProgress(new Pair("vpnResponse", resultVPN));

            try {
                FaceInfo faceBean = null;
                if (pushFace != null)
                    faceBean = pushFace.call();

                if (faceBean != null) {

                    // The feature string is sent as bytes in the platform default charset, and
                    // per-chunk progress is ignored.
                    boolean successPush = device.pushData(SyncETLocker.DATA_FACE, faceBean.faceFeature.getBytes(), new ProgressCallBack<PushInfo>() {
                        @Override
                        public void onResponse(PushInfo pushInfo) {
                        }

                        @Override
                        public void onFail(ModelException modelError) {

                        }

                        @Override
                        public void onProgress(int progress, int total) {

                        }
                    });

                    // The user record is only updated after the data transfer succeeded.
                    if (successPush) {
                        try {
                            // A ModelException here sets successPush to false, so "pushFace"
                            // reports null.
                            successPush = device.updateUser(faceBean.isCover(), 0,
                                    faceBean.personType, faceBean.timeVer, faceBean.personId);

                        } catch (ModelException e) {
                            e.printStackTrace();
                            successPush = false;
                        }
                        if (successPush) {
                            callBack.onProgress(new Pair("pushFace", faceBean));
                        } else {
                            callBack.onProgress(new Pair("pushFace", null));
                        }
                    } else {
                        callBack.onProgress(new Pair("pushFace", null));
                    }
                }
            } catch (Exception e) {
                LogUtil.i(e.getMessage());
            }
            // Reached only when every step finished without an uncaught exception.
            callBack.onResponse(null);
        } catch (ModelException e) {
            LogUtil.i(e.getMessage());
            // after a successful open, later errors still count as a response
            if (result) {
                callBack.onResponse(null);
            } else {
                callBack.onFail(e);
            }
        } catch (Exception e) {
            // Any exception other than ModelException, such as one thrown by a callable, ends in
            // onFail whether or not the unlock happened.
            e.printStackTrace();
            LogUtil.i(e.getMessage());
            callBack.onFail(new ModelException(e));
        } finally {
            // Disconnect runs before playSound. disConnect releases the sound pool, so playSound
            // then builds a new one whose load is not cut off by the release.
            disConnect();
            playSound(result, vibrate, sound);
        }
    }

    /**
     * result picks the success or failure sound. The pattern waits 500 ms and then vibrates for
     * 500 ms once, because the repeat index is -1. On success it vibrates before the sound starts
     * loading, and on failure after.
     */
    public void playSound(boolean result, boolean vibrate, boolean sound) {
        if (result) {
            if (vibrate) {
                Vibrator vibrator = ((Vibrator) tool.getContext().getSystemService(Context.VIBRATOR_SERVICE));
                vibrator.vibrate(new long[]{500, 500}, -1);
            }
            if (sound) {
                initSound().load(tool.getContext(), R.raw.hint_t, 1);
            }
        } else {
            if (sound) {
                initSound().load(tool.getContext(), R.raw.hint_f, 1);
            }
            if (vibrate) {
                Vibrator vibrator = ((Vibrator) tool.getContext().getSystemService(Context.VIBRATOR_SERVICE));
                vibrator.vibrate(new long[]{500, 500}, -1);
            }
        }
    }

    public void pushFace(IxtaRoBleDevice bleLock, String dataId, boolean isImg, byte[] totalData, int timeVer, ProgressCall<Void, Pair<String, Object>> callBack) {
        // Runs the whole transfer on a new thread. Every callback is posted to the main handler so
        // the caller receives it on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = true;
                try {
                    if (!connect(bleLock, 18000)) {
                        throw new ModelException("连接蓝牙设备失败");
                    }

                    if (!device.discoverServices(18000)) {
                        throw new ModelException("连接蓝牙设备失败,未找到服务");
                    }
                    BleConnectInfo bleConnectInfo = device.readConnectId(bleLock);
                    if (bleConnectInfo == null) {
                        throw new ModelException("连接蓝牙设备失败，读取connectId失败");
                    }
                    // bleConnectInfo is final in effect, so the lambda can capture it for the
                    // main-thread post.
                    tool.getMainHandler().post(() -> {
                        callBack.onProgress(new Pair("connectOk", bleConnectInfo));
                    });
                    boolean successPush = device.pushData(isImg ? SyncETLocker.DATA_IMAGE : SyncETLocker.DATA_FACE, totalData, new ProgressCallBack<PushInfo>() {

                        @Override
                        public void onProgress(int progress, int total) {
                            // Example: progress 3 of total 12 reports 25.0. A progress that
                            // reaches or passes total reports 100, which also covers total 0
                            // without dividing by it.
                            if (progress >= total) {
                                tool.getMainHandler().post(() -> {
                                    callBack.onProgress(new Pair("pushing", 100F));
                                });
                            } else {
                                float percent = 100F * progress / total;
                                tool.getMainHandler().post(() -> {
                                    callBack.onProgress(new Pair("pushing", percent));
                                });
                            }
                        }

                        @Override
                        public void onResponse(PushInfo pushInfo) {
                            tool.getMainHandler().post(() -> {
                                callBack.onProgress(new Pair("pushing", 100F));
                            });
                        }

                        @Override
                        public void onFail(final ModelException modelError) {
                            tool.getMainHandler().post(() -> {
                                callBack.onFail(modelError);
                            });
                        }
                    });
                    if (!successPush) {
                        throw new ModelException("人脸信息推送失败");
                    }
                    // After the data is stored, the user record is written with cover set, second
                    // argument 0, person type 2, and the caller's timeVer and dataId.
                    boolean result = device.updateUser(true, 0, 2, timeVer, dataId);
                    if (!result) {
                        throw new ModelException("建档失败");
                    }
                } catch (ModelException e) {
                    success = false;
                    tool.getMainHandler().post(() -> callBack.onFail(e));
                }
                // onResponse is posted only when no ModelException reached the catch.
                if (success) {
                    tool.getMainHandler().post(() -> callBack.onResponse(null));
                }
            }
        }).start();
    }

    /**
     * Bluetooth off, a missing permission and location off are passed to onFail and return false.
     * Any other code returns true without calling back.
     */
    boolean isReadWhenSync(ModelException e, ProgressCall<Void, String> callBack) {
        boolean result = true;
        switch (e.errCode) {
            case SyncBleModel.BLE_DISABLE:
            case SyncBleModel.BLE_NEED_POWER:
            case SyncBleModel.BLE_NEED_LOCATION:
                callBack.onFail(e);
                result = false;
                break;
        }
        return result;
    }

    /**
     * Returns null for a null name or an unrecognised prefix. connect then reports failure even
     * though the link is up.
     */
    private ISyncLocker createReader(String devName) {
        ISyncLocker device = null;
        if (devName == null) {
            return device;
        }
        String upperCase = devName.toUpperCase();
        if (upperCase.startsWith("ET")) {
            device = new SyncETLocker(tool, this);
        } else if (upperCase.startsWith("ED") || upperCase.startsWith("EO")) {
            device = new SyncEDReaderLock(tool, this);
        }
        return device;
    }

    public boolean isConnect() {
        return tool.isConnect();
    }

    public SyncBleModel getTool() {
        return tool;
    }


    /**
     * The reader is disconnected before the shared link.
     */
    public void disConnect() {
        if (device != null)
            device.disconnect();
        // Clearing device makes later commands that check isConnect set up a new reader through
        // connect.
        device = null;
        tool.disconnect();
        if (mSoundPoolDi != null) {
            mSoundPoolDi.release();
            mSoundPoolDi = null;
        }
    }

}
