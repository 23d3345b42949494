package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * A real-name resident of a building, as written into its card readers
 * (BaseBuildingApi.realNameList).
 */
public class RealName implements Serializable {
    public String memberId;
    public String residentName;
    public String idNumber;
    public String phone;
    public String roomName;
    public String cardUuid;
}
