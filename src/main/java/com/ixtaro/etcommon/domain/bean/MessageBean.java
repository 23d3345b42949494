/*
 * Holds one message; the two isRead overloads read and write readStatus.
 */
package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * A system message; readStatus 1 means read.
 */
public class MessageBean implements Serializable {
    public String id;
    public String messageName;
    public String messageContent;
    public String updateTime;
    public int readStatus;

    public boolean isRead() {
        return readStatus == 1;
    }

    /**
     * A setter with a getter's name: true stores 1 and false stores 0, so any other value from the
     * server is overwritten.
     */
    public void isRead(boolean read) {
        readStatus = read ? 1 : 0;
    }
}
