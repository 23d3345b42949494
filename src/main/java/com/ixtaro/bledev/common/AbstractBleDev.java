/*
 * Base class for a family of BLE devices. Subclasses decide which devices belong to the family,
 * and findNearest picks the scan hit with the smallest estimated distance.
 */
package com.ixtaro.bledev.common;

import android.bluetooth.BluetoothDevice;

import com.ixtaro.bledev.bean.IxtaRoBleDevice;

import java.util.List;

/**
 * 一类蓝牙设备的公共部分
 */
public abstract class AbstractBleDev {

    protected abstract boolean filterDev(BluetoothDevice dev);

    /**
     * 距离最近的设备，列表为空时返回 null
     */
    public IxtaRoBleDevice findNearest(List<IxtaRoBleDevice> devs) {
        IxtaRoBleDevice nearest = null;
        if (devs != null) {
            for (IxtaRoBleDevice dev : devs) {
                // The strict > keeps the earlier of two equal distances; a null list also gives
                // null.
                if (nearest == null || nearest.distance > dev.distance) {
                    nearest = dev;
                }
            }
        }
        return nearest;
    }
}
