/*
 * A room record that LitePal can persist, because it extends LitePalSupport, and that can also be
 * serialized. Equality and hashing use roomId alone, so two instances for the same room match in
 * sets and maps even when their names or statuses differ.
 */
package com.jalrivik.manager.domain.bean;

import java.io.Serializable;
import java.util.Objects;

import org.litepal.crud.LitePalSupport;

public class RoomBean extends LitePalSupport implements Serializable {
    public String loginUserId;
    public String buildingName;
    public String roomName;
    public String roomId;
    public String communityName;
    public String memberId;
    private int status;
    private int roomCheckStatus;

    /**
     * A roomCheckStatus of 1 counts as authed and 0 as waiting for verification; any other value
     * makes both checks false.
     */
    public boolean isAuthed() {
        return roomCheckStatus == 1;
    }

    public boolean waitVerify() {
        return roomCheckStatus == 0;
    }

    @Override
    public String toString() {
        // Returns an empty string rather than null when roomName is unset.
        return roomName == null ? "" : roomName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RoomBean roomBean = (RoomBean) o;
        return roomId.equals(roomBean.roomId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(roomId);
    }
}
