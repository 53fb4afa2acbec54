/*
 * RSA helpers that build keys from decimal modulus and exponent strings, encrypt text with a
 * public key into an uppercase hex string, and decrypt such hex with a Base64 PKCS#8 private key.
 * encrypt cuts the text into pieces that each fit one PKCS#1 block, encrypts them and joins their
 * hex. decrypt turns the hex back into bytes, cuts them into modulus-sized blocks and joins the
 * decrypted strings. The hex and splitting helpers are the shared parts of that path, and testRsa
 * exercises them with a freshly generated key pair.
 */
package com.elvovel.chatroom.util;

import android.os.Build;
import android.util.Base64;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 加密工具类
 */
public class RsaUtil {
    private static final String ALGORITHM="RSA";

    //生成密钥对
    public static HashMap<String, Object> generateKeys() throws NoSuchAlgorithmException{
        HashMap<String, Object> map=new HashMap<String,Object>();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(ALGORITHM);
        // 1024-bit keys; the map keys are "public" and "private".
        generator.initialize(1024);
        KeyPair keyPair = generator.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        map.put("public", publicKey);
        map.put("private", privateKey);
        return map;
    }
    
    //用模和指数生成RSA公钥
    public static RSAPublicKey buildPublicKey(String before,String after) {

        try {
            // Both strings are decimal; any parse or key error is logged and null is returned.
            BigInteger n = new BigInteger(before);
            BigInteger e = new BigInteger(after);
            return (RSAPublicKey) KeyFactory.getInstance(ALGORITHM).generatePublic(new RSAPublicKeySpec(n,e));
        }catch(Exception ex){ex.printStackTrace();}
         return null;
    }

    //用模和指数生成RSA私钥
    public static RSAPrivateKey buildPrivateKey(String before,String after) {
        try {
            // Here after is the private exponent, paired with the same modulus as the public key.
            BigInteger n = new BigInteger(before);
            BigInteger e = new BigInteger(after);
            return (RSAPrivateKey) KeyFactory.getInstance(ALGORITHM).generatePrivate(new RSAPrivateKeySpec(n,e));

        }catch(Exception ex){ex.printStackTrace();}
        return null;
    }

