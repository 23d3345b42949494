package com.jalrivik.manager.domain.bean;

/**
 * Response of MemberApi.mgrResidentCheck, carrying two flags.
 */
public class VerificationResponse {
    /**
     * checkFlag : true
     * relatedCheckFlag : true
     */

    public boolean checkFlag;
    public boolean relatedCheckFlag;

}
