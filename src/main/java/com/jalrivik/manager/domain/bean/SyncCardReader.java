package com.jalrivik.manager.domain.bean;

public class SyncCardReader {
    public String buildingName;//楼栋名
    public String lockId;//逻辑id
    public String cardReaderId;//发卡器id
    public String deviceName;//设备名
    public String lockMac;//mac地址
    public int unActivateCardCount;//待同步卡
    public int unActivateFaceCount;//待同步人脸
    public int serverCancelCardCount;//待注销卡
    public int serverCancelFaceCount;//待注销人脸
}
