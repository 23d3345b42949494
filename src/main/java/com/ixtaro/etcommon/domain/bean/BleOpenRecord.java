package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * One BLE door opening as uploaded by BaseRoomApi.uploadBleOpenDoor.
 */
public class BleOpenRecord implements Serializable {
    public String lockId;
    public String operator;
    public String accessType;
    public String accessTime;
}
