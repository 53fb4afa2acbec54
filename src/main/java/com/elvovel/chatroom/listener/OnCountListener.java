/*
 * Callback that passes a single int count to its implementer.
 */
package com.elvovel.chatroom.listener;

/**
 * App通用一个计数监听
 */
public interface OnCountListener {

    void onCount(int count);
}
