/*
 * Describes one permission, with a description and remark, and whether tapping it opens an H5 page
 * at webURL.
 */
package com.jalrivik.manager.domain.bean;

public class PowerBean {
    //权限名称
    public String permissionName;
    //描述
    public String description;
    //是否调转h5权限名称
    public boolean isGotoH5;
    //点击后调转的H5路径
    public String webURL;
    //备注
    public String remark;
}
