/*
 * The contract for one lock's BLE command set, used once a link is up; DebugActivity calls
 * discoverServices before readConnectId. In SyncETLocker, a device error status makes a command
 * return false, null or an empty list, except open, which throws. Transport and format problems
 * throw ModelException.
 */
package com.ixtaro.bledev.sync.locker;

import com.ixtaro.bledev.bean.BleConnectInfo;
import com.ixtaro.bledev.bean.ECCard;
import com.ixtaro.bledev.bean.IxtaRoBleDevice;
import com.ixtaro.bledev.bean.LockInfo;
import com.ixtaro.bledev.bean.OpenRecord;
import com.ixtaro.bledev.bean.PersonInfo;
import com.ixtaro.bledev.bean.PushInfo;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.model.ProgressCallBack;

import java.util.List;

/**
 * 一类门锁的蓝牙协议，每个方法对应一条指令
 */
public interface ISyncLocker {
    boolean discoverServices(int timeout) throws ModelException;

    BleConnectInfo readConnectId(IxtaRoBleDevice dev) throws ModelException;

    boolean cfgOpenTime(int ms) throws ModelException;

    boolean upgradeMode() throws ModelException;

    boolean delUser(int personType, long timeVer, String personId) throws ModelException;

    boolean delCard(List<ECCard> cards) throws ModelException;

    /**
     * SyncETLocker ignores the LockInfo here and delegates to the list-only form.
     */
    boolean delCard(LockInfo info, List<ECCard> cards) throws ModelException;

    PersonInfo getRealName(String etId) throws ModelException;

    String compareTime(LockInfo info) throws ModelException;

    boolean updatePwd(LockInfo info) throws ModelException;

    int open(LockInfo info) throws ModelException;

    /**
     * SyncETLocker answers false; SyncEDReaderLock overrides this to answer true.
     */
    boolean autoSaveOpenRecord();

    boolean sendOpenRecord(LockInfo info, OpenRecord record) throws ModelException;

    List<OpenRecord> openRecord(LockInfo info) throws ModelException;

    boolean pushServerData(String data) throws ModelException;

    String pushServerResult() throws ModelException;

    boolean pushData(int type, byte[] data, ProgressCallBack<PushInfo> callBack) throws ModelException;

    boolean updateUser(boolean cover, int flag, int personType, long timeVer, String personId) throws ModelException;

    /**
     * In SyncETLocker this resets only the cached session and the frame buffer.
     */
    void disconnect();
}
