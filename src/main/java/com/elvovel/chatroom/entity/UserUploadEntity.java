package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * UserUploadEntity (server entity).
 */
public class UserUploadEntity implements Serializable {

}
