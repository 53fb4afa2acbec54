/*
 * Holds one string code in a public field.
 */
package com.elvovel.chatroom.chatroom.event;

public class CodeHolder {
    public String code;

    public CodeHolder(String code) {
        this.code = code;
    }
}
