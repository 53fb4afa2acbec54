/*
 * Builds the lobby, search, the chat square and the rankings on the Store. seed() runs first in
 * register(): it adds the data.json rooms but keeps any room already there. It also fills the
 * listing map, creates or updates users, seats guests, adds admins and backdates gift records by
 * "daysAgo" days. column() places a room by its listing channels and sorts by heatTop, which is
 * the listed heat plus ten per member. rank() sums gift records over the period from periodStart;
 * a "last" rank uses the period before it. Each row's gap is its distance to the row above.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Home and discovery: the lobby (banners, channel tabs, each channel's rooms a page at a time, the
 * chat square), search (users and rooms), following, the chat square's paid headline, and the
 * charm and wealth rankings computed from the gifts recorded in the Store. Seeded from the "home"
 * key of data.json: more rooms (with their channels and heat), a few users and gift records.
 */
class HomeApi {
    static final long HOT = 1002;
    static final long ATTENTION = 1011;
    private static final long DAY = 24L * 3600 * 1000;
    private final ApiServer server;
    /** Per room id: its channels, heat, number, label and voice preview (the lobby's view of it). */
    private final Map<String, JsonObject> listing = new LinkedHashMap<>();

    HomeApi(ApiServer server) {
        this.server = server;
    }

    private JsonObject home() {
        return server.store.catalogue.getAsJsonObject("home");
    }

    void register() {
        seed();
        server.open("/v1/home/index", req -> ApiServer.ok(index()));
        server.open("/v1/home/index/column", req -> {
            List<Map<String, Object>> rooms = column(req.get("columnid"), req.user);
            int size = (int) Math.max(1, req.getLong("pagesize", 10));
            int page = (int) Math.max(1, req.getLong("pagenum", 1));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalPages", (rooms.size() + size - 1) / size);
            data.put("result", new ArrayList<>(rooms.subList(Math.min(rooms.size(), (page - 1) * size), Math.min(rooms.size(), page * size))));
            return ApiServer.ok(data);
        });
        server.open("/v1/home/chatSquare", req -> ApiServer.ok(chatSquare()));
        server.signedIn("/v1/chatsquare/push", this::push);
        server.signedIn("/v1/search/", req -> {
            String keyword = req.get("keyword");
            List<Map<String, Object>> users = users(keyword, req.user);
            List<Map<String, Object>> rooms = searchRooms(keyword);
            Map<String, Object> data = new LinkedHashMap<>();
            // Nothing found: no lists at all (the app shows its empty state only then).
            data.put("ulist", users.isEmpty() ? null : users.subList(0, Math.min(3, users.size())));
            data.put("roomlist", rooms.isEmpty() ? null : rooms.subList(0, Math.min(3, rooms.size())));
            return ApiServer.ok(data);
        });
        server.signedIn("/v1/search/user", req -> page(req, users(req.get("keyword"), req.user)));
        server.signedIn("/v1/search/chatroom", req -> page(req, searchRooms(req.get("keyword"))));
        String[][] ranks = {
                {"charm/day", "0"}, {"charm/week", "1"}, {"charm/month", "2"},
                {"charm/yesterday", "-0"}, {"charm/lastweek", "-1"}, {"charm/lastmonth", "-2"},
                {"consume/day", "0"}, {"consume/week", "1"}, {"consume/Month", "2"},
                {"consume/lastday", "-0"}, {"consume/lastweek", "-1"}, {"consume/lastMonth", "-2"}};
        for (String[] rank : ranks) {
            boolean charm = rank[0].startsWith("charm");
            boolean last = rank[1].startsWith("-");
            int period = Integer.parseInt(rank[1].replace("-", ""));
            server.signedIn("/v1/rank/" + rank[0], req -> rank(req, charm, period, last));
        }
    }

    // ---- seed ----

