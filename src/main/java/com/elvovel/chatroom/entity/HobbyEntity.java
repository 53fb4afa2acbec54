package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * HobbyEntity (server entity).
 */
public class HobbyEntity implements Serializable {

}