    //公钥加密
    //明文分段加密
    public static String encrypt(String encrypt,RSAPublicKey publicKey)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
        // PKCS#1 v1.5 padding takes 11 bytes, so with a 1024-bit modulus each plaintext piece is
        // at most 128 - 11 = 117 bytes.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        //分割数据成块
        String[] beforeStrings = splitByBytes(encrypt,publicKey.getModulus().bitLength()/8-11);
        String resultString="";
        for (String s : beforeStrings) {
            // Each piece becomes one modulus-sized ciphertext, so a 1024-bit key adds 256 hex
            // characters per piece, and decrypt relies on that fixed width. getBytes uses the
            // default charset, the same one splitByBytes measures with.
            resultString = resultString + (bytesToHex(cipher.doFinal(s.getBytes())).toString());
        }
        return resultString;
    }
    /**
     * 私钥解密
     * @param decode 密文
     * @param privateKeyStr 密钥
     * @return 解密后的字符串
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String decrypt( String decode,String privateKeyStr) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException{
        byte[] buffer = Base64.decode(privateKeyStr, Base64.DEFAULT);
        KeyFactory keyFactory = null;
        // From Android P the default provider is used; below it, the BC provider is named
        // explicitly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            keyFactory = KeyFactory.getInstance("RSA");
        }else {
            keyFactory = KeyFactory.getInstance("RSA", "BC");
        }
        RSAPrivateKey privateKey = (RSAPrivateKey) keyFactory.generatePrivate(new PKCS8EncodedKeySpec(buffer));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        //密文长度
        int encrytByteLength = privateKey.getModulus().bitLength()/8;
        //Hex十六进制解密成二进制数组
        byte[] originDatas =  hexToBytes(decode.getBytes(), decode.getBytes().length);
        System.err.println(originDatas.length);
        StringBuilder stringBuilder = new StringBuilder();
        // Each ciphertext block is exactly modulus-length bytes, 128 for a 1024-bit key. Joining
        // the decrypted blocks as strings works because splitByBytes never cuts a character across
        // pieces.
        for(byte[] decrtyData : splitBytes(originDatas,encrytByteLength)){
            stringBuilder.append( new String(cipher.doFinal(decrtyData )));
        }
        return stringBuilder.toString();
    }
//***************************************************************************
    //Hex到二级制
    public static byte[] hexToBytes(byte[] bytes,int length) {
        // Two hex digits make one byte, high digit first; for example, "1F" gives 1 shifted left
        // by 4, plus 15, which is 0x1F.
        byte[] rBytes = new byte[length/2];
        for(int i = 0,j = 0 ;i < (length + 1)/2 ;i++){
            rBytes[i] = hexDigitValue(bytes[j++]);
            rBytes[i] = (byte)(rBytes[i] << 4);
            rBytes[i] = (byte)(rBytes[i] + (j < length ? hexDigitValue(bytes[j++]) : 0));
        }
        return rBytes;
    }
    //Hex字符到数值
    public static byte hexDigitValue(byte hexDigit) {
        if (hexDigit >= (byte)'0' && hexDigit <= (byte)'9'){
            return (byte)(hexDigit - '0');
        }else if (hexDigit >= (byte)'A' && hexDigit <= (byte)'F'){
            return (byte)(hexDigit - 'A' + 10);
        }else if (hexDigit >= (byte)'a' && hexDigit <= (byte)'f'){
            return (byte)(hexDigit - 'a' + 10);
        }

        // Any other byte is offset from '0' the same way as a digit, and no error is raised.
        return (byte)(hexDigit - '0');
    }

    //二进制到Hex
    public static String bytesToHex(byte[] byteData){
        char[] tempChar=new char[2*byteData.length];
        for(int i=0;i<byteData.length;i++){
            // High nibble first, then low; values above 9 map to 'A' to 'F' (65 is 'A') and others
            // to '0' to '9' (48 is '0'), so 0x3C becomes "3C".
            char firChar=(char) ((byteData[i]&0xf0)>>4&0x0f);
            tempChar[i*2]=(char)((firChar>9)?(firChar+65-10):(firChar+48));
            char secChar=(char) (byteData[i]&0x0f);
            tempChar[i*2+1]=(char)((secChar>9)?(secChar+65-10):(secChar+48));
        }
        return new String(tempChar);
    }

    //字符串分段
    public static String[] splitString(String before,int maxLength){
        // Cuts by char count: "abcdefghij" with maxLength 4 gives "abcd", "efgh" and "ij".
        int countBlock=before.length()/maxLength;
        if (before.length()%maxLength != 0){
            countBlock+=1;
        }
        int startFromSet=0;
        String[] strings = new String[countBlock];
        for(int i=0;i<countBlock;i++){
            if((i == countBlock-1)&&(before.length()%(maxLength)!=0)){
                String childeStr = before.substring(startFromSet,startFromSet+before.length() % (maxLength)).toString();
                strings[i] = childeStr;
            }else{
                String childeStr = before.substring(startFromSet,startFromSet+(maxLength)).toString();
                strings[i] = childeStr;
            }
            startFromSet = startFromSet+(maxLength);
        }
        return strings;
    }
    //按字节长度分段, 不拆开字符
    private static String[] splitByBytes(String before, int maxBytes){
        ArrayList<String> blocks = new ArrayList<String>();
        int start = 0;
        int byteCount = 0;
        for (int i = 0; i < before.length(); ) {
            // Steps by code point, so a surrogate pair is measured and kept together.
            int next = before.offsetByCodePoints(i, 1);
            int len = before.substring(i, next).getBytes().length;
            // A piece closes when the next character would push it past maxBytes; the i > start
            // check lets a single oversized character form its own piece instead of an empty one.
            if (byteCount + len > maxBytes && i > start) {
                blocks.add(before.substring(start, i));
                start = i;
                byteCount = 0;
            }
            byteCount += len;
            i = next;
        }
        // Empty input yields an empty array, so encrypt then returns "".
        if (start < before.length()) {
            blocks.add(before.substring(start));
        }
        return blocks.toArray(new String[0]);
    }
    /**
     * @param encryptedDatas 二进制数据
     * @param maxlength 每块长度
     * @return  部分数组
     */
    public static byte[][] splitBytes(byte[] encryptedDatas,int maxlength){
        // Every block array is maxlength long; for example, 300 bytes at 128 give three blocks,
        // the last holding 44 copied bytes in a 128-byte array.
        int countBlock=encryptedDatas.length/(maxlength);
        if (encryptedDatas.length % maxlength != 0){
            countBlock+=1;
        }
        int startFromSet=0;
        byte[][] originArray = new byte[countBlock][];
        for(int i=0;i<countBlock;i++){
            int arrayLengthToCopy;
            byte[] copy ;
            if((i == countBlock-1)&&(encryptedDatas.length%(maxlength)!=0)){
                copy = new byte[maxlength];
                arrayLengthToCopy = encryptedDatas.length % (maxlength);
            }else{
                copy = new byte[maxlength];
                arrayLengthToCopy = maxlength;
            }
            System.arraycopy(encryptedDatas, startFromSet, copy, 0, arrayLengthToCopy);
            originArray[i] = copy;
            startFromSet = startFromSet+(maxlength);
        }
        return originArray;
    }

//****************************************************************************
//测试
    public static void testRsa(String[] args) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // 生成密钥对
        HashMap<String, Object> map=generateKeys();
        
        RSAPublicKey publicKey1 = (RSAPublicKey) map.get("public");
        RSAPrivateKey privateKey1 = (RSAPrivateKey) map.get("private");
        
        //自己保存模和指数
        String recordBefore=publicKey1.getModulus().toString();
        // The modulus and exponents are kept as decimal strings and rebuilt into keys through
        // buildPublicKey and buildPrivateKey.
        System.out.println(recordBefore);
        String publicExp = publicKey1.getPublicExponent().toString();
        String privateExp = privateKey1.getPrivateExponent().toString();

        System.out.println("公钥指数:" + publicExp );
        System.out.println("私钥指数:" + privateExp);

        RSAPublicKey publicKey = buildPublicKey(recordBefore, publicExp);
        RSAPrivateKey privateKey = buildPrivateKey(recordBefore, privateExp);

        String encrypted = encrypt("123456789 Hello 小笨蛋",publicKey);
        System.out.println("加密后的密文"+encrypted);
      //解密
        String decrypt = decrypt(encrypted,privateKey.toString());
        System.out.println("解密后的明文"+decrypt);
        
    }

}
