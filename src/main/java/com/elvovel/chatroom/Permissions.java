/*
 * Groups custom permission name strings by purpose, here for push message delivery.
 */
package com.elvovel.chatroom;

public final class Permissions {
    public static final class PushPermissions {
        public static final String receiveMsgPermission = "com.chatroom.k8.permission.RECEIVE_MSG";
        public static final String jpushMessagePermission = "com.chatroom.k8.permission.JPUSH_MESSAGE";
    }
}
