/*
 * Holds one nickname string in a public field.
 */
package com.elvovel.chatroom.chatroom.event;

public class NickHolder {
    public String nickname;

    public NickHolder(String nickname) {
        this.nickname = nickname;
    }
}
