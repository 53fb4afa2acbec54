/*
 * Decrypts a stored URL through AesUtil2 and returns the input string unchanged whenever that call
 * yields null.
 */
package com.elvovel.chatroom.util;

/**
 * Decrypts the stored (AES/CBC, Base64) audio URLs with the key and iv given by the caller.
 */
public class UrlEncryptor {

    /**
     * Returns the plain URL; input that does not decrypt is returned unchanged.
     */
    public static String decrypt(String url, String key, String iv) {
        String plain = AesUtil2.decrypt(url, key, iv);
        return plain == null ? url : plain;
    }
}
