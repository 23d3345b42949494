/*
 * Carries the fields for registering a resident: archive id, name, phone, real-name photo and
 * status, registered room, rejection reason and member id.
 */
package com.jalrivik.manager.domain.bean;

/**
 * 登记人口需要添加的字段
 */
public class RegisteringResident {

    //小区内唯一居民档案id
    public String userId;
    public String residentName;
    public String userPhone;
    public String realNamePhoto;
    public int realNameStatus;
    public String registerRoom;//登记地点门牌号
    public String rejectReason;
    public String memberId;
}
