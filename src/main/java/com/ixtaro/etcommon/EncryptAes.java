/*
 * Hybrid encryption helper. A random 16-digit AES key is drawn once per process, data is AES-CBC
 * encrypted under it with a time-based IV, and sign() RSA-encrypts a string built from the key
 * halves and the IV's timestamp pieces. getIV() must run before sign(), because getIV stores the
 * timestamp pieces that sign reads. encrypt and decrypt should get the IV from that same call.
 * encrypt throws on failure, decrypt falls back to returning its input, and rsa returns null.
 */
package com.ixtaro.etcommon;

import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.blankj.utilcode.util.EncodeUtils;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptAes {
    private static final String ENCRYPTION_MODE = "AES/CBC/PKCS5Padding";
    /**
     * First and last eight digits of the AES key, mixed into the string that sign() encrypts.
     */
    private static final String firstKey;
    private static final String lastKey;
    /**
     * Written by every getIV call and read by sign(), so sign uses whatever the latest getIV
     * stored.
     */
    private static String firstTime;
    private static String lastTime;

    /**
     * Sixteen ASCII digit bytes, which makes an AES-128 key, fixed for the life of the process.
     */
    private static final byte[] aesKey;

    static {
        //密码key
        Random random = new SecureRandom();
        StringBuilder txt = new StringBuilder();
        // Each nextInt(10) adds one digit 0-9, so the key has 16 characters and, being ASCII, 16
        // UTF-8 bytes.
        for (int i = 0; i < 16; i++) {
            txt.append(random.nextInt(10));
        }
        aesKey = txt.toString().getBytes(StandardCharsets.UTF_8);
        firstKey = txt.substring(0, 8);
        lastKey = txt.substring(8);
    }

    //获取iv
    public static byte[] getIV() {
        // Seconds since the epoch. A ten-digit count plus the six-character suffix gives the
        // 16-byte IV that AES-CBC needs; any other length makes cipher.init fail.
        long uu = System.currentTimeMillis() / 1000L;
        String str = uu + "xiaosh";
        byte[] iv = str.getBytes(StandardCharsets.UTF_8);

        String uu2 = uu + "";
        // Takes the first four and last six digits, which together cover a ten-digit value:
        // 9876543210 gives "9876" and "543210".
        firstTime = uu2.substring(0, 4);
        lastTime = uu2.substring(uu2.length() - 6);
        return iv;
    }

    //加密
    public static byte[] encrypt(byte[] content, byte[] aesIV) {
        try {
            // Returns the Base64 text of the ciphertext as bytes. Any failure, such as a wrong IV
            // length, is logged and rethrown unchecked with only its message.
            Cipher cipher = Cipher.getInstance(ENCRYPTION_MODE);
            Key key = new SecretKeySpec(aesKey, "AES");
            AlgorithmParameterSpec params = new IvParameterSpec(aesIV);
            cipher.init(Cipher.ENCRYPT_MODE, key, params);
            return EncodeUtils.base64Encode(cipher.doFinal(content));
        } catch (Exception e) {
            Log.e("EncryptAes", "encrypt fail = " + e.getMessage());
            throw new RuntimeException(e.getMessage());
        }
    }

    //解密
    public static String decrypt(String content, byte[] iv) {
        try {
            Key key = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance(ENCRYPTION_MODE);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            // Expects Base64 input as produced by encrypt, plus the same IV. The plaintext is
            // decoded with the platform default charset.
            byte[] result = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
            return new String(result);
        } catch (Exception e) {
            Log.e("EncryptAes", "decrypt fail =" + e.getMessage());
        }
        // Reached only after a failure, so the caller gets the undecrypted input back instead of
        // an exception.
        return content;
    }

    //签名
    public static String sign(String key) {
        // key is Base64 text. With the flag true, rsa parses it as an X.509 public key and
        // encrypts.
        byte[] privateK = EncodeUtils.base64Decode(key);
        // The order is firstTime, firstKey, lastTime, lastKey: 4+8+6+8 = 26 characters. If getIV
        // has not run yet, each time piece renders as "null".
        byte[] signBytes = rsa((firstTime + firstKey + lastTime + lastKey).getBytes(), privateK, true);

        return EncodeUtils.base64Encode2String(signBytes);
    }

    //rsa加解密
    public static byte[] rsa(byte[] source, byte[] key, boolean isPublic) {
        // A null or empty source or key returns null before any key parsing.
        if (source == null || source.length == 0 || key == null || key.length == 0) {
            return null;
        }

        Key k = null;

        try {

            KeyFactory keyFactory;
            // Below API 28 the Bouncy Castle provider is requested by name; from 28 on the
            // platform's default RSA provider is used.
            if (Build.VERSION.SDK_INT < 28) {
                keyFactory = KeyFactory.getInstance("RSA", "BC");
            } else {
                keyFactory = KeyFactory.getInstance("RSA");
            }

            // isPublic picks both the key encoding and the direction: an X.509 public key
            // encrypts, a PKCS#8 private key decrypts.
            if (isPublic) {
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(key);
                k = keyFactory.generatePublic(keySpec);
            } else {
                PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(key);
                k = keyFactory.generatePrivate(keySpec);
            }
            if (k == null) {
                return null;
            }

            // PKCS#1 v1.5 padding limits one doFinal to the key size minus 11 bytes, 117 bytes for
            // a 1024-bit key, which the 26-byte sign() input fits.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(isPublic ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, k);
            return cipher.doFinal(source);
        } catch (Exception e) {
            // Any parsing or cipher error is swallowed here, so callers must treat null as
            // failure.
            e.printStackTrace();
            return null;
        }
    }
}
