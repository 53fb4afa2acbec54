package com.elvovel.chatroom.callback;

/**
 * @describe：进度监听
 */
public interface ProgressListener {
    //进度
    void onProgress(long progress, long total);
}
