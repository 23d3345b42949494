/*
 * Implements the lock command set over one SyncBleModel link. Command methods pack their arguments
 * big-endian into a byte array. request wraps that array in a frame, writes it and waits for one
 * reply, which Splicer assembles from notifications. request then checks the reply and hands its
 * content back as a ByteBuffer for parsing. A device error status comes back as null, and
 * transport or format errors throw ModelException. connectInfo caches the session from
 * readConnectId, and updatePwd keeps its password version current.
 */
package com.ixtaro.bledev.sync.locker;

import com.ixtaro.bledev.bean.BleConnectInfo;
import com.ixtaro.bledev.bean.ECCard;
import com.ixtaro.bledev.bean.IxtaRoBleDevice;
import com.ixtaro.bledev.bean.LockInfo;
import com.ixtaro.bledev.bean.OpenRecord;
import com.ixtaro.bledev.bean.PersonInfo;
import com.ixtaro.bledev.bean.PushInfo;
import com.ixtaro.bledev.common.AsyncBleModel;
import com.ixtaro.bledev.common.SyncBleModel;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.model.ProgressCallBack;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * "ET" 门锁的蓝牙协议。
 * <p>
 * 服务 0000fff0，写特征 0000fff1，通知特征 0000fff2（描述符 00002902）。
 * 帧：头 0xA5 | 命令 1 字节 | 数据长度 2 字节 | 数据 | 校验 1 字节（命令、长度、数据逐字节异或）。
 * 应答的命令为请求命令 | 0x80，数据首字节为状态（0 成功，其他为设备错误码），其后是应答内容。
 * 数字为大端，短字符串为 1 字节长度 + UTF-8，长文本（实名、服务器数据）占数据的剩余部分。
 */
public class SyncETLocker implements ISyncLocker {
    public static final String SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String WRITE = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final String DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";
    public static final int HEAD = 0xA5;
    /** → connectId(4) 锁时钟秒(4) 密码版本(8) 固件版本(短字符串) */
    public static final int CMD_CONNECT_ID = 0x01;
    /** 手机时钟秒(4) → 锁原时钟秒(4) */
    public static final int CMD_SYNC_TIME = 0x02;
    /** 密码版本(8) 密码(短字符串) */
    public static final int CMD_UPDATE_PWD = 0x03;
    /** etId(8) 开门延时(2) → 开门时间秒(4) */
    public static final int CMD_OPEN = 0x04;
    /** → 条数(1) {时间(4) 类型(1) 操作人(短字符串)}，设备随后删除已读出的记录 */
    public static final int CMD_READ_RECORD = 0x05;
    /** 时间(4) 类型(1) 操作人(短字符串) */
    public static final int CMD_WRITE_RECORD = 0x06;
    /** 张数(1) {卡号(短字符串)} → 删除张数(1) */
    public static final int CMD_DEL_CARD = 0x07;
    /** 卡号 卡类型 人员id（均为短字符串），刷卡器 */
    public static final int CMD_ADD_CARD = 0x08;
    /** 序号(1) → 卡号 卡类型（短字符串），刷卡器读取放在其上的卡 */
    public static final int CMD_READ_CARD = 0x09;
    /** 人员类型(1) 时间版本(8) 人员id(短字符串) */
    public static final int CMD_DEL_USER = 0x0A;
    /** 数据类型(1) 总长(4) 偏移(4) 本段数据，每段不超过 PUSH_BLOCK 字节 */
    public static final int CMD_PUSH_DATA = 0x0B;
    /** 覆盖(1) 标志(1) 人员类型(1) 时间版本(8) 人员id(短字符串)，登记最近推送的数据 */
    public static final int CMD_UPDATE_USER = 0x0C;
    /** etId(短字符串) → etId(短字符串) 实名信息(剩余部分) */
    public static final int CMD_REAL_NAME = 0x0D;
    /** 服务器下发数据(剩余部分) */
    public static final int CMD_SERVER_DATA = 0x0E;
    /** → 设备待上报数据(剩余部分)，无数据时为空 */
    public static final int CMD_SERVER_RESULT = 0x0F;
    /** 开门时长毫秒(4) */
    public static final int CMD_OPEN_TIME = 0x10;
    public static final int CMD_UPGRADE = 0x11;
    /**
     * This is the largest data slice per CMD_PUSH_DATA frame: a 1000-byte payload goes out as 400,
     * 400 and 200 bytes at offsets 0, 400 and 800.
     */
    public static final int PUSH_BLOCK = 400;
    /** CMD_PUSH_DATA 的数据类型：人脸特征、人脸图片、实名信息（JSON） */
    public static final int DATA_FACE = 1;
    public static final int DATA_IMAGE = 2;
    public static final int DATA_REAL_NAME = 3;

