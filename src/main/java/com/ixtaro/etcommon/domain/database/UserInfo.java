package com.ixtaro.etcommon.domain.database;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * A member's profile kept on the phone after a real-name authentication.
 */
public class UserInfo extends LitePalSupport implements Serializable {
    public String memberId;
    public String nickName;
    public String userName;
    public String userPhone;
}
