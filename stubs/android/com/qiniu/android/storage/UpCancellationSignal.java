// Stand-in for Qiniu Android SDK (not served by any registry): lets the caller cancel an upload.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
