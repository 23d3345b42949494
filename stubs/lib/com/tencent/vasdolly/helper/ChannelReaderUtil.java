// Stand-in for VasDolly (com.tencent.vasdolly.helper): reads the channel written into the installed APK, either as
// the V2 signing-block entry 0x881155ff or as the V1 zip comment (channel, 2-byte length, "ltlovezh"); null if none.
package com.tencent.vasdolly.helper;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class ChannelReaderUtil {
    private static final int CHANNEL_BLOCK_ID = 0x881155ff;
    private static final String V1_MAGIC = "ltlovezh";

    public static String getChannel(Context context) {
        String path = context.getApplicationInfo().sourceDir;
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (RandomAccessFile apk = new RandomAccessFile(path, "r")) {
            String channel = readV2(apk);
            return channel != null ? channel : readV1(apk);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Offset of the zip end-of-central-directory record, or -1.
     */
    private static long findEocd(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        for (long pos = length - 22; pos >= Math.max(0, length - 22 - 0xffff); pos--) {
            apk.seek(pos);
            if (Integer.reverseBytes(apk.readInt()) == 0x06054b50) {
                return pos;
            }
        }
        return -1;
    }

    private static String readV1(RandomAccessFile apk) throws IOException {
        long eocd = findEocd(apk);
        if (eocd < 0) {
            return null;
        }
        apk.seek(eocd + 20);
        int commentLength = Short.reverseBytes(apk.readShort()) & 0xffff;
        if (commentLength < 10) {
            return null;
        }
        byte[] comment = new byte[commentLength];
        apk.readFully(comment);
        int end = commentLength - V1_MAGIC.length();
        if (!V1_MAGIC.equals(new String(comment, end, V1_MAGIC.length(), StandardCharsets.UTF_8))) {
            return null;
        }
        int channelLength = ByteBuffer.wrap(comment, end - 2, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xffff;
        return channelLength > end - 2 ? null : new String(comment, end - 2 - channelLength, channelLength, StandardCharsets.UTF_8);
    }

    private static String readV2(RandomAccessFile apk) throws IOException {
        long eocd = findEocd(apk);
        if (eocd < 0) {
            return null;
        }
        apk.seek(eocd + 16);
        long centralDir = Integer.reverseBytes(apk.readInt()) & 0xffffffffL;
        if (centralDir < 32) {
            return null;
        }
        byte[] footer = new byte[24];
        apk.seek(centralDir - 24);
        apk.readFully(footer);
        ByteBuffer foot = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
        long blockSize = foot.getLong(0);
        if (!"APK Sig Block 42".equals(new String(footer, 8, 16, StandardCharsets.US_ASCII))
                || blockSize < 24 || blockSize > centralDir - 8) {
            return null;
        }
        byte[] pairs = new byte[(int) (blockSize - 24)];
        apk.seek(centralDir - blockSize);
        apk.readFully(pairs);
        ByteBuffer buf = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
        while (buf.remaining() >= 12) {
            long pairLength = buf.getLong();
            int id = buf.getInt();
            int valueLength = (int) pairLength - 4;
            if (valueLength < 0 || valueLength > buf.remaining()) {
                return null;
            }
            if (id == CHANNEL_BLOCK_ID) {
                return new String(pairs, buf.position(), valueLength, StandardCharsets.UTF_8);
            }
            buf.position(buf.position() + valueLength);
        }
        return null;
    }
}
