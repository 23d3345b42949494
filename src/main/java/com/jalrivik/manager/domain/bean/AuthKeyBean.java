/*
 * Pairs a password with the time it takes effect, both kept as text.
 */
package com.jalrivik.manager.domain.bean;

public class AuthKeyBean {
    public String password;
    public String effectTime;
}
