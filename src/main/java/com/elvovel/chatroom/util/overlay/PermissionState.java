/*
 * Three outcomes a permission request can report; the constants carry no data or behavior.
 */
package com.elvovel.chatroom.util.overlay;

/**
 * Outcome of a permission request.
 */
public enum PermissionState {
    GRANTED,
    DENIED,
    NOT_FOUND
}
