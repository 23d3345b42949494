/*
 * Card data; readCard fills only uuid and cardType.
 */
package com.ixtaro.bledev.bean;

/**
 * 门禁卡，uuid 为卡号
 */
public class ECCard {
    public String cardId;
    public String uuid;
    public String cardType;
    public String memberId;
}
