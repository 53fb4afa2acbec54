/*
 * Marker class with no fields; only its type carries any meaning.
 */
package com.elvovel.chatroom.entity.event;

public class ThirdLoginEvent {
}
