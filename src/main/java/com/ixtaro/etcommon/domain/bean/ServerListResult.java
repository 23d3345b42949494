package com.ixtaro.etcommon.domain.bean;

import java.util.List;

/**
 * A page of a list: records plus the paging counters.
 */
public class ServerListResult<T> {
    public List<T> records;
    public long total;
    public int size;
    public int current;
    public int pages;
}
