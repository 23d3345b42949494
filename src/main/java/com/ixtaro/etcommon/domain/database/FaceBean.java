package com.ixtaro.etcommon.domain.database;

import com.ixtaro.bledev.bean.FaceInfo;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * A face to write to (status 1) or delete from (status 3) a lock. limit 1 marks a face that must
 * not be touched now.
 */
public class FaceBean extends LitePalSupport implements Serializable {
    public String lockId;
    public int status;
    public String personId;
    public int personType;
    public long timeVer;
    public String faceFeature;
    public int cover;
    public int limit;

    public boolean isLimit() {
        return limit == 1;
    }

    public FaceInfo toFaceInfo() {
        FaceInfo info = new FaceInfo();
        info.personId = personId;
        info.personType = personType;
        info.timeVer = timeVer;
        info.faceFeature = faceFeature;
        info.cover = cover;
        return info;
    }
}
