/*
 * Builds the request signature from a parameter map in two steps: getPlainText produces the string
 * to hash, and md5 turns it into 32 hex characters. sign and its three aliases all end up there,
 * so any change to these rules has to match the server's check.
 */
package com.elvovel.chatroom.util;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature (the "signstr" field). Algorithm: take every field except "signstr" whose
 * value is not null, sort by key, join as {@code k1=v1&k2=v2&...}, append {@code &key=APP_SECRET},
 * and return the lower-case hex MD5 of the UTF-8 bytes. A server checks it the same way.
 */
public class SignUtil {
    /** Shared secret appended to the signed string; a server must use the same value. */
    public static final String APP_SECRET = "chatroom-app-secret";
    public static final String SIGN_KEY = "signstr";

    private static volatile SignUtil instance;

    private SignUtil() {
    }

    public static SignUtil getInstance() {
        if (instance == null) {
            synchronized (SignUtil.class) {
                if (instance == null) {
                    instance = new SignUtil();
                }
            }
        }
        return instance;
    }

    public String sign(Context context, Map<String, ?> params) {
        return md5(getPlainText(params));
    }

    public String getSign(Context context, Map<String, ?> params) {
        return sign(context, params);
    }

    public String getSignStr(Context context, Map<String, ?> params) {
        return sign(context, params);
    }

    public String generateSign(Context context, Map<String, ?> params) {
        return sign(context, params);
    }

    /** Seconds since the epoch, sent as the "timestamp" header. */
    public String getTimestamp() {
        // Integer division drops the milliseconds: 12345678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** The string that is hashed: sorted {@code k=v} pairs joined by '&', then {@code &key=APP_SECRET}. */
    public String getPlainText(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // The TreeMap copy sorts keys in String order, which is case-sensitive and puts upper
            // case first, so "B" comes before "a"; the caller's map is left unchanged.
            for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
                // Only null values are skipped; an empty string is kept as "k=".
                if (entry.getKey() == null || SIGN_KEY.equals(entry.getKey()) || entry.getValue() == null) {
                    continue;
                }
                // Values are written with toString. For example, {b=2, a=1, signstr=x} gives
                // "a=1&b=2&key=" followed by the secret.
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.append("key=").append(APP_SECRET);
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte becomes two lower-case hex digits, high nibble first; masking with 0xf
                // drops the sign, so 0x0a gives "0a" with its leading zero.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
