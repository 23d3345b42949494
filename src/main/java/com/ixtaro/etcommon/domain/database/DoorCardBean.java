package com.ixtaro.etcommon.domain.database;

import com.ixtaro.bledev.bean.ECCard;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * A door card to remove from a lock. limit 1 marks a card that must not be touched now.
 */
public class DoorCardBean extends LitePalSupport implements Serializable {
    public String cardId;
    public String uuid;
    public String cardType;
    public String lockId;
    public String memberId;
    public int limit;

    public boolean isLimit() {
        return limit == 1;
    }

    public ECCard toECCard() {
        ECCard card = new ECCard();
        card.cardId = cardId;
        card.uuid = uuid;
        card.cardType = cardType;
        card.memberId = memberId;
        return card;
    }
}
