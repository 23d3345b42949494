/*
 * Holds one entry of the list returned by BuildingApi.stranger, describing a person through photo,
 * address, ids, phone, tags and building ids. It also carries isHeader, which defaults to false,
 * together with header, groupDate and a list of SelectBuildItem. isAuth and getShortMoveIntoTime
 * derive values from the fields that the response fills.
 */
package com.jalrivik.manager.domain.bean;

import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.domain.bean.SelectBuildItem;

import java.io.Serializable;
import java.util.ArrayList;

public final class Stranger implements Serializable {

    public boolean isHeader = false;
    public String header;
    public String groupDate;
    public ArrayList<SelectBuildItem> buildingListMap;

    public String facePhoto;
    public String moveIntoTime;
    public String ariseAddress;
    public String memberId;
    public String residentName;
    public String idNumber;
    public String residentId;
    public String userId;
    public String phone;
    public ArrayList<StrangerTag> tagList;
    public String lastCaptureTime;
    public String archiveDevice;
    public String archiveId;
    public ArrayList<String> buildingIds;
    public String communityId;


    /**
     * 是否已经实名认证
     */
    public boolean isAuth() {
        // Both idNumber and residentName must pass StringUtils.isNotEmptyAndNull; a name without
        // an id number does not count.
        return StringUtils.isNotEmptyAndNull(idNumber) && StringUtils.isNotEmptyAndNull(residentName);
    }
    /**
     * A value longer than 10 characters, such as a date, a space and a time (19 characters), is
     * cut to the text before the first space. Null, or a value of 10 characters or fewer, is
     * returned unchanged. A long value with no space also comes back whole, because split then
     * yields one piece.
     */
    public String getShortMoveIntoTime() {
        if (moveIntoTime != null && moveIntoTime.length() > 10) {     //简短时间
            return moveIntoTime.split(" ")[0];
        }
        return moveIntoTime;
    }
}
