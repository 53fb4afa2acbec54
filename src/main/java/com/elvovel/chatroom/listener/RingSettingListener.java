/*
 * Callback that passes a prop id string for a ring setting.
 */
package com.elvovel.chatroom.listener;

public interface RingSettingListener {
    void onRingSetting(String propId);
}
