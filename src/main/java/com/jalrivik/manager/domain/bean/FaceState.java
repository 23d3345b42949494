/*
 * Holds a member's authentication state: names, contact and id details, authStatus and the denial
 * reason. The static waitVerify and isAuthed test a status passed in rather than this object's
 * field.
 */
package com.jalrivik.manager.domain.bean;

public class FaceState {
    public String id;
    public String createTime;

    public String firstName;
    public String lastName;

    public String headPortrait;
    public String memberId;
    public int authStatus;
    public String refuseInfo;
    public String nickName;
    public String residentName;
    public String phoneNumber;
    public String denialReason;
    public String idNumber;
    public Integer domesticType;
    //名字
    public String name;

    //国内人口标识，null 或 1 标识国内人口
    public boolean isChinese() {
        // Treats a missing value the same as 1, so only a non-null value other than 1 counts as
        // non-domestic.
        return domesticType == null || domesticType == 1;
    }

    public static boolean waitVerify(int status) {
        return status == 0;
    }

    public static boolean isAuthed(int status) {
        return status == 1;
    }

    /**
     * Maps authStatus 0, 1 and 2 to fixed labels (pending, manual pass, manual reject); any other
     * value yields "未知" (unknown).
     */
    public String getAuditSource() {
        switch (authStatus) {
            case 0:
                return "待审核";
            case 1:
                return "人工通过";
            case 2:
                return "人工拒绝";
            default:
                return "未知";
        }
    }
}
