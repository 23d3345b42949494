/*
 * Lock record stored as a LitePal row, with identity on devId alone. Two beans with the same devId
 * but a different password, delay or switches compare equal and collapse into one in hash sets.
 */
package com.ixtaro.etcommon.domain.database;

import java.io.Serializable;
import java.util.Objects;

import org.litepal.crud.LitePalSupport;

/**
 * A BLE lock the user may open, cached through LitePal. remoteAccess and carryAccessRecord are
 * 1 when on. Equal when devId is.
 */
public class BleLockBean extends LitePalSupport implements Serializable {
    public String devId;
    public String mac;
    public String deviceName;
    public String buildingName;
    public String communityId;
    public String lockPassword;
    public long pwdts;
    public int unlockDelay;
    public int remoteAccess;
    public int carryAccessRecord;

    /**
     * Only the value 1 counts as on; 0, the int default or any other number means off.
     */
    public boolean canRemoteAccess() {
        return remoteAccess == 1;
    }

    public boolean needCarryAccessRecord() {
        return carryAccessRecord == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BleLockBean)) return false;
        return Objects.equals(devId, ((BleLockBean) o).devId);
    }

    @Override
    public int hashCode() {
        // Hashes devId only, matching equals; a null devId hashes to 0.
        return Objects.hashCode(devId);
    }
}
