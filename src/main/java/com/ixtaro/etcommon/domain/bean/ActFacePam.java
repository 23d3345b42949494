package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Body of BaseRoomApi.actFace: operateType 1 enables the face on the devices, 2 disables it.
 */
public class ActFacePam implements Serializable {
    public String communityId;
    public String memberId;
    public List<String> deviceIdList;
    public int operateType;
}
