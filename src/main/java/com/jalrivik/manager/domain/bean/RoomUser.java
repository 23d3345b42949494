/*
 * Holds one resident of a room, as returned by BuildingApi.residentList: the resident's own
 * details, who audited the resident and when they applied, and a nested list of RoomMember
 * entries. Each RoomMember carries much the same fields for one member. All fields are public and
 * are filled when the response is deserialized.
 */
package com.jalrivik.manager.domain.bean;

import java.util.List;

public class RoomUser {

    public String userId;
    public String userPhone;
    public String headPortrait;
    public String userName;
    public String auditUserName;
    public String auditUserPhone;
    public String applyTime;
    public String residentId;
    public int realNameAuth;
    public Integer systemTag;
    public String recentOpenTime;
    public Integer recentOpenDay;
    public String nickName;
    public String memberId;
    public boolean isRoomManage;
    public List<RoomMember> memberBaseInfoDtoList;

    /**
     * One entry of memberBaseInfoDtoList; its fields mirror the outer resident's, except that
     * name, phone and creation time carry a member prefix.
     */
    public static class RoomMember {

        public String memberId;
        public String memberName;
        public String memberPhone;
        public String headPortrait;
        public String memberCreateTime;
        public String residentId;
        public String auditUserName;
        public String auditUserPhone;
        public String applyTime;
        public int realNameAuth;
        public Integer systemTag;
        public String recentOpenTime;
        public Integer recentOpenDay;
        public String nickName;
    }

}
