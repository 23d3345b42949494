/*
 * Holds a longitude and latitude pair as two public doubles.
 */
package com.ixtaro.etcommon.domain.bean;

public class LocationConvert {
    public double lng;
    public double lat;
}
