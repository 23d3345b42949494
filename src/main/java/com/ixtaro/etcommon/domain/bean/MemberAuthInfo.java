/*
 * Plain holder; sex and domesticType are Integer, so they can be null when absent rather than
 * defaulting to 0.
 */
package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * A member's accepted real-name data (BaseMemberApi.memberAuthedInfo).
 */
public class MemberAuthInfo implements Serializable {
    public String memberId;
    public String name;
    public String idNumber;
    public Integer sex;
    public String birthDate;
    public Integer domesticType;
}
