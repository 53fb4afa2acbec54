// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): entering and leaving chat rooms, the members known here, and sending room messages
// (through NimRelay). Entering or leaving also hands a member in/out notification to the relay.
package com.netease.nimlib.sdk.chatroom;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimRelay;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.impl.ChatRoomMessageImpl;
import com.netease.nimlib.sdk.impl.MessageImpl;
import com.netease.nimlib.sdk.impl.NimFuture;
import com.netease.nimlib.sdk.impl.NimStore;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Map;

public class ChatRoomService {

    /** Enters the room as the logged-in account; retryCount is not needed in memory. */
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        if (!NimStore.isLoggedIn()) return NimFuture.failure(ResponseCode.RES_UNCONNECTED);
        if (data == null || TextUtils.isEmpty(data.getRoomId())) return NimFuture.failure(ResponseCode.RES_NOT_EXIST);
        String roomId = data.getRoomId();
        String me = NimStore.account();
        NimStore.Room room;
        ChatRoomMember member;
        synchronized (NimStore.class) {
            room = NimStore.rooms.get(roomId);
            // Unlike the SDK, where a room must already exist on the server, a room id not seen
            // before is simply created here on entry.
            if (room == null) {
                room = new NimStore.Room(new ChatRoomInfo(roomId));
                NimStore.rooms.put(roomId, room);
            }
            member = new ChatRoomMember(roomId, me);
            member.setNick(data.getNick());
            member.setAvatar(data.getAvatar());
            member.setExtension(data.getExtension());
            member.setEnterTime(System.currentTimeMillis());
            room.members.put(me, member);
            room.info.setOnlineUserCount(room.members.size());
        }
        NimStore.rememberUser(me, data.getNick(), data.getAvatar());
        NimStore.chatRoomStatusObservers.fire(new ChatRoomStatusChangeData(roomId, StatusCode.LOGINED));
        NimRelay.send(memberNotification(roomId, NotificationType.ChatRoomMemberIn, member, data.getNotifyExtension()));
        return NimFuture.success(new EnterChatRoomResultData(roomId, room.info, member));
    }

    public void exitChatRoom(String roomId) {
        NimStore.Room room;
        synchronized (NimStore.class) {
            room = NimStore.rooms.remove(roomId);
        }
        if (room == null) return;
        ChatRoomMember member = room.members.get(NimStore.account());
        if (member != null) {
            NimRelay.send(memberNotification(roomId, NotificationType.ChatRoomMemberExit, member, null));
        }
        NimStore.chatRoomStatusObservers.fire(new ChatRoomStatusChangeData(roomId, StatusCode.UNLOGIN));
    }

    /**
     * resend is never read here; in the SDK it marks the send as a retry of a message that failed.
     */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        MessageImpl m = (MessageImpl) message;
        if (!NimStore.isLoggedIn()) {
            m.status = MsgStatusEnum.fail;
            return NimFuture.failure(ResponseCode.RES_UNCONNECTED);
        }
        NimStore.Room room;
        synchronized (NimStore.class) {
            room = NimStore.rooms.get(m.getSessionId());
        }
        if (room == null) {
            m.status = MsgStatusEnum.fail;
            return NimFuture.failure(ResponseCode.RES_CHATROOM_NOT_ENTERED);
        }
        MsgService.stampOutgoing(m);
        ChatRoomMember me = room.members.get(m.fromAccount);
        if (me != null && me.getNick() != null) m.fromNick = me.getNick();
        m.status = MsgStatusEnum.success;
        NimRelay.send(m);
        return NimFuture.success(null);
    }

    /** Changes this client's own member record (nick, avatar, extension) in a room. */
    public InvocationFuture<Void> updateMyRoomRole(String roomId, ChatRoomMemberUpdate update, boolean needNotify,
                                                   Map<String, Object> notifyExtension) {
        // needNotify and notifyExtension are never read, so unlike the SDK no member-update
        // notification goes to the room.
        NimStore.Room room;
        synchronized (NimStore.class) {
            room = NimStore.rooms.get(roomId);
        }
        if (room == null) return NimFuture.failure(ResponseCode.RES_CHATROOM_NOT_ENTERED);
        ChatRoomMember member = room.members.get(NimStore.account());
        if (member == null) return NimFuture.failure(ResponseCode.RES_CHATROOM_NOT_ENTERED);
        if (update.getNick() != null) member.setNick(update.getNick());
        if (update.getAvatar() != null) member.setAvatar(update.getAvatar());
        if (update.getExtension() != null) member.setExtension(update.getExtension());
        return NimFuture.success(null);
    }

    private static ChatRoomMessage memberNotification(String roomId, NotificationType type, ChatRoomMember member,
                                                      Map<String, Object> extension) {
        ChatRoomMessageImpl m = new ChatRoomMessageImpl(roomId, MsgTypeEnum.notification);
        MsgService.stampOutgoing(m);
        m.fromNick = member.getNick();
        m.status = MsgStatusEnum.success;
        ArrayList<String> targets = new ArrayList<>();
        targets.add(member.getAccount());
        ArrayList<String> nicks = new ArrayList<>();
        nicks.add(member.getNick() == null ? "" : member.getNick());
        m.attachment = new ChatRoomNotificationAttachment(type, targets, nicks, member.getAccount(), member.getNick(), extension);
        if (type == NotificationType.ChatRoomMemberIn) {
            // the notice's text, which the room shows as the entry line (it starts with the nick)
            m.content = nicks.get(0) + " 进入了房间";
        }
        return m;
    }
}
