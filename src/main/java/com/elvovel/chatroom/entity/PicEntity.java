package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * PicEntity (server entity).
 */
public class PicEntity implements Serializable {

}
