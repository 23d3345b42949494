/*
 * Describes one building and its community. Equality and hashing use buildingId alone, so two
 * beans with the same id match even when their other fields differ.
 */
package com.jalrivik.manager.domain.bean;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Objects;

public class BuildingBean {

    public String buildingId;
    public String buildingName;
    public String macCode;
    public String doorId;
    public String communityId;
    public String communityName;
    public List<String> buildingImageUrl;

    @NonNull
    @Override
    public String toString() {
        // A null name gives an empty string, so callers never get "null".
        return buildingName == null ? "" : buildingName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BuildingBean that = (BuildingBean) o;
        // Two beans that both have a null id count as equal.
        return Objects.equals(buildingId, that.buildingId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(buildingId);
    }
}
