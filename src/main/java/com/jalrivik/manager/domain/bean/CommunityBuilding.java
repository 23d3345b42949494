/*
 * Identifies a building within a community, with its door id, MAC code and image URLs, plus a
 * distance that getDistanceStr formats.
 */
package com.jalrivik.manager.domain.bean;

import com.ixtaro.etcommon.Utils;

import java.util.List;

public class CommunityBuilding {
    //小区和楼栋
    public String communityId;
    public String communityName;
    public String buildingId;
    public String buildingName;

    public double distance;
    public String macCode;
    public String doorId;
    //楼栋图片url
    public List<String> buildingImageUrl;

    //单位是m
    public String getDistanceStr(){
        // Passes the metre value unchanged to Utils.distanceToMOrKm, which produces the display
        // text.
        return Utils.distanceToMOrKm(distance);
    }
}
