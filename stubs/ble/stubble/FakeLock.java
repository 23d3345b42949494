// Stand-in for an "ET" Bluetooth door lock (test only). It keeps the lock's state (clock, password
// version, cards, faces, open records, relay data, real names) and answers the frame protocol defined
// in com.ixtaro.bledev.sync.locker.SyncETLocker over a Robolectric BluetoothGatt.
package stubble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.ixtaro.bledev.sync.locker.SyncETLocker;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.ixtaro.bledev.sync.locker.SyncETLocker.*;

/**
 * Holds one fake lock's state and answers the app's commands over a Robolectric GATT connection.
 * onNewGattConnection puts a Link in as the GATT callback, adds the service, and allows
 * notification on its notify characteristic. The Link passes each app callback on later through
 * FakeBle.post. It joins written chunks into a frame: head byte, command, two-byte body length,
 * body, then a checksum. It runs handle, which is synchronized on the lock, and sends the answer
 * back as a notification with command | 0x80, split into pieces of max(20, mtu - 3) bytes. Every
 * answer starts with a status code, and commands that handle does not know go to handleMore, which
 * subclasses extend. While mute is set no answer is sent, and noisy garbles the checksum byte of
 * each answer. When the lock is out of range, new connections are refused and a live one is
 * dropped.
 */
public class FakeLock {
    /** Status codes of the answers. */
    public static final int OK = 0, DENIED = 1, NO_CARD = 2, BAD_OFFSET = 3, NO_DATA = 4, NOT_FOUND = 5, BAD_FRAME = 0xFE, UNKNOWN = 0xFF;

    public final String name;
    public final String mac;
    public volatile int rssi = -60;
    volatile boolean inRange = true;
    /** When set, requests are taken but never answered. */
    public volatile boolean mute;
    /** When set, every answer reaches the phone with its checksum byte garbled (radio noise). */
    public volatile boolean noisy;
    BluetoothDevice device;
    volatile Link link;

    // the device's state
    public volatile long clockOffset;
    public volatile long pwdVersion;
    public volatile String password;
    public volatile int openTimeMs = 3000;
    public volatile boolean upgradeMode;
    public final String version = "V1.0";
    public final Set<String> cards = Collections.synchronizedSet(new LinkedHashSet<>());
    public final Map<String, Face> faces = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<Record> records = Collections.synchronizedList(new ArrayList<>());
    public final List<String> realNames = Collections.synchronizedList(new ArrayList<>());
    public final List<String> serverData = Collections.synchronizedList(new ArrayList<>());
    /** Etids the lock refuses to open for. */
    public final Set<String> denied = Collections.synchronizedSet(new HashSet<>());
    /** What the next pushServerResult reads; set by each pushServerData, or by the test. */
    public volatile String relayResult;
    public volatile int opens;
    public volatile long lastOpener;
    public final List<Integer> commands = Collections.synchronizedList(new ArrayList<>());
    private ByteArrayOutputStream pushBuffer;
    private int pushType;
    private byte[] pushed;

    public static class Face {
        public int personType;
        public long timeVer;
        public int dataType;
        public String data;
        public boolean cover;
    }

    public static class Record {
        public int time;
        public int type;
        public String operator;

        public Record(int time, int type, String operator) {
            this.time = time;
            this.type = type;
            this.operator = operator;
        }
    }

    FakeLock(String name, String mac) {
        this.name = name;
        this.mac = mac.toUpperCase();
    }

    /** Lock clock, epoch seconds. */
    public long clock() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    public void setClock(long epochSeconds) {
        clockOffset = epochSeconds - System.currentTimeMillis() / 1000;
    }

    public boolean isConnected() {
        return link != null;
    }

    /** Stops advertising; a live connection drops as if the phone walked away. */
    public void outOfRange() {
        inRange = false;
        Link l = link;
        if (l != null) {
            l.drop();
        }
    }

    public void inRange() {
        inRange = true;
    }

    /** Whether the lock keeps open records by itself. */
    boolean autoSaveRecord() {
        return false;
    }

    void onNewGattConnection(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        Link l = new Link(gatt, shadow.getGattCallback());
        shadow.setGattCallback(l);
        shadow.addDiscoverableService(l.service);
        shadow.allowCharacteristicNotification(l.notify);
    }

