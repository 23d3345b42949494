package com.jalrivik.manager.domain.bean;

/**
 * 核验查询到的信息
 */
public class OtherVerificationInfo {
    //住所地
    public String domicileAddress;
    //首次抓拍时间
    public String firstAppearTime;
    //最后出现时间
    public String lastAppearTime;
    //出现天数
    public int appearDays;
    //疑似地址
    public String analyzeRoom;
}
