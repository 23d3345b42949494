/*
 * Pairs a scanned BluetoothDevice with its signal strength and a distance estimated once, at
 * construction.
 */
package com.ixtaro.bledev.bean;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的蓝牙设备，distance 由信号强度估算（米）
 */
public class IxtaRoBleDevice {
    public BluetoothDevice dev;
    public int rssi;
    public double distance;
    /**
     * 固件版本，连接后由 readConnectId 读出
     */
    public String DevVersion;

    public IxtaRoBleDevice(int rssi, BluetoothDevice dev) {
        this.rssi = rssi;
        this.dev = dev;
        // 1 米处约 -59dBm，环境衰减因子取 2
        this.distance = Math.pow(10, (Math.abs(rssi) - 59) / 20.0);
    }
}
