/*
 * Encrypts a string with an RSA public key supplied as Base64 of X.509-encoded key bytes, using
 * PKCS#1 padding, and returns the ciphertext as Base64 text. The plaintext bytes are cut into
 * blocks of at most 117 bytes, each block is encrypted separately, and the encrypted blocks are
 * joined in order before encoding. Any exception is logged and turned into a null return.
 */
package com.elvovel.chatroom.util;

import android.os.Build;
import android.util.Base64;

import com.blankj.utilcode.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    private static final String ALGORITHM_RSA = "RSA";
    private static final String SIGN_ALGORITHM_SHA1 = "SHA1WithRSA";// 摘要算法SHA1
    private static final String SIGN_ALGORITHM_SHA256 = "SHA256WithRSA";// 摘要算法SHA256
    private static final String CHARSET_UTF8 = "UTF-8";
    /**
     * 117 bytes fits a 1024-bit key: its 128-byte RSA block minus the 11 bytes PKCS#1 v1.5 padding
     * needs.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;// RSA最大加密明文大小
    private static final int KEY_SIZE = 128;


    /**
     * RSA 加密
     */
    public static String encrypt(String content, String publicKeyBase64) {
        try {
            // 获取公钥
            byte[] publicKeyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
            KeyFactory keyFactory;
            // On API 28 and later the default provider supplies the KeyFactory; earlier versions
            // ask explicitly for the "BC" provider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                keyFactory = KeyFactory.getInstance(ALGORITHM_RSA);
            } else {
                keyFactory = KeyFactory.getInstance(ALGORITHM_RSA, "BC");
            }

            PublicKey publicKey = keyFactory.generatePublic(
                    new X509EncodedKeySpec(publicKeyBytes));

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            // 数据分割
            int inputLen = content.getBytes().length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] cache;
            int offSet = 0;
            int i = 0;
            String data = content;

            while (inputLen - offSet > 0) {
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    cache = cipher.doFinal(data.getBytes(), offSet, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(data.getBytes(), offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                // The offset is recomputed from the block count, so after block i it points at
                // i*117.
                offSet = i * MAX_ENCRYPT_BLOCK;
            }
            // Base64.DEFAULT inserts line breaks into long output, so the returned text can span
            // several lines.
            byte[] encryptedData = Base64.encode(out.toByteArray(), Base64.DEFAULT);
            out.close();
            // CHARSET_UTF8 is a non-empty constant, so the UTF-8 constructor is the branch taken.
            return StringUtils.isEmpty(CHARSET_UTF8)?new String(encryptedData):new String(encryptedData, CHARSET_UTF8);
        } catch (Exception e) {
            // A malformed key, bad Base64 or null content ends here and gives null, so callers
            // must check the result.
            e.printStackTrace();
            LogUtil2.e("------------------", "RSA加密出错:" + e);
            return null;
        }
    }
}
