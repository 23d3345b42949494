/*
 * Carries a verification order with its user, member and action; setAuthParameter copies member
 * and action from a session parameter and leaves both unchanged when given null.
 */
package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * 人脸核身订单，向服务器确认核身结果时使用
 */
public class AuthInfo implements Serializable {
    public String orderNo;
    public String LoginUserId;
    public String memberId;
    public String action;

    public void setAuthParameter(AuthParameter parameter) {
        if (parameter != null) {
            memberId = parameter.memberId;
            action = parameter.action;
        }
    }
}
