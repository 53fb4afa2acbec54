// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): P2P messages: send (through NimRelay), local history, recent contacts and unread counts.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimRelay;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.impl.MessageImpl;
import com.netease.nimlib.sdk.impl.NimFuture;
import com.netease.nimlib.sdk.impl.NimStore;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * In this stub MsgService is a plain class made with new and all instances share the static state
 * in NimStore; in the real SDK it is an interface whose implementation comes from
 * NIMClient.getService(MsgService.class).
 */
public class MsgService {
    /** A session with no account means "no session open". */
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NimStore.attachmentParser = parser;
    }

    /**
     * Unlike the real SDK, which reports success only after the server acknowledges the message,
     * this stub marks the message success, stores it and fires the status observers before calling
     * NimRelay.send. Once logged in, the returned future always succeeds and does not wait on the
     * relay.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        MessageImpl m = (MessageImpl) message;
        if (!NimStore.isLoggedIn()) {
            m.status = MsgStatusEnum.fail;
            return NimFuture.failure(ResponseCode.RES_UNCONNECTED);
        }
        stampOutgoing(m);
        m.status = MsgStatusEnum.success;
        NimStore.onSent(m);
        NimStore.msgStatusObservers.fire(m);
        NimRelay.send(m);
        return NimFuture.success(null);
    }

    /** Marks a message as sent by the logged-in account. */
    public static void stampOutgoing(MessageImpl m) {
        String me = NimStore.account();
        m.fromAccount = me;
        NimUserInfo info = NimStore.user(me);
        if (info != null && info.getName() != null) m.fromNick = info.getName();
        m.direct = MsgDirectionEnum.Out;
        m.time = System.currentTimeMillis();
    }

    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        MessageImpl m = (MessageImpl) message;
        if (m.fromAccount == null) m.fromAccount = NimStore.account();
        RecentContact recent = NimStore.store(m, false);
        if (notify) {
            NimStore.recentContactObservers.fire(Collections.singletonList(recent));
        }
        return NimFuture.success(null);
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        if (!NimStore.isLoggedIn()) return NimFuture.failure(ResponseCode.RES_UNCONNECTED);
        if (notification.getFromAccount() == null) notification.setFromAccount(NimStore.account());
        notification.setTime(System.currentTimeMillis());
        NimRelay.send(notification);
        return NimFuture.success(null);
    }

    /** Recent contacts, most recent first. */
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list;
        synchronized (NimStore.class) {
            list = new ArrayList<>(NimStore.recents.values());
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return NimFuture.success(list);
    }

    /**
     * Up to limit messages of the anchor's session on the given side of the anchor's time (an
     * anchor time of 0 means now). asc false gives the newest first.
     */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        String key = NimStore.sessionKey(anchor.getSessionId(), anchor.getSessionType());
        long t = anchor.getTime() <= 0 ? Long.MAX_VALUE : anchor.getTime();
        List<IMMessage> picked = new ArrayList<>();
        synchronized (NimStore.class) {
            List<IMMessage> all = NimStore.sessions.get(key);
            if (all != null) {
                if (direction == QueryDirectionEnum.QUERY_NEW) {
                    for (IMMessage m : all) {
                        if (m.getTime() > anchor.getTime() && !m.isTheSame(anchor) && picked.size() < limit) picked.add(m);
                    }
                } else {
                    for (int i = all.size() - 1; i >= 0 && picked.size() < limit; i--) {
                        IMMessage m = all.get(i);
                        if (m.getTime() <= t && !m.isTheSame(anchor)) picked.add(m);
                    }
                    Collections.reverse(picked);
                }
            }
        }
        if (!asc) Collections.reverse(picked);
        return NimFuture.success(picked);
    }

    public int getTotalUnreadCount() {
        synchronized (NimStore.class) {
            return NimStore.totalUnread();
        }
    }

    /** The session being viewed: its unread count is cleared and stays 0 while it is open. */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        if (account == null) {
            NimStore.chattingKey = null;
            return;
        }
        NimStore.chattingKey = NimStore.sessionKey(account, sessionType);
        clearUnreadCount(account, sessionType);
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentContact recent;
        synchronized (NimStore.class) {
            recent = NimStore.recents.get(NimStore.sessionKey(account, sessionType));
            if (recent == null || recent.getUnreadCount() == 0) return;
            recent.setUnreadCount(0);
        }
        NimStore.recentContactObservers.fire(Collections.singletonList(recent));
    }

    public void deleteRecentContact(RecentContact recent) {
        if (recent == null) return;
        synchronized (NimStore.class) {
            NimStore.recents.remove(NimStore.sessionKey(recent.getContactId(), recent.getSessionType()));
        }
        NimStore.recentContactDeletedObservers.fire(recent);
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        synchronized (NimStore.class) {
            NimStore.sessions.remove(NimStore.sessionKey(account, sessionType));
        }
    }
}
