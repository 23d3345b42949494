/*
 * Holds one face-authentication record: member identity, real-name photo, face URL, similarity
 * score and authStatus with any refusal text. domesticType is a String here.
 */
package com.jalrivik.manager.domain.bean;

public class FaceAuthDetail {
    public String id;
    public String name;
    public String firstName;
    public String lastName;
    public Integer sex;

    public String createTime;
    public String headPortrait;
    public String memberId;
    public int authStatus;
    public String refuseInfo;
    public String nickName;
    public String domesticType;//	国籍 0：其他  1：中国
    public String residentName;
    public String realNamePhoto;//	实名照
    public String phoneNumber;//	联系电话
    public String idNumber;
    public String faceUrl;
    public float similarity;

    //待审核
    public boolean waitVerify() {
        // True only for authStatus 0.
        return authStatus == 0;
    }

    //认证失败
    public int reject() {
        // Returns the constant 2 without reading authStatus; it gives the rejection code and does
        // not check this record.
        return 2;
    }

}
