package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * UserUploadEntity (server entity).
 */
public class UserUploadEntity extends com.elvovel.chatroom.http.BaseEntity<UserInfoEntity> implements Serializable {

}
