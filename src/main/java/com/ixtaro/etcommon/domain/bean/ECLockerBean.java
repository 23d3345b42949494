package com.ixtaro.etcommon.domain.bean;

import com.ixtaro.bledev.bean.IxtaRoBleDevice;
import com.ixtaro.etcommon.domain.database.BleLockBean;

/**
 * A scanned lock paired with the server's record of it (null when the server does not know it).
 */
public class ECLockerBean {
    public IxtaRoBleDevice device;
    public BleLockBean serverLockInfo;

    public ECLockerBean(IxtaRoBleDevice device, BleLockBean serverLockInfo) {
        this.device = device;
        this.serverLockInfo = serverLockInfo;
    }
}
