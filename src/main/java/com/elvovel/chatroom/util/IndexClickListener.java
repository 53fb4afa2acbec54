/*
 * Callback that reports a click on an item by its integer position.
 */
package com.elvovel.chatroom.util;

public interface IndexClickListener {
    void onClick(int index);
}
