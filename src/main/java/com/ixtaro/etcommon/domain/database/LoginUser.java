package com.ixtaro.etcommon.domain.database;

import android.content.Context;
import android.text.TextUtils;

import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * The logged-in account, stored through LitePal in the account's own database (named by
 * database). authStatus: -1 none, 0 waiting for review, 1 authenticated, 2 refused.
 */
public class LoginUser extends LitePalSupport implements Serializable {
    public String id;
    public String token;
    public String account;
    public String memberId;
    public long etId;
    public String nickName;
    private String userName;
    public String userPhone;
    public String headPortrait;
    public Integer sex;
    public String userBirthday;
    public boolean needPassword;
    public int authStatus = -1;
    public boolean faceAutoActivate;
    public int advertisingStatus;
    public String communityId;
    public String communityName;
    public String managerName;
    public String clientType;
    public String database;
    /** The last OCR result of the user's own authentication; not stored in the database. */
    public EXIDCardResult idCard;

    public static LoginUser current(Context context) {
        return BaseUserModel.currentUser(context);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadPic() {
        return headPortrait;
    }

    public boolean isSelectCommunity() {
        return !TextUtils.isEmpty(communityId);
    }

    public boolean isAuthed() {
        return authStatus == 1;
    }

    public boolean waitVerify() {
        return authStatus == 0;
    }
}
