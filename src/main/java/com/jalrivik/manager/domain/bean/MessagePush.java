/*
 * Carries one pushed message: its id, content, numeric type and a grant count kept as text.
 */
package com.jalrivik.manager.domain.bean;

/**
 * 消息推送
 */
public class MessagePush {

    //消息id
    public String msgId;
    //消息内容
    public String content;
    //消息类型
    public int type;
    public String grantCount;
}
