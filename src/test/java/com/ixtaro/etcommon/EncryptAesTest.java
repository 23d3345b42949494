/*
 * Checks the request encryption in two halves. A body encrypted with a fresh IV must decrypt back
 * to itself. The sign, RSA-encrypted under a freshly generated key pair, must hold the IV's time
 * digits and the AES key, so that the body can be decrypted by hand with them.
 */
package com.ixtaro.etcommon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The request encryption that RetrofitUtil applies: a body encrypted with a fresh IV, and the sign that carries key and IV. */
@RunWith(RobolectricTestRunner.class)
public class EncryptAesTest {

    @Test
    public void bodyRoundTripsAndSignCarriesKeyAndIv() throws Exception {
        byte[] iv = EncryptAes.getIV();
        String body = "{\"phone\":\"13800000000\",\"name\":\"测试\"}";
        byte[] encrypted = EncryptAes.encrypt(body.getBytes(StandardCharsets.UTF_8), iv);
        // decrypt takes the ciphertext as a String, so the encrypted bytes are read as UTF-8 text;
        // this holds because they are Base64, as the decode below shows.
        assertEquals(body, EncryptAes.decrypt(new String(encrypted, StandardCharsets.UTF_8), iv));

        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The sign comes back as Base64 of one RSA block, which the private half of the pair can
        // open.
        String sign = EncryptAes.sign(Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        String plain = new String(rsa.doFinal(Base64.decode(sign, Base64.DEFAULT)), StandardCharsets.UTF_8);
        // time(4) + key(8) + time(6) + key(8): the server rebuilds the IV from the time and decrypts with the key
        String seconds = new String(iv, StandardCharsets.UTF_8).replace("xiaosh", "");
        assertEquals(seconds.substring(0, 4), plain.substring(0, 4));
        assertEquals(seconds.substring(seconds.length() - 6), plain.substring(12, 18));
        // The two key pieces, characters 4 to 12 and from 18 on, rejoin in order into the AES key.
        byte[] key = (plain.substring(4, 12) + plain.substring(18)).getBytes(StandardCharsets.UTF_8);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // Decrypting with only the recovered key and the IV must give back the exact body bytes,
        // which pins encrypt to AES/CBC with PKCS5 padding and Base64 output.
        assertArrayEquals(body.getBytes(StandardCharsets.UTF_8), aes.doFinal(Base64.decode(encrypted, Base64.DEFAULT)));
    }
}
