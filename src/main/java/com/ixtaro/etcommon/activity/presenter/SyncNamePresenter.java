/*
 * Writes a building's real-name records to one door device over BLE. loadData pages through the
 * server list fifty at a time. startScan then finds the device by MAC on a worker thread,
 * connects, pushes each record as JSON and updates the progress bar. A result dialog closes the
 * screen afterwards. Failures go through bleError, which can rescan or fall back to a retry
 * dialog. isStop, set by release or the back button, stops the push loop between records.
 */
package com.ixtaro.etcommon.activity.presenter;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixtaro.bledev.bean.IxtaRoBleDevice;
import com.ixtaro.bledev.bean.PushInfo;
import com.ixtaro.bledev.sync.locker.ISyncLocker;
import com.ixtaro.bledev.sync.locker.SyncETLocker;
import com.ixtaro.etcommon.R;
import com.ixtaro.etcommon.bleDev.EDETLocker;
import com.ixtaro.etcommon.domain.bean.RealName;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.BaseBuildingModel;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.model.ProgressCallBack;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.DialogUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 把楼栋的实名信息写入门禁设备：分页取完服务器上的实名列表，按 MAC 扫描设备，逐条推送（数据类型
 * SyncETLocker.DATA_REAL_NAME），最后做一次服务器数据透传。
 */
public class SyncNamePresenter extends BlePresenter {
    /**
     * A page shorter than this ends paging, so a page of exactly 50 rows leads to one more
     * request, which may come back empty.
     */
    static final int PAGE_SIZE = 50;
    /**
     * Volatile because the worker thread reads it while release or a dialog button sets it on the
     * main thread.
     */
    volatile boolean isStop;
    final EDETLocker locker;
    /**
     * Collects every page. Only loadData clears it, so the pages from successive loadPage calls
     * accumulate here.
     */
    final List<RealName> realNames = new ArrayList<>();
    /**
     * Scan duration in milliseconds passed to locker.scan. BlePresenter reads and changes it
     * through getScanTime and setScanTime.
     */
    protected int SCAN_TIME = 2000;
    final String lockMac;
    final String buildingId;
    private final AbstractActivity mContext;
    private final Handler mainHandler;
    final ProgressBar progressBar;

    public SyncNamePresenter(AbstractActivity context, String lockMac, String buildingId, ProgressBar progressBar) {
        this(context, lockMac, buildingId, null, progressBar);
    }

    public SyncNamePresenter(AbstractActivity context, String lockMac, String buildingId, String lockId, ProgressBar progressBar) {
        this.mContext = context;
        this.lockMac = lockMac;
        this.buildingId = buildingId;
        this.progressBar = progressBar;
        // Posts UI work from the scan thread back to the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        locker = new EDETLocker(context, lockId);
    }

    public void release() {
        // isStop is set before disconnecting, so the worker's catch sees it and skips the retry
        // flow.
        isStop = true;
        locker.disConnect();
    }

    public void loadData() {
        // Clearing first keeps a repeated load from doubling the list.
        realNames.clear();
        loadPage(1);
    }

    void loadPage(int page) {
        BaseBuildingModel.realNameList(buildingId, page, PAGE_SIZE, new DataCallBack<List<RealName>>(mContext) {
            @Override
            public void onResponse(List<RealName> response) {
                super.onResponse(response);
                if (response != null) {
                    realNames.addAll(response);
                }
                // For example, 120 records arrive as pages of 50, 50 and 20. The third page is
                // short, so scanning starts with all 120 collected. A null page also ends paging.
                if (response != null && response.size() >= PAGE_SIZE) {
                    loadPage(page + 1);
                } else if (realNames.size() == 0) {
                    showDialog("没有需要同步的实名信息", false);
                } else {
                    startScan();
                }
            }

            @Override
            public void onFail(ModelException e) {
                super.onFail(e);
                showDialog(e.getMessage(), false);
            }
        });
    }

