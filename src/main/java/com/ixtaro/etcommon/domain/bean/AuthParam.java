/*
 * Plain field holder filled from the server's answer; ocrParameter and faceParameter in
 * BaseMemberApi return it.
 */
package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * 服务器下发的证件识别/人脸核身参数
 */
public class AuthParam implements Serializable {
    public String orderNo;
    public String appId;
    public String userId;
    public String nonce;
    public String sign;
    public String keyLicence;
    public String version;
    public String faceId;
}
