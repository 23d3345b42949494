/*
 * Holds a geocoded location: an address, latitude and longitude, and its province, city and
 * district names.
 */
package com.ixtaro.etcommon.domain.bean;

public class LocationBean {
    public String address;
    public double latitude;
    public double longitude;

    //省
    public String province;

    //市
    public String city;

    //区
    public String district;

    /**
     * Prints every field and wraps the string fields in single quotes, so a null string shows as
     * 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "LocationBean{" +
                "address='" + address + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                '}';
    }
}
