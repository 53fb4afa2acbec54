/*
 * Field-less class: an instance holds no data, so it is distinguished only by its type.
 */
package com.elvovel.chatroom.entity.event;

public class CircleTopFreshEvent {
}
