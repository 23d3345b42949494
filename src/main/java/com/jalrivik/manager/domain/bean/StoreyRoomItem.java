/*
 * Holds one room's fields; equality and hashing use only roomId, roomName and residentCount, so
 * the other fields do not affect set, map or StoreyRoom matching.
 */
package com.jalrivik.manager.domain.bean;

import java.util.Objects;

public class StoreyRoomItem {
    /**
     * 楼栋名
     */
    public String storeyName;
    /**
     * 房间号
     */
    public String roomId;

    /**
     * 房间名
     */
    public String roomName;

    /**
     * 居住人数
     */
    public int residentCount;

    public String authTime;

    /**
     * 房间的最近打开时间
     */
    public Integer recentOpenDay;

    /**
     * 是否管理员审核
     */
    public int managerAudit;

    public int analyOutCount;

    @Override
    public String toString() {
        return storeyName + roomName;
    }

    @Override
    public boolean equals (Object obj) {
        if(this == obj){
            return true;
        }
        if(!(obj instanceof StoreyRoomItem)){
            return false;
        }
        StoreyRoomItem roomItem = (StoreyRoomItem)obj;
        // Since storeyName is not compared, rooms in different buildings with the same id, name
        // and count are equal.
        return residentCount == roomItem.residentCount
                && Objects.equals(roomId, roomItem.roomId)
                && Objects.equals(roomName, roomItem.roomName);
    }

    @Override
    public int hashCode () {
        // Hashes exactly the three fields equals compares, so equal items share a hash.
        return Objects.hash(roomId, roomName, residentCount);
    }
}
