/*
 * Runs the in-room games against the Store, reading their settings from the catalogue's "games"
 * section. It keeps its own GiftApi, which it uses to look up gifts and raise room events. The egg
 * pool and the turntable both check and deduct coins first, then draw each prize by weight in
 * draw() and merge it into the Store bag. For example, weights 3 and 1 give a pick in 0..3, and
 * 0..2 lands on the first prize. Tarot hands are stored under "room:user". Each card also carries
 * a "room:user:eid" key, so asking for a different emoji deals a new hand.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-room games. Egg smashing (the bonus pool): keys are bought with coins, each open uses a
 * key and draws a prize from the pool's list into the bag (GiftApi's bag); the room is told of the
 * prize (prizeNotification). Tarot: a user's hand for a tarot emoji (3 or 5 playing cards, dealt
 * once per round), shown to the room (emoticonTarot) or given up (tarotNotification); a new round
 * (initTarot) deals new hands to everyone in the room and is told to it (emoticonTarot action
 * "next"). Treasure box: the shares of a settled box of the room (the boxes are RoomApi's).
 * Turntable: a turn costs coins and draws a prize into the bag. Catalogue: data.json "games".
 */
class GameApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final ApiServer server;
    private final GiftApi gifts;

    GameApi(ApiServer server) {
        this.server = server;
        this.gifts = new GiftApi(server);
    }

    void register() {
        server.signedIn("/v1/bonuspoolchatroom/getpool", req -> ApiServer.ok(pools(req.user)));
        server.signedIn("/v1/bonuspoolchatroom/getpoolnew", req -> ApiServer.ok(pools(req.user)));
        server.signedIn("/v1/bonuspoolchatroom/init/purchaseProp", this::buyInit);
        server.signedIn("/v1/bonuspoolchatroom/purchaseProp", this::buyKeys);
        server.signedIn("/v1/bonuspoolchatroom/getbonus", this::open);
        server.signedIn("/v1/chatroom/emoticon/obtainTarot", req -> ApiServer.ok(hand(req, true)));
        server.signedIn("/v1/chatroom/emoticon/showTarot", req -> {
            Store.Room room = room(req);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("action", "show");
            data.put("tarotList", hand(req, false));
            data.put("fromUsers", GiftApi.member(req.user));
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("gametype", tarot(req.get("eid")).get("gameType").getAsString());
            event.put("data", data);
            gifts.raise(room, "emoticonTarot", event);
            return ApiServer.ok(null);
        });
        server.signedIn("/v1/chatroom/emoticon/discardTarot", req -> {
            Store.Room room = room(req);
            server.store.tarotHands.remove(room.id + ":" + req.user.id);
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("content", req.user.profile.get("nickname") + " 放弃了塔罗牌");
            gifts.raise(room, "tarotNotification", event);
            return ApiServer.ok(null);
        });
        server.signedIn("/v1/chatroom/emoticon/initTarot", req -> {
            Store.Room room = room(req);
            server.store.tarotHands.keySet().removeIf(key -> key.startsWith(room.id + ":")); // a new round for everyone in the room
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("action", "next");
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("gametype", "");
            event.put("data", data);
            gifts.raise(room, "emoticonTarot", event);
            return ApiServer.ok(null);
        });
        server.signedIn("/v1/chatroom/treasurebox/getTBoxAllot", this::boxResults);
        server.signedIn("/v1/bonuspoolchatroom/getTurnTable", this::turn);
        server.signedIn("/v1/bonuspoolchatroom/getbonus/switch", req -> {
            server.store.poolSwitch.put(req.user.id, (int) req.getLong("state", 0));
            return ApiServer.ok(null);
        });
    }

    JsonObject section() {
        return server.store.catalogue != null && server.store.catalogue.has("games")
                ? server.store.catalogue.getAsJsonObject("games") : new JsonObject();
    }

    Store.Room room(ApiServer.Req req) {
        Store.Room room = server.store.room(req.get("roomId"));
        if (room == null) {
            throw new ApiServer.Fail("201", "房间不存在");
        }
        return room;
    }

    /** The tarot emoji by its id (eid): its gameType and how many cards it deals. */
    JsonObject tarot(String eid) {
        for (JsonElement e : section().getAsJsonArray("tarot")) {
            if (e.getAsJsonObject().get("eid").getAsString().equals(eid)) return e.getAsJsonObject();
        }
        throw new ApiServer.Fail("201", "该表情不是塔罗牌");
    }

    /** The caller's hand in the room for this tarot emoji, dealt (distinct cards) when deal and there is none. */
    List<Map<String, Object>> hand(ApiServer.Req req, boolean deal) {
        Store.Room room = room(req);
        String key = room.id + ":" + req.user.id + ":" + req.get("eid");
        List<Map<String, Object>> hand = server.store.tarotHands.get(room.id + ":" + req.user.id);
        if (hand == null || !key.equals(hand.isEmpty() ? null : hand.get(0).get("key"))) {
            if (!deal) {
                throw new ApiServer.Fail("201", "请先抽牌");
            }
            int cards = tarot(req.get("eid")).get("cards").getAsInt();
            hand = new ArrayList<>();
            java.util.Set<Integer> dealt = new java.util.HashSet<>();
            while (hand.size() < cards) {
                int card = RANDOM.nextInt(52);
                if (!dealt.add(card)) continue;
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("key", key);
                bean.put("suit", card / 13 + 1);
                bean.put("number", card % 13 + 1);
                hand.add(bean);
            }
            server.store.tarotHands.put(room.id + ":" + req.user.id, hand);
        }
        return hand;
    }

    /** number turns of the turntable for its price each (107 when the coins are short): prizes into the bag. */
    Object turn(ApiServer.Req req) {
        JsonObject wheel = section().getAsJsonObject("turntable");
        long number = Math.max(1, req.getLong("number", 1));
        long cost = number * wheel.get("price").getAsLong();
        long coins = server.store.coins(req.user);
        if (coins < cost) {
            throw new ApiServer.Fail("107", "余额不足，请充值");
        }
        server.store.setCoins(req.user, coins - cost);
        JsonArray prizes = wheel.getAsJsonArray("prizes");
        List<Map<String, Object>> list = new ArrayList<>();
        long worth = 0;
        for (int i = 0; i < number; i++) {
            JsonObject gift = gifts.gift(draw(prizes));
            server.store.bag(req.user.id).merge(gift.get("id").getAsLong(), 1, Integer::sum);
            worth += gift.get("price").getAsLong();
            Map<String, Object> prize = new LinkedHashMap<>();
            prize.put("name", gift.get("title").getAsString());
            prize.put("iconUrl", gift.get("iconUrl").getAsString());
            prize.put("bonusNumber", 1);
            list.add(prize);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("couponAmount", 0);
        data.put("totolPrize", String.valueOf(worth));
        data.put("resultId", Store.randomHex(6));
        data.put("list", list);
        return ApiServer.ok(data);
    }

    /** The gift id of one prize drawn from a pool, each by its weight. */
    static long draw(JsonArray prizes) {
        int total = 0;
        for (JsonElement e : prizes) total += e.getAsJsonObject().get("weight").getAsInt();
        int pick = RANDOM.nextInt(total);
        for (JsonElement e : prizes) {
            pick -= e.getAsJsonObject().get("weight").getAsInt();
            if (pick < 0) return e.getAsJsonObject().get("giftId").getAsLong();
        }
        throw new IllegalStateException("no prize");
    }

    /** The room's activity banner entries (ChatRoomData.actList): 2 is the turntable. */
    static void fillActions(ApiServer server, Map<String, Object> data) {
        JsonObject games = server.store.catalogue != null && server.store.catalogue.has("games")
                ? server.store.catalogue.getAsJsonObject("games") : null;
        if (games != null && games.has("actions")) {
            data.put("actList", server.gson.fromJson(games.get("actions"), Object.class));
        }
    }

    /**
     * The shares of a settled box of the room (boxId; the room's last settled box without one), as
     * TreasureBoxResultInfo: each sitter with their share, the best and lowest share marked. The
     * boxes themselves are the room's (RoomApi).
     */
    Object boxResults(ApiServer.Req req) {
        Store.Room room = room(req);
        new RoomApi(server).treasureBox(room); // settles the box whose time is up
        String id = req.get("boxId").isEmpty() ? req.get("treasureBoxId") : req.get("boxId");
        Store.TreasureBox found = null;
        for (Store.TreasureBox box : server.store.treasureIssues.getOrDefault(room.id, new ArrayList<>())) {
            if ((id.isEmpty() && found == null) || box.boxId.equals(id)) found = box;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        if (found != null && !found.shares.isEmpty()) {
            double best = java.util.Collections.max(found.shares.values());
            double lowest = java.util.Collections.min(found.shares.values());
            for (Map.Entry<Long, Double> share : found.shares.entrySet()) {
                Store.User user = server.store.userById(share.getKey());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", String.valueOf(share.getKey()));
                row.put("nickname", user == null ? "用户" + share.getKey() : user.profile.get("nickname"));
                row.put("headImage", user == null ? "" : user.profile.get("headImage"));
                row.put("earnings", share.getValue().longValue());
                row.put("createTime", found.startTime);
                row.put("best", share.getValue() == best ? 1 : 0);
                row.put("lowest", share.getValue() == lowest && lowest != best ? 1 : 0);
                row.put("isFree", 0);
                row.put("combo", 0);
                row.put("getTBoxAllot", (int) Math.max(1, Math.min(5, share.getValue() * 5 / Math.max(1, found.boxPrice))));
                rows.add(row);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("message", "success");
        answer.put("data", rows);
        return answer;
    }

    JsonObject eggPool() {
        return section().has("eggPool") ? section().getAsJsonObject("eggPool") : new JsonObject();
    }

    int keys(Store.User user) {
        return server.store.eggKeys.getOrDefault(user.id, 0);
    }

    /** The pools as PoolData reads them: the caller's coins, and the egg pool with its keys and prizes. */
    Map<String, Object> pools(Store.User user) {
        JsonObject o = eggPool();
        Map<String, Object> pool = new LinkedHashMap<>();
        pool.put("id", o.get("id").getAsString());
        pool.put("title", o.get("title").getAsString());
        pool.put("propAmount", keys(user));
        pool.put("money", o.get("money").getAsInt());
        pool.put("balance", server.store.coins(user));
        pool.put("state", 1);
        pool.put("display", 1);
        pool.put("type", 1);
        List<Map<String, Object>> prizes = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("prizes")) {
            JsonObject gift = gifts.gift(e.getAsJsonObject().get("giftId").getAsLong());
            Map<String, Object> prize = new LinkedHashMap<>();
            prize.put("name", gift.get("title").getAsString());
            prize.put("iconUrl", gift.get("iconUrl").getAsString());
            prize.put("bonusNumber", gift.get("price").getAsInt());
            prizes.add(prize);
        }
        pool.put("list", prizes);
        List<Object> list = new ArrayList<>();
        list.add(pool);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("balance", server.store.coins(user));
        data.put("state", server.store.poolSwitch.getOrDefault(user.id, 0));
        data.put("list", list);
        return data;
    }

    /** The key-buying sheet: price per key (rate) and the presets. */
    Object buyInit(ApiServer.Req req) {
        JsonObject o = eggPool();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("balance", server.store.coins(req.user));
        data.put("propAmount", keys(req.user));
        data.put("iconUrl", "");
        data.put("title", "购买钥匙");
        data.put("desc", "每把钥匙砸一次金蛋");
        data.put("rate", o.get("money").getAsInt());
        data.put("selectList", server.gson.fromJson(o.get("presets"), Object.class));
        return ApiServer.ok(data);
    }

    /** Buys keys with coins: code 107 when they are short. */
    Object buyKeys(ApiServer.Req req) {
        long number = req.getLong("number", 0);
        if (number <= 0) {
            throw new ApiServer.Fail("201", "请输入购买数量");
        }
        long cost = number * eggPool().get("money").getAsLong();
        long coins = server.store.coins(req.user);
        if (coins < cost) {
            throw new ApiServer.Fail("107", "余额不足，请充值");
        }
        server.store.setCoins(req.user, coins - cost);
        server.store.eggKeys.put(req.user.id, keys(req.user) + (int) number);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", eggPool().get("id").getAsString());
        data.put("propAmount", keys(req.user));
        data.put("balance", server.store.coins(req.user));
        return ApiServer.ok(data);
    }

    /** Opens number eggs: a key each, a prize each into the bag; the room hears of the prizes. */
    Object open(ApiServer.Req req) {
        int number = (int) req.getLong("number", 1);
        if (number <= 0 || keys(req.user) < number) {
            throw new ApiServer.Fail("201", "道具数量不足");
        }
        server.store.eggKeys.put(req.user.id, keys(req.user) - number);
        JsonArray prizes = eggPool().getAsJsonArray("prizes");
        Map<Long, Integer> won = new LinkedHashMap<>();
        long worth = 0;
        for (int i = 0; i < number; i++) {
            won.merge(draw(prizes), 1, Integer::sum);
        }
        Map<Long, Integer> bag = server.store.bag(req.user.id);
        List<Map<String, Object>> list = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (Map.Entry<Long, Integer> prize : won.entrySet()) {
            JsonObject gift = gifts.gift(prize.getKey());
            bag.merge(prize.getKey(), prize.getValue(), Integer::sum);
            worth += gift.get("price").getAsLong() * prize.getValue();
            Map<String, Object> bean = gifts.bean(gift);
            bean.put("bonusNumber", prize.getValue());
            list.add(bean);
            names.append(names.length() == 0 ? "" : "、").append(gift.get("title").getAsString()).append("x").append(prize.getValue());
        }
        Store.Room room = server.store.room(req.get("roomId"));
        if (room != null) {
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("roomId", room.id);
            event.put("toUserId", String.valueOf(req.user.id));
            event.put("toUserNickName", req.user.profile.get("nickname"));
            event.put("toUserHeadImg", req.user.profile.get("headImage"));
            event.put("toUserLevel", 1);
            event.put("bonusType", 1);
            event.put("content", "砸金蛋获得 " + names);
            gifts.raise(room, "prizeNotification", event);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("propAmount", keys(req.user));
        data.put("totolPrize", String.valueOf(worth));
        return ApiServer.ok(data);
    }
}
