/*
 * A plain holder for a message's id, title, type and three content strings, with no logic.
 */
package com.jalrivik.manager.domain.bean;

public class UnPushMessageBean {

    public String id;
    public String msgContent;
    public String customContent;
    public String pkgContent;
    public String msgTitle;
    public String msgType;

}
