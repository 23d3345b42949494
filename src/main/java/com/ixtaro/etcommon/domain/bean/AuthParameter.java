/*
 * Session state of the real-name flow, in which the action string picks the flow. Each is* check
 * compares action with equals, so a null or unknown action makes every check false. The static
 * factories set only action and memberId; nick, phone, data, authParam and the OCR result stay
 * null until assigned.
 */
package com.ixtaro.etcommon.domain.bean;

import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;

import java.io.Serializable;

/**
 * 实名认证流程的会话参数，在各认证页面之间以"parameter"传递
 */
public class AuthParameter implements Serializable {
    /**
     * Each constant is both the value a factory stores and the value its is* check matches, so the
     * two stay in step only while they share these constants.
     */
    public static final String ACTION_LOGIN_USER = "loginUserAuth";
    public static final String ACTION_MEMBER = "memberAuth";
    public static final String ACTION_STRANGER = "strangerAuth";
    /**
     * No factory uses this action, so a parameter reaches isStrangerRepairAuth only when action is
     * assigned directly.
     */
    public static final String ACTION_STRANGER_REPAIR = "strangerRepairAuth";
    public static final String ACTION_CHECK_RESIDENT = "checkResident";

    public String action;
    public String memberId;
    public String nick;
    public String phone;
    /**
     * 附带的数据，例如待核查的住户
     */
    public Serializable data;
    /**
     * 证件识别时服务器下发的参数（含orderNo）
     */
    public AuthParam authParam;
    private EXIDCardResult authResult;

    public EXIDCardResult getAuthResult() {
        return authResult;
    }

    public void setAuthResult(EXIDCardResult authResult) {
        this.authResult = authResult;
    }

    /**
     * equals is called on the constant, so a null action returns false instead of throwing.
     */
    public boolean isLoginUserAuth() {
        return ACTION_LOGIN_USER.equals(action);
    }

    public boolean isMemberAuth() {
        return ACTION_MEMBER.equals(action);
    }

    public boolean isStrangerAuth() {
        return ACTION_STRANGER.equals(action);
    }

    public boolean isStrangerRepairAuth() {
        return ACTION_STRANGER_REPAIR.equals(action);
    }

    public boolean isCheckResident() {
        return ACTION_CHECK_RESIDENT.equals(action);
    }

    /**
     * The single builder behind every public factory; because it sets only action and memberId,
     * all other fields of a fresh parameter are null.
     */
    private static AuthParameter create(String action, String memberId) {
        AuthParameter parameter = new AuthParameter();
        parameter.action = action;
        parameter.memberId = memberId;
        return parameter;
    }

    public static AuthParameter loginUserAuth(String memberId) {
        return create(ACTION_LOGIN_USER, memberId);
    }

    public static AuthParameter memberAuth(String memberId) {
        return create(ACTION_MEMBER, memberId);
    }

    public static AuthParameter strangerAuth(String memberId) {
        return create(ACTION_STRANGER, memberId);
    }

    public static AuthParameter checkResident(String memberId) {
        return create(ACTION_CHECK_RESIDENT, memberId);
    }
}
