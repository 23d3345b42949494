package com.ixtaro.etcommon.domain.bean;

import java.util.List;

/**
 * A page of strangers with the per-day counts of people without real name.
 */
public class ServerListResult2<T> {
    public List<T> records;
    public int current;
    public int totalPage;
    public long total;
    public List<DateGroup> noRealDateCountDtoList;

    public static class DateGroup {
        public String moveIntoDate;
        public int noRealCount;
    }
}
