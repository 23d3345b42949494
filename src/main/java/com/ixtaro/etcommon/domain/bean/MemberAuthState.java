package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * A member's real-name and room state (BaseMemberApi.memberAuthState).
 */
public class MemberAuthState implements Serializable {
    public String memberId;
    public int authStatus;
    public int roomAuthStatus;
    public String communityId;
    public String roomId;
}
