/*
 * Single no-argument callback, onCancel, that reports a cancellation and carries no data.
 */
package com.elvovel.chatroom.listener;

public interface OnCancelListener {

    void onCancel();
}
