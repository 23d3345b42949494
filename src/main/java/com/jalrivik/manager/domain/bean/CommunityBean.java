/*
 * A community record that LitePal can persist per user, with equality that lets local and server
 * lists be compared.
 */
package com.jalrivik.manager.domain.bean;

import java.io.Serializable;
import java.util.Objects;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class CommunityBean extends LitePalSupport implements Serializable {
    public String communityId;
    public String communityName;//小区全名
    public String communityAddress;

    public double lat;//纬度
    public double lng; //经度

    public double distance;//距离

    //不同用户的小区管理对象要保存到对应的数据库，保存本地的用户id
    @Column(nullable = false)
    public String userId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CommunityBean)) return false;
        CommunityBean that = (CommunityBean) o;
        // Name, address and distance are ignored, so a server copy with a new distance still
        // matches its stored row.
        return Double.compare(that.lat, lat) == 0 &&
                Double.compare(that.lng, lng) == 0 &&
                Objects.equals(communityId, that.communityId) &&
                Objects.equals(userId, that.userId);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares.
        return Objects.hash(communityId, lat, lng, userId);
    }
}
