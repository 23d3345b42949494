package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * A building near the user (BaseBuildingApi.buildingList); distance in metres.
 */
public class BuildingItem implements Serializable {
    public String buildingId;
    public String buildingName;
    public String communityId;
    public double distance;
}
