/*
 * One open event; type holds a decimal number as text.
 */
package com.ixtaro.bledev.bean;

/**
 * 开门记录，time 为秒级时间戳
 */
public class OpenRecord {
    public String operator;
    public int time;
    public String type;
    public String lockId;
}
