/*
 * A debug screen built in code. A button starts a background run that lists each scanned device
 * with its signal and estimated distance. It then connects to the nearest one, discovers its
 * services and shows the session data read back. Log lines are posted to the UI thread, and the
 * link is dropped after every run and on destroy.
 */
package com.ixtaro.bledev;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixtaro.bledev.bean.BleConnectInfo;
import com.ixtaro.bledev.bean.IxtaRoBleDevice;
import com.ixtaro.bledev.sync.locker.SyncECLocker;
import com.ixtaro.lib.model.ModelException;

import java.util.List;

/**
 * 蓝牙调试：扫描周边设备，连接最近的一台并读出它的会话信息
 */
public class DebugActivity extends Activity {
    /**
     * Created in onCreate and disconnected both after each scan and in onDestroy.
     */
    private SyncECLocker locker;
    private TextView tvLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locker = new SyncECLocker(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button btnScan = new Button(this);
        btnScan.setText("扫描并连接最近的设备");
        tvLog = new TextView(this);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(tvLog);
        root.addView(btnScan);
        root.addView(scrollView);
        setContentView(root);
        btnScan.setOnClickListener(v -> {
            tvLog.setText("");
            // The button stays disabled until the worker finishes, so runs on the shared locker
            // never overlap.
            v.setEnabled(false);
            // scan blocks on BLE I/O, so it runs off the main thread; finally re-enables the
            // button on the UI thread even when scan throws.
            new Thread(() -> {
                try {
                    scan();
                } finally {
                    runOnUiThread(() -> v.setEnabled(true));
                }
            }).start();
        });
    }

    private void scan() {
        try {
            log("扫描中…");
            List<IxtaRoBleDevice> devs = locker.scanAll(3000);
            for (IxtaRoBleDevice dev : devs) {
                log(String.format("%s  %s  rssi=%d  %.1fm", dev.dev.getName(), dev.dev.getAddress(), dev.rssi, dev.distance));
            }
            IxtaRoBleDevice nearest = locker.findNearest(devs);
            if (nearest == null) {
                log("未扫描到设备");
                return;
            }
            // The check short-circuits: services are discovered only after connect succeeds, and
            // both must succeed before readConnectId is sent.
            if (!locker.connect(nearest, 12000) || !locker.getDevice().discoverServices(12000)) {
                log("连接失败");
                return;
            }
            BleConnectInfo info = locker.getDevice().readConnectId(nearest);
            if (info == null) {
                log("readConnectId 失败");
            } else {
                log(String.format("connectId=%d 锁时钟=%d 密码版本=%d 固件=%s", info.connectId, info.lockTime, info.pwdVersion, info.devVersion));
            }
        } catch (ModelException e) {
            log(e.getMessage());
        } finally {
            // Runs on every path, early returns included, so each run ends disconnected.
            locker.disConnect();
        }
    }

    private void log(String line) {
        // Posted to the UI thread because scan calls this from the worker thread.
        runOnUiThread(() -> tvLog.append(line + "\n"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locker.disConnect();
    }
}
