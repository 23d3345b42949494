package com.jalrivik.manager.domain.bean;

/**
 * Entry returned by BuildingApi.unUsualPerson. recentOpenDay is boxed, so it stays null rather
 * than 0 when unset.
 */
public class UnUsualPerson {

    /**
     * memberId :
     * roomId :
     * memberCreateTime :
     * memberName : string
     * nickName : string
     * recentOpenDay : 0
     * headPortrait : string
     * storeyRoomName : string
     */

    public String memberId;
    public String roomId;
    public String memberCreateTime;
    public String memberName;
    public String nickName;
    public Integer recentOpenDay;
    public String headPortrait;
    public String storeyRoomName;

}
