/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.elvovel.chatroom.chatroom.event;

public class DividerMarker {
}
