/*
 * Holds one community's totals of buildings and rooms, and of residents with and without real-name
 * verification, split by whether a room number exists.
 */
package com.jalrivik.manager.domain.bean;

public class ActualCommunity {
    public int communityId;
    public String communityName;
    public int buildingCount;//楼栋数
    public int roomCount;//房间数
    public int existsRoomNoRealNameCount;//存在门牌号但未实名的人数
    public int noExistsRoomNoRealNameCount;//不存在门牌号但未实名的人数
    public int realNameResidentCount;//已实名的人数
    public int noRealNameResidentCount;//未实名的人数

}
