/*
 * A building row with its counts, whose identity rests only on buildingId. Sets and list lookups
 * therefore treat two items with the same id as one, whatever their name or counts.
 */
package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * A building to pick, with its room and resident counts. Equal when the building id is.
 */
public class SelectBuildItem implements Serializable {
    public String buildingId;
    public String buildingName;
    public int roomCount;
    public int realNameCount;
    public int realNameMoveAwayCount;
    public int noRealNameDetermineRoomCount;
    public int noRealNameNotSureRoomCount;

    public SelectBuildItem() {
    }

    public SelectBuildItem(String buildingId, String buildingName) {
        this.buildingId = buildingId;
        this.buildingName = buildingName;
    }

    /**
     * Uses instanceof, so a subclass instance with the same buildingId counts as equal; two items
     * with null ids are equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SelectBuildItem)) return false;
        return Objects.equals(buildingId, ((SelectBuildItem) o).buildingId);
    }

    /**
     * Hashes only buildingId to match equals; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(buildingId);
    }
}
