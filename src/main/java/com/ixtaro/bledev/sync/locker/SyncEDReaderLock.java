/*
 * The card-reader variant of the ET protocol. It reuses SyncETLocker's framing and request path,
 * reports that the device keeps its own open records, and adds commands that write a card into the
 * reader and read the card lying on it.
 */
package com.ixtaro.bledev.sync.locker;

import com.ixtaro.bledev.bean.ECCard;
import com.ixtaro.bledev.common.SyncBleModel;
import com.ixtaro.lib.model.ModelException;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * "ED"/"EO" 刷卡器门锁，帧格式和指令与 SyncETLocker 相同。设备自己保存开门记录，另有开卡和读卡指令。
 */
public class SyncEDReaderLock extends SyncETLocker {

    public SyncEDReaderLock(SyncBleModel tool, SyncECLocker owner) {
        super(tool, owner);
    }

    @Override
    public boolean autoSaveOpenRecord() {
        return true;
    }

    /**
     * 把卡写入刷卡器（开卡）
     */
    public boolean addCard(ECCard card) throws ModelException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Sends three short strings in the order uuid, cardType, memberId; a null field goes out
        // as an empty string, and any field over 255 bytes is cut to 255.
        for (String s : new String[]{card.uuid, card.cardType, card.memberId}) {
            byte[] b = str(s);
            out.write(b, 0, b.length);
        }
        return request(CMD_ADD_CARD, out.toByteArray(), "activateCard") != null;
    }

    /**
     * 读放在刷卡器上的卡，没有卡时返回 null
     */
    public ECCard readCard(int rankId) throws ModelException {
        // rankId is sent as a single byte, so only its low 8 bits count; a device error status
        // also gives null.
        ByteBuffer resp = request(CMD_READ_CARD, new byte[]{(byte) rankId}, "readCardInfo");
        if (resp == null) {
            return null;
        }
        ECCard card = new ECCard();
        card.uuid = readStr(resp);
        // Only uuid and cardType come back; cardId and memberId stay null.
        card.cardType = readStr(resp);
        return card;
    }
}
