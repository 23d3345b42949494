package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * The card holder handed to the door-card screen.
 */
public class MemberCard implements Serializable {
    public String memberId;
    public String communityId;
    public String nickName;
    public String realName;
    public String userPhone;
}
