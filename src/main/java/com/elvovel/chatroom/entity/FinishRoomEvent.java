/*
 * Empty marker type with no fields; only its type carries meaning.
 */
package com.elvovel.chatroom.entity;

public class FinishRoomEvent {
}
