/*
 * A building summary with its resident, room, unverified, stranger, visit and analysis counts, as
 * listed by BuildingApi.buildingList.
 */
package com.jalrivik.manager.domain.database;

import java.util.Objects;

public class BuildingItem {

    public String buildingId;           //楼栋ID
    public String buildingName;             //楼栋名称
    public String communityId;
    public int residentCount;      //住户数量
    public int roomCount;
    public int noRealNameCount;    //未实名认证人数
    public int strangerCount;
    public int visitCount;         //访客数量
    public Integer recentOpenDay;
    public String authTime;        //授权时间
    public int analyOutCount;

    @Override
    public String toString() {
        // Returns null when buildingName is unset.
        return buildingName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using instanceof rather than a class check lets an instance of a subclass equal a
        // BuildingItem.
        if (!(o instanceof BuildingItem)) return false;
        BuildingItem that = (BuildingItem) o;
        // Equality needs the same id, name and residentCount, so the same building reloaded with a
        // new resident count is a different item. hashCode uses the same three fields to stay
        // consistent with equals.
        return residentCount == that.residentCount &&
                Objects.equals(buildingId, that.buildingId) &&
                Objects.equals(buildingName, that.buildingName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(buildingId, buildingName, residentCount);
    }
}
