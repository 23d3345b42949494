/*
 * Holds a lock's MAC, name and id, plus a community id, as public fields.
 */
package com.ixtaro.etcommon.domain.bean;

public class CaptureItem {
    public String lockMac;
    public String lockName;

    public String lockId;
    public String communityId;
}
