package apiserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Mic seats and room administration: taking, leaving and queueing for a seat, locking, opening and
 * closing seats, forbidding mics, the mic clock, room admins, the mute list, the room blacklist,
 * expelling, banning sign-in, the member card, clearing charm and following a user. Every change
 * that the room must see is raised to the room's IM accounts through the relay as the app's custom
 * attachments (chatRoomMicNotification with the seats, chatRoomWaitMicNotification, mute/unmute,
 * mic clock) or notifications (ChatRoomManagerAdd/Remove).
 */
public class MicApi {
    final ApiServer server;

    MicApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.signedIn("/v1/chatroom/mic/seat", this::seat);
        server.signedIn("/v1/chatroom/mic/down", this::down);
        server.signedIn("/v1/chatroom/mic/queue", this::queue);
        server.signedIn("/v1/chatroom/mic/wait/cancel", req -> {
            Store.Room room = room(req);
            queueOf(room).remove(req.user.id);
            raiseQueue(room);
            return ApiServer.ok(null);
        });
        server.signedIn("/v1/chatroom/mic/waitlist", req -> ApiServer.ok(users(room(req), queueOf(room(req)))));
        server.signedIn("/v1/chatroom/mic/emptymiclist", req -> {
            Store.Room room = admin(req);
            queueOf(room).clear();
            raiseQueue(room);
            return ApiServer.ok(new LinkedHashMap<>());
        });
        server.signedIn("/v1/chatroom/mic/lock", req -> seatState(req, 0));
        server.signedIn("/v1/chatroom/mic/unlock", req -> seatState(req, 1));
        server.signedIn("/v1/chatroom/mic/closemic", req -> seatState(req, 5));
        server.signedIn("/v1/chatroom/mic/openmic", req -> seatState(req, 1));
        server.signedIn("/v1/chatroom/mic/forbid", req -> {
            Store.Room room = admin(req);
            long guest = target(req, "guestId");
            server.store.set(server.store.micForbidden, room.id).add(guest);
            for (Store.Seat seat : server.store.seats(room.id)) {
                if (seat.uid == guest) seat.state = 5;
            }
            raiseSeats(room);
            return ApiServer.ok(null);
        });
        server.signedIn("/v1/chatroom/mic/forbid/relieve", req -> {
            Store.Room room = admin(req);
            long guest = target(req, "guestId");
            server.store.set(server.store.micForbidden, room.id).remove(guest);
            for (Store.Seat seat : server.store.seats(room.id)) {
                if (seat.uid == guest && seat.state == 5) seat.state = 1;
            }
            raiseSeats(room);
            return ApiServer.ok(null);
        });
        server.signedIn("/v1/chatroom/mic/forbid/list", req -> ApiServer.ok(users(room(req), server.store.set(server.store.micForbidden, room(req).id))));
        server.signedIn("/v1/chatroom/mic/list", req -> ApiServer.ok(seatList(room(req))));
        server.signedIn("/v1/chatroom/mic/micClockBegin", req -> {
            Store.Room room = admin(req);
            int state = (int) req.getLong("state", 0);
            server.store.micClock.put(room.id, state);
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("roomId", room.id);
            event.put("state", state);
            raise(room, "micClockSwitchNotification", event);
            return ApiServer.ok(null);
        });
        server.signedIn("/v1/chatroom/setMicClock", req -> clock(req, true));
        server.signedIn("/v1/chatroom/mic/micClockEnd", req -> clock(req, false));

        server.signedIn("/v1/chatroom/admin/list", req -> {
            Store.Room room = room(req);
            List<Map<String, Object>> list = users(room, server.store.set(server.store.admins, room.id));
            for (Map<String, Object> user : list) {
                user.put("extra", room.members.contains(Long.parseLong((String) user.get("uid"))));
            }
            return ApiServer.ok(list);
        });
        server.signedIn("/v1/chatroom/admin/create", req -> admins(req, true));
        server.signedIn("/v1/chatroom/admin/remove", req -> admins(req, false));

