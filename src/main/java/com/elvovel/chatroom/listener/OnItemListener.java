/*
 * Three item callbacks: a selected position, an input string and an int change.
 */
package com.elvovel.chatroom.listener;

/**
 * Item操作监听
 */
public interface OnItemListener {

    void onSelect(int position);

    void onInput(String s);

    void onChange(int i);
}
