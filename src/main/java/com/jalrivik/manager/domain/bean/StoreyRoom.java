/*
 * Holds one building's name and its room list; equality compares the name and the list, treating a
 * null list and an empty list as the same, and the hash code follows that rule.
 */
package com.jalrivik.manager.domain.bean;

import java.util.List;
import java.util.Objects;

public class StoreyRoom {
    /**
     * 楼栋名
     */
    public String storeyName;
    /**
     * 房间列表
     */
    public List<StoreyRoomItem> roomList;

    @Override
    public String toString() {
        return storeyName;
    }

    @Override
    public boolean equals (Object obj) {
        if(this == obj){
            return true;
        }
        if(!(obj instanceof StoreyRoom)){
            return false;
        }
        StoreyRoom room = (StoreyRoom)obj;

        boolean isEqualsStoreyName = Objects.equals(storeyName, room.storeyName);
        if(!isEqualsStoreyName) return false;
        boolean isEqualsRoomList  = isEquals(room.roomList);
        return (isEqualsStoreyName && isEqualsRoomList);
    }

    /**
     * Null counts as size 0, so null versus empty reaches the size-0 branch and is equal;
     * non-empty lists use element-wise List equality through StoreyRoomItem.equals.
     */
    boolean isEquals (List<StoreyRoomItem> itemList) {
        if(Objects.equals(roomList, itemList)) return true;

        int size1 = 0;
        if(roomList != null) size1 = roomList.size();

        int size2 = 0;
        if(itemList != null) size2 = itemList.size();

        if(size2 != size1) {
            return false;
        }

        if(size2 == 0) {
            return true;
        } else {
            return Objects.equals(roomList, itemList);
        }
    }

    @Override
    public int hashCode () {
        // An empty list hashes as null so it matches a null list, as equals requires.
        return Objects.hash(storeyName, (roomList == null || roomList.isEmpty()) ? null : roomList);
    }
}
