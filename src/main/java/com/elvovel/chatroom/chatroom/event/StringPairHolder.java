/*
 * Holds a key string and a value string together in public fields.
 */
package com.elvovel.chatroom.chatroom.event;

public class StringPairHolder {
    public String key;
    public String value;

    public StringPairHolder(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
