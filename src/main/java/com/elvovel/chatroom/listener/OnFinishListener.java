/*
 * Single no-argument callback, onFinish, that reports completion and carries no data.
 */
package com.elvovel.chatroom.listener;

public interface OnFinishListener {

    void onFinish();
}
