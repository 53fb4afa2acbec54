/*
 * Streams a whole file through a CipherInputStream into a sibling .tmp file, then replaces the
 * original with it; both directions work this way. encryptFile runs on the caller's thread and
 * records success in a shared static flag. decryptFile runs the same routine on a new thread and
 * then posts the callback to the main looper. Both directions build their cipher from the same
 * fixed key and IV, so a file decrypts only with this class's settings.
 */
package com.elvovel.chatroom.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.os.Handler;
import android.os.Looper;

/**
 * Encrypts downloaded audio files in place (AES/CBC) and decrypts them again before playback.
 */
public class AesUtil {

    private static final String ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final String FILE_KEY = "YOUR_16_BYTE_KEY";
    private static final String FILE_IV = "YOUR_16_BYTE_IV_";

    /**
     * Set once a file has been encrypted; players then decrypt before playing.
     */
    public static boolean encryptionSucceeded = false;

    public interface CryptoCallback {
        void onFinished();
    }

    /**
     * Creates a fresh Cipher for each transform, since a Cipher holds state and one file run uses
     * it up.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, new SecretKeySpec(FILE_KEY.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(FILE_IV.getBytes("UTF-8")));
        return cipher;
    }

    /**
     * Returns true only if the copy finished, the original was deleted and the temp file was
     * renamed onto its path. A missing file returns false at once.
     */
    private static boolean transform(String path, int mode) {
        File src = new File(path);
        if (!src.exists()) {
            return false;
        }
        // Writing to a side file keeps the source intact while it is streamed; the source is
        // removed only after the copy completes.
        File tmp = new File(path + ".tmp");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new CipherInputStream(new FileInputStream(src), cipher(mode));
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int len;
            // Copies 8 KiB at a time. Padding is applied at end of stream, so encryption grows a
            // file by 1 to 16 bytes; for example, 100 bytes become 112.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy discards the partial temp file and leaves the source unchanged.
            tmp.delete();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
        // Deletes first and then renames, because File.renameTo onto an existing file is not
        // guaranteed to replace it.
        return src.delete() && tmp.renameTo(src);
    }

    /**
     * Encrypts the file in place.
     */
    public static void encryptFile(String path) {
        // Nothing here ever clears the flag, so one success keeps it true for the rest of the
        // process.
        if (transform(path, Cipher.ENCRYPT_MODE)) {
            encryptionSucceeded = true;
        }
    }

    /**
     * Decrypts the file in place on a background thread and calls back on the main thread.
     */
    public static void decryptFile(final String path, final CryptoCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The transform's result is not passed on; the callback fires whether or not
                // decryption worked.
                transform(path, Cipher.DECRYPT_MODE);
                // A Handler on the main looper makes the callback run on the UI thread even though
                // the work ran on this thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFinished();
                        }
                    }
                });
            }
        }).start();
    }
}
