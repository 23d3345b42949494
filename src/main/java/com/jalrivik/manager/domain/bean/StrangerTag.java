/*
 * One tag with its group, as returned by BuildingApi.strangerTagList; it is Serializable because
 * Stranger, also Serializable, keeps a list of these tags.
 */
package com.jalrivik.manager.domain.bean;

import java.io.Serializable;

public class StrangerTag implements Serializable {
    public String tagName;
    public String id;
    public String tagGroupName;
    public String tagGroupId;
    public int createSource;

    public boolean isFold;     //列表是否折叠
    public boolean selected;    //是否选中（已添加）
}
