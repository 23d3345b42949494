/*
 * Wraps a member's real-name record (AuthDetail) and the identity-check result (SdkDetail). The
 * getters read one of the two nested objects and return "" when that object is missing. Status
 * checks go through the MemberState static helpers, so status codes are read the same way in both
 * places.
 */
package com.jalrivik.manager.domain.bean;

import com.ixtaro.etcommon.StringUtils;

public class MemberAuthDetail {
    public AuthDetail realNameInfoVo;

    public SdkDetail sdkInfo;

    /**
     * This getter and the others that read realNameInfoVo return "" when the object is null or the
     * field fails StringUtils.isNotEmptyAndNull, so callers never see null from them.
     */
    public String getRealName(){
        return realNameInfoVo!=null && StringUtils.isNotEmptyAndNull(realNameInfoVo.name)?realNameInfoVo.name:"";
    }

    public String getFirstName(){
        return realNameInfoVo!=null && StringUtils.isNotEmptyAndNull(realNameInfoVo.firstName)?realNameInfoVo.firstName:"";
    }

    public String getLastName(){
        return realNameInfoVo!=null && StringUtils.isNotEmptyAndNull(realNameInfoVo.lastName)?realNameInfoVo.lastName:"";
    }

    public String getIdNumber(){
        return realNameInfoVo!=null && StringUtils.isNotEmptyAndNull(realNameInfoVo.idNumber)?realNameInfoVo.idNumber:"";
    }

    public String getBirthday(){
        return realNameInfoVo!=null && StringUtils.isNotEmptyAndNull(realNameInfoVo.birthDate)?realNameInfoVo.birthDate:"";
    }

    public String getAddress(){
        return realNameInfoVo!=null && StringUtils.isNotEmptyAndNull(realNameInfoVo.domicileAddress)?realNameInfoVo.domicileAddress:"";
    }

    public String getAuthority(){
        return realNameInfoVo!=null && StringUtils.isNotEmptyAndNull(realNameInfoVo.certificateAuthority)?realNameInfoVo.certificateAuthority:"";
    }

    public String getLimitDate(){
        return realNameInfoVo!=null && StringUtils.isNotEmptyAndNull(realNameInfoVo.certificateExpireDate)?realNameInfoVo.certificateExpireDate:"";
    }

    public String getFrontPhoto(){
        return realNameInfoVo!=null && StringUtils.isNotEmptyAndNull(realNameInfoVo.certificateFrontPhoto)?realNameInfoVo.certificateFrontPhoto:"";
    }

    public String getReversePhoto(){
        return realNameInfoVo!=null && StringUtils.isNotEmptyAndNull(realNameInfoVo.certificateReversePhoto)?realNameInfoVo.certificateReversePhoto:"";
    }

    public String getRealNamePhoto(){
        return realNameInfoVo !=null && StringUtils.isNotEmptyAndNull(realNameInfoVo.realNamePhoto)?realNameInfoVo.realNamePhoto:"";
    }

    public String getRealNameVideo(){
        return realNameInfoVo !=null && StringUtils.isNotEmptyAndNull(realNameInfoVo.realNameVideo)?realNameInfoVo.realNameVideo:"";
    }

    //实人对比结果描述信息
    public String getCompareMessage() {
        // Uses the same empty check as the realNameInfoVo getters, so a null message becomes "".
        return sdkInfo!=null && StringUtils.isNotEmptyAndNull(sdkInfo.promptMessage)?sdkInfo.promptMessage:"";
    }

    //正面多人脸警告信息
    public String getFrontWarn() {
        // This getter and the sdkInfo getters below it return "" only when sdkInfo is null. They
        // return the field as it stands, so they give null when sdkInfo exists but the field is
        // unset.
        return sdkInfo!=null?sdkInfo.frontMultiWarning:"";
    }

    //国徽面攻击类型代码
    public String getEmblemWarn() {
        return sdkInfo!=null?sdkInfo.backWarnCode:"";
    }

    //人像面攻击类型代码
    public String getHeadWarn() {
        return sdkInfo!=null?sdkInfo.frontWarnCode:"";
    }

    //反面多人脸警告信息
    public String getBackWarn() {
        return sdkInfo!=null?sdkInfo.backMultiWarning:"";
    }

    //证件清晰度
    public String getFrontImgLimpid() {
        return sdkInfo!=null?sdkInfo.frontClarity:"";
    }

    //证件背面屏幕翻拍检测结果值[0,1]，当获取不到数据或值不在0~1范围的时，默认为0
    public String getBackImgLimpid() {
        return sdkInfo!=null?sdkInfo.backClarity:"";
    }

    //活体评分
    public String getLiveScore() {
        return sdkInfo!=null?sdkInfo.liveRate:"";
    }

    //人脸相似度
    public String getFaceScore() {
        return sdkInfo!=null?sdkInfo.similarity:"";
    }

    //单号
    public String getOrderNo() {
        return sdkInfo!=null?sdkInfo.orderNo:"";
    }

    /**
     * Real-name data; the ethnic, sex, nationality and certificate codes are boxed and may be
     * null. authStatus is a primitive, so it reads 0 when not set.
     */
    public static class AuthDetail {
        public String lastName;
        public String firstName;
        public String name;
        public String memberId;
        public String idNumber;

        public Integer ethnic;
        public Integer sex;
        public Integer nationality;
        public Integer certificateType;

        /**
         * These start as "", but the getters above still apply the empty check and return "" for
         * them.
         */
        public String birthDate="";
        public String certificateAuthority="";

        public String certificateExpireDate="";
        public String certificateStartDate="";
        public String domicileAddress="";

        public String certificateFrontPhoto;
        public String certificateReversePhoto;
        public String realNamePhoto;
        public String realNameVideo;

        //0：待审核，1：通过，2：不通过
        public int authStatus;
    }

    public static class SdkDetail{
        //订单号
        public String orderNo;
        //声音视频相似度
        public String similarity;
        //静默活体得分
        public String liveRate;
        //提示信息
        public String promptMessage;
        //证件正面警告代码
        public String frontWarnCode;
        //证件反面警告代码
        public String backWarnCode;
        //正面图片清晰度
        public String frontClarity;
        //证件背面屏幕翻拍检测结果值[0,1]，当获取不到数据或值不在0~1范围的时，默认为0
        public String backClarity;
        //正面多个人脸警告结果，0：无异常，1：有异常
        public String frontMultiWarning;
        //反面屏幕翻拍异常状况，0：无异常，1：有异常
        public String backMultiWarning;
    }

    //认证是否通过，1：通过
    public boolean isAuthed(){
        // True only when realNameInfoVo exists and its authStatus is 1.
        return realNameInfoVo!=null && MemberState.isAuthed(realNameInfoVo.authStatus);
    }

    //0：待审核，1：通过，2：不通过
    public boolean waitVerify() {
        // True only when realNameInfoVo exists and its authStatus is 0, so a missing record is not
        // reported as pending.
        return realNameInfoVo!=null && MemberState.waitVerify(realNameInfoVo.authStatus);
    }

    public int getAuthStatus() {
        // A missing record yields 0, the same code as pending, even though waitVerify returns
        // false in that case.
        return realNameInfoVo!=null?realNameInfoVo.authStatus:0;
    }
}
