/*
 * Callback that passes one string to onText. It has the same shape as OnValueListener.
 */
package com.elvovel.chatroom.listener;

/**
 * App通用一个参数监听
 */
public interface OnTextListener {

    void onText(String s);
}
