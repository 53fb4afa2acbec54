// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): the transport that relays through the API server replacement. What this client sends is
// posted to BASE/im/send, and the blacklist (with the blocked users' names and avatars) is kept at
// BASE/im/black; a background poller asks BASE/im/poll for what other clients sent to this
// account or to the rooms it is in (and for room events the server raised) and hands it to NimRelay
// on the main thread. BASE is the app's "api.base" setting.
package com.netease.nimlib.sdk.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NimRelay;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Other clients' messages, notifications and room events reach this client only by asking
 * BASE/im/poll every 250 ms (1 s after a failed request) while logged in. The NIM SDK instead has
 * them pushed over a connection it keeps open. Sends are queued on one daemon thread, and a failed
 * send or blacklist request is only printed to stderr.
 */
public final class HttpTransport implements NimRelay.Transport {
    private static final Gson GSON = new Gson();
    private final String base;
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "nim-relay-send");
        t.setDaemon(true);
        return t;
    });
    private Thread poller;

    public HttpTransport(String base) {
        this.base = base.endsWith("/") ? base : base + "/";
    }

    @Override
    public void send(IMMessage message) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("kind", "msg");
        item.put("sessionId", message.getSessionId());
        item.put("sessionType", message.getSessionType().name());
        item.put("msgType", message.getMsgType().name());
        item.put("fromAccount", message.getFromAccount());
        item.put("fromNick", message.getFromNick());
        item.put("content", message.getContent());
        item.put("time", message.getTime());
        item.put("remoteExtension", message.getRemoteExtension());
        if (message.getAttachment() instanceof ChatRoomNotificationAttachment) {
            ChatRoomNotificationAttachment n = (ChatRoomNotificationAttachment) message.getAttachment();
            item.put("notifyType", n.getType().name());
            item.put("targets", n.getTargets());
            item.put("targetNicks", n.getTargetNicks());
            item.put("operator", n.getOperator());
            item.put("operatorNick", n.getOperatorNick());
            item.put("extension", n.getExtension());
        } else if (message.getAttachment() != null) {
            item.put("attach", message.getAttachment().toJson(true));
        }
        post(item);
    }

    @Override
    public void send(CustomNotification notification) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("kind", "notify");
        item.put("sessionId", notification.getSessionId());
        item.put("sessionType", notification.getSessionType() == null ? "P2P" : notification.getSessionType().name());
        item.put("fromAccount", notification.getFromAccount() != null ? notification.getFromAccount() : NimStore.account());
        item.put("content", notification.getContent());
        item.put("time", notification.getTime());
        post(item);
    }

    /** Tells the relay that this account refuses (add) or accepts again P2P messages from target. */
    public void blackList(final String target, final boolean add) {
        final String me = NimStore.account();
        sender.execute(() -> {
            try {
                keepBlackList(request("im/black", "account=" + URLEncoder.encode(me, "UTF-8") + "&target="
                        + URLEncoder.encode(target, "UTF-8") + "&add=" + (add ? 1 : 0)));
            } catch (Exception e) {
                System.err.println("[nim-relay] blacklist failed: " + e);
            }
        });
    }

    /** After a login: the blacklist the server keeps for this account, with the names and avatars of its users not known here. */
    public void loadBlackList() {
        final String me = NimStore.account();
        sender.execute(() -> {
            try {
                keepBlackList(request("im/black", "account=" + URLEncoder.encode(me, "UTF-8")));
            } catch (Exception e) {
                System.err.println("[nim-relay] blacklist failed: " + e);
            }
        });
    }

    private void keepBlackList(String answer) {
        Map<String, Object> body = GSON.fromJson(answer, new TypeToken<Map<String, Object>>() {
        }.getType());
        final Object data = body == null ? null : body.get("data");
        if (!(data instanceof List)) return;
        MainThread.post(() -> {
            synchronized (NimStore.class) {
                NimStore.blackList.clear();
            }
            for (Object o : (List<?>) data) {
                Map<?, ?> user = (Map<?, ?>) o;
                String account = str(user.get("account"));
                synchronized (NimStore.class) {
                    NimStore.blackList.add(account);
                }
                if (NimStore.user(account) == null) {
                    NimStore.rememberUser(account, str(user.get("name")), str(user.get("avatar")));
                }
            }
        });
    }

    private void post(final Map<String, Object> item) {
        startPolling();
        final String json = GSON.toJson(item);
        sender.execute(() -> {
            try {
                request("im/send", "json=" + URLEncoder.encode(json, "UTF-8"));
            } catch (Exception e) {
                System.err.println("[nim-relay] send failed: " + e);
            }
        });
    }

    /** Starts the poller once; it runs while the process lives and asks only when logged in. */
    public synchronized void startPolling() {
        if (poller != null) return;
        poller = new Thread(() -> {
            while (true) {
                try {
                    String me = NimStore.account();
                    if (me != null && NimStore.isLoggedIn()) {
                        deliver(request("im/poll", "account=" + URLEncoder.encode(me, "UTF-8")));
                    }
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        return;
                    }
                }
            }
        }, "nim-relay-poll");
        poller.setDaemon(true);
        poller.start();
    }

    private void deliver(String answer) {
        Map<String, Object> body = GSON.fromJson(answer, new TypeToken<Map<String, Object>>() {
        }.getType());
        Object data = body == null ? null : body.get("data");
        if (!(data instanceof List)) return;
        for (Object o : (List<?>) data) {
            @SuppressWarnings("unchecked")
            Map<String, Object> item = (Map<String, Object>) o;
            String kind = str(item.get("kind"));
            if ("kick".equals(kind)) {
                NimRelay.kickOut(str(item.get("roomId")), ((Number) item.get("reason")).intValue());
            } else if ("broadcast".equals(kind)) {
                final com.netease.nimlib.sdk.msg.model.BroadcastMessage b = new com.netease.nimlib.sdk.msg.model.BroadcastMessage(
                        number(item.get("time")), str(item.get("fromAccount")), number(item.get("time")), str(item.get("content")));
                MainThread.post(() -> NimRelay.receiveBroadcast(b));
            } else if ("notify".equals(kind)) {
                final CustomNotification n = new CustomNotification();
                n.setSessionId(str(item.get("fromAccount")));
                n.setSessionType(SessionTypeEnum.valueOf(str(item.get("sessionType"))));
                n.setFromAccount(str(item.get("fromAccount")));
                n.setContent(str(item.get("content")));
                n.setTime(number(item.get("time")));
                MainThread.post(() -> NimRelay.receiveCustomNotification(n));
            } else {
                receive(item);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void receive(Map<String, Object> item) {
        SessionTypeEnum type = SessionTypeEnum.valueOf(str(item.get("sessionType")));
        MsgTypeEnum msgType = MsgTypeEnum.valueOf(str(item.get("msgType")));
        IMMessage m = NimRelay.incomingMessage(str(item.get("sessionId")), type, msgType,
                str(item.get("fromAccount")), str(item.get("fromNick")), str(item.get("content")),
                str(item.get("attach")), (Map<String, Object>) ints(item.get("remoteExtension")), number(item.get("time")));
        if ("ChatRoomInfoUpdated".equals(item.get("notifyType")) && m instanceof MessageImpl) {
            // a room-info change carries the changed fields in its extension (roomUpdateInfo)
            ((MessageImpl) m).attachment = new ChatRoomQueueChangeAttachment(NotificationType.ChatRoomInfoUpdated,
                    (ArrayList<String>) item.get("targets"), (ArrayList<String>) item.get("targetNicks"),
                    str(item.get("operator")), str(item.get("operatorNick")),
                    (Map<String, Object>) ints(item.get("extension")));
        } else if (item.get("notifyType") != null && m instanceof MessageImpl) {
            ((MessageImpl) m).attachment = new ChatRoomNotificationAttachment(
                    NotificationType.valueOf(str(item.get("notifyType"))),
                    (ArrayList<String>) item.get("targets"), (ArrayList<String>) item.get("targetNicks"),
                    str(item.get("operator")), str(item.get("operatorNick")),
                    (Map<String, Object>) ints(item.get("extension")));
        }
        NimRelay.receiveMessage(m);
    }

    /** JSON numbers come back as doubles; whole ones are given back as the Integers the code checks for. */
    private static Object ints(Object value) {
        if (value instanceof Double) {
            double d = (Double) value;
            return d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE ? (Object) (int) d : value;
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.put(String.valueOf(e.getKey()), ints(e.getValue()));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object e : (List<?>) value) out.add(ints(e));
            return out;
        }
        return value;
    }

    private static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    private static long number(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : 0;
    }

    private String request(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            return buf.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }
}
