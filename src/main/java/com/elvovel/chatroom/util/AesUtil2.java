/*
 * Text helpers: encrypt turns a UTF-8 string into the Base64 of its AES/CBC cipher text, and
 * decrypt reverses both steps with the same key and iv. Base64 uses NO_WRAP both ways, so the text
 * has no line breaks. Any failure is printed and turned into null, including a key or iv of the
 * wrong byte length; null input also gives null.
 */
package com.elvovel.chatroom.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC text encryption with the key and iv given by the caller (16 characters each); the
 * cipher text is Base64.
 */
public class AesUtil2 {

    private static final String ALGORITHM = "AES/CBC/PKCS5Padding";

    /**
     * Once UTF-8 encoded, the key must be 16, 24 or 32 bytes and the iv 16 bytes. Otherwise init
     * throws and the public methods return null.
     */
    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv.getBytes("UTF-8")));
        return cipher;
    }

    /**
     * Returns the Base64 cipher text, or null if encryption fails.
     */
    public static String encrypt(String content, String key, String iv) {
        if (content == null) {
            return null;
        }
        try {
            // Example: a 5-byte text pads to one 16-byte block, which Base64 writes as 24
            // characters.
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(content.getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the plain text, or null if the input is not valid cipher text for this key.
     */
    public static String decrypt(String content, String key, String iv) {
        if (content == null) {
            return null;
        }
        try {
            byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(decrypted, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
