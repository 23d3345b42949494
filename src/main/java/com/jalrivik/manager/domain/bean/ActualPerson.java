package com.jalrivik.manager.domain.bean;

public class ActualPerson {
    public String archiveId;//档案id
    public String residentName;//档案人名字
    public String analyzeBuilding;//推测楼栋
    public String buildingId;//推测楼栋id
    public String communityId;//小区id
    public String recentAppearTime;//最近一次出现时间
    public Integer realNameStatus;//认证状态  0：待审核  1：已实名  2：未通过 -1：未认证
    public String residentPhoto;//图片
    public String contactPhone;//联系电话
    public String idNumber;//身份证号
    /**
     * Boxed and may be null; unlike ActualPersonDetail, no -1 default is applied here.
     */
    public Integer homeStatus;
}