    private void seed() {
        Store store = server.store;
        for (JsonElement e : home().getAsJsonArray("rooms")) {
            JsonObject o = e.getAsJsonObject();
            Store.Room room = new Store.Room();
            room.id = o.get("id").getAsString();
            room.roomName = o.get("roomName").getAsString();
            room.password = o.has("password") ? o.get("password").getAsString() : "";
            room.ownerId = o.get("ownerId").getAsLong();
            room.ownerName = o.get("ownerName").getAsString();
            for (Map.Entry<String, JsonElement> field : o.entrySet()) {
                if (field.getValue().isJsonPrimitive() && !"password".equals(field.getKey())) {
                    room.info.put(field.getKey(), field.getValue().getAsString());
                }
            }
            if (!store.rooms.containsKey(room.id)) {
                store.rooms.put(room.id, room);
            }
        }
        for (Map.Entry<String, JsonElement> e : home().getAsJsonObject("listing").entrySet()) {
            listing.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        Map<String, Long> ids = new HashMap<>();
        for (JsonElement e : home().getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            Store.User user = store.userByPhone(o.get("phone").getAsString());
            if (user == null) {
                user = store.createUser(o.get("phone").getAsString());
            }
            user.profile.put("nickname", o.get("nickname").getAsString());
            user.profile.put("sex", o.get("sex").getAsInt());
            ids.put(o.get("phone").getAsString(), user.id);
        }
        // Someone already seated (data key "seated"), and so in the room, to give gifts to in a run with one app.
        for (JsonElement e : home().getAsJsonArray("seated")) {
            JsonObject o = e.getAsJsonObject();
            store.seats(o.get("roomId").getAsString()).get(o.get("position").getAsInt() - 1).uid = ids.get(o.get("phone").getAsString());
            store.room(o.get("roomId").getAsString()).members.add(ids.get(o.get("phone").getAsString()));
        }
        // A room admin (data key "roomAdmins"), so that one app can manage that seated guest.
        for (JsonElement e : home().getAsJsonArray("roomAdmins")) {
            JsonObject o = e.getAsJsonObject();
            store.set(store.admins, o.get("roomId").getAsString()).add(store.userByPhone(o.get("phone").getAsString()).id);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : home().getAsJsonArray("giftRecords")) {
            JsonObject o = e.getAsJsonObject();
            Store.GiftRecord record = new Store.GiftRecord();
            record.fromId = ids.get(o.get("from").getAsString());
            record.toId = ids.get(o.get("to").getAsString());
            record.amount = o.get("amount").getAsLong();
            record.time = now - o.get("daysAgo").getAsLong() * DAY;
            record.giftName = o.has("gift") ? o.get("gift").getAsString() : null;
            record.giftNum = o.has("num") ? o.get("num").getAsInt() : 1;
            store.giftRecords.add(record);
        }
        for (JsonElement e : home().getAsJsonArray("chatSquare")) {
            Map<String, Object> message = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                message.put(field.getKey(), field.getValue().getAsString());
            }
            message.put("isHeadline", 0);
            store.chatSquare.add(message);
        }
    }

    // ---- the lobby ----

    private Map<String, Object> index() {
        Map<String, Object> data = new LinkedHashMap<>();
        // Each banner's cover names a picture of the server's resources, served as a file.
        JsonArray banners = home().getAsJsonArray("banner").deepCopy();
        for (JsonElement b : banners) {
            b.getAsJsonObject().addProperty("cover", server.store.resourceFile(b.getAsJsonObject().get("cover").getAsString()));
        }
        data.put("banner", banners);
        List<Object> columns = new ArrayList<>();
        Map<String, Object> channels = new LinkedHashMap<>();
        channels.put("id", 1);
        channels.put("layout", 1);
        channels.put("title", "频道");
        channels.put("contents", home().get("channels"));
        columns.add(channels);
        // The hot rooms strip: the hottest few of the hot channel.
        Map<String, Object> hot = new LinkedHashMap<>();
        hot.put("id", HOT);
        hot.put("layout", 0);
        hot.put("title", "热门推荐");
        List<Map<String, Object>> hottest = column(String.valueOf(HOT), null);
        List<Map<String, Object>> contents = new ArrayList<>();
        for (Map<String, Object> room : hottest.subList(0, Math.min(6, hottest.size()))) {
            Map<String, Object> content = new LinkedHashMap<>(room);
            content.put("title", room.get("roomName"));
            contents.add(content);
        }
        hot.put("contents", contents);
        columns.add(hot);
        data.put("columns", columns);
        data.put("chatSquare", chatSquare());
        data.put("recommendRoom", null);
        return data;
    }

    /** A room as the lobby lists it (HomeChannelListBean.ResultBean): its cover, label and voice intro as its owner saved them. */
    private Map<String, Object> listed(Store.Room room) {
        JsonObject extra = listing.get(room.id);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", Long.parseLong(room.id));
        item.put("roomName", room.roomName);
        item.put("roomNo", room.id);
        item.put("strutNumber", "");
        item.put("cover", room.info.get("cover") == null ? "" : String.valueOf(room.info.get("cover")));
        long heat = extra != null && extra.has("heat") ? extra.get("heat").getAsLong() : 0;
        item.put("heatTop", heat + room.members.size() * 10);
        item.put("isLock", room.password.isEmpty() ? 0 : 1);
        JsonObject lable = (extra != null && extra.has("lable") ? extra.getAsJsonObject("lable") : home().getAsJsonObject("defaultLable")).deepCopy();
        if (room.info.get("labelName") != null) {
            lable.addProperty("lable", String.valueOf(room.info.get("labelName")));
        }
        item.put("lable", lable);
        item.put("voiceUrl", room.info.get("voiceUrl"));
        item.put("voiceTime", String.valueOf(room.info.getOrDefault("voiceTime", "0")));
        item.put("ownerNickname", room.ownerName);
        return item;
    }

