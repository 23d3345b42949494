/*
 * Response body of MemberApi.roomVerificationInfo, holding three separate lists of ResidentUnAuth
 * entries.
 */
package com.jalrivik.manager.domain.bean;

import java.util.List;

public class RoomVerificationResult {

    public List<ResidentUnAuth> residentList;
    public List<ResidentUnAuth> beVerifiedResideList;
    public List<ResidentUnAuth> beVerifiedMoveAwayList;

}
