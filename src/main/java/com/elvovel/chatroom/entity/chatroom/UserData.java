/*
 * Declares an empty class whose instances carry no data.
 */
package com.elvovel.chatroom.entity.chatroom;

public class UserData {

}
