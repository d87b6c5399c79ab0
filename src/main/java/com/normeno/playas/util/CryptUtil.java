/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS5 padding, carrying ciphertext as
 * URL-safe Base64. The one-argument overloads pass the class's fixed key and IV to the
 * three-argument ones; every failure is printed and becomes a null return.
 */
package com.normeno.playas.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptUtil {
    /**
     * Must encode to 16, 24 or 32 UTF-8 bytes, the key sizes AES accepts, or init throws and both
     * methods return null.
     */
    private static String key = "CHANGE_ME_KEY_16"; // 128 bit key
    /**
     * Must encode to exactly 16 bytes, the AES block size CBC requires for its IV.
     */
    private static String initVector = "RandomInitVector"; // 16 bytes IV

    public static String encrypt(String data) {
        return encrypt(key, initVector, data);
    }

    public static String decrypt(String data) {
        return decrypt(key, initVector, data);
    }

    public static String encrypt(String key, String initVector, String value) {
        try {
            IvParameterSpec iv = new IvParameterSpec(initVector.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

            // value.getBytes() here and new String in decrypt both use the platform default
            // charset, so text survives a round trip only when that charset matches on both ends.
            byte[] encrypted = cipher.doFinal(value.getBytes());
            return new String(Base64.encode(encrypted, Base64.URL_SAFE));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String decrypt(String key, String initVector, String encrypted) {
        try {
            IvParameterSpec iv = new IvParameterSpec(initVector.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            byte[] original = cipher.doFinal(Base64.decode(encrypted, Base64.URL_SAFE));

            return new String(original);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
