package com.jalrivik.manager.domain.bean;

/**
 * userType codes start at 1; roleName comes alongside as text.
 */
public class LandlordBean {
    public String userPhone;
    public String managerUserName;
    public int userType;//关联类型 1.房东 2.物业 3.其他
    public String roleName;
}
