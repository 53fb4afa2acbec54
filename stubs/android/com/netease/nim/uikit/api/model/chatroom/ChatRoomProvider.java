// Stand-in for the custom NIM UIKit (its source is not part of the given code): chat room members known to the UI.
package com.netease.nim.uikit.api.model.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

public interface ChatRoomProvider {
    ChatRoomMember getChatRoomMember(String roomId, String account);
}