    void startScan() {
        // Scanning, connecting and pushing all block, so they run off the main thread. Their UI
        // calls are posted through mainHandler.
        new Thread(() -> {
            try {
                showLoading(true);
                IxtaRoBleDevice dev = locker.scan(SCAN_TIME, lockMac);
                showLoading(false);
                // A missing device becomes a ModelException so that it takes the same error path
                // as a connection failure.
                if (dev == null) {
                    throw new ModelException("未扫描到蓝牙设备");
                }
                sync(dev);
                showDialog("所有信息已同步完毕。", true);
            } catch (ModelException e) {
                showLoading(false);
                LogUtil.i(e.getMessage());
                // Disconnects before any retry, so the next scan starts with no connection open.
                locker.disConnect();
                // After a stop the error is only logged and no dialog is shown.
                if (!isStop) {
                    bleError(mContext, e, new ModelCallBack<Void>() {
                        @Override
                        public void onResponse(Void response) {
                            // A positive answer from bleError restarts the whole scan on a new
                            // thread.
                            startScan();
                        }

                        @Override
                        public void onFail(ModelException e) {
                            showRetry(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 连接后逐条推送，每条完成后更新进度
     */
    void sync(IxtaRoBleDevice dev) throws ModelException {
        // Connection, service discovery and reading the connect id must succeed in that order
        // before any data is sent. The first two wait up to 18 seconds each.
        if (!locker.connect(dev, 18000)) {
            throw new ModelException("连接蓝牙设备失败");
        }
        ISyncLocker device = locker.getDevice();
        if (!device.discoverServices(18000)) {
            throw new ModelException("连接蓝牙设备失败,未找到服务");
        }
        if (device.readConnectId(dev) == null) {
            throw new ModelException("连接蓝牙设备失败，读取connectId失败");
        }
        Gson gson = new Gson();
        for (int i = 0; i < realNames.size(); i++) {
            // Checked before each record, so a stop takes effect between records, never in the
            // middle of one push.
            if (isStop) {
                throw new ModelException("已中止");
            }
            // Each record is sent as its Gson JSON encoded in UTF-8.
            byte[] data = gson.toJson(realNames.get(i)).getBytes(StandardCharsets.UTF_8);
            // Success is decided by the boolean that pushData returns; the callback's methods do
            // nothing.
            boolean ok = device.pushData(SyncETLocker.DATA_REAL_NAME, data, new ProgressCallBack<PushInfo>() {
                @Override
                public void onResponse(PushInfo pushInfo) {
                }

                @Override
                public void onFail(ModelException e) {
                }

                @Override
                public void onProgress(int progress, int total) {
                }
            });
            if (!ok) {
                throw new ModelException("实名信息写入设备失败");
            }
            // Percentage of records done. Record 3 of 8 gives 300 / 8 = 37 by integer division,
            // and the last record always gives 100.
            int p = (i + 1) * 100 / realNames.size();
            mainHandler.post(() -> progressBar.setProgress(p));
        }
        // Reached only after every record has been pushed.
        locker.penetrate(device);
        locker.disConnect();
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

    /**
     * 只有一个按钮的结果对话框，按下后关闭界面
     */
    void showDialog(String msg, boolean ok) {
        // Posted to the main thread because it is also called from the scan thread.
        mainHandler.post(() -> mContext.dialog(R.layout.sync_real_name_dlg, false, new AbstractActivity.OnShowViewListener() {
            @Override
            public void onShow(DialogInterface dialog, View v) {
                if (ok) {
                    ((ImageView) v.findViewById(R.id.img)).setImageResource(R.mipmap.sync_ok);
                }
                ((TextView) v.findViewById(R.id.tvDetail)).setText(msg);
                // The single button closes both the dialog and the screen, whether the result was
                // success or failure.
                v.findViewById(R.id.btnCancel).setVisibility(View.GONE);
                TextView btnOk = v.findViewById(R.id.btnOk);
                btnOk.setText(ok ? "完成" : "返回");
                btnOk.setOnClickListener(view -> {
                    dialog.dismiss();
                    mContext.finish();
                });
            }
        }));
    }

    void showRetry(String msg) {
        mContext.dialog(R.layout.sync_real_name_dlg, false, new AbstractActivity.OnShowViewListener() {
            @Override
            public void onShow(DialogInterface dialog, View v) {
                ((TextView) v.findViewById(R.id.tvDetail)).setText(msg);
                TextView btnCancel = v.findViewById(R.id.btnCancel);
                btnCancel.setText("返回");
                btnCancel.setOnClickListener(view -> {
                    // isStop is set before finishing, so any worker still running stops at its
                    // next check.
                    isStop = true;
                    dialog.dismiss();
                    mContext.finish();
                });
                TextView btnOk = v.findViewById(R.id.btnOk);
                btnOk.setText("重新扫描");
                btnOk.setOnClickListener(view -> {
                    dialog.dismiss();
                    // Rescanning reuses the realNames already loaded; nothing is fetched from the
                    // server again.
                    startScan();
                });
            }
        });
    }

    @Override
    int getScanTime() {
        return SCAN_TIME;
    }

    @Override
    void setScanTime(int time) {
        SCAN_TIME = time;
    }
}
