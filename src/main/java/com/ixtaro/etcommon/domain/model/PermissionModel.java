/*
 * Maps permission needs to Android permission lists and runs one shared request flow. Already
 * granted or empty lists answer at once. Otherwise the reason is shown as a toast and
 * XXPermissions asks, and a full grant calls onResponse. A denial calls onFail with the reason as
 * its message. Which permissions go with camera and BLE depends on the SDK level.
 */
package com.ixtaro.etcommon.domain.model;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;

import java.util.List;

/**
 * Runtime permissions asked through the activity (XXPermissions). The reason is shown before the
 * system asks; a refusal reaches onFail with it.
 */
public class PermissionModel {

    /**
     * Only "location" is known; any other group gives an empty array, which request treats as
     * already granted.
     */
    public static String[] needPermission(String group) {
        if ("location".equals(group)) {
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        }
        return new String[0];
    }

    public static void request(Context context, final String reason, final ModelCallBack<Void> callBack, String... permissions) {
        // An empty list or a full grant answers at once, with no toast and no system prompt.
        if (permissions.length == 0 || XXPermissions.isGranted(context, permissions)) {
            callBack.onResponse(null);
            return;
        }
        ToastUtils.showShort(reason);
        XXPermissions.with(context).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean allGranted) {
                // A partial grant triggers nothing here.
                if (allGranted) {
                    callBack.onResponse(null);
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean doNotAskAgain) {
                // doNotAskAgain is not examined; every denial gives the same message.
                callBack.onFail(new ModelException(reason));
            }
        });
    }

    public static void requestCamera(Context context, String reason, ModelCallBack<Void> callBack) {
        // From API 33, images need READ_MEDIA_IMAGES; earlier levels need READ_EXTERNAL_STORAGE.
        String images = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        request(context, reason, callBack, Manifest.permission.CAMERA, images);
    }

    public static void requestBle(Context context, String reason, ModelCallBack<Void> callBack) {
        // From API 31, scanning and connecting have their own permissions on top of location;
        // earlier levels ask for location only.
        if (Build.VERSION.SDK_INT >= 31) {
            request(context, reason, callBack, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            request(context, reason, callBack, needPermission("location"));
        }
    }

    public static void requestContact(Context context, String reason, ModelCallBack<Void> callBack) {
        request(context, reason, callBack, Manifest.permission.READ_CONTACTS);
    }
}
