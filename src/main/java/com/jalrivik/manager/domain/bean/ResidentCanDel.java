/*
 * Describes a resident archive that can be deleted, with a selected flag, contact details, room,
 * recent door-open count and last change time.
 */
package com.jalrivik.manager.domain.bean;

/**
 * 可以删除的档案
 */
public class ResidentCanDel {
    public boolean selected;
    public String realName;
    public String phone;
    public String buildingRoomName;
    public String memberId;//用户id
    public String roomId;//房间号
    public String residentId;
    public int recentOpenDoorCount;//最近一个月开门次数
    public String lastUserTime;//上次执行权限变更的时间
}
