package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * The account as the server returns it on login and on profile changes. BaseUserModel copies it
 * into the stored LoginUser by field name.
 */
public class UserBean implements Serializable {
    public String id;
    public String token;
    public String account;
    public String memberId;
    public long etId;
    public String nickName;
    public String userName;
    public String userPhone;
    public String headPortrait;
    public Integer sex;
    public Integer userSex;
    public String userBirthday;
    public boolean needPassword;
    public int authStatus = -1;
    public boolean faceAutoActivate;
    public int advertisingStatus;
    public String communityId;
    public String communityName;
    public String managerName;
    public String clientType;

    /**
     * The ad switch a newly authenticated user starts with: off.
     */
    public static int defaultAdvertSwitch() {
        return 0;
    }
}
