package com.ixtaro.encryptlib;

import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encryption of small records kept in the app's preferences: AES/CBC with a random key
 * made once for this install (kept in the app's private preferences) and a random IV in front of
 * the cipher text, all in Base64.
 * decrypt(encrypt(x)) gives x back; null stays null.
 */
public class EncryptXS {
    private static synchronized byte[] key() {
        SPUtils store = SPUtils.getInstance("EncryptXS");
        String key = store.getString("key");
        if (key.isEmpty()) {
            byte[] made = new byte[16];
            new SecureRandom().nextBytes(made);
            key = Base64.encodeToString(made, Base64.NO_WRAP);
            store.put("key", key, true);
        }
        return Base64.decode(key, Base64.NO_WRAP);
    }

    private static Cipher cipher(int mode, byte[] iv) throws Exception {
        byte[] key = key();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public static String encrypt(String text) {
        if (text == null) return null;
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            byte[] data = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[iv.length + data.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(data, 0, all, iv.length, data.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Null when the text is not something encrypt made.
     */
    public static String decrypt(String text) {
        if (text == null) return null;
        try {
            byte[] all = Base64.decode(text, Base64.NO_WRAP);
            byte[] data = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(all, 16)).doFinal(all, 16, all.length - 16);
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
