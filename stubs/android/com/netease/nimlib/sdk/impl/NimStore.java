// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): the client-side state kept in memory: login, sessions and their messages, recent contacts,
// unread counts, blacklist, known users, entered chat rooms and their members, and the observers.
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sessions, recent contacts, unread counts, the blacklist and known users live only in these
 * static maps, so all of them are lost when the process ends. The NIM SDK keeps message history
 * and recent contacts in a local database on the device.
 */
public final class NimStore {
    /** One entered chat room. */
    public static class Room {
        public final ChatRoomInfo info;
        public final Map<String, ChatRoomMember> members = new LinkedHashMap<>();

        public Room(ChatRoomInfo info) {
            this.info = info;
        }
    }

    public static LoginInfo loginInfo;
    public static StatusCode status = StatusCode.UNLOGIN;
    public static MsgAttachmentParser attachmentParser;
    /** sessionKey -> messages, oldest first */
    public static final Map<String, List<IMMessage>> sessions = new HashMap<>();
    /** sessionKey -> recent contact */
    public static final Map<String, RecentContact> recents = new LinkedHashMap<>();
    public static final Set<String> blackList = new LinkedHashSet<>();
    public static final Map<String, NimUserInfo> users = new HashMap<>();
    public static final Map<String, Room> rooms = new HashMap<>();
    /** the session the user is looking at, whose incoming messages are not counted as unread */
    public static String chattingKey;

    public static final ObserverList<StatusCode> onlineStatusObservers = new ObserverList<>();
    public static final ObserverList<List<IMMessage>> receiveMessageObservers = new ObserverList<>();
    public static final ObserverList<List<RecentContact>> recentContactObservers = new ObserverList<>();
    public static final ObserverList<RecentContact> recentContactDeletedObservers = new ObserverList<>();
    public static final ObserverList<IMMessage> msgStatusObservers = new ObserverList<>();
    public static final ObserverList<CustomNotification> customNotificationObservers = new ObserverList<>();
    public static final ObserverList<BroadcastMessage> broadcastObservers = new ObserverList<>();
    public static final ObserverList<List<ChatRoomMessage>> chatRoomMessageObservers = new ObserverList<>();
    public static final ObserverList<ChatRoomKickOutEvent> kickOutObservers = new ObserverList<>();
    public static final ObserverList<ChatRoomStatusChangeData> chatRoomStatusObservers = new ObserverList<>();

    private NimStore() {
    }

    public static String account() {
        return loginInfo == null ? null : loginInfo.getAccount();
    }

    public static boolean isLoggedIn() {
        return status == StatusCode.LOGINED;
    }

    public static void setStatus(StatusCode code) {
        status = code;
        onlineStatusObservers.fire(code);
    }

    public static String sessionKey(String sessionId, SessionTypeEnum type) {
        return (type == null ? SessionTypeEnum.P2P : type).name() + "/" + sessionId;
    }

    public static NimUserInfo user(String account) {
        return users.get(account);
    }

    public static void rememberUser(String account, String name, String avatar) {
        if (account == null) return;
        NimUserInfo info = users.get(account);
        if (info == null) {
            users.put(account, new NimUserInfo(account, name, avatar));
        } else {
            if (name != null) info.setName(name);
            if (avatar != null) info.setAvatar(avatar);
        }
    }

    /** Stores a P2P/team message in its session (no notification). */
    public static synchronized RecentContact store(IMMessage message, boolean countUnread) {
        String key = sessionKey(message.getSessionId(), message.getSessionType());
        List<IMMessage> list = sessions.get(key);
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(key, list);
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isTheSame(message)) {
                list.set(i, message);
                return touchRecent(key, message, false);
            }
        }
        list.add(message);
        return touchRecent(key, message, countUnread && !key.equals(chattingKey));
    }

    private static RecentContact touchRecent(String key, IMMessage message, boolean unread) {
        RecentContact recent = recents.remove(key);
        if (recent == null) {
            recent = new RecentContact(message.getSessionId(), message.getSessionType());
        }
        recent.update(message);
        if (message.getRemoteExtension() != null) {
            recent.setExtension(message.getRemoteExtension());
        }
        if (unread) {
            recent.setUnreadCount(recent.getUnreadCount() + 1);
        }
        recents.put(key, recent);
        return recent;
    }

    /** A message this client sent: stored, recent contact updated and observers told. */
    public static void onSent(IMMessage message) {
        RecentContact recent = store(message, false);
        recentContactObservers.fire(Collections.singletonList(recent));
    }

    /** A message that reached this client. */
    public static void onReceived(IMMessage message) {
        if (message.getFromAccount() != null && blackList.contains(message.getFromAccount())) {
            return;
        }
        if (message instanceof MessageImpl) {
            ((MessageImpl) message).direct = MsgDirectionEnum.In;
            if (message.getStatus() == MsgStatusEnum.sending) {
                ((MessageImpl) message).status = MsgStatusEnum.success;
            }
        }
        rememberUser(message.getFromAccount(), message.getFromNick(), null);
        if (message instanceof ChatRoomMessage) {
            if (!rooms.containsKey(message.getSessionId())) return;
            List<ChatRoomMessage> batch = new ArrayList<>();
            batch.add((ChatRoomMessage) message);
            chatRoomMessageObservers.fire(batch);
            return;
        }
        RecentContact recent = store(message, true);
        List<IMMessage> batch = new ArrayList<>();
        batch.add(message);
        receiveMessageObservers.fire(batch);
        recentContactObservers.fire(Collections.singletonList(recent));
    }

    public static int totalUnread() {
        int total = 0;
        for (RecentContact r : recents.values()) {
            total += r.getUnreadCount();
        }
        return total;
    }

    /** Forgets everything tied to the logged-in account. */
    public static synchronized void clearAccountData() {
        sessions.clear();
        recents.clear();
        blackList.clear();
        rooms.clear();
        chattingKey = null;
    }
}
