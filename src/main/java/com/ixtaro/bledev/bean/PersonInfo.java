/*
 * getRealName's result: the echoed etId plus the rest of the reply as text.
 */
package com.ixtaro.bledev.bean;

/**
 * 设备上登记的实名信息
 */
public class PersonInfo {
    public String etId;
    public String data;
}
