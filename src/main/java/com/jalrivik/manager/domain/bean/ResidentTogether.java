package com.jalrivik.manager.domain.bean;

public class ResidentTogether {
    public String buildingId;//楼栋
    /**
     * A primitive float, so a missing value reads as 0.
     */
    public float similarity;//相似度

    public String roomId;
    public String roomAddress;//住过的房间
    public String residentName;//住过的人
    public String contactPhone;//住过的人手机号
    public String moveAwayTime;//迁出时间
    public String moveIntoTime;//迁入时间
    public String residentPhoto;//抓拍图片
}
