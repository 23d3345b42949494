/*
 * Shared error handling for Bluetooth screens. The static onBleError maps a ModelException's
 * errCode to a step the user can fix: enabling Bluetooth, granting permissions, or turning on
 * location. When the user comes back, it calls the given retry callback. Subclasses store their
 * own scan time. bleError moves to the main thread, tries onBleError, and otherwise lengthens that
 * scan time before reporting the failure.
 */
package com.ixtaro.etcommon.activity.presenter;

import android.content.Intent;

import com.ixtaro.bledev.common.SyncBleModel;
import com.ixtaro.etcommon.domain.model.PermissionModel;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.AbstractActivity;

/**
 * 蓝牙界面的公共部分：引导用户处理蓝牙未开、缺权限、定位未开，失败后加长扫描时间
 */
public abstract class BlePresenter {

    abstract int getScanTime();

    abstract void setScanTime(int time);

    /**
     * 能由用户处理的错误（蓝牙未开、缺权限、定位未开）引导处理，处理好后回调 retry.onResponse，返回 true；
     * 其他错误返回 false。需在主线程调用。
     */
    public static boolean onBleError(AbstractActivity context, ModelException e, ModelCallBack<Void> retry) {
        switch (e.errCode) {
            case SyncBleModel.BLE_DISABLE:
                // Whether the user returned with a result or not, both paths run the same check of
                // whether Bluetooth is now on, and the returned data is not used.
                context.go(SyncBleModel.openBle(context), new AbstractActivity.OnActivityResultCallBack() {
                    @Override
                    public void onResultReturn(Intent data) {
                        onFail(null);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        boolean enabled = false;
                        try {
                            enabled = SyncBleModel.isOpenBle(context);
                        } catch (ModelException ignored) {
                        }
                        if (enabled) {
                            retry.onResponse(null);
                        } else {
                            // The original exception is passed on, so the caller shows the first
                            // error and not a new one.
                            retry.onFail(e);
                        }
                    }
                });
                return true;
            case SyncBleModel.BLE_NEED_POWER:
            case SyncBleModel.BLE_NEED_SCAN:
            case SyncBleModel.BLE_NEED_CONNECT:
                // All three permission codes go to the permission request, with retry as its
                // callback.
                PermissionModel.requestBle(context, "使用门禁设备需要被授予位置和蓝牙权限", retry);
                return true;
            case SyncBleModel.BLE_NEED_LOCATION:
            case SyncBleModel.LOCATION_SERVICE_CLOSE:
                Intent gps = SyncBleModel.openGps(context);
                // With no settings screen to open, false tells the caller that this error cannot
                // be fixed by the user.
                if (gps == null) {
                    return false;
                }
                context.go(gps, new AbstractActivity.OnActivityResultCallBack() {
                    @Override
                    public void onResultReturn(Intent data) {
                        onFail(null);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        if (SyncBleModel.isOpenLocService(context)) {
                            retry.onResponse(null);
                        } else {
                            retry.onFail(e);
                        }
                    }
                });
                return true;
        }
        return false;
    }

    /**
     * 可在任意线程调用，回调在主线程。不能由用户处理的错误加长扫描时间（最多 3000 毫秒）后回调 onFail。
     */
    void bleError(AbstractActivity context, ModelException e, ModelCallBack<Void> callBack) {
        // The scan time grows by 1000 ms only while it is below 3000, so 1000 becomes 2000 and
        // then 3000 and stops there, while 2500 becomes 3500.
        context.runOnUiThread(() -> {
            if (!onBleError(context, e, callBack)) {
                if (getScanTime() < 3000) {
                    setScanTime(getScanTime() + 1000);
                }
                callBack.onFail(e);
            }
        });
    }
}
