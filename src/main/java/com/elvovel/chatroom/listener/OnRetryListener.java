/*
 * Single no-argument callback, onRetry, that carries no data about the retry.
 */
package com.elvovel.chatroom.listener;

public interface OnRetryListener {

    void onRetry();
}
