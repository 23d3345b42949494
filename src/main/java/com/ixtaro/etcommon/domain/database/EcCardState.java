/*
 * Stores a card reader's activation record as a LitePal row. Its numeric activation status decides
 * which readers still need activating and which label each one shows. Equality and hashing use
 * only the reader id, status, MAC and member id, so two records that differ only in lock or device
 * name compare equal.
 */
package com.ixtaro.etcommon.domain.database;

import java.io.Serializable;
import java.util.Objects;

import org.litepal.crud.LitePalSupport;

public class EcCardState extends LitePalSupport implements Serializable {
    public String cardReaderId;
    public String memberId;
    public String mac;
    public String buildingName;
    public int activateStatus;
    public String lockId;
    public String deviceName;
    public String remark;

    public boolean waitActivate(){
        return activateStatus  == 0;
    }
    /**
     * True for status 0, 3 or 4, meaning not yet activated or cancelled on either side, so 1
     * (activating) and 2 (activated) are skipped.
     */
    public boolean needAct(){
        return activateStatus == 0  || activateStatus ==3 || activateStatus ==4 ;
    }
    /**
     * Only a success changes the status, setting it to 2. A failure leaves the current value as it
     * is.
     */
    public void activateStatus(boolean isSuccess){
        if (isSuccess){
            activateStatus = 2;
        }
    }

    /**
     * 当前激活状态的文字：0激活 1激活中 2已激活 3服务端注销 4设备端注销，其他为未知
     */
    public String getActivateStatusStr() {
        switch (activateStatus) {
            case 0:
                return "激活";
            case 1:
                return "激活中";
            case 2:
                return "已激活";
            case 3:
                return "服务端注销";
            case 4:
                return "设备端注销";
        }
        return "未知";
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EcCardState)) return false;
        EcCardState that = (EcCardState) o;
        return activateStatus == that.activateStatus && Objects.equals(cardReaderId, that.cardReaderId) && Objects.equals(mac, that.mac) && Objects.equals(memberId, that.memberId);
    }

    @Override
    public int hashCode() {
        return Objects.hash( cardReaderId, activateStatus, mac, memberId);
    }
}
