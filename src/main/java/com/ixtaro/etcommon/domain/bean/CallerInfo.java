package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * Customer-service contact (BaseUserApi.callerInfo). The field name is the server's.
 */
public class CallerInfo implements Serializable {
    public String phoneUmber;
    public String weixin;
    public String qrCodeUrl;
}
