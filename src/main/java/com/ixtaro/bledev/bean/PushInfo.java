/*
 * The result pushData passes to onResponse: the data type and the total byte count.
 */
package com.ixtaro.bledev.bean;

/**
 * 数据推送结果
 */
public class PushInfo {
    public int type;
    public int length;

    public PushInfo(int type, int length) {
        this.type = type;
        this.length = length;
    }
}
