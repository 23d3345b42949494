/*
 * A face record for a lock; isCover is true only when cover equals 1.
 */
package com.ixtaro.bledev.bean;

/**
 * 推送到锁或从锁上删除的人脸
 */
public class FaceInfo {
    public int personType;
    public long timeVer;
    public String personId;
    public String faceFeature;
    public int cover;

    public boolean isCover() {
        return cover == 1;
    }
}
