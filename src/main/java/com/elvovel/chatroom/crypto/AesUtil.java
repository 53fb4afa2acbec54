/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, and passes ciphertext around
 * as uppercase hex. Encryption turns text into UTF-8 bytes, runs them through encryptBytes, then
 * converts the result with toHex; decryption reverses this through hexToBytes, decryptBytes and a
 * UTF-8 decode. The key and IV strings are each fitted to exactly 16 characters by the same
 * pad-or-truncate rule. Failures never throw: the byte methods return null, encryptToHex returns a
 * fixed constant string, and decryptFromHex returns its input unchanged.
 */
package com.elvovel.chatroom.crypto;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 使用AES128加密
 */
public class AesUtil {

	private static final String ALGORITHM = "AES/CBC/PKCS5Padding";
	   
    /**
     * Pads with '0' or truncates to 16 characters, so "abc" becomes "abc0000000000000", and null
     * is treated as empty, giving sixteen '0' characters. ASCII input therefore yields a 16-byte
     * AES-128 key.
     */
    private static SecretKeySpec buildSecretKey(String secretKey){
        byte seed[];
        if (secretKey == null) {
            secretKey = "";
        }
        StringBuffer b =new StringBuffer(16);
        b.append(secretKey);
        while(b.length()<16){
            b.append("0");
        }
        if(b.length()>16)
            b.setLength(16);
        seed=null;
        try {
            seed = b.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new SecretKeySpec(seed, "AES");
    }

    public static String encryptToHex(String strData, String secretKey, String initVector){
        byte[] encryptedData=null;
        try {
            encryptedData = strData.getBytes("UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] encryptedBytes = encryptBytes(encryptedData, secretKey, initVector);
        // On a failed encryption this returns a fixed string instead of null, so callers cannot
        // detect failure with a null check.
        if (encryptedBytes == null) {
            return "QWE54T54ZCXCV12FGJ154M5BGHJ1YU7LEIPI";
        }
        return AesUtil.toHex(encryptedBytes);
    }

    /**
     * Any exception from key setup, cipher lookup or doFinal is caught and reported as null, and
     * both hex wrappers check for that null.
     */
    public static byte[] encryptBytes(byte[] data,String secretKey, String initVector){
        try{
            SecretKeySpec skeySpec = buildSecretKey(secretKey);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            IvParameterSpec iv = buildIv(initVector);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            return cipher.doFinal(data);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Applies the same rule as buildSecretKey, so CBC always receives a 16-character IV; a null
     * seed becomes sixteen '0' characters.
     */
    private static IvParameterSpec buildIv(String seed){
        byte b[];
        if (seed == null) {
            seed = "";
        }
        StringBuffer buffer=new StringBuffer(16);
        buffer.append(seed);
        while(buffer.length()<16){
            buffer.append("0");
        }
        if(buffer.length()>16)
            buffer.setLength(16);
        b=null;
        try {
            b = buffer.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new IvParameterSpec(b);
    }
    
    public static String toHex(byte buf[]) {
        StringBuffer strbuf = new StringBuffer(buf.length * 2);
        int i;
        for (i = 0; i < buf.length; i++){
            // Masking with 0xff stops sign extension, so byte -1 gives "ff" rather than
            // "ffffffff"; a single digit, such as "a" for 10, is padded to "0a".
            String s = Integer.toHexString((((int) buf[i]) & 0xff));
            if (s.length() == 1) {
                 strbuf.append("0");
            }
             strbuf.append(s);
        }
        return strbuf.toString().toUpperCase();
    }

    public static String decryptFromHex(String data, String secretKey, String initVector) {
        byte[] encryptedData = null;
        try {
            encryptedData = hexToBytes(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] decryptedBytes = decryptBytes(encryptedData, secretKey, initVector);
        // Whenever decryptBytes returns null, the caller gets back the input hex string itself
        // rather than an error.
        if (decryptedBytes == null) {
            return data;
        }
        String decryptResult = null;
        try {
            decryptResult = new String(decryptedBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (decryptResult == null) {
            return data;
        }
        return decryptResult;
    }

    public static byte[] decryptBytes(byte[] data,String secretKey, String initVector){
        try {
            SecretKeySpec skeySpec = buildSecretKey(secretKey);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            IvParameterSpec iv = buildIv(initVector);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            return cipher.doFinal(data);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lowercases the string, then reads two characters per byte, so "0aFf" gives {10, -1}. A
     * trailing odd character is dropped, and null or input shorter than two characters yields an
     * empty array. A non-hex pair throws NumberFormatException, which decryptFromHex catches.
     */
    private static byte[] hexToBytes(String s) {
        if (s == null || s.length() < 2) {
            return new byte[0];
        }
        s = s.toLowerCase();
        int l = s.length() / 2;
        byte[] result = new byte[l];
        for (int i = 0; i < l; ++ i) {
            String tmp = s.substring(2 * i, 2 * i + 2);
            result[i] = (byte)(Integer.parseInt(tmp, 16) & 0xFF);
        }
        return result;
    }
}
