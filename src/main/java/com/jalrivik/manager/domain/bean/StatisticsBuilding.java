/*
 * Room and resident totals that BuildingApi.statisticsRoom returns for one community.
 */
package com.jalrivik.manager.domain.bean;

public class StatisticsBuilding {
    public int roomTotal;
    public int inUseRoomCount;
    public int residentCount;
}
