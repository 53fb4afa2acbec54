package apiserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rooms: entering (password 205, broadcast agreement 206), leaving, closing, who is online, the
 * bad-word check before a public chat message, and the IM stand-in's relay (/im/send, /im/poll):
 * a room message goes to every other account in that IM room, a P2P message or notification to its
 * addressee, and room events the server raises (a closed room's kick-out) to the room's members.
 */
public class RoomApi {
    /** Words the bad-word check refuses. */
    static final String[] BAD_WORDS = {"法轮", "赌博", "代开发票"};
    final ApiServer server;

    RoomApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.signedIn("/v1/chatroom/join", this::join);
        server.signedIn("/chat/isInRoom", this::canEnter);
        server.signedIn("/v1/user/accept/agreement", req -> {
            server.store.agreed.add(req.user.id);
            return ApiServer.ok(true);
        });
        server.signedIn("/v1/chatroom/leave", this::leave);
        server.signedIn("/v1/chatroom/closeChatRoom", this::close);
        server.signedIn("/v1/chatroom/member/onlineuser", req -> ApiServer.ok(members(room(req))));
        server.signedIn("/v1/chatroom/member/onlineBelowUser", req -> {
            List<Map<String, Object>> all = members(room(req));
            int size = (int) Math.max(1, req.getLong("pagesize", 20));
            int page = (int) Math.max(1, req.getLong("pagenum", 1));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
            data.put("total", all.size());
            return ApiServer.ok(data);
        });
        server.signedIn("/v1/badword/checkbadword", req -> {
            for (String word : BAD_WORDS) {
                if (req.get("word").contains(word)) {
                    throw new ApiServer.Fail("201", "内容含有敏感词");
                }
            }
            return ApiServer.ok(null);
        });
        server.open("/im/send", this::imSend);
        server.open("/im/poll", this::imPoll);
        // the room's dialogs: magic emojis, the gift history, the treasure boxes
        server.signedIn("/v1/chatroom/emoticon/emoticon", req -> {
            room(req);
            // each one's picture (resources apiserver/files, its name on it), served as the gifts' are
            for (com.google.gson.JsonElement e : server.store.roomHub().getAsJsonArray("emoticons")) {
                e.getAsJsonObject().addProperty("iconUrl", server.store.resourceFile("emoticon-" + e.getAsJsonObject().get("eid").getAsString() + ".png"));
            }
            return ApiServer.ok(server.store.roomHub().getAsJsonArray("emoticons"));
        });
        server.signedIn("/v1/chatroom/reward/roomgiftrecord", this::giftRecord);
        server.signedIn("/v1/chatroom/treasurebox/getTBoxIssue", this::treasureIssues);
        server.signedIn("/v1/chatroom/treasurebox/getChatRoomCurrentBox", req -> ApiServer.ok(boxMap(treasureBox(room(req)))));
        server.signedIn("/v1/chatroom/treasurebox/join", this::treasureJoin);
        // each second, a box whose time is up is shared out (and the room told) without waiting to be asked
        new java.util.Timer("treasure boxes", true).schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                synchronized (server.store) {
                    for (Store.TreasureBox box : new ArrayList<>(server.store.treasureBoxes.values())) {
                        if (box.endTime <= System.currentTimeMillis()) treasureBox(server.store.room(box.roomId));
                    }
                }
            }
        }, 1000, 1000);
    }

    /** The gifts given in the room, newest first, a page at a time (GiftHistoryData). */
    Object giftRecord(ApiServer.Req req) {
        Store.Room room = room(req);
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = server.store.giftRecords.size() - 1; i >= 0; i--) {
            Store.GiftRecord r = server.store.giftRecords.get(i);
            if (!room.id.equals(r.roomId)) continue;
            Store.User from = server.store.userById(r.fromId);
            Store.User to = server.store.userById(r.toId);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("fromUserId", String.valueOf(r.fromId));
            bean.put("fromUserNickName", from == null ? "用户" + r.fromId : from.profile.get("nickname"));
            bean.put("fromUserHeadImg", from == null ? "" : from.profile.get("headImage"));
            bean.put("toUserId", String.valueOf(r.toId));
            bean.put("toUserNickName", to == null ? "用户" + r.toId : to.profile.get("nickname"));
            bean.put("toUserHeadImg", to == null ? "" : to.profile.get("headImage"));
            bean.put("giftIcon", r.giftIcon == null ? "" : r.giftIcon);
            bean.put("giftNum", r.giftNum);
            all.add(bean);
        }
        int size = (int) Math.max(1, req.getLong("pagesize", 20));
        int page = (int) Math.max(1, req.getLong("pagenum", 1));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", all.size());
        data.put("number", page);
        data.put("size", size);
        data.put("result", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
        return ApiServer.ok(data);
    }

    /**
     * The box open in the room: one box at a time, on the terms under roomHub.treasureBox in
     * data.json; when its time is up it is shared out among those who took a seat (an issue of
     * the list, with its best and worst hands) and the next one opens.
     */
    Store.TreasureBox treasureBox(Store.Room room) {
        Store.TreasureBox box = server.store.treasureBoxes.get(room.id);
        long now = System.currentTimeMillis();
        if (box != null && box.endTime > now) {
            return box;
        }
        if (box != null) {
            settle(box);
            server.store.treasureIssues.computeIfAbsent(room.id, k -> new ArrayList<>()).add(0, box);
        }
        com.google.gson.JsonObject terms = server.store.roomHub().has("treasureBox")
                ? server.store.roomHub().getAsJsonObject("treasureBox") : new com.google.gson.JsonObject();
        box = new Store.TreasureBox();
        box.boxId = String.valueOf(++server.store.treasureBoxCount);
        box.roomId = room.id;
        box.grade = terms.has("grade") ? terms.get("grade").getAsInt() : 1;
        box.maxSeat = terms.has("maxSeat") ? terms.get("maxSeat").getAsInt() : 5;
        box.duration = terms.has("duration") ? terms.get("duration").getAsInt() : 300;
        box.boxPrice = terms.has("boxPrice") ? terms.get("boxPrice").getAsDouble() : 100;
        box.message = terms.has("message") ? terms.get("message").getAsString() : "宝箱";
        box.startTime = now;
        box.endTime = now + box.duration * 1000L;
        server.store.treasureBoxes.put(room.id, box);
        return box;
    }

    /** Shares the box's price out at random among its sitters (each at least one coin), into their coins. */
    void settle(Store.TreasureBox box) {
        if (box.joined.isEmpty()) return;
        java.util.Random random = new java.util.Random();
        double left = box.boxPrice - box.joined.size();
        for (int i = 0; i < box.joined.size(); i++) {
            double share = 1 + (i == box.joined.size() - 1 ? left : Math.floor(left * random.nextDouble()));
            left -= share - 1;
            box.shares.put(box.joined.get(i), share);
            Store.User user = server.store.userById(box.joined.get(i));
            server.store.setCoins(user, server.store.coins(user) + (long) share);
        }
        long best = box.joined.get(0);
        long lowest = best;
        for (Map.Entry<Long, Double> e : box.shares.entrySet()) {
            if (e.getValue() > box.shares.get(best)) best = e.getKey();
            if (e.getValue() < box.shares.get(lowest)) lowest = e.getKey();
        }
        box.bestNickname = nickname(best);
        box.lowestNickname = nickname(lowest);
        // the room hears the box is over; those who sat look up their shares (getTBoxAllot)
        Store.Room room = server.store.room(box.roomId);
        if (room != null) new GiftApi(server).raise(room, "treasureBoxEnd", boxMap(box));
    }

    String nickname(long id) {
        Store.User user = server.store.userById(id);
        return user == null ? "用户" + id : String.valueOf(user.profile.get("nickname"));
    }

    Map<String, Object> boxMap(Store.TreasureBox box) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("boxId", box.boxId);
        info.put("sysTime", System.currentTimeMillis());
        info.put("startTime", box.startTime);
        info.put("endTime", box.endTime);
        info.put("maxSeat", box.maxSeat);
        info.put("seats", box.joined.size());
        info.put("duration", box.duration);
        info.put("grade", box.grade);
        info.put("message", box.message);
        info.put("boxPrice", box.boxPrice);
        List<String> joined = new ArrayList<>();
        for (Long id : box.joined) joined.add(String.valueOf(id));
        info.put("joinUserId", joined);
        return info;
    }

    /** The room's earlier boxes, newest first (TreasureBoxListInfo, not wrapped in data's envelope). */
    Object treasureIssues(ApiServer.Req req) {
        Store.Room room = room(req);
        treasureBox(room);
        List<Store.TreasureBox> issues = server.store.treasureIssues.getOrDefault(room.id, new ArrayList<>());
        int size = (int) Math.max(1, req.getLong("pagesize", 20));
        int page = (int) Math.max(1, req.getLong("pagenum", 1));
        List<Map<String, Object>> result = new ArrayList<>();
        for (Store.TreasureBox box : issues.subList(Math.min(issues.size(), (page - 1) * size), Math.min(issues.size(), page * size))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("bestNickname", box.bestNickname);
            row.put("lowestNickname", box.lowestNickname);
            row.put("createDate", box.startTime);
            row.put("grade", box.grade);
            result.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalPages", (issues.size() + size - 1) / size);
        data.put("result", result);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("message", "success");
        body.put("data", data);
        return body;
    }

    /** Takes a seat of the open box: once per user, while seats are left. */
    Object treasureJoin(ApiServer.Req req) {
        Store.Room room = room(req);
        Store.TreasureBox box = treasureBox(room);
        if (!box.boxId.equals(req.get("boxId"))) {
            throw new ApiServer.Fail("201", "宝箱已结束");
        }
        if (box.joined.contains(req.user.id)) {
            throw new ApiServer.Fail("201", "你已经抢到座位了");
        }
        if (box.joined.size() >= box.maxSeat) {
            throw new ApiServer.Fail("201", "座位已满");
        }
        box.joined.add(req.user.id);
        return ApiServer.ok(null);
    }

    Store.Room room(ApiServer.Req req) {
        Store.Room room = server.store.room(req.get("roomId"));
        if (room == null) {
            throw new ApiServer.Fail("201", "房间不存在");
        }
        return room;
    }

    Object join(ApiServer.Req req) {
        Store.Room room = room(req);
        Long until = server.store.roomClosedUntil.get(room.id);
        if (room.closed && until != null && System.currentTimeMillis() >= until) {
            room.closed = false; // its days are over
            server.store.roomClosedUntil.remove(room.id);
        }
        if (room.closed) {
            throw new ApiServer.Fail("207", "该房间已关闭");
        }
        boolean owner = room.ownerId == req.user.id;
        if (!owner && !room.password.isEmpty() && !room.password.equals(req.get("roomPwd"))) {
            throw new ApiServer.Fail("205", req.get("roomPwd").isEmpty() ? "请输入房间密码" : "房间密码错误");
        }
        if (!owner && room.needsAgreement && !server.store.agreed.contains(req.user.id)) {
            throw new ApiServer.Fail("206", "请先同意主播直播协议");
        }
        MicApi.checkJoin(server, room, req.user);
        // One room at a time: entering this one leaves any other.
        for (Store.Room other : server.store.rooms.values()) {
            other.members.remove(req.user.id);
        }
        room.members.add(req.user.id);
        return ApiServer.ok(roomData(room, req.user));
    }

    /**
     * Whether the user may enter (ChatRoomHelper, CanEnterRoomBean): "in" already there, "kickout"
     * on the room's blacklist, "full" at its capacity, "locked" a password to give, else "allow";
     * a closed room answers its message.
     */
    Object canEnter(ApiServer.Req req) {
        Store.Room room = server.store.room(req.get("roomno"));
        if (room == null) {
            throw new ApiServer.Fail("201", "房间不存在");
        }
        Long until = server.store.roomClosedUntil.get(room.id);
        String status = "allow";
        if (room.members.contains(req.user.id)) {
            status = "in";
        } else if (room.closed && (until == null || System.currentTimeMillis() < until)) {
            status = "closed";
        } else if (server.store.set(server.store.blacklist, room.id).contains(req.user.id)) {
            status = "kickout";
        } else if (room.members.size() >= capacity()) {
            status = "full";
        } else if (room.ownerId != req.user.id && !room.password.isEmpty()) {
            status = "locked";
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", status);
        data.put("msg", "closed".equals(status) ? "该房间已关闭" : "");
        data.put("roomNo", room.id);
        return ApiServer.ok(data);
    }

    /** How many a room holds (roomHub.capacity in data.json). */
    int capacity() {
        return server.store.roomHub().has("capacity") ? server.store.roomHub().get("capacity").getAsInt() : Integer.MAX_VALUE;
    }

    Object leave(ApiServer.Req req) {
        for (Store.Room room : server.store.rooms.values()) {
            MicApi.left(server, room, req.user.id);
            room.members.remove(req.user.id);
        }
        return ApiServer.ok(req.user.info());
    }

    /** The owner closes the room: everyone in it is put out (IM kick-out reason 1, room closed). */
    Object close(ApiServer.Req req) {
        Store.Room room = room(req);
        if (room.ownerId != req.user.id) {
            throw new ApiServer.Fail("201", "只有房主可以关闭房间");
        }
        room.closed = true;
        long days = req.getLong("day", 0);
        if (days > 0) {
            server.store.roomClosedUntil.put(room.id, System.currentTimeMillis() + days * 24 * 3600 * 1000L);
        }
        room.members.clear();
        java.util.Set<String> accounts = server.store.imRooms.remove(room.id);
        if (accounts != null) {
            for (String account : accounts) {
                Map<String, Object> kick = new LinkedHashMap<>();
                kick.put("kind", "kick");
                kick.put("roomId", room.id);
                kick.put("reason", 1);
                server.store.imQueue(account, kick);
            }
        }
        return ApiServer.ok(null);
    }

    List<Map<String, Object>> members(Store.Room room) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Long id : room.members) {
            Store.User user = server.store.userById(id);
            if (user != null) {
                list.add(roomUser(user, room));
            }
        }
        return list;
    }

    static Map<String, Object> roomUser(Store.User user, Store.Room room) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", String.valueOf(user.id));
        bean.put("uid", String.valueOf(user.id));
        bean.put("nuid", String.valueOf(user.id));
        bean.put("nickname", user.profile.get("nickname"));
        bean.put("headimage", user.profile.get("headImage"));
        bean.put("sex", user.profile.get("sex"));
        bean.put("level", room.ownerId == user.id ? 3 : 1);
        bean.put("inChatRoomPower", room.ownerId == user.id ? 2 : 0);
        return bean;
    }

    /** The room as the app's ChatRoomData reads it. */
    Map<String, Object> roomData(Store.Room room, Store.User user) {
        Map<String, Object> data = new LinkedHashMap<>(room.info);
        data.put("id", room.id);
        data.put("roomNo", room.id);
        data.put("yunxinNo", room.id);
        data.put("roomName", room.roomName);
        data.put("uid", String.valueOf(room.ownerId));
        data.put("isLock", room.password.isEmpty() ? 0 : 1);
        data.put("onlineCount", String.valueOf(room.members.size()));
        Map<String, Object> owner = new LinkedHashMap<>();
        owner.put("id", String.valueOf(room.ownerId));
        owner.put("uid", String.valueOf(room.ownerId));
        owner.put("nickname", room.ownerName);
        owner.put("headimage", "");
        owner.put("state", 1);
        data.put("owner", owner);
        List<Map<String, Object>> seats = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            Map<String, Object> seat = new LinkedHashMap<>();
            seat.put("position", i);
            seat.put("state", 1);
            seat.put("uid", "");
            seat.put("nickname", "");
            seat.put("defaultMicName", i + "号麦");
            seats.add(seat);
        }
        data.put("micList", seats);
        data.put("rankList", new ArrayList<>());
        data.put("adminList", new ArrayList<>());
        data.put("isAdmin", false);
        data.put("inChatRoomPower", room.ownerId == user.id ? 2 : 0);
        data.put("isInRoom", true);
        data.putIfAbsent("closeChat", 0);
        data.put("attention", server.store.roomFollows.getOrDefault(user.id, java.util.Collections.emptySet()).contains(room.id) ? 1 : 0);
        MicApi.fill(server, room, user, data);
        GiftApi.fillEnter(server, user, data);
        return data;
    }

    /**
     * One message from an IM client (form fields: json = the message, account = the sender).
     * kind "msg": a room message (sessionType ChatRoom) goes to the room's other accounts, whose
     * membership follows the member in/out notifications; a P2P message to its session id.
     * kind "notify": a custom notification to its session id.
     */
    Object imSend(ApiServer.Req req) {
        Map<String, Object> item = server.gson.fromJson(req.get("json"), new TypeToken<Map<String, Object>>() {
        }.getType());
        String from = String.valueOf(item.get("fromAccount"));
        String session = String.valueOf(item.get("sessionId"));
        if ("ChatRoom".equals(item.get("sessionType"))) {
            java.util.Set<String> accounts = server.store.imRooms.computeIfAbsent(session, k -> new java.util.LinkedHashSet<>());
            Object notify = item.get("notifyType");
            if ("ChatRoomMemberIn".equals(notify)) {
                accounts.add(from);
            } else if ("ChatRoomMemberExit".equals(notify)) {
                accounts.remove(from);
            }
            for (String account : accounts) {
                if (!account.equals(from)) {
                    server.store.imQueue(account, item);
                }
            }
        } else if (!server.store.blocks(session, from)) {
            // The IM cloud knows each account's profile: the message reaches the addressee with its sender's nickname.
            Store.User sender = item.get("fromNick") == null && from.matches("\\d+") ? server.store.userById(Long.parseLong(from)) : null;
            if (sender != null) {
                item.put("fromNick", sender.profile.get("nickname"));
            }
            server.store.imQueue(session, item);
        }
        return ApiServer.ok(null);
    }

    /** What waits for the account (form/query field account). */
    Object imPoll(ApiServer.Req req) {
        return ApiServer.ok(server.store.imTake(req.get("account")));
    }
}
