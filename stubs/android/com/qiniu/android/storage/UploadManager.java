// Stand-in for Qiniu Android SDK (not served by any registry): uploads to the Qiniu cloud, which this host cannot reach.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;

public class UploadManager {

    public UploadManager() {
    }

    /**
     * The storage cloud can't be reached from here, so every upload ends on the main thread with a
     * ResponseInfo saying the host could not be reached (a missing file is reported as such), and
     * no response body.
     */
    public void put(final File file, final String key, String token,
                    final UpCompletionHandler completionHandler, UploadOptions options) {
        if (completionHandler == null) {
            return;
        }
        // Unlike Qiniu, nothing is uploaded, the token and options are ignored and the progress
        // handler is never called.
        final ResponseInfo info;
        if (file == null || !file.exists()) {
            info = new ResponseInfo(ResponseInfo.CannotConnectToHost, "file not found: " + file);
        } else {
            info = new ResponseInfo(ResponseInfo.CannotConnectToHost, "cannot connect to the storage host");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                completionHandler.complete(key, info, null);
            }
        });
    }
}
