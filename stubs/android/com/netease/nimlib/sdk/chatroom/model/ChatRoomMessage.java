// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): a chat room message; its session id is the room id.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ChatRoomMessage extends IMMessage {
}
