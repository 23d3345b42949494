/*
 * Gives BLE screens a shared failure flow for scans and connections. The error is shown in a
 * dialog first. When that is confirmed, BlePresenter gets a chance to handle the error and retry
 * through runnable. If it declines, a close/retry dialog follows and the timeout is lengthened.
 */
package com.jalrivik.manager.activity;

import com.jalrivik.manager.activity.home.MainActivity;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.activity.presenter.BlePresenter;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.AbstractActivity;

public abstract class AbstractBleActivity extends BaseActivity {

    /**
     * This starts at 2000 and grows by 1000 once per unhandled failure, so it goes 2000 to 3000
     * and then stays at 3000.
     */
    protected int SCAN_TIME = 2000; // 连接或者扫描的超时时间（毫秒），每次失败后加长，最多3000

    protected void onScanLockerFail(ModelException e, Runnable runnable) {
        dialog(e.getMessage(), v -> {
            // A true result means the presenter handles the error itself and reports back through
            // the callback. Only a false result reaches the close/retry dialog below.
            if (!BlePresenter.onBleError(this, e, new ModelCallBack<Void>() {
                @Override
                public void onResponse(Void data) {
                    runnable.run();
                }

                @Override
                public void onFail(ModelException e) {
                    dialog(e.getMessage());
                }
            })) {
                if (SCAN_TIME < 3000) {
                    SCAN_TIME += 1000;
                }
                dialog(e.getMessage(), "关闭", new AbstractActivity.OnDialogClickListener() {
                    @Override
                    public void onClick(int index) {
                        // Classes are compared by name, so MainActivity stays open on close while
                        // every other subclass finishes.
                        if (!AbstractBleActivity.this.getClass().getName().equals(MainActivity.class.getName())) {
                            finish();
                        }
                    }
                }, "重试", v1 -> {
                    runnable.run();
                });
            }
        });
    }
}
