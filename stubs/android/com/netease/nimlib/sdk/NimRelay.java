// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): the relay hook. Every message, chat room message and custom notification this client
// sends is handed to send(...); whatever reaches this client from others comes in through
// receive...(...). The transport set here decides how messages travel between clients. The default
// one is in memory: it delivers what is addressed to the logged-in account itself to the local
// observers (there is no other client in this process). A transport that relays through the API
// server replacement can be set with setTransport.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.impl.HttpTransport;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.impl.ChatRoomMessageImpl;
import com.netease.nimlib.sdk.impl.MainThread;
import com.netease.nimlib.sdk.impl.MessageImpl;
import com.netease.nimlib.sdk.impl.NimStore;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public final class NimRelay {

    /** Carries what this client sends to the other clients. */
    public interface Transport {
        /** A P2P message (session id = addressee) or a chat room message (session id = room id). */
        void send(IMMessage message);

        void send(CustomNotification notification);
    }

    /** In-memory transport: only what is addressed to this client itself comes back to it. */
    public static final Transport LOCAL = new Transport() {
        @Override
        public void send(IMMessage message) {
            String me = NimStore.account();
            if (me != null && message.getSessionType() == SessionTypeEnum.P2P && me.equals(message.getSessionId())) {
                receiveMessage(incomingMessage(message.getSessionId(), SessionTypeEnum.P2P, message.getMsgType(),
                        message.getFromAccount(), message.getFromNick(), message.getContent(),
                        message.getAttachment() == null ? null : message.getAttachment().toJson(true),
                        message.getRemoteExtension(), message.getTime()));
            }
        }

        @Override
        public void send(CustomNotification notification) {
            String me = NimStore.account();
            if (me != null && me.equals(notification.getSessionId())) {
                receiveCustomNotification(notification);
            }
        }
    };

    /** Null until one is set: then the HTTP relay when the app's "api.base" setting is given, else LOCAL. */
    private static volatile Transport transport;

    private NimRelay() {
    }

    public static void setTransport(Transport t) {
        transport = t == null ? LOCAL : t;
    }

    public static Transport getTransport() {
        if (transport == null) {
            String base = System.getProperty("api.base");
            transport = base == null || base.isEmpty() ? LOCAL : new HttpTransport(base);
        }
        return transport;
    }

    /** After a login: start receiving what others send to this account. */
    public static void loggedIn() {
        if (getTransport() instanceof HttpTransport) {
            ((HttpTransport) getTransport()).startPolling();
            ((HttpTransport) getTransport()).loadBlackList();
        }
    }

    /** Hands an outgoing message to the transport. */
    public static void send(IMMessage message) {
        getTransport().send(message);
    }

    public static void send(CustomNotification notification) {
        getTransport().send(notification);
    }

    /**
     * Builds a message that arrived from another client. For P2P the session id is the sender's
     * account; for a chat room it is the room id. A custom attachment's JSON goes through the
     * parser registered with MsgService.
     */
    public static IMMessage incomingMessage(String roomIdOrPeer, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                                            String fromAccount, String fromNick, String content,
                                            String attachJson, Map<String, Object> remoteExtension, long time) {
        MessageImpl m;
        if (sessionType == SessionTypeEnum.ChatRoom) {
            m = new ChatRoomMessageImpl(roomIdOrPeer, msgType);
        } else {
            m = new MessageImpl(sessionType == SessionTypeEnum.P2P ? fromAccount : roomIdOrPeer, sessionType, msgType);
        }
        m.fromAccount = fromAccount;
        m.fromNick = fromNick;
        m.content = content;
        m.direct = MsgDirectionEnum.In;
        m.status = MsgStatusEnum.success;
        if (time > 0) m.time = time;
        m.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
        if (attachJson != null) {
            m.attachment = parseAttachment(attachJson);
        }
        return m;
    }

    public static MsgAttachment parseAttachment(String json) {
        if (NimStore.attachmentParser == null) return null;
        return NimStore.attachmentParser.parse(json);
    }

    /** A message from another client (or a room event raised by the server). */
    public static void receiveMessage(final IMMessage message) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                NimStore.onReceived(message);
            }
        });
    }

    public static void receiveCustomNotification(CustomNotification notification) {
        NimStore.customNotificationObservers.fire(notification);
    }

    public static void receiveBroadcast(BroadcastMessage message) {
        NimStore.broadcastObservers.fire(message);
    }

    /** This client was removed from a room (reason values as ChatRoomKickOutReason). */
    public static void kickOut(final String roomId, int reason) {
        final ChatRoomKickOutEvent event = new ChatRoomKickOutEvent(roomId,
                ChatRoomKickOutEvent.ChatRoomKickOutReason.typeOfValue(reason), null);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                NimStore.rooms.remove(roomId);
                NimStore.kickOutObservers.fire(event);
            }
        });
    }
}
