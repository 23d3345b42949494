/*
 * Plain holder of the confirmed OCR answer returned by ocrResult.
 */
package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * 证件识别结果确认后的返回
 */
public class OcrBean implements Serializable {
    public String orderNo;
    public String memberId;
    public String name;
    public String idNumber;
}
