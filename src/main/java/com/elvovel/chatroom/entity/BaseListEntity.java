/*
 * Response wrapper extending MyBaseEntity whose data is a ListT of T.
 */
package com.elvovel.chatroom.entity;

public class BaseListEntity<T> extends MyBaseEntity {
    public ListT<T> data;
}
