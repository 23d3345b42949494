package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * A temporary door password and the time until which it works (BaseRoomApi.tempAuthKey).
 */
public class AuthKeyBean implements Serializable {
    public String password;
    public String effectTime;
}