    protected final SyncBleModel tool;
    /**
     * Passed to both tool.write and tool.read in every request.
     */
    private final int timeout = 6000;
    private final Splicer splicer = new Splicer();
    protected BleConnectInfo connectInfo;

    public SyncETLocker(SyncBleModel tool, SyncECLocker owner) {
        this.tool = tool;
        // Registered so the tool assembles notifications into frames with this Splicer, which
        // request relies on.
        tool.setSpliceData(splicer);
    }

    /**
     * 组帧
     */
    public static byte[] frame(int cmd, byte[] data) {
        // A frame is 5 bytes longer than its data: head, command, two length bytes and the
        // checksum. For example, cmd 0x01 with no data gives A5 01 00 00 01, where the checksum is
        // 0x01 ^ 0x00 ^ 0x00.
        byte[] out = new byte[data.length + 5];
        out[0] = (byte) HEAD;
        out[1] = (byte) cmd;
        out[2] = (byte) (data.length >> 8);
        out[3] = (byte) data.length;
        System.arraycopy(data, 0, out, 4, data.length);
        // The checksum runs from index 1 up to, but not including, the last byte, so it covers
        // command, length and data but not the head.
        out[out.length - 1] = checksum(out, 1, out.length - 1);
        return out;
    }

    public static byte checksum(byte[] bytes, int from, int to) {
        byte sum = 0;
        for (int i = from; i < to; i++) {
            sum ^= bytes[i];
        }
        return sum;
    }

    /**
     * 把通知拼成整帧，帧头不对的数据丢弃
     */
    static class Splicer implements AsyncBleModel.DataSpliceCallable {
        /**
         * Holds the fragments of the frame being assembled; it lives across spliceData calls and
         * is emptied when a frame completes or clear is called.
         */
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        @Override
        public synchronized byte[] spliceData(String uuid, byte[] value) {
            if (value == null) {
                return null;
            }
            // Only the first fragment must start with HEAD; later fragments are appended as they
            // come, so this check applies only while the buffer is empty.
            if (buffer.size() == 0 && (value.length == 0 || (value[0] & 0xFF) != HEAD)) {
                return null;
            }
            buffer.write(value, 0, value.length);
            byte[] all = buffer.toByteArray();
            if (all.length < 4) {
                return null;
            }
            // The declared data length plus the 5 framing bytes: a header of A5 81 00 0A means a
            // 15-byte frame.
            int length = ((all[2] & 0xFF) << 8 | (all[3] & 0xFF)) + 5;
            if (all.length < length) {
                return null;
            }
            // The buffer is emptied before returning, so bytes past the frame's end in the same
            // notification are dropped.
            buffer.reset();
            return Arrays.copyOf(all, length);
        }

        synchronized void clear() {
            buffer.reset();
        }
    }

    /**
     * 发一条指令并等一帧应答。返回应答内容（不含状态），设备返回错误状态时返回 null。
     */
    protected ByteBuffer request(int cmd, byte[] data, String action) throws ModelException {
        // Clearing first stops a partial frame from an earlier exchange being glued in front of
        // this reply.
        splicer.clear();
        // write 被其他回调提前唤醒时返回 false，但数据可能已发出，所以仍等应答，以应答为准
        boolean sent = tool.write(frame(cmd, data), timeout, action);
        byte[] resp = tool.read(timeout, action);
        if (resp == null) {
            // A lost link throws with SyncBleModel.BLE_DISCONNECT; otherwise the message depends
            // on whether write reported success.
            if (!tool.isConnect()) {
                throw new ModelException(SyncBleModel.BLE_DISCONNECT, "已断开连接");
            }
            throw new ModelException((sent ? "设备无应答 " : "蓝牙发送数据失败 ") + action);
        }
        int length = resp.length - 5;
        // The reply must echo the command with the top bit set, such as 0x84 for CMD_OPEN, and its
        // XOR checksum must match.
        if (length < 1 || (resp[1] & 0xFF) != (cmd | 0x80) || checksum(resp, 1, resp.length - 1) != resp[resp.length - 1]) {
            throw new ModelException("设备应答错误 " + action);
        }
        // The status is the first data byte; a nonzero status is logged and mapped to null rather
        // than thrown, so callers treat it as a refused command.
        int status = resp[4] & 0xFF;
        if (status != 0) {
            LogUtil.i(action + " 设备返回状态 " + status);
            return null;
        }
        // The slice starts at the first content byte after the status and ends before the
        // checksum: a 12-byte frame leaves 6 content bytes, at indices 5 to 10. ByteBuffer's
        // default big-endian order matches the protocol.
        return ByteBuffer.wrap(resp, 5, length - 1).slice();
    }

