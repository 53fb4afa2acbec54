package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * ChannelRoomInfo (server entity).
 */
public class ChannelRoomInfo implements Serializable {

}
