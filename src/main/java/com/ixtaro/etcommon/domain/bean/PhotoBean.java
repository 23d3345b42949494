package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * The member's registered face photo and its audit state (BaseRoomApi.getPhotoStatus).
 */
public class PhotoBean implements Serializable {
    public String memberFaceUrl;
    public int authStatus;
}
