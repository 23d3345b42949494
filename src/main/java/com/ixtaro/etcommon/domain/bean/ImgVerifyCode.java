package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * Image captcha: the key to send back and the picture as base64 PNG.
 */
public class ImgVerifyCode implements Serializable {
    public String imageVerifyKey;
    public String imageBase64;
}
