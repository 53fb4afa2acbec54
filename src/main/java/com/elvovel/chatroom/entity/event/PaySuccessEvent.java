/*
 * Field-less marker class; it holds no data beyond its own type.
 */
package com.elvovel.chatroom.entity.event;

public class PaySuccessEvent {
}
