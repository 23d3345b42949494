/*
 * Deletes revoked door-card and face permissions from one lock over Bluetooth. loadData fetches
 * the pending cards from the server, then loadDelFace fetches pending faces, and either callback,
 * success or failure, moves on to startScan. startScan looks for the lock by MAC on a worker
 * thread, and syncRealName then deletes each face and card in turn on another thread, reporting
 * each confirmed removal back to the server. All UI work (loading dialog, progress bar, alert and
 * completion dialogs) is posted to the main thread through mainHandler. The volatile isStop flag
 * lets the UI or release() halt the worker loop.
 */
package com.ixtaro.etcommon.activity.presenter;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtaro.bledev.bean.ECCard;
import com.ixtaro.bledev.bean.IxtaRoBleDevice;
import com.ixtaro.bledev.common.SyncBleModel;
import com.ixtaro.etcommon.R;
import com.jalrivik.manager.activity.sync.SyncDelListActivity;
import com.ixtaro.etcommon.bleDev.EDETLocker;
import com.ixtaro.etcommon.databinding.SyncRealNameDlgBinding;
import com.ixtaro.etcommon.domain.database.DoorCardBean;
import com.ixtaro.etcommon.domain.database.FaceBean;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.BaseDoorCardModel;
import com.ixtaro.etcommon.domain.model.BaseMemberModel;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class SyncPowerPresenter extends BlePresenter {

    /**
     * Written from the UI thread (dialog buttons, release) and read by the worker threads. Nothing
     * here sets it back to false, so once it is set, every later delete throws the stop exception.
     */
    volatile boolean isStop;
    EDETLocker locker;
    IxtaRoBleDevice selectLock;
    /**
     * Pending deletions, appended to by the server callbacks and only read afterwards. Their
     * combined size is both the empty check and the progress denominator.
     */
    final List<DoorCardBean> Del_Card = new ArrayList<>();
    final List<FaceBean> Del_Face = new ArrayList<>();
    /**
     * Scan time handed to locker.scan, exposed through the getScanTime/setScanTime overrides.
     */
    protected int SCAN_TIME = 2000;
    final String lockMac;
    final String lockId;
    private final AbstractActivity mContext;
    private final Handler mainHandler;
    ProgressBar progressBar;

    public SyncPowerPresenter(AbstractActivity context, String lockMac, String lockId, ProgressBar progressBar) {
        this.lockMac = lockMac;
        this.lockId = lockId;
        this.mContext = context;
        mainHandler = new Handler(Looper.getMainLooper());
        this.progressBar = progressBar;
        // One locker per presenter. Its constructor also runs BaseMemberModel.beforePullData for
        // this lockId.
        locker = new EDETLocker(context, lockId);
    }

    /**
     * isStop is set before disconnecting so that a running sync loop aborts on its next item.
     */
    public void release() {
        isStop = true;
        locker.disConnect();
    }

    public void loadData() {
        // Without a lock id neither server query can run, so it only shows a toast and stops.
        if (TextUtils.isEmpty(lockId)) {
            mContext.toast("请返回选择楼栋");
            return;
        }
        ModelCallBack<List<DoorCardBean>> callback = new DataCallBack<List<DoorCardBean>>(mContext) {
            @Override
            public void onResponse(List<DoorCardBean> response) {
                DialogUtil.dismissDialog();
                // Cards are added only on a non-null response. The face query runs whether or not
                // the card query succeeded.
                if (response != null) {
                    Del_Card.addAll(response);
                }
                loadDelFace();
            }

            @Override
            public void onFail(ModelException e) {
                super.onFail(e);
                // A failed card query still moves on to faces, so sync can proceed with faces
                // alone.
                loadDelFace();

            }
        };
        BaseDoorCardModel.doorCardDelList(lockId,callback);
    }

    void loadDelFace() {
        ModelCallBack<List<FaceBean>> callBack = new DataCallBack<List<FaceBean>>() {
            @Override
            public void onResponse(List<FaceBean> response) {
                super.onResponse(response);
                if (response != null&&response.size()>0) {
                    Del_Face.addAll(response);
                }
                // Either outcome reaches startScan, which is where an empty total is reported.
                startScan();
            }

            @Override
            public void onFail(ModelException e) {
                super.onFail(e);
                startScan();
            }
        };
        BaseMemberModel.delFace(lockId,callBack);
    }

    /**
     * Retry dialog for a mid-sync disconnect. Cancel stops and closes the screen; OK rescans, and
     * syncRealName then starts again from the first face.
     */
    void showAlertDlg(ModelException e) {
        mainHandler.post(() -> {
            mContext.dialog(R.layout.sync_real_name_dlg, false, new AbstractActivity.OnShowViewListener() {
                @Override
                public void onShow(DialogInterface dialog, View v) {
                    ((TextView) v.findViewById(R.id.tvDetail)).setText(e.getMessage());
                    v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isStop = true;
                            dialog.dismiss();
                            mContext.finish();
                        }
                    });
                    v.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            startScan();
                        }
                    });
                }
            });
        });
    }

    /**
     * A null or empty label hides that button. For example, startScan passes null for OK, so only
     * the back button shows. Cancel stops and finishes the screen; OK runs confirmRunnable only if
     * one is given.
     */
    void showAlertDlg(String msg, String txtCancel, String txtOk, Runnable confirmRunnable) {
        mainHandler.post(() -> {
            mContext.dialog(R.layout.sync_real_name_dlg, false, new AbstractActivity.OnShowViewListener() {
                @Override
                public void onShow(DialogInterface dialog, View v) {
                    SyncRealNameDlgBinding binding = SyncRealNameDlgBinding.bind(v);
                    binding.tvDetail.setText(msg);
                    if (!TextUtils.isEmpty(txtCancel)) {
                        binding.btnCancel.setText(txtCancel);
                    } else {
                        binding.btnCancel.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(txtOk)) {
                        binding.btnOk.setText(txtOk);
                    } else {
                        binding.btnOk.setVisibility(View.GONE);
                    }
                    binding.btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            isStop = true;
                            mContext.finish();
                        }
                    });
                    binding.btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            if (confirmRunnable != null) {
                                confirmRunnable.run();
                            }
                        }
                    });
                }
            });
        });
    }

    /**
     * Shown only when no item failed. The finish button tells SyncDelListActivity to refresh
     * before closing the screen.
     */
    void showComplete() {
        mainHandler.post(() -> {
            mContext.dialog(R.layout.sync_real_name_dlg, false, new AbstractActivity.OnShowViewListener() {
                @Override
                public void onShow(DialogInterface dialog, View v) {
                    ((ImageView) v.findViewById(R.id.img)).setImageResource(R.mipmap.sync_ok);
                    ((TextView) v.findViewById(R.id.tvDetail)).setText("所有信息已同步完毕。");
                    v.findViewById(R.id.btnCancel).setVisibility(View.GONE);
                    TextView btnOk = v.findViewById(R.id.btnOk);
                    btnOk.setText("完成");
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EventNotify.refresh("SyncPowerPresenter", SyncDelListActivity.class);
                            dialog.dismiss();
                            mContext.finish();
                        }
                    });
                }
            });

        });
    }

    int syncDataSize() {
        return Del_Face.size() + Del_Card.size();
    }

    void startScan() {
        // With nothing pending, no Bluetooth scan is attempted.
        if (syncDataSize() == 0) {
            showAlertDlg("没有待删除的门禁权限", "返回", null, null);
            return;
        }
        // locker.scan blocks, so it runs off the main thread, and the loading dialog is toggled
        // through showLoading.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    showLoading(true);
                    selectLock = locker.scan(SCAN_TIME, lockMac);
                    showLoading(false);
                    // A null scan result is turned into a ModelException so it takes the same
                    // failure path as scan errors.
                    if (selectLock == null) {
                        throw new ModelException("未扫描到蓝牙设备");
                    }
                    syncRealName(selectLock);
                } catch (ModelException e) {
                    showLoading(false);
                    // The retry callback re-enters startScan, which spawns a fresh scan thread.
                    onScanLockerFail(e, () -> {
                        startScan();
                    });
                }
            }
        }).start();
    }

    void showLoading(boolean bShow) {
        mainHandler.post(() -> {
            if (bShow) {
                DialogUtil.showLoadingDialog(mContext);
            } else {
                DialogUtil.dismissDialog();
            }
        });
    }

    void setProgress(int index) {
        // Percent done after the item at index. For example, 2 faces and 3 cards give 5 items, so
        // index 0 yields 20 and index 4 yields 100. It is computed on the worker thread and
        // captured for the UI post.
        float p = (index + 1) * 100.f / syncDataSize();
        LogUtil.i("已同步" + p);
        mainHandler.post(() -> {
            progressBar.setProgress((int) p);
        });
    }

    void syncRealName(IxtaRoBleDevice bleDev) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // position across faces and cards, used for the progress bar
                int index = 0;
                // Counts items whose delete returned false or threw. A non-zero count replaces the
                // completion dialog with a failure alert.
                int failed = 0;
                // Faces come first, then cards. index keeps growing across both loops, even for
                // items that threw and so skipped setProgress.
                for (int i = 0; i < Del_Face.size(); i++, index++) {
                    FaceBean bean = Del_Face.get(i);
                    try {
                        if (delFace(bleDev, bean)) {
                            // The server is told of a face removal only after the lock reported
                            // success.
                            BaseMemberModel.delFaceOk(bean.lockId, bean.personId,new DataCallBack<>());
                        } else {
                            failed++;
                        }
                        setProgress(index);
                    } catch (ModelException e) {
                        LogUtil.i(e.getMessage());
                        failed++;
                        // A disconnect abandons the whole run and offers a rescan. Other errors,
                        // including the stop exception from delFace, only count as failures, and
                        // the loop continues.
                        if (e.errCode == SyncBleModel.BLE_DISCONNECT) {
                            showAlertDlg(e);
                            return;
                        }
                    }
                }

                for (int i = 0; i < Del_Card.size(); i++, index++) {
                    DoorCardBean bean = Del_Card.get(i);
                    try {
                       if (delCard(bleDev, bean)) {
                           ArrayList<ECCard> cards = new ArrayList<>();
                           cards.add(bean.toECCard());
                           // Removes the local record for just this card, wrapped in a one-element
                           // list.
                           BaseDoorCardModel.delLocalCard(bean.lockId,new ArrayList<>(cards));
                       } else {
                           failed++;
                       }
                       setProgress(index);
                    } catch (ModelException e) {
                        LogUtil.i(e.getMessage());
                        failed++;
                        if (e.errCode == SyncBleModel.BLE_DISCONNECT) {
                            showAlertDlg(e);
                            return;
                        }
                    }
                }
                // Reached after both loops finish; completion is shown only when nothing failed or was stopped.
                if (isStop) {
                    // After a stop, every remaining item threw and was counted, so no failure or
                    // completion dialog is shown.
                    return;
                }
                if (failed > 0) {
                    // Failures are reported as a count in an alert that shows only a back button.
                    showAlertDlg("有" + failed + "条信息同步失败", "返回", null, null);
                    return;
                }
                showComplete();
            }
        }).start();

    }

    boolean delCard(IxtaRoBleDevice bleDev, DoorCardBean bean) throws ModelException {
        // Checked per item, so a stop request takes effect between deletions rather than during
        // one.
        if (isStop) {
            throw new ModelException("已中止");
        }
        List<ECCard> cards = new ArrayList<>();
        cards.add(bean.toECCard());
        return locker.delCard(bleDev, cards);
    }

    boolean delFace(IxtaRoBleDevice bleDev, FaceBean bean) throws ModelException {
        if (isStop) {
            throw new ModelException("已中止");
        }
        return locker.delFace(bleDev, bean.toFaceInfo());
    }

    /**
     * Hands the scan error to BlePresenter.bleError. Its success callback rescans directly; its
     * failure shows an alert whose rescan button runs reScan.
     */
    protected void onScanLockerFail(ModelException e, Runnable reScan) {
        super.bleError(mContext, e, new ModelCallBack<Void>() {
            @Override
            public void onResponse(Void response) {
                reScan.run();
            }

            @Override
            public void onFail(ModelException e) {
                showAlertDlg(e.getMessage(), "返回", "重新扫描", reScan);
            }
        });
    }

    /**
     * SCAN_TIME is read and changed through these overridden BlePresenter accessors.
     */
    @Override
    int getScanTime() {
        return SCAN_TIME;
    }

    @Override
    void setScanTime(int value) {
        SCAN_TIME = value;
    }
}
