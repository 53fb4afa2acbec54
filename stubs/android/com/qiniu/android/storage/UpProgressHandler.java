// Stand-in for Qiniu Android SDK (not served by any registry): upload progress, 0..1.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
