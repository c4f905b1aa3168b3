/*
 * One-shot AES in ECB mode with PKCS5 padding over a whole byte array. Every call builds its own
 * Cipher, so calls share nothing.
 */
package com.xr.mobile.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {

    // AES/ECB/PKCS5Padding 加密，key 为16字节
    public static byte[] encrypt(byte[] key, byte[] src) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(src);
    }

    public static byte[] decrypt(byte[] key, byte[] src) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(src);
    }

    private static Cipher cipher(int mode, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // A key that is not 16, 24 or 32 bytes fails here with InvalidKeyException.
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }
}
