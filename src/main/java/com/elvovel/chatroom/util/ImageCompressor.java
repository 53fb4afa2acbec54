/*
 * Shrinks a picture in two decoding passes: the first reads only its dimensions to pick a
 * power-of-two sample size, and the second decodes at that size and writes a new JPEG into the
 * cache folder. The work runs synchronously on the calling thread. Every outcome goes through the
 * listener: onStart always comes first, then onSuccess or onFailure.
 */
package com.elvovel.chatroom.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Scales a picture down to at most 1280 px on its long side and re-encodes it as JPEG (quality
 * 80) into the cache directory before upload.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    private static volatile ImageCompressor instance;

    private ImageCompressor() {
    }

    public static ImageCompressor getInstance() {
        if (instance == null) {
            synchronized (ImageCompressor.class) {
                if (instance == null) {
                    instance = new ImageCompressor();
                }
            }
        }
        return instance;
    }

    public void compress(File file, DownloadListener listener) {
        listener.onStart();
        if (file == null || !file.exists()) {
            listener.onFailure(new IllegalArgumentException("file not found"));
            return;
        }
        FileOutputStream out = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // With inJustDecodeBounds no pixels are allocated; only outWidth and outHeight are
            // filled.
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            int sample = 1;
            // Halves until the long side fits: 4000x3000 needs 4000/4 = 1000, so sample is 4 and
            // the result is 1000x750. A file that is not an image leaves the bounds at -1, keeping
            // sample 1, and the real decode then returns null.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                listener.onFailure(new IllegalStateException("not an image: " + file.getName()));
                return;
            }
            // A timestamped name keeps each result separate; these files stay until the cache is
            // cleared.
            File outFile = new File(MyApplication.appContext.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
            bitmap.recycle();
            listener.onSuccess(outFile);
        } catch (Exception e) {
            listener.onFailure(e);
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
