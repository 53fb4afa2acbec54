/*
 * Holds one boolean flag behind a getter and setter, so it can be changed after construction.
 */
package com.elvovel.chatroom.chatroom.event;

public class SwitchState {
    private boolean enabled;

    public SwitchState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