        server.signedIn("/v1/chatroom/member/mute", req -> {
            Store.Room room = admin(req);
            long guest = target(req, "guestId");
            protect(room, req.user.id, guest);
            server.store.set(server.store.muted, room.id).add(guest);
            // timeModel: the mute's length in hours (the card's 禁言 sends 1)
            mutedUntil(room).put(guest, System.currentTimeMillis() + Long.parseLong(req.get("timeModel")) * 3600 * 1000L);
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("userId", String.valueOf(guest));
            event.put("message", "你已被禁言");
            raise(room, "muteNotification", event);
            return ApiServer.ok(null);
        });
        server.signedIn("/v1/chatroom/member/unmute", req -> {
            Store.Room room = admin(req);
            unmute(room, target(req, "guestId"));
            return ApiServer.ok(null);
        });
        server.signedIn("/v1/chatroom/mutelist", req -> {
            Store.Room room = room(req);
            List<Map<String, Object>> list = users(room, server.store.set(server.store.muted, room.id));
            for (Map<String, Object> user : list) {
                Long until = mutedUntil(room).get(Long.parseLong((String) user.get("uid")));
                user.put("expireTime", until == null ? null : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(until)));
            }
            return ApiServer.ok(list);
        });
        // each second, a mute whose time is up is lifted (and the room told) as an admin's unmute is
        new java.util.Timer("mutes", true).schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                synchronized (server.store) {
                    for (String roomId : server.store.mutedUntil.keySet()) {
                        for (Map.Entry<Long, Long> until : new ArrayList<>(server.store.mutedUntil.get(roomId).entrySet())) {
                            if (until.getValue() <= System.currentTimeMillis()) unmute(server.store.room(roomId), until.getKey());
                        }
                    }
                }
            }
        }, 1000, 1000);
        server.signedIn("/v1/chatroom/defriend", req -> {
            Store.Room room = admin(req);
            long guest = target(req, "guestId");
            protect(room, req.user.id, guest);
            server.store.set(server.store.blacklist, room.id).add(guest);
            expel(room, guest, req.user);
            return ApiServer.ok(null);
        });
        server.signedIn("/v1/chatroom/defriend/remove", req -> {
            Store.Room room = admin(req);
            server.store.set(server.store.blacklist, room.id).remove(target(req, "guestId"));
            return ApiServer.ok(null);
        });
        server.signedIn("/v1/chatroom/blacklist", req -> ApiServer.ok(users(room(req), server.store.set(server.store.blacklist, room(req).id))));
        server.signedIn("/v1/chatroom/expel", req -> {
            Store.Room room = admin(req);
            long guest = target(req, "guestId");
            protect(room, req.user.id, guest);
            expel(room, guest, req.user);
            return ApiServer.ok(null);
        });
        server.signedIn("/v1/user/forbid/login", req -> {
            admin(req);
            long uid = target(req, "uid");
            server.store.loginForbidden.put(uid, req.get("timeModel"));
            return ApiServer.ok(null);
        });
        server.signedIn("/v1/user/forbid/login/remove", req -> {
            server.store.loginForbidden.remove(target(req, "uid"));
            return ApiServer.ok(null);
        });
        server.signedIn("/v1/chatroom/member/getInfo", this::memberInfo);
        server.signedIn("/v1/chatroom/member/removecharm", req -> {
            Store.Room room = admin(req);
            List<String> uids = Arrays.asList(req.get("uids").split(","));
            for (Store.Seat seat : server.store.seats(room.id)) {
                if (req.getLong("type", 0) == 0 || uids.contains(String.valueOf(seat.uid))) {
                    seat.charm = 0;
                }
            }
            raiseSeats(room);
            return ApiServer.ok(null);
        });
        // After publishing, the app says which stream it publishes (ChatRoomHelper.notifyMicSuccess).
        server.open("/chat/room/audio_stream_update", req -> ApiServer.ok(null));
    }

    // ---- rules ----

    Store.Room room(ApiServer.Req req) {
        Store.Room room = server.store.room(req.get("roomId"));
        if (room == null) {
            throw new ApiServer.Fail("201", "房间不存在");
        }
        return room;
    }

    boolean isAdmin(Store.Room room, long userId) {
        return room.ownerId == userId || server.store.set(server.store.admins, room.id).contains(userId);
    }

    /** The room, if the caller is its owner or one of its admins. */
    Store.Room admin(ApiServer.Req req) {
        Store.Room room = room(req);
        if (!isAdmin(room, req.user.id)) {
            throw new ApiServer.Fail("201", "没有管理权限");
        }
        return room;
    }

    /** An admin can't act on the owner, nor on another admin unless the owner does. */
    void protect(Store.Room room, long operator, long guest) {
        if (guest == room.ownerId || (operator != room.ownerId && server.store.set(server.store.admins, room.id).contains(guest))) {
            throw new ApiServer.Fail("201", "不能对房主或管理员操作");
        }
    }

    long target(ApiServer.Req req, String field) {
        long id = req.getLong(field, -1);
        if (server.store.userById(id) == null) {
            throw new ApiServer.Fail("201", "用户不存在");
        }
        return id;
    }

    List<Long> queueOf(Store.Room room) {
        return server.store.micQueues.computeIfAbsent(room.id, k -> new ArrayList<>());
    }

    Store.Seat seatAt(Store.Room room, ApiServer.Req req) {
        long position = req.getLong("position", -1);
        for (Store.Seat seat : server.store.seats(room.id)) {
            if (seat.position == position) return seat;
        }
        throw new ApiServer.Fail("201", "麦位不存在");
    }

    // ---- seats ----

    /** Puts guestId (the caller when absent) on a seat; another user only an admin may put there. */
    Object seat(ApiServer.Req req) {
        Store.Room room = room(req);
        long guest = req.get("guestId").isEmpty() ? req.user.id : target(req, "guestId");
        boolean admin = isAdmin(room, req.user.id);
        if (guest != req.user.id && !admin) {
            throw new ApiServer.Fail("201", "没有管理权限");
        }
        Store.Seat seat = seatAt(room, req);
        if (seat.state == 0 && !admin) {
            throw new ApiServer.Fail("201", "该麦位已被锁定");
        }
        if (seat.uid != 0 && seat.uid != guest) {
            throw new ApiServer.Fail("201", "该麦位已有人");
        }
        if (server.store.set(server.store.micForbidden, room.id).contains(guest)) {
            throw new ApiServer.Fail("201", "你已被禁麦");
        }
        for (Store.Seat other : server.store.seats(room.id)) {
            if (other.uid == guest && other != seat) {
                other.uid = 0;
                other.charm = 0;
                other.isClock = 0;
            }
        }
        seat.uid = guest;
        if (seat.state == 0) seat.state = 1;
        if (queueOf(room).remove(guest)) raiseQueue(room);
        raiseSeats(room);
        return ApiServer.ok(null);
    }

    /** Takes guestId (the caller when absent) off their seat; another user only an admin may. */
    Object down(ApiServer.Req req) {
        Store.Room room = room(req);
        long guest = req.get("guestId").isEmpty() ? req.user.id : target(req, "guestId");
        if (guest != req.user.id) {
            admin(req);
        }
        leaveSeat(room, guest);
        return ApiServer.ok(null);
    }

    void leaveSeat(Store.Room room, long uid) {
        boolean changed = false;
        for (Store.Seat seat : server.store.seats(room.id)) {
            if (seat.uid == uid) {
                seat.uid = 0;
                seat.charm = 0;
                seat.isClock = 0;
                if (seat.state == 5) seat.state = 1;
                changed = true;
            }
        }
        if (changed) raiseSeats(room);
    }

    Object queue(ApiServer.Req req) {
        Store.Room room = room(req);
        for (Store.Seat seat : server.store.seats(room.id)) {
            if (seat.uid == req.user.id) throw new ApiServer.Fail("201", "你已在麦上");
        }
        if (server.store.set(server.store.micForbidden, room.id).contains(req.user.id)) {
            throw new ApiServer.Fail("201", "你已被禁麦");
        }
        if (!queueOf(room).contains(req.user.id)) queueOf(room).add(req.user.id);
        raiseQueue(room);
        return ApiServer.ok(null);
    }

    Object seatState(ApiServer.Req req, int state) {
        Store.Room room = admin(req);
        Store.Seat seat = seatAt(room, req);
        if (state == 0 && seat.uid != 0) {
            leaveSeat(room, seat.uid);
        }
        seat.state = state;
        raiseSeats(room);
        return ApiServer.ok(null);
    }

    Object clock(ApiServer.Req req, boolean start) {
        Store.Room room = admin(req);
        long uid = target(req, "uid");
        for (Store.Seat seat : server.store.seats(room.id)) {
            if (seat.uid == uid) {
                seat.isClock = start ? 1 : 0;
                seat.clockSince = System.currentTimeMillis();
            }
        }
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("uid", String.valueOf(uid));
        event.put("roomId", room.id);
        raise(room, start ? "micClockStartNotification" : "micClockEndNotification", event);
        return ApiServer.ok(null);
    }

    Object admins(ApiServer.Req req, boolean add) {
        Store.Room room = room(req);
        if (room.ownerId != req.user.id) {
            throw new ApiServer.Fail("201", "只有房主可以设置管理员");
        }
        long uid = target(req, "adminUID");
        Set<Long> admins = server.store.set(server.store.admins, room.id);
        if (add) admins.add(uid);
        else admins.remove(uid);
        Store.User user = server.store.userById(uid);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("kind", "msg");
        item.put("sessionId", room.id);
        item.put("sessionType", "ChatRoom");
        item.put("msgType", "notification");
        item.put("fromAccount", String.valueOf(req.user.id));
        item.put("time", System.currentTimeMillis());
        item.put("notifyType", add ? "ChatRoomManagerAdd" : "ChatRoomManagerRemove");
        item.put("targets", new ArrayList<>(Arrays.asList(String.valueOf(uid))));
        item.put("targetNicks", new ArrayList<>(Arrays.asList(String.valueOf(user.profile.get("nickname")))));
        toRoom(room, item);
        return ApiServer.ok(null);
    }

    /** Puts a user out of the room: off their seat and the queue, and the room is told. */
    void expel(Store.Room room, long guest, Store.User operator) {
        leaveSeat(room, guest);
        queueOf(room).remove(guest);
        room.members.remove(guest);
        Store.User user = server.store.userById(guest);
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("action", "expelOutNotification");
        ext.put("uid", String.valueOf(guest));
        ext.put("nickName", user.profile.get("nickname"));
        ext.put("operatorName", operator.profile.get("nickname"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("kind", "msg");
        item.put("sessionId", room.id);
        item.put("sessionType", "ChatRoom");
        item.put("msgType", "text");
        item.put("fromAccount", String.valueOf(operator.id));
        item.put("content", "");
        item.put("time", System.currentTimeMillis());
        item.put("remoteExtension", ext);
        toRoom(room, item);
    }

    Object memberInfo(ApiServer.Req req) {
        Store.Room room = room(req);
        long uid = target(req, "uid");
        Store.User user = server.store.userById(uid);
        Map<String, Object> bean = RoomApi.roomUser(user, room);
        bean.put("inChatRoomPower", room.ownerId == uid ? 3 : server.store.set(server.store.admins, room.id).contains(uid) ? 1 : 0);
        bean.put("introduction", user.profile.get("introduction"));
        bean.put("relation", follows(req.user.id).contains(uid) ? 1 : 0);
        int fans = 0;
        for (Set<Long> f : server.store.follows.values()) {
            if (f.contains(uid)) fans++;
        }
        bean.put("fans", fans);
        bean.put("attention", follows(uid).size());
        bean.put("isMute", server.store.set(server.store.muted, room.id).contains(uid));
        bean.put("isForbidMic", server.store.set(server.store.micForbidden, room.id).contains(uid));
        return ApiServer.ok(bean);
    }

    Map<Long, Long> mutedUntil(Store.Room room) {
        return server.store.mutedUntil.computeIfAbsent(room.id, k -> new LinkedHashMap<>());
    }

    /** Lifts a user's mute and tells the room. */
    void unmute(Store.Room room, long guest) {
        server.store.set(server.store.muted, room.id).remove(guest);
        mutedUntil(room).remove(guest);
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("userId", String.valueOf(guest));
        event.put("message", "你已被解除禁言");
        raise(room, "unmuteNotification", event);
    }

    Set<Long> follows(long userId) {
        return server.store.follows.computeIfAbsent(userId, k -> new java.util.LinkedHashSet<>());
    }

    // ---- what the app reads ----

    List<Map<String, Object>> users(Store.Room room, java.util.Collection<Long> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Long id : ids) {
            Store.User user = server.store.userById(id);
            if (user != null) list.add(RoomApi.roomUser(user, room));
        }
        return list;
    }

    Map<String, Object> seatMap(Store.Room room, Store.Seat seat) {
        Store.User user = seat.uid == 0 ? null : server.store.userById(seat.uid);
        Map<String, Object> map = user == null ? new LinkedHashMap<>() : RoomApi.roomUser(user, room);
        if (user == null) {
            map.put("uid", "");
            map.put("nickname", "");
        }
        map.put("position", seat.position);
        map.put("state", seat.state);
        map.put("charm", seat.charm);
        map.put("isClock", seat.isClock);
        map.put("duration", seat.isClock == 1 ? (int) ((System.currentTimeMillis() - seat.clockSince) / 1000) : 0);
        map.put("isForbidMic", user != null && server.store.set(server.store.micForbidden, room.id).contains(seat.uid));
        map.put("defaultMicName", seat.position + "号麦");
        return map;
    }

    List<Map<String, Object>> seatList(Store.Room room) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Seat seat : server.store.seats(room.id)) {
            list.add(seatMap(room, seat));
        }
        return list;
    }

    /** What the join answer carries from this area: the seats, the caller's role, mute and the admins. */
    static void fill(ApiServer server, Store.Room room, Store.User user, Map<String, Object> data) {
        MicApi mic = new MicApi(server);
        data.put("micList", mic.seatList(room));
        List<String> adminIds = new ArrayList<>(); // ChatRoomData.adminList: the admins' ids
        for (Long id : server.store.set(server.store.admins, room.id)) adminIds.add(String.valueOf(id));
        data.put("adminList", adminIds);
        boolean admin = server.store.set(server.store.admins, room.id).contains(user.id);
        data.put("isAdmin", admin);
        if (room.ownerId != user.id && admin) data.put("inChatRoomPower", 1);
        data.put("isMute", server.store.set(server.store.muted, room.id).contains(user.id));
        data.put("micClock", server.store.micClock.getOrDefault(room.id, 0));
    }

    /** Refuses a user on the room's blacklist at the door. */
    static void checkJoin(ApiServer server, Store.Room room, Store.User user) {
        if (server.store.set(server.store.blacklist, room.id).contains(user.id)) {
            throw new ApiServer.Fail("201", "你已被房间拉黑");
        }
    }

    /** A user left the room: their seat and place in the queue are freed. */
    static void left(ApiServer server, Store.Room room, long userId) {
        MicApi mic = new MicApi(server);
        mic.leaveSeat(room, userId);
        if (mic.queueOf(room).remove(userId)) mic.raiseQueue(room);
    }

    // ---- telling the room ----

    void raiseSeats(Store.Room room) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("id", room.id);
        event.put("micList", seatList(room));
        raise(room, "chatRoomMicNotification", event);
    }

    void raiseQueue(Store.Room room) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("micWaitConunt", queueOf(room).size());
        raise(room, "chatRoomWaitMicNotification", event);
    }

    /** A custom attachment {type, ...payload} to every IM account in the room. */
    void raise(Store.Room room, String type, Map<String, Object> payload) {
        Map<String, Object> attach = new LinkedHashMap<>();
        attach.put("type", type);
        attach.putAll(payload);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("kind", "msg");
        item.put("sessionId", room.id);
        item.put("sessionType", "ChatRoom");
        item.put("msgType", "custom");
        item.put("fromAccount", "system");
        item.put("fromNick", "系统");
        item.put("content", "");
        item.put("time", System.currentTimeMillis());
        item.put("attach", server.gson.toJson(attach));
        toRoom(room, item);
    }

    void toRoom(Store.Room room, Map<String, Object> item) {
        Set<String> accounts = server.store.imRooms.get(room.id);
        if (accounts == null) return;
        for (String account : accounts) {
            server.store.imQueue(account, item);
        }
    }
}
