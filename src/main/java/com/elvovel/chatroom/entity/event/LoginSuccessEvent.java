/*
 * Marker class without fields; only its type distinguishes it from the other events.
 */
package com.elvovel.chatroom.entity.event;

public class LoginSuccessEvent {
}
