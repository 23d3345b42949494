/*
 * Session reply from readConnectId, with checks against the phone clock and a LockInfo's password
 * version.
 */
package com.ixtaro.bledev.bean;

import android.text.TextUtils;

/**
 * readConnectId 的应答：会话号、锁的时钟（秒）、锁的密码版本和固件版本
 */
public class BleConnectInfo {
    public int connectId;
    public long lockTime;
    public long pwdVersion;
    public String devVersion;

    /**
     * 手机为自动时间且与锁的时钟相差超过 60 秒时需要对时
     */
    public boolean needCompareTime(boolean autoTime) {
        // With auto time on, a phone time of 1000 s and a lockTime of 930 differ by 70, so this
        // returns true.
        return autoTime && Math.abs(System.currentTimeMillis() / 1000 - lockTime) > 60;
    }

    public boolean needUpdatePwd(LockInfo info) {
        return info != null && !TextUtils.isEmpty(info.lockPassword) && info.pwdVersion != pwdVersion;
    }
}
