package com.jalrivik.manager.domain.bean;

/**
 * One building change record; date is kept as a string and not parsed here.
 */
public class HistoryRoomUser {
    //楼栋编码
    public String buildingId;
    //楼栋名称
    public String buildingName;
    //变更类型
    public int changeType;
    //变更类型描述
    public String changeDesc;
    //变更日期
    public String date;
}
