package com.jalrivik.manager.domain.bean;

import java.util.List;

public class CityBean {
    //全称
    public String district;
    //拼音简写
    public String shortName;
    //地址码
    public String districtCode;
    //地址等级  0：国家  1：省  2：市  3：区县
    public int level;
    /**
     * Children sit one level below this one, forming the country-to-county tree.
     */
    public List<CityBean> nextDtoList;

    @Override
    public String toString() {
        return district;
    }

}
