/*
 * Carries one building's breakdown as a list of storeys, each holding its rooms, plus two counts
 * of people not tied to any room number. Each ActualRoom repeats its storey and building names and
 * ids, so a single room carries its own context when handled alone.
 */
package com.jalrivik.manager.domain.bean;

import java.io.Serializable;
import java.util.List;

public class ActualBuildResult {
    public int noExistsRoomNoRealNameCount;
    public int noExistsRoomRealNameCount;
    public List<ActualStorey> storeyList;

    public static class ActualStorey{
        public String storeyName;
        public List<ActualRoom> roomList;
    }

    public static class ActualRoom implements Serializable {
        public int noRealNameResidentCount;
        public int realNameResidentCount;
        public String storeyName;
        public String buildingId;
        public String buildingName;
        public String roomId;
        public String roomName;
        /**
         * Boxed, so it can be null when the value is absent.
         */
        public Integer homeStatus;

        //用于认证房间，是否正确
        public boolean isRight;
    }
}
