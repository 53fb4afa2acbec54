package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * PersonTsBean (server entity).
 */
public class PersonTsBean implements Serializable {

}
