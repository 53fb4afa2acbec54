// Stand-in for SVGAPlayer (not served by any registry): reads an .svga asset or URL off the main thread and reports an entity (or an error) on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Parses an asset; the name may be given with or without the ".svga" extension. */
    public void parse(final String assetsName, final ParseCompletion callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                if (assetsName != null && assetsName.length() > 0) {
                    data = readAsset(assetsName);
                    if (data == null && !assetsName.endsWith(".svga")) {
                        data = readAsset(assetsName + ".svga");
                    }
                }
                deliver(data, callback);
            }
        }, "SVGAParser").start();
    }

    public void parse(final URL url, final ParseCompletion callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                if (url != null) {
                    try (InputStream in = url.openStream()) {
                        data = readAll(in);
                    } catch (IOException e) {
                        data = null;
                    }
                }
                deliver(data, callback);
            }
        }, "SVGAParser").start();
    }

    private byte[] readAsset(String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void deliver(final byte[] data, final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (data == null || data.length == 0) {
                    callback.onError();
                } else {
                    // Any non-empty bytes count as success here, with nothing decoded; SVGAPlayer
                    // decodes them and reports onError when that fails.
                    callback.onComplete(new SVGAVideoEntity(data));
                }
            }
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
