/*
 * A storey identified by id and name; equals and hashCode both use storeyId and storeyName, so the
 * same id with two different names counts as two storeys.
 */
package com.jalrivik.manager.domain.bean;

import java.util.Objects;

public class StoreyBean {
    public String storeyId;
    public String storeyName;

    @Override
    public String toString() {
        // Concatenating with an empty string means the result is never a null reference.
        return "" + storeyName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StoreyBean that = (StoreyBean) o;
        return storeyId.equals(that.storeyId) &&
                Objects.equals(storeyName, that.storeyName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(storeyId, storeyName);
    }
}
