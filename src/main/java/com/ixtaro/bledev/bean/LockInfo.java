/*
 * Lock data used by the commands: etId and unlockDelay for open, and the password fields for
 * updatePwd.
 */
package com.ixtaro.bledev.bean;

/**
 * 开门参数
 */
public class LockInfo {
    public String devId;
    public long etId;
    public long pwdVersion;
    public String lockPassword;
    public int unlockDelay;
    public String DevVersion;
}
