/*
 * Declares the single method a toggle calls to report its state once it has changed.
 */
package com.elvovel.chatroom.chatroom.view;

/**
 * Callback of {@link CustomToggleButton}: after a tap flips the toggle, it reports the new state
 * (true in the "private"/right-side state, false in the open state).
 */
public interface ToggleCallBack {
    void hideView(boolean open);
}
