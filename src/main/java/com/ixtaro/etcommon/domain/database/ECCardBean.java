package com.ixtaro.etcommon.domain.database;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * The member's door card. An empty uuid means the card is not bound yet.
 */
public class ECCardBean extends LitePalSupport implements Serializable {
    public String cardId;
    public String uuid;
    public String cardType;
    public String cardTypeStr;
    public String memberId;

    public String getUuid() {
        return uuid;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardTypeStr() {
        return cardTypeStr;
    }
}
