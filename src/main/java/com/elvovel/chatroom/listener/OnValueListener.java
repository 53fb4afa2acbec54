/*
 * Callback that passes one string to onValue. It has the same shape as OnTextListener.
 */
package com.elvovel.chatroom.listener;

/**
 * App通用一个参数监听
 */
public interface OnValueListener {

    void onValue(String s);
}
