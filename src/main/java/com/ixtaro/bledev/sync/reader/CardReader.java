/*
 * Keeps one SyncECLocker and remembers the device it last linked. Every card command goes through
 * reader, which reconnects when the link is down or a different reader is requested. It then
 * checks that the connected protocol object is a SyncEDReaderLock before using it.
 */
package com.ixtaro.bledev.sync.reader;

import android.content.Context;

import com.ixtaro.bledev.bean.ECCard;
import com.ixtaro.bledev.bean.IxtaRoBleDevice;
import com.ixtaro.bledev.sync.locker.SyncECLocker;
import com.ixtaro.bledev.sync.locker.SyncEDReaderLock;
import com.ixtaro.lib.model.ModelException;

/**
 * 蓝牙刷卡器：开卡、读卡。连接保持到 disConnect（或换到另一台刷卡器），便于之后透传数据。
 */
public class CardReader {
    final SyncECLocker locker;
    /**
     * This device's address is compared with the requested one to decide whether to reconnect.
     */
    IxtaRoBleDevice linked;

    public CardReader(Context context) {
        locker = new SyncECLocker(context);
    }

    public IxtaRoBleDevice scan(int time, String... macs) throws ModelException {
        return locker.scan(time, macs);
    }

    public Object getDevice() {
        return locker.getDevice();
    }

    SyncEDReaderLock reader(IxtaRoBleDevice dev) throws ModelException {
        if (!locker.isConnect() || locker.getDevice() == null
                || dev == null || !dev.dev.getAddress().equals(linked.dev.getAddress())) {
            // 18000 is passed as the connect wait; a failed connect throws instead of returning
            // false.
            if (!locker.connect(dev, 18000)) {
                throw new ModelException("连接蓝牙设备失败");
            }
            locker.setUpLink(dev);
            linked = dev;
        }
        if (!(locker.getDevice() instanceof SyncEDReaderLock)) {
            throw new ModelException("该设备不是刷卡器");
        }
        return (SyncEDReaderLock) locker.getDevice();
    }

    /**
     * Goes through reader, so the first call or a change of device connects before the card is
     * written.
     */
    public boolean activateCard(IxtaRoBleDevice dev, ECCard card) throws ModelException {
        return reader(dev).addCard(card);
    }

    public ECCard readCardInfo(IxtaRoBleDevice dev, int rankId) throws ModelException {
        return reader(dev).readCard(rankId);
    }

    public void disConnect() {
        locker.disConnect();
    }
}
