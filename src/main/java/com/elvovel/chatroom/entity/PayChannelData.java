/*
 * Describes a payment channel: name, link, icon, state, id and channel number.
 */
package com.elvovel.chatroom.entity;

public class PayChannelData {
    public String name;
    public String url;
    public String iconUrl;
    public int state;
    public String id;
    public int channel;
}
