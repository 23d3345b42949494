/*
 * Holds one resident's card: names, address, phone, avatar URL, member id and activation time.
 */
package com.jalrivik.manager.domain.bean;

/**
 * 居民卡片
 */
public class ResidentCard {
    public  String activateTime;
    public  String residentName;
    public  String nickName;
    public  String address;
    public  String phone;
    public  String headPortraitUrl;
    public  String memberId;


}
