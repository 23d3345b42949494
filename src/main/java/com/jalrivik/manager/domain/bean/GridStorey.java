/*
 * Groups a building's rooms under a named storey. Each GridRoom carries its own storey name,
 * building, room ids, verified and unverified counts, an at-home flag and a date range.
 */
package com.jalrivik.manager.domain.bean;

import java.io.Serializable;
import java.util.List;

public class GridStorey {
    public String storeyName;
    public List<GridRoom> roomList;

    public static class GridRoom implements Serializable{
        //用于认证房间，是否正确
        public boolean isRight;
        //记录所属楼层名称
        public String storeyName;

        //数量信息
        public int noRealNameCount;
        public int realNameCount;

        //房间信息
        public String buildingName;
        public String buildingId;
        public String roomId;
        public String roomName;

        /**
         * Boxed, so null is possible alongside true and false.
         */
        public Boolean someoneAtHome;

        public String startDate;
        public String endDate;
    }
}
