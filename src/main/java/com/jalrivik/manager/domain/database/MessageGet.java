/*
 * LitePal-stored pair of a message id and its time string.
 */
package com.jalrivik.manager.domain.database;

import org.litepal.crud.LitePalSupport;

@Deprecated
public class MessageGet extends LitePalSupport {

    public String messageId;
    public String getTime;
}
