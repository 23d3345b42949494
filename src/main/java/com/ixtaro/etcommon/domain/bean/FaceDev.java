package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * A face device of the community with the member's state on it (BaseRoomApi.faceDevs).
 */
public class FaceDev implements Serializable {
    public String deviceId;
    public String deviceName;
    public String buildingName;
    /**
     * 设备的蓝牙地址，蓝牙下发人脸时扫描用；deviceId 即门锁id
     */
    public String mac;
    /**
     * -1未开通 1待下发 2已下发 3待删除 4已删除
     */
    public int activateStatus;

    public boolean isActivated() {
        return activateStatus == 1 || activateStatus == 2;
    }

    public String getActivateStatusStr() {
        switch (activateStatus) {
            case 1:
                return "待下发";
            case 2:
                return "已开通";
            case 3:
                return "关闭中";
        }
        return "未开通";
    }
}
