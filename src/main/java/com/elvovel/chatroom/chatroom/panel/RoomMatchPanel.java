/*
 * Declares an empty public class with no fields or methods.
 */
package com.elvovel.chatroom.chatroom.panel;

public class RoomMatchPanel {
}
