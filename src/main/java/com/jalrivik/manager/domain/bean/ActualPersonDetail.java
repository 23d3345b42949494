/*
 * Holds one resident's profile, registered and suspected rooms, capture times and audit result for
 * a detail view.
 */
package com.jalrivik.manager.domain.bean;

public class ActualPersonDetail {
    public int domesticType;//国籍   0外国    1国内
    public String residentName;
    public String residentPhoto;//图片
    public String sex;
    public String nation;
    public String birthday;
    public String certificateType;//证件类型
    public String idNumber;//证件号码
    public String moveAwayTime;
    public String moveIntoTime;
    public String domicileAddress;//住所地
    public String contactPhone;//联系电话
    public String registerRoom;//登记楼栋房间
    public String analyzeRoomStr;//疑似楼栋房间
    public String firstAppearTime;//首次抓拍时间
    public String lastAppearTime;//最近抓拍时间
    public int realNameStatus;//审核状态类别
    public String auditUserName;//审核人姓名
    public String auditUserPhone;//审核人手机

    private Integer homeStatus; //情况
    /**
     * Reads the private boxed field and maps null to -1, so callers always get a plain int.
     */
    public int getHomeStatus(){
        return homeStatus==null?-1:homeStatus;
    }
}
