/*
 * Holds one flag, enable_mic, behind a getter and setter; it is false until set.
 */
package com.elvovel.chatroom.entity;

public class StreamState {

    private boolean enable_mic;

    public boolean getEnable_mic() {
        return enable_mic;
    }

    public void setEnable_mic(boolean enable_mic) {
        this.enable_mic = enable_mic;
    }
}