    /** A channel's open rooms, hottest first; the attention channel holds the rooms of those the user follows. */
    List<Map<String, Object>> column(String columnId, Store.User user) {
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Store.Room room : server.store.rooms.values()) {
            if (room.closed) {
                continue;
            }
            boolean in;
            if (String.valueOf(ATTENTION).equals(columnId)) {
                in = user != null && server.store.follows(user.id, room.ownerId);
            } else if (String.valueOf(HOT).equals(columnId)) {
                in = true;
            } else {
                JsonObject extra = listing.get(room.id);
                in = false;
                for (JsonElement channel : extra != null && extra.has("channels") ? extra.getAsJsonArray("channels") : new com.google.gson.JsonArray()) {
                    in |= channel.getAsString().equals(columnId);
                }
            }
            if (in) {
                rooms.add(listed(room));
            }
        }
        rooms.sort(Comparator.comparingLong((Map<String, Object> r) -> (Long) r.get("heatTop")).reversed());
        return rooms;
    }

    // ---- the chat square ----

    private Map<String, Object> chatSquare() {
        List<Map<String, Object>> all = server.store.chatSquare;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("chatList", new ArrayList<>(all.subList(Math.max(0, all.size() - 20), all.size())));
        Map<String, Object> headLine = null;
        for (Map<String, Object> message : all) {
            if (Integer.valueOf(1).equals(message.get("isHeadline"))) {
                headLine = message;
            }
        }
        data.put("headLine", headLine);
        return data;
    }

    /**
     * Posts a chat square message. A plain one is free; a headline costs the headline price: the first
     * request answers 66 with an order number to confirm, the confirmed one (bizid) is charged, or
     * answered 107 when the balance is short. The app reads "message" here (HotChatBean).
     */
    private Object push(ApiServer.Req req) {
        String content = req.get("content");
        if (content.isEmpty()) {
            return answer(201, "内容不能为空", null);
        }
        for (String word : RoomApi.BAD_WORDS) {
            if (content.contains(word)) {
                return answer(201, "内容含有敏感词", null);
            }
        }
        boolean headline = "1".equals(req.get("isHeadline"));
        long price = home().get("headlinePrice").getAsLong();
        if (headline) {
            if (req.get("bizid").isEmpty()) {
                return answer(66, "发送头条需要" + price + "萌币，确认发送吗？", "HL" + Store.randomHex(6));
            }
            long coins = server.store.coins(req.user);
            if (coins < price) {
                return answer(107, "余额不足，请先充值", null);
            }
            server.store.setCoins(req.user, coins - price);
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("uid", String.valueOf(req.user.id));
        message.put("nickname", req.user.profile.get("nickname"));
        message.put("headimage", req.user.profile.get("headImage"));
        message.put("content", content);
        message.put("isHeadline", headline ? 1 : 0);
        message.put("level", 1);
        message.put("sex", req.user.profile.get("sex"));
        message.put("fee", headline ? price : 0);
        server.store.chatSquare.add(message);
        // The lobbies reload the chat square on this IM broadcast (HomeRoomListFragment).
        Map<String, Object> broadcast = new LinkedHashMap<>();
        broadcast.put("type", "chatSquare");
        new GiftApi(server).broadcast(broadcast);
        return answer(200, "发送成功", null);
    }

    private static Map<String, Object> answer(int code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("msg", message);
        body.put("data", data);
        return body;
    }

    // ---- search ----

    private Store.User user(String id) {
        try {
            Store.User user = server.store.userById(Long.parseLong(id));
            if (user != null) {
                return user;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new ApiServer.Fail("201", "用户不存在");
    }

    private List<Map<String, Object>> users(String keyword, Store.User me) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (keyword.isEmpty()) {
            return list;
        }
        for (Store.User user : server.store.users) {
            String nickname = String.valueOf(user.profile.get("nickname"));
            if (user.id == me.id || !(nickname.contains(keyword) || String.valueOf(user.id).equals(keyword))) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(user.id));
            item.put("nickname", nickname);
            item.put("headimage", user.profile.get("headImage"));
            item.put("nuid", String.valueOf(user.id));
            item.put("strutNumber", "");
            int fans = 0;
            for (java.util.Set<Long> set : server.store.follows.values()) {
                fans += set.contains(user.id) ? 1 : 0;
            }
            item.put("fans", fans);
            item.put("isOnline", user.token != null ? 1 : 0);
            boolean mine = server.store.follows(me.id, user.id);
            item.put("relation", mine ? (server.store.follows(user.id, me.id) ? 2 : 1) : 0);
            list.add(item);
        }
        return list;
    }

    private List<Map<String, Object>> searchRooms(String keyword) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (keyword.isEmpty()) {
            return list;
        }
        for (Store.Room room : server.store.rooms.values()) {
            Map<String, Object> item = listed(room);
            if (!room.closed && (room.roomName.contains(keyword) || room.id.equals(keyword))) {
                item.put("id", room.id);
                item.put("relation", 0);
                list.add(item);
            }
        }
        return list;
    }

    private Object page(ApiServer.Req req, List<Map<String, Object>> all) {
        int size = (int) Math.max(1, req.getLong("pagesize", 10));
        int page = (int) Math.max(1, req.getLong("pagenum", 1));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalPages", (all.size() + size - 1) / size);
        data.put("result", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
        return ApiServer.ok(data);
    }

    // ---- rankings ----

    /** Start of the day/week/month holding the time (period 0, 1, 2). */
    static long periodStart(long time, int period) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (period == 1) {
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            if (c.getTimeInMillis() > time) {
                c.add(Calendar.WEEK_OF_YEAR, -1);
            }
        } else if (period == 2) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis();
    }

    /**
     * Charm ranks the receivers, wealth (consume) the givers, by the coins of the gifts recorded in
     * the current period (or the one before it, for the "last" ranks); "self" is the asking user's row.
     */
    private Object rank(ApiServer.Req req, boolean charm, int period, boolean last) {
        long now = System.currentTimeMillis();
        long from = periodStart(now, period);
        long to = Long.MAX_VALUE;
        if (last) {
            to = from;
            from = periodStart(from - 1, period);
        }
        Map<Long, Long> sums = new LinkedHashMap<>();
        String roomId = req.get("roomId");
        for (Store.GiftRecord record : server.store.giftRecords) {
            if (roomId != null && !roomId.isEmpty() && !roomId.equals(record.roomId)) {
                continue; // a room's own rank counts the gifts given in it
            }
            if (record.time >= from && record.time < to) {
                sums.merge(charm ? record.toId : record.fromId, record.amount, Long::sum);
            }
        }
        List<Map.Entry<Long, Long>> order = new ArrayList<>(sums.entrySet());
        order.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Map<String, Object>> rows = new ArrayList<>();
        long above = -1;
        long selfGap = order.isEmpty() ? 0 : order.get(order.size() - 1).getValue();
        for (Map.Entry<Long, Long> e : order) {
            rows.add(row(e.getKey(), e.getValue(), above < 0 ? 0 : above - e.getValue()));
            if (e.getKey() == req.user.id) {
                selfGap = above < 0 ? 0 : above - e.getValue();
            }
            above = e.getValue();
        }
        int size = (int) Math.max(1, req.getLong("pagesize", 20));
        int page = (int) Math.max(1, req.getLong("pagenum", 1));
        Map<String, Object> data = new LinkedHashMap<>();
        long total = 0;
        for (long v : sums.values()) {
            total += v;
        }
        data.put("amount", String.valueOf(total));
        data.put("total", String.valueOf(total));
        data.put("totalPages", (rows.size() + size - 1) / size);
        data.put("self", row(req.user.id, sums.getOrDefault(req.user.id, 0L), selfGap));
        data.put("rankList", new ArrayList<>(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))));
        return ApiServer.ok(data);
    }

    /** A rank row; extra is the gap to the one ranked above (0 for the first). */
    private Map<String, Object> row(long id, long value, long gap) {
        Store.User user = server.store.userById(id);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", String.valueOf(id));
        row.put("nickname", user == null ? "用户" + id : user.profile.get("nickname"));
        row.put("headimage", user == null ? "" : user.profile.get("headImage"));
        row.put("sex", user == null ? 0 : user.profile.get("sex"));
        row.put("level", 1);
        row.put("balance", value);
        row.put("charm", String.valueOf(value));
        row.put("extra", String.valueOf(gap));
        row.put("strutNumber", "");
        return row;
    }
}
