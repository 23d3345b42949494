/*
 * A date paired with a count; it is the element type of the MemberApi.trailInfo and
 * getVerificationDateCount responses.
 */
package com.jalrivik.manager.domain.bean;

public class TrailInfo {
    public String date;
    public int count;
}
