// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): chat room system notification kinds.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    undefined, ChatRoomMemberIn, ChatRoomMemberExit, ChatRoomMemberKicked, ChatRoomManagerAdd,
    ChatRoomManagerRemove, ChatRoomInfoUpdated, ChatRoomClose
}