    /**
     * Encodes a short string as a length byte plus UTF-8 bytes; null is sent as a single 0 byte,
     * and text over 255 bytes is cut to 255. For example, "ab" becomes 02 61 62.
     */
    static byte[] str(String s) {
        byte[] b = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[Math.min(b.length, 255) + 1];
        out[0] = (byte) (out.length - 1);
        System.arraycopy(b, 0, out, 1, out.length - 1);
        return out;
    }

    static String readStr(ByteBuffer buffer) {
        byte[] b = new byte[buffer.get() & 0xFF];
        buffer.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    static String rest(ByteBuffer buffer) {
        byte[] b = new byte[buffer.remaining()];
        buffer.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    @Override
    public boolean discoverServices(int timeout) throws ModelException {
        return tool.discoverServices(SERVICE, WRITE, NOTIFY, DESCRIPTOR, timeout);
    }

    @Override
    public BleConnectInfo readConnectId(IxtaRoBleDevice dev) throws ModelException {
        ByteBuffer resp = request(CMD_CONNECT_ID, new byte[0], "readConnectId");
        if (resp == null) {
            return null;
        }
        BleConnectInfo info = new BleConnectInfo();
        info.connectId = resp.getInt();
        info.lockTime = resp.getInt() & 0xFFFFFFFFL;
        info.pwdVersion = resp.getLong();
        info.devVersion = readStr(resp);
        if (dev != null) {
            dev.DevVersion = info.devVersion;
        }
        connectInfo = info;
        return info;
    }

    @Override
    public boolean cfgOpenTime(int ms) throws ModelException {
        return request(CMD_OPEN_TIME, ByteBuffer.allocate(4).putInt(ms).array(), "cfgOpenTime") != null;
    }

    @Override
    public boolean upgradeMode() throws ModelException {
        return request(CMD_UPGRADE, new byte[0], "upgradeMode") != null;
    }

    @Override
    public boolean delUser(int personType, long timeVer, String personId) throws ModelException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so personType goes out as
        // one byte; the layout is 1 + 8 bytes plus the short-string id.
        out.write(personType);
        out.write(ByteBuffer.allocate(8).putLong(timeVer).array(), 0, 8);
        byte[] id = str(personId);
        out.write(id, 0, id.length);
        return request(CMD_DEL_USER, out.toByteArray(), "delUser") != null;
    }

    @Override
    public boolean delCard(List<ECCard> cards) throws ModelException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The payload is a one-byte count followed by each card's uuid as a short string; an empty
        // list sends just the count 0.
        out.write(cards.size());
        for (ECCard card : cards) {
            byte[] uuid = str(card.uuid);
            out.write(uuid, 0, uuid.length);
        }
        return request(CMD_DEL_CARD, out.toByteArray(), "delCard") != null;
    }

    @Override
    public boolean delCard(LockInfo info, List<ECCard> cards) throws ModelException {
        return delCard(cards);
    }

    @Override
    public PersonInfo getRealName(String etId) throws ModelException {
        ByteBuffer resp = request(CMD_REAL_NAME, str(etId), "getRealName");
        if (resp == null) {
            return null;
        }
        PersonInfo person = new PersonInfo();
        person.etId = readStr(resp);
        person.data = rest(resp);
        return person;
    }

    /**
     * 以手机时间校准锁的时钟，返回校准前的偏差说明
     */
    @Override
    public String compareTime(LockInfo info) throws ModelException {
        long now = System.currentTimeMillis() / 1000;
        ByteBuffer resp = request(CMD_SYNC_TIME, ByteBuffer.allocate(4).putInt((int) now).array(), "compareTime");
        if (resp == null) {
            return null;
        }
        long old = resp.getInt() & 0xFFFFFFFFL;
        // The offset is lock time minus phone time: a lock at 1000 and a phone at 1030 give -30.
        return "锁时钟已校准，原偏差" + (old - now) + "秒";
    }

