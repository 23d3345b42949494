/*
 * Holds a member's account data and authentication status (-1, 0, 1 or 2), tested by four boolean
 * helpers. Equality and hashing cover seven fields, and the rooms list is excluded from LitePal
 * persistence.
 */
package com.jalrivik.manager.domain.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.litepal.annotation.Column;

public class MemberBean implements Serializable {
    public String memberId;
    public String memberName;
    public String headPortrait;
    public String phone;
    public String nickName;
    public int authStatus; //-1：未认证，0：待审核，1：通过，2：不通过
    public String loginUserId;
    public boolean bindingTheDoorCard;

    /**
     * LitePal's ignore flag applies to the rooms field below the comment, so rooms is not stored
     * in the table.
     */
    @Column(ignore = true)
    //住过的所有房间
    public List<RoomBean> rooms;

    public boolean isAuthed(){
        return authStatus==1;
    }
    public boolean noAuth(){
        return authStatus==-1;
    }
    //0：待审核
    public boolean waitVerify() {
        return authStatus==0;
    }
    //2：不通过
    public boolean authFailed() {
        return authStatus==2;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when authStatus, bindingTheDoorCard, loginUserId, headPortrait, memberId,
        // memberName and phone all match. nickName and rooms are ignored.
        if (this == obj) return true;
        if (!(obj instanceof MemberBean)) return false;
        MemberBean memberBean = (MemberBean) obj;
        return authStatus == memberBean.authStatus &&
                bindingTheDoorCard == memberBean.bindingTheDoorCard &&
                Objects.equals(loginUserId, memberBean.loginUserId) &&
                Objects.equals(headPortrait, memberBean.headPortrait) &&
                Objects.equals(memberId, memberBean.memberId) &&
                Objects.equals(memberName, memberBean.memberName) &&
                Objects.equals(phone, memberBean.phone);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal members hash alike. Change
        // both methods together.
        return Objects.hash(authStatus,bindingTheDoorCard,headPortrait,memberId,memberName,phone,loginUserId);
    }
}
