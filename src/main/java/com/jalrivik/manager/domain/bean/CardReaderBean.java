/*
 * Plain data holder for a card reader tied to a building and a lock MAC.
 */
package com.jalrivik.manager.domain.bean;

public class CardReaderBean {
    public String buildingId;//楼栋id
    public String id;
    public String buildingName;//楼栋名称
    public String deviceName;//设备名称
    public String mac;//门锁mac
}
