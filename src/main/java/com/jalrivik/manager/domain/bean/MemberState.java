/*
 * Holds a member's profile and authentication state as returned for a community. getName builds a
 * display name, isChinese reads the nationality code, and the static waitVerify and isAuthed
 * interpret status codes for this class and MemberAuthDetail.
 */
package com.jalrivik.manager.domain.bean;

import android.text.TextUtils;

public class MemberState {
    //用户id
    public String memberId;
    //昵称
    public String nickName;

    public String firstName;
    public String lastName;

    //头像
    public String headPortrait;
    //手机号
    public String phone;
    //驻点小区下的人口姓名
    public String residentName;
    //0：待审核，1：通过
    public int authStatus;
    //拒绝理由
    public String denialReason;
    //审核来源
    public int auditSource;
    public String createTime;
    //国籍 0：其他  1：中国  null：中国
    public Integer domesticType;
    //名字
    public String name;
    //身份证号
    public String idNumber;

    //名字
    public String getName() {
        // Prefers name. Otherwise it joins firstName and lastName with no separator, treating null
        // and "" alike. For example, name null, firstName "A" and lastName "B" give "AB", and all
        // three empty give "".
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else {
            String result = TextUtils.isEmpty(firstName) ? "" : firstName;
            result += !TextUtils.isEmpty(lastName) ? lastName : "";
            return result;
        }
    }

    //国内人口标识，null 或 1 标识国内人口
    public boolean isChinese() {
        // A null value counts as domestic, matching the field comment above.
        return domesticType == null || domesticType == 1;
    }

    public static boolean waitVerify(int status) {
        // Status 0 means pending.
        return status == 0;
    }

    public static boolean isAuthed(int status) {
        // Status 1 means passed.
        return status == 1;
    }
}
