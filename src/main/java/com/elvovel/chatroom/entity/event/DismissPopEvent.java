/*
 * Marker class with no fields; it can be told apart only by its type.
 */
package com.elvovel.chatroom.entity.event;

public class DismissPopEvent {
}
