/*
 * Field-less marker class; an instance conveys nothing beyond its type.
 */
package com.elvovel.chatroom.entity.event;

public class FavUpdate {
}
