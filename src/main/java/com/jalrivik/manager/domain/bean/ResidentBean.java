/*
 * Carries a resident's head-of-household flag, name, id, phone and building and room placement,
 * including a previous room id. from fills it from a ResidentAdapter.User.
 */
package com.jalrivik.manager.domain.bean;

import com.jalrivik.manager.adapter.resident.ResidentAdapter;

public class ResidentBean {
    //户主
    public boolean administrator;
    public String userName;
    public String userId;
    public String userPhone;

    //老房间id
    public String oldRoomId;
    //房间id
    public String roomId;
    public String buildingId;
    public String buildingName;


    public ResidentBean() {
    }

    /**
     * Copies the admin flag, user fields, room and building from the adapter item. oldRoomId is
     * not touched, so it keeps whatever value it already had.
     */
    public void from(ResidentAdapter.User user) {
        this.administrator = user.isAdmin;
        this.userId = user.userId;
        this.userName = user.userName;
        this.userPhone = user.userPhone;

        this.roomId = user.roomId;
        this.buildingId = user.buildingId;
        this.buildingName = user.buildingName;
    }
}