    @Override
    public boolean updatePwd(LockInfo info) throws ModelException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ByteBuffer.allocate(8).putLong(info.pwdVersion).array(), 0, 8);
        byte[] pwd = str(info.lockPassword);
        out.write(pwd, 0, pwd.length);
        boolean ok = request(CMD_UPDATE_PWD, out.toByteArray(), "updatePwd") != null;
        // Keeps the cached session in step, so a later needUpdatePwd check against connectInfo
        // sees the new version.
        if (ok && connectInfo != null) {
            connectInfo.pwdVersion = info.pwdVersion;
        }
        return ok;
    }

    /**
     * 开门，返回设备记下的开门时间（秒）
     */
    @Override
    public int open(LockInfo info) throws ModelException {
        // The payload is 10 bytes: 8 for etId and 2 for unlockDelay, which is cut to its low 16
        // bits.
        ByteBuffer data = ByteBuffer.allocate(10).putLong(info.etId).putShort((short) info.unlockDelay);
        ByteBuffer resp = request(CMD_OPEN, data.array(), "open");
        // Unlike the other commands, a device error status here is thrown instead of returned.
        if (resp == null) {
            throw new ModelException("开锁失败，没有开门权限");
        }
        return resp.getInt();
    }

    @Override
    public boolean autoSaveOpenRecord() {
        return false;
    }

    @Override
    public boolean sendOpenRecord(LockInfo info, OpenRecord record) throws ModelException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ByteBuffer.allocate(4).putInt(record.time).array(), 0, 4);
        out.write(parseInt(record.type));
        byte[] operator = str(record.operator);
        out.write(operator, 0, operator.length);
        return request(CMD_WRITE_RECORD, out.toByteArray(), "sendOpenRecord") != null;
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public List<OpenRecord> openRecord(LockInfo info) throws ModelException {
        ByteBuffer resp = request(CMD_READ_RECORD, new byte[0], "openRecord");
        List<OpenRecord> records = new ArrayList<>();
        // A device error gives an empty list rather than null.
        if (resp == null) {
            return records;
        }
        int count = resp.get() & 0xFF;
        for (int i = 0; i < count; i++) {
            OpenRecord record = new OpenRecord();
            record.time = resp.getInt();
            record.type = String.valueOf(resp.get() & 0xFF);
            record.operator = readStr(resp);
            // info is dereferenced only here, so it may be null when the device reports zero
            // records.
            record.lockId = info.devId;
            records.add(record);
        }
        return records;
    }

    @Override
    public boolean pushServerData(String data) throws ModelException {
        return request(CMD_SERVER_DATA, data.getBytes(StandardCharsets.UTF_8), "pushServerData") != null;
    }

    @Override
    public String pushServerResult() throws ModelException {
        ByteBuffer resp = request(CMD_SERVER_RESULT, new byte[0], "pushServerResult");
        return resp == null ? null : rest(resp);
    }

    /**
     * 分段推送，每段一问一答，进度按已送字节数回调
     */
    @Override
    public boolean pushData(int type, byte[] data, ProgressCallBack<PushInfo> callBack) throws ModelException {
        int offset = 0;
        try {
            // The do-while sends at least one block, so empty data still goes out as one block
            // with total and offset 0.
            do {
                int length = Math.min(PUSH_BLOCK, data.length - offset);
                // The block starts with 9 header bytes: type (1), total length (4) and offset (4),
                // followed by the slice. For 1000 bytes, the blocks start at 0, 400 and 800 with
                // lengths 400, 400 and 200, and progress reports 400, 800 and 1000 of 1000.
                ByteBuffer block = ByteBuffer.allocate(9 + length).put((byte) type).putInt(data.length).putInt(offset).put(data, offset, length);
                if (request(CMD_PUSH_DATA, block.array(), "pushData") == null) {
                    // A refused block stops the transfer: the callback gets onFail and the method
                    // returns false without throwing.
                    callBack.onFail(new ModelException("向设备推送数据失败"));
                    return false;
                }
                offset += length;
                callBack.onProgress(offset, data.length);
            } while (offset < data.length);
        } catch (ModelException e) {
            // Transport errors reach both the callback and the caller, because the exception is
            // rethrown after onFail.
            callBack.onFail(e);
            throw e;
        }
        callBack.onResponse(new PushInfo(type, data.length));
        return true;
    }

    @Override
    public boolean updateUser(boolean cover, int flag, int personType, long timeVer, String personId) throws ModelException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(cover ? 1 : 0);
        out.write(flag);
        out.write(personType);
        out.write(ByteBuffer.allocate(8).putLong(timeVer).array(), 0, 8);
        byte[] id = str(personId);
        out.write(id, 0, id.length);
        return request(CMD_UPDATE_USER, out.toByteArray(), "updateUser") != null;
    }

    @Override
    public void disconnect() {
        connectInfo = null;
        splicer.clear();
    }
}
