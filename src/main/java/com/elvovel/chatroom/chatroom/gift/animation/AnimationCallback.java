/*
 * Declares a single no-argument hook, onFinish, for reporting that an animation has ended.
 */
package com.elvovel.chatroom.chatroom.gift.animation;

public interface AnimationCallback {
    void onFinish();
}
