/*
 * Wraps one label string. Being Serializable lets ChatRoomData embed it.
 */
package com.elvovel.chatroom.entity.chatroom;

import java.io.Serializable;

public class Lable implements Serializable {

    public String lable; //标签
}