    /**
     * One connection: sees every GATT call of the app, forwards the callbacks later on the radio
     * thread, gathers written chunks into frames and answers them by notification.
     */
    class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattService service;
        final BluetoothGattCharacteristic notify;
        final ByteArrayOutputStream rx = new ByteArrayOutputStream();
        volatile int mtu = 23;
        volatile boolean alive;

        Link(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.app = app;
            service = new BluetoothGattService(UUID.fromString(SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(UUID.fromString(WRITE),
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            notify = new BluetoothGattCharacteristic(UUID.fromString(NOTIFY),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                    BluetoothGattCharacteristic.PERMISSION_READ);
            notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(DESCRIPTOR),
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(write);
            service.addCharacteristic(notify);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (!inRange) {
                    FakeBle.post(() -> app.onConnectionStateChange(g, 133, BluetoothProfile.STATE_DISCONNECTED));
                    return;
                }
                alive = true;
                link = this;
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                end();
            }
            FakeBle.post(() -> app.onConnectionStateChange(g, status, newState), FakeBle.LINK);
        }

        /** The lock side drops the link (supervision timeout). */
        void drop() {
            if (alive) {
                end();
                FakeBle.post(() -> app.onConnectionStateChange(gatt, 8, BluetoothProfile.STATE_DISCONNECTED));
            }
        }

        private void end() {
            alive = false;
            if (link == this) {
                link = null;
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            this.mtu = mtu;
            FakeBle.post(() -> app.onMtuChanged(g, mtu, status), FakeBle.LINK);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            FakeBle.post(() -> app.onServicesDiscovered(g, status), FakeBle.LINK);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            FakeBle.post(() -> app.onDescriptorWrite(g, d, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (!alive) {
                return;
            }
            byte[] chunk = c.getValue().clone();
            FakeBle.post(() -> {
                app.onCharacteristicWrite(g, c, status);
                receive(chunk);
            });
        }

        void receive(byte[] chunk) {
            rx.write(chunk, 0, chunk.length);
            byte[] all = rx.toByteArray();
            if (all.length > 0 && (all[0] & 0xFF) != HEAD) {
                rx.reset();
                return;
            }
            if (all.length < 4 || all.length < ((all[2] & 0xFF) << 8 | (all[3] & 0xFF)) + 5) {
                return;
            }
            rx.reset();
            int cmd = all[1] & 0xFF;
            byte[] answer;
            if (SyncETLocker.checksum(all, 1, all.length - 1) != all[all.length - 1]) {
                answer = new byte[]{(byte) BAD_FRAME};
            } else {
                commands.add(cmd);
                answer = handle(cmd, ByteBuffer.wrap(all, 4, all.length - 5).slice());
            }
            if (!mute) {
                send(SyncETLocker.frame(cmd | 0x80, answer));
            }
        }

        /** Notifications carry at most mtu - 3 bytes each. */
        void send(byte[] frame) {
            if (noisy) {
                frame[frame.length - 1] ^= 0x5A;
            }
            int size = Math.max(20, mtu - 3);
            for (int offset = 0; offset < frame.length; offset += size) {
                byte[] part = Arrays.copyOfRange(frame, offset, Math.min(frame.length, offset + size));
                FakeBle.post(() -> {
                    if (alive) {
                        notify.setValue(part);
                        app.onCharacteristicChanged(gatt, notify);
                    }
                });
            }
        }
    }

    static byte[] str(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[b.length + 1];
        out[0] = (byte) b.length;
        System.arraycopy(b, 0, out, 1, b.length);
        return out;
    }

    static String readStr(ByteBuffer in) {
        byte[] b = new byte[in.get() & 0xFF];
        in.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    static String rest(ByteBuffer in) {
        byte[] b = new byte[in.remaining()];
        in.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    static byte[] answer(int status, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(status);
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    /**
     * Runs one command against the state; returns status + answer data.
     */
    synchronized byte[] handle(int cmd, ByteBuffer in) {
        switch (cmd) {
            case CMD_CONNECT_ID:
                return answer(OK, ByteBuffer.allocate(16).putInt((int) (Math.random() * Integer.MAX_VALUE))
                        .putInt((int) clock()).putLong(pwdVersion).array(), str(version));
            case CMD_SYNC_TIME: {
                int old = (int) clock();
                clockOffset = (in.getInt() & 0xFFFFFFFFL) - System.currentTimeMillis() / 1000;
                return answer(OK, ByteBuffer.allocate(4).putInt(old).array());
            }
            case CMD_UPDATE_PWD:
                pwdVersion = in.getLong();
                password = readStr(in);
                return answer(OK);
            case CMD_OPEN: {
                long etId = in.getLong();
                if (denied.contains(String.valueOf(etId))) {
                    return answer(DENIED);
                }
                int now = (int) clock();
                opens++;
                lastOpener = etId;
                if (autoSaveRecord()) {
                    records.add(new Record(now, 4, String.valueOf(etId)));
                }
                return answer(OK, ByteBuffer.allocate(4).putInt(now).array());
            }
            case CMD_READ_RECORD: {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                synchronized (records) {
                    int count = Math.min(20, records.size());
                    out.write(count);
                    for (int i = 0; i < count; i++) {
                        Record r = records.remove(0);
                        out.write(ByteBuffer.allocate(4).putInt(r.time).array(), 0, 4);
                        out.write(r.type);
                        byte[] op = str(r.operator);
                        out.write(op, 0, op.length);
                    }
                }
                return answer(OK, out.toByteArray());
            }
            case CMD_WRITE_RECORD:
                records.add(new Record(in.getInt(), in.get() & 0xFF, readStr(in)));
                return answer(OK);
            case CMD_DEL_CARD: {
                int count = in.get() & 0xFF;
                int deleted = 0;
                for (int i = 0; i < count; i++) {
                    if (cards.remove(readStr(in))) {
                        deleted++;
                    }
                }
                return answer(OK, new byte[]{(byte) deleted});
            }
            case CMD_DEL_USER:
                in.get();
                in.getLong();
                faces.remove(readStr(in));
                return answer(OK);
            case CMD_PUSH_DATA: {
                int type = in.get() & 0xFF;
                int total = in.getInt();
                int offset = in.getInt();
                if (offset == 0) {
                    pushBuffer = new ByteArrayOutputStream();
                    pushType = type;
                }
                if (pushBuffer == null || offset != pushBuffer.size() || type != pushType) {
                    return answer(BAD_OFFSET);
                }
                byte[] b = new byte[in.remaining()];
                in.get(b);
                pushBuffer.write(b, 0, b.length);
                if (pushBuffer.size() >= total) {
                    if (type == DATA_REAL_NAME) {
                        realNames.add(new String(pushBuffer.toByteArray(), StandardCharsets.UTF_8));
                    } else {
                        pushed = pushBuffer.toByteArray();
                    }
                    pushBuffer = null;
                }
                return answer(OK);
            }
            case CMD_UPDATE_USER: {
                if (pushed == null) {
                    return answer(NO_DATA);
                }
                Face face = new Face();
                face.cover = in.get() == 1;
                in.get();
                face.personType = in.get() & 0xFF;
                face.timeVer = in.getLong();
                face.dataType = pushType;
                face.data = new String(pushed, StandardCharsets.UTF_8);
                faces.put(readStr(in), face);
                pushed = null;
                return answer(OK);
            }
            case CMD_REAL_NAME: {
                String etId = readStr(in);
                synchronized (realNames) {
                    for (String json : realNames) {
                        if (json.contains("\"" + etId + "\"") || json.contains(":" + etId + ",") || json.contains(":" + etId + "}")) {
                            return answer(OK, str(etId), json.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                }
                return answer(NOT_FOUND);
            }
            case CMD_SERVER_DATA: {
                String data = rest(in);
                serverData.add(data);
                relayResult = "ack:" + Integer.toHexString(data.hashCode());
                return answer(OK);
            }
            case CMD_SERVER_RESULT: {
                String result = relayResult;
                relayResult = null;
                return answer(OK, (result == null ? "" : result).getBytes(StandardCharsets.UTF_8));
            }
            case CMD_OPEN_TIME:
                openTimeMs = in.getInt();
                return answer(OK);
            case CMD_UPGRADE:
                upgradeMode = true;
                return answer(OK);
            default:
                return handleMore(cmd, in);
        }
    }

    byte[] handleMore(int cmd, ByteBuffer in) {
        return answer(UNKNOWN);
    }
}
