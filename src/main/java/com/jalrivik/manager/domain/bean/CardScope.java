/*
 * Pairs an id with a display name for an access card's scope. The no-argument constructor leaves
 * both fields null.
 */
package com.jalrivik.manager.domain.bean;

/**
 * 门禁卡适用范围
 */
public class CardScope {

    public String id;
    public String name;

    public CardScope(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public CardScope() {
    }
}
