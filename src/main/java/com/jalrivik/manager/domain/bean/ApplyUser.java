/*
 * Describes one room-authorization application: the applicant, target room, building and
 * community, and its review result in checkStatus.
 */
package com.jalrivik.manager.domain.bean;

public class ApplyUser {
    public String createTime, applyUserName;
    public String headPortrait;
    public String roomName;
    public String roomId;
    public String memberId;
    public String authRoomApplyId;
    public String applyUserPhone;
    public String realName;
    public int checkStatus; //审核结果  1待审核，2已通过，3未通过
    public String buildingName;
    public String communityId;
}
