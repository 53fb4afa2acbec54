/*
 * Serves the gift catalogue, the bag and gift sending from the Store and the catalogue's "gifts"
 * section. register() also sets seeded users' coins and stores four placeholder bytes as the .svga
 * file of every animated gift. gift() scans every category on each call and writes iconUrl into
 * the catalogue object it returns. reward() checks the request, works out the count and takes
 * coins or bag gifts. An "All In" with 250 coins, price 10 and 2 receivers sends 12 each for 240.
 * It then records one gift per receiver, adds charm to seated receivers and raises the event
 * through MicApi.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Gifts in a room: the gift catalogue with the caller's coins, the bag (gifts owned, from the egg
 * pools and prizes), and sending: coins (or bag gifts) leave the sender, the gift is recorded for the
 * ranks and raised to the room through the IM relay (giftNotification); a gift marked "marquee" is
 * also broadcast server-wide (giftBroadNotification). Catalogue: data.json "gifts".
 */
class GiftApi {
    private final ApiServer server;

    GiftApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.signedIn("/v1/chatroom/gift/list", this::giftList);
        server.signedIn("/v1/usergiftpacksack/amountAndlist", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            List<Map<String, Object>> list = bagList(req.user);
            long amount = 0;
            for (Map<String, Object> gift : list) {
                amount += ((Number) gift.get("price")).longValue() * ((Number) gift.get("giftNum")).intValue();
            }
            data.put("list", list);
            data.put("amount", amount);
            return ApiServer.ok(data);
        });
        server.signedIn("/v1/usergiftpacksack/list", req -> ApiServer.ok(bagList(req.user)));
        server.signedIn("/v1/chatroom/reward/reward", this::reward);
        // the seeded users' coins, and a stand-in animation file for the gifts that have one
        for (JsonElement e : section().has("seedCoins") ? section().getAsJsonArray("seedCoins") : new com.google.gson.JsonArray()) {
            Store.User user = server.store.userByPhone(e.getAsJsonObject().get("phone").getAsString());
            if (user != null) {
                server.store.setCoins(user, e.getAsJsonObject().get("coins").getAsLong());
            }
        }
        for (JsonObject gift : gifts()) {
            if (gift.has("animation") && gift.get("animation").getAsInt() == 1) {
                server.store.files.put("gift-" + gift.get("id").getAsLong() + ".svga", new byte[]{'S', 'V', 'G', 'A'});
            }
        }
    }

    JsonObject section() {
        return server.store.catalogue != null && server.store.catalogue.has("gifts")
                ? server.store.catalogue.getAsJsonObject("gifts") : new JsonObject();
    }

    List<JsonObject> gifts() {
        List<JsonObject> all = new ArrayList<>();
        if (!section().has("categories")) return all;
        for (JsonElement c : section().getAsJsonArray("categories")) {
            for (JsonElement g : c.getAsJsonObject().getAsJsonArray("list")) {
                all.add(g.getAsJsonObject());
            }
        }
        return all;
    }

    JsonObject gift(long id) {
        for (JsonObject gift : gifts()) {
            if (gift.get("id").getAsLong() == id) {
                // its picture (resources apiserver/files), served with the uploaded files
                gift.addProperty("iconUrl", server.store.resourceFile("gift-" + id + ".png"));
                return gift;
            }
        }
        return null;
    }

    /** A catalogue gift as GiftData.ListBean reads it. */
    Map<String, Object> bean(JsonObject gift) {
        Map<String, Object> bean = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> field : gift.entrySet()) {
            bean.put(field.getKey(), server.gson.fromJson(field.getValue(), Object.class));
        }
        long id = gift.get("id").getAsLong();
        bean.put("id", id);
        bean.put("price", gift.get("price").getAsLong());
        bean.put("name", gift.get("title").getAsString());
        bean.put("iconUrl", server.store.resourceFile("gift-" + id + ".png"));
        bean.put("animationUrl", gift.has("animation") && gift.get("animation").getAsInt() == 1
                ? server.store.baseUrl + "files/gift-" + id + ".svga" : "");
        return bean;
    }

    Object giftList(ApiServer.Req req) {
        List<Map<String, Object>> categories = new ArrayList<>();
        for (JsonElement c : section().has("categories") ? section().getAsJsonArray("categories") : new com.google.gson.JsonArray()) {
            JsonObject o = c.getAsJsonObject();
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("id", o.get("id").getAsInt());
            category.put("name", o.get("name").getAsString());
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement g : o.getAsJsonArray("list")) {
                list.add(bean(g.getAsJsonObject()));
            }
            category.put("list", list);
            categories.add(category);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("balance", server.store.coins(req.user));
        data.put("categories", categories);
        return ApiServer.ok(data);
    }

    List<Map<String, Object>> bagList(Store.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Long, Integer> owned : server.store.bag(user.id).entrySet()) {
            JsonObject gift = gift(owned.getKey());
            if (gift == null || owned.getValue() <= 0) continue;
            Map<String, Object> bean = bean(gift);
            bean.put("giftNum", owned.getValue());
            bean.put("expireDay", 7);
            list.add(bean);
        }
        return list;
    }

    /**
     * Sends a gift: type 1 pays in coins (code 107 when they are short), type 0 from the bag. number -1
     * is "All In": as many as the coins (or the bag) allow for every receiver.
     */
    Object reward(ApiServer.Req req) {
        Store.Room room = server.store.room(req.get("roomId"));
        if (room == null) {
            throw new ApiServer.Fail("201", "房间不存在");
        }
        JsonObject gift = gift(req.getLong("giftId", -1));
        if (gift == null) {
            throw new ApiServer.Fail("201", "礼物不存在");
        }
        List<Store.User> receivers = new ArrayList<>();
        for (String uid : req.get("toUids").split(",")) {
            Store.User to = uid.trim().isEmpty() ? null : server.store.userById(Long.parseLong(uid.trim()));
            if (to != null && to.id != req.user.id) receivers.add(to);
        }
        if (receivers.isEmpty()) {
            throw new ApiServer.Fail("201", "请选择需要赠送的对象！");
        }
        long price = gift.get("price").getAsLong();
        boolean fromBag = req.getLong("type", 1) == 0;
        Map<Long, Integer> bag = server.store.bag(req.user.id);
        long id = gift.get("id").getAsLong();
        int owned = bag.containsKey(id) ? bag.get(id) : 0;
        long number = req.getLong("number", 1);
        if (number == -1) {
            number = fromBag ? owned / receivers.size() : price == 0 ? 1 : server.store.coins(req.user) / (price * receivers.size());
        }
        if (number <= 0 && !fromBag) {
            throw new ApiServer.Fail("107", "余额不足，请充值");
        }
        if (number <= 0 || (fromBag && owned < number * receivers.size())) {
            throw new ApiServer.Fail("201", "背包礼物数量不足");
        }
        long cost = price * number * receivers.size();
        if (fromBag) {
            bag.put(id, (int) (owned - number * receivers.size()));
        } else {
            if (server.store.coins(req.user) < cost) {
                throw new ApiServer.Fail("107", "余额不足，请充值");
            }
            server.store.setCoins(req.user, server.store.coins(req.user) - cost);
        }
        List<Map<String, Object>> toUsers = new ArrayList<>();
        for (Store.User to : receivers) {
            Store.GiftRecord record = new Store.GiftRecord();
            record.fromId = req.user.id;
            record.toId = to.id;
            record.amount = price * number;
            record.time = System.currentTimeMillis();
            record.roomId = room.id;
            record.giftIcon = gift.has("iconUrl") ? gift.get("iconUrl").getAsString() : "";
            record.giftNum = (int) number;
            record.giftName = gift.has("title") ? gift.get("title").getAsString() : null;
            record.giftId = id;
            server.store.giftRecords.add(record);
            Map<String, Object> receiver = member(to);
            for (Store.Seat seat : server.store.seats(room.id)) {
                if (seat.uid == to.id) { // a seated receiver's charm rises by the gift's worth
                    seat.charm += (int) record.amount;
                    receiver.put("charm", seat.charm);
                }
            }
            toUsers.add(receiver);
        }
        String bizId = req.get("bizId");
        if (bizId.isEmpty() || bizId.equals(String.valueOf(req.user.id))) {
            bizId = Store.randomHex(8);
        }
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("roomId", room.id);
        event.put("giftId", id);
        event.put("giftName", gift.get("title").getAsString());
        event.put("giftIcon", gift.has("iconUrl") ? gift.get("iconUrl").getAsString() : "");
        event.put("giftNum", number);
        event.put("animation", gift.has("animation") ? gift.get("animation").getAsInt() : 0);
        event.put("animationUrl", bean(gift).get("animationUrl"));
        event.put("fromUsers", member(req.user));
        event.put("toUsers", toUsers);
        event.put("bizId", bizId);
        raise(room, "giftNotification", event);
        if (gift.has("marquee") && "1".equals(gift.get("marquee").getAsString())) {
            Map<String, Object> broad = new LinkedHashMap<>(event);
            broad.put("type", "giftBroadNotification");
            broadcast(broad);
        }
        Map<String, Object> answer = new LinkedHashMap<>(event);
        answer.put("balance", server.store.coins(req.user));
        answer.put("giftBalance", bag.containsKey(id) ? bag.get(id) : 0);
        return ApiServer.ok(answer);
    }

    /**
     * What the join answer carries from the decorations the user wears: a mount (座驾, classify 12)
     * as vehicleUrl and joinTip, an enter effect (特效, classify 14) as tailImg.
     */
    static void fillEnter(ApiServer server, Store.User user, Map<String, Object> data) {
        GameApi.fillActions(server, data);
        for (Store.Decoration d : server.store.decorationsOf(user)) {
            if (!d.inUse) continue;
            String classify = d.prop.get("classify").getAsString();
            String name = d.prop.get("name").getAsString();
            String file = "decoration-" + d.prop.get("id").getAsString() + (classify.equals("12") ? ".svga" : ".png");
            if (!server.store.files.containsKey(file)) {
                server.store.files.put(file, classify.equals("12") ? new byte[]{'S', 'V', 'G', 'A'} : new byte[0]);
            }
            String url = d.prop.has("animationUrl") && !d.prop.get("animationUrl").getAsString().isEmpty()
                    ? d.prop.get("animationUrl").getAsString() : server.store.baseUrl + "files/" + file;
            if (classify.equals("12")) {
                data.put("vehicleUrl", url);
                data.put("joinTip", user.profile.get("nickname") + " 驾驶 " + name + " 进入房间");
            } else if (classify.equals("14")) {
                data.put("tailImg", url);
            }
        }
    }

    /** A room member as RoomUserBean reads it. */
    static Map<String, Object> member(Store.User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("uid", String.valueOf(user.id));
        bean.put("nickname", user.profile.get("nickname"));
        bean.put("headimage", user.profile.get("headImage"));
        bean.put("sex", user.profile.get("sex"));
        bean.put("level", 1);
        return bean;
    }

    /** A custom attachment {type, ...payload} to every IM account in the room, the sender's too. */
    void raise(Store.Room room, String type, Map<String, Object> payload) {
        new MicApi(server).raise(room, type, payload);
    }

    /** A server-wide broadcast (the IM's BroadcastMessage) to every account online or in a room. */
    void broadcast(Map<String, Object> content) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("kind", "broadcast");
        item.put("fromAccount", "system");
        item.put("time", System.currentTimeMillis());
        item.put("content", server.gson.toJson(content));
        Set<String> done = new java.util.HashSet<>(server.store.imOnline);
        for (Set<String> accounts : server.store.imRooms.values()) {
            done.addAll(accounts);
        }
        for (String account : done) {
            server.store.imQueue(account, item);
        }
    }
}
