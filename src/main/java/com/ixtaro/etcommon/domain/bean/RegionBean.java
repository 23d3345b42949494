/*
 * Plain holder of one region: its id, display name, province, city, area and server URL.
 */
package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * A regional server (ServerApi).
 */
public class RegionBean implements Serializable {
    public String regionId;
    public String regionName;
    public String provinceName;
    public String cityName;
    public String areaName;
    public String serverUrl;
}
