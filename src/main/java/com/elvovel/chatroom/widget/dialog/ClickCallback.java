/*
 * Single-method callback that tells a listener a click happened, with no arguments passed.
 */
package com.elvovel.chatroom.widget.dialog;

public interface ClickCallback {

    void onClick();
}
