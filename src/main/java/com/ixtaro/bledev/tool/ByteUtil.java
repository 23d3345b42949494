/*
 * Formats byte arrays as uppercase two-digit hex for logs, with or without spaces between bytes.
 */
package com.ixtaro.bledev.tool;

public class ByteUtil {

    /**
     * 如 {0x01, 0xAB} → "01 AB"，null 时返回 "null"
     */
    public static String bytes2HexStringWithSpace(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The separator goes before every byte but the first, so there is no trailing space.
            if (i > 0) {
                sb.append(' ');
            }
            // Masking turns the signed byte into 0 to 255, so -85 prints as AB.
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 如 {0x01, 0xAB} → "01AB"，null 时返回 "null"
     */
    public static String byte2Hex(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
