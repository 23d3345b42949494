// Stand-in for an "ED"/"EO" Bluetooth card-reader lock (test only): a FakeLock that stores its own
// open records, writes cards (activation) and reads the card laid on it.
package stubble;

import java.nio.ByteBuffer;

import static com.ixtaro.bledev.sync.locker.SyncETLocker.CMD_ADD_CARD;
import static com.ixtaro.bledev.sync.locker.SyncETLocker.CMD_READ_CARD;

public class FakeReader extends FakeLock {
    /** Card lying on the reader (uuid), null when none. */
    public volatile String cardOnReader;
    public volatile String cardTypeOnReader = "1";

    FakeReader(String name, String mac) {
        super(name, mac);
    }

    /** Lays a card on the reader. */
    public void presentCard(String uuid) {
        cardOnReader = uuid;
    }

    @Override
    boolean autoSaveRecord() {
        return true;
    }

    @Override
    byte[] handleMore(int cmd, ByteBuffer in) {
        switch (cmd) {
            case CMD_ADD_CARD:
                cards.add(readStr(in));
                return answer(OK);
            case CMD_READ_CARD:
                if (cardOnReader == null) {
                    return answer(NO_CARD);
                }
                return answer(OK, str(cardOnReader), str(cardTypeOnReader));
            default:
                return super.handleMore(cmd, in);
        }
    }
}
