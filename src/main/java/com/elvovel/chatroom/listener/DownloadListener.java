/*
 * Download callback with three events: start, success with a File, and failure with a Throwable.
 */
package com.elvovel.chatroom.listener;

import java.io.File;

public interface DownloadListener {

    void onStart();

    void onSuccess(File file);

    void onFailure(Throwable t);
}
