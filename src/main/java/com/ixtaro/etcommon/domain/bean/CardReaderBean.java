package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * A card reader of a building (BaseRoomApi.cardReaderList).
 */
public class CardReaderBean implements Serializable {
    public String buildingId;
    public String id;
    public String buildingName;
    public String deviceName;
    public String mac;
}
