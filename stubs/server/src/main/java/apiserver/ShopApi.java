package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The older shops: headwear and mounts bought for days with coins (chat/props/*: list, buy, my
 * props, use, cancel, bill), emoji packages (user/emoticon_type, user/payemoticon_type) and the
 * Volley skin shop (user/pifu, user/goumai_pifu, answering in the "ret" envelope). Coins are the
 * Store's balances; a prop in use is the user's userHeadWear / userDriveSeat in their info.
 */
class ShopApi {
    private static final long DAY = 24 * 3600;
    private final ApiServer server;

    ShopApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        // The main screen's seeded user starts with some coins, so a run can shop without a paid recharge.
        JsonObject seed = server.store.propMall().getAsJsonObject("seedCoins");
        if (seed != null && server.store.userByPhone(seed.get("phone").getAsString()) != null) {
            server.store.setCoins(server.store.userByPhone(seed.get("phone").getAsString()), seed.get("coins").getAsLong());
        }
        server.signedIn("/chat/props/list", this::propList);
        server.signedIn("/chat/props/buy", this::buyProp);
        server.signedIn("/chat/props/purchasing_list", this::myProps);
        server.signedIn("/chat/props/using", req -> useProp(req, true));
        server.signedIn("/chat/props/cancel", req -> useProp(req, false));
        server.signedIn("/chat/props/bill", this::bill);
        server.signedIn("/user/emoticon_type", this::emojiList);
        server.signedIn("/user/payemoticon_type", this::buyEmoji);
        server.open("/user/pifu", this::skinList);
        server.open("/user/goumai_pifu", this::buySkin);
    }

    /** A catalogue picture (resources apiserver/files), served with the uploaded files. */
    private String icon(String name) {
        if (!server.store.files.containsKey(name)) {
            try (java.io.InputStream in = ShopApi.class.getResourceAsStream("/apiserver/files/" + name)) {
                if (in != null) {
                    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    server.store.files.put(name, out.toByteArray());
                }
            } catch (java.io.IOException ignored) {
                // no picture: the app shows its placeholder
            }
        }
        return server.store.baseUrl + "files/" + name;
    }

    private JsonObject catalogueItem(String list, String id) {
        JsonElement items = server.store.propMall().get(list);
        if (items != null) {
            for (JsonElement e : items.getAsJsonArray()) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private void pay(Store.User user, long price) {
        long coins = server.store.coins(user);
        if (coins < price) {
            throw new ApiServer.Fail("107", "余额不足");
        }
        server.store.setCoins(user, coins - price);
    }

    // ---- headwear (type 0) and mounts (type 1) ----

    private Object propList(ApiServer.Req req) {
        List<Object> list = new ArrayList<>();
        JsonElement props = server.store.propMall().get("props");
        if (props != null) {
            for (JsonElement e : props.getAsJsonArray()) {
                JsonObject prop = e.getAsJsonObject();
                if (prop.get("type").getAsString().equals(req.get("type"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", prop.get("id").getAsString());
                    item.put("name", prop.get("name").getAsString());
                    item.put("icon", icon(prop.get("icon").getAsString()));
                    item.put("price", prop.get("price").getAsString());
                    item.put("days", prop.get("days").getAsString());
                    list.add(item);
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return ApiServer.ok(data);
    }

    /** Buys a prop for its days: a prop still owned gets the days added. Code 107 when coins are short. */
    private Object buyProp(ApiServer.Req req) {
        JsonObject prop = catalogueItem("props", req.get("id"));
        if (prop == null) {
            throw new ApiServer.Fail("201", "道具不存在");
        }
        pay(req.user, prop.get("price").getAsLong());
        long now = System.currentTimeMillis() / 1000;
        long days = prop.get("days").getAsLong();
        Store.OwnedProp owned = null;
        for (Store.OwnedProp o : server.store.ownedProps) {
            if (o.userId == req.user.id && o.prop == prop && o.endTime > now) {
                owned = o;
            }
        }
        if (owned == null) {
            owned = server.store.addOwnedProp(req.user, prop, prop.get("type").getAsInt(), now + days * DAY);
        } else {
            owned.endTime += days * DAY;
        }
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("userId", req.user.id);
        bill.put("name", prop.get("name").getAsString());
        bill.put("icon", icon(prop.get("icon").getAsString()));
        bill.put("price", prop.get("price").getAsString());
        bill.put("days", prop.get("days").getAsString());
        bill.put("buyDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        server.store.propBills.add(bill);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("purchasedId", owned.id);
        return ApiServer.ok(data);
    }

    private List<Store.OwnedProp> mine(Store.User user) {
        long now = System.currentTimeMillis() / 1000;
        List<Store.OwnedProp> mine = new ArrayList<>();
        for (Store.OwnedProp o : server.store.ownedProps) {
            if (o.userId == user.id && o.endTime > now) {
                mine.add(o);
            }
        }
        return mine;
    }

    private Object myProps(ApiServer.Req req) {
        List<Object> list = new ArrayList<>();
        for (Store.OwnedProp o : mine(req.user)) {
            if (String.valueOf(o.type).equals(req.get("type"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", o.id);
                item.put("name", o.prop.get("name").getAsString());
                item.put("icon", icon(o.prop.get("icon").getAsString()));
                item.put("end_time", o.endTime);
                item.put("is_use", o.inUse ? 1 : 0);
                list.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return ApiServer.ok(data);
    }

    /** Puts a prop on (the others of its type come off) or takes it off; the user's info shows it. */
    private Object useProp(ApiServer.Req req, boolean use) {
        Store.OwnedProp chosen = null;
        for (Store.OwnedProp o : mine(req.user)) {
            if (String.valueOf(o.id).equals(req.get("id"))) {
                chosen = o;
            }
        }
        if (chosen == null) {
            throw new ApiServer.Fail("201", "道具不存在或已过期");
        }
        for (Store.OwnedProp o : mine(req.user)) {
            if (o.type == chosen.type) {
                o.inUse = use && o == chosen;
            }
        }
        String key = chosen.type == 0 ? "userHeadWear" : "userDriveSeat";
        if (use) {
            Map<String, Object> worn = new LinkedHashMap<>();
            worn.put("unid", String.valueOf(req.user.id));
            worn.put("icon", icon(chosen.prop.get("icon").getAsString()));
            worn.put("name", chosen.prop.get("name").getAsString());
            req.user.profile.put(key, worn);
        } else {
            req.user.profile.remove(key);
        }
        return ApiServer.ok(null);
    }

    private Object bill(ApiServer.Req req) {
        List<Object> mine = new ArrayList<>();
        for (Map<String, Object> bill : server.store.propBills) {
            if (((Long) bill.get("userId")) == req.user.id) {
                mine.add(0, bill);
            }
        }
        int size = 20;
        int page = (int) Math.max(1, req.getLong("page", 1));
        int from = Math.min(mine.size(), (page - 1) * size);
        int to = Math.min(mine.size(), from + size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hasNextPage", to < mine.size() ? 1 : 0);
        data.put("list", new ArrayList<>(mine.subList(from, to)));
        return ApiServer.ok(data);
    }

    // ---- emoji packages ----

    private Set<String> bought(Map<Long, Set<String>> byUser, Store.User user) {
        return byUser.computeIfAbsent(user.id, k -> new HashSet<>());
    }

    /** The packages; a paid one the user bought reads isneedsf "no". */
    private Object emojiList(ApiServer.Req req) {
        JsonArray list = new JsonArray();
        JsonElement items = server.store.propMall().get("emoji");
        if (items != null) {
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("img", icon(item.get("img").getAsString()));
                item.addProperty("sfimg", icon(item.get("sfimg").getAsString()));
                if (bought(server.store.boughtEmoji, req.user).contains(item.get("id").getAsString())) {
                    item.addProperty("isneedsf", "no");
                }
                list.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return ApiServer.ok(data);
    }

    private Object buyEmoji(ApiServer.Req req) {
        JsonObject item = catalogueItem("emoji", req.get("etid"));
        if (item == null) {
            throw new ApiServer.Fail("201", "表情包不存在");
        }
        Set<String> mine = bought(server.store.boughtEmoji, req.user);
        if (!"yes".equals(item.get("isneedsf").getAsString()) || mine.contains(req.get("etid"))) {
            throw new ApiServer.Fail("201", "已拥有该表情包");
        }
        pay(req.user, item.get("sfbi").getAsLong());
        mine.add(req.get("etid"));
        return ApiServer.ok("购买成功");
    }

    // ---- skins (Volley, "ret" envelope: 0 ok, 6071102 already bought, 6071104 too few coins) ----

    private static Map<String, Object> ret(String ret, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ret", ret);
        body.put("msg", msg);
        body.put("data", data);
        return body;
    }

    private Object skinList(ApiServer.Req req) {
        JsonArray list = new JsonArray();
        JsonElement items = server.store.propMall().get("skins");
        if (items != null) {
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("img", icon(item.get("img").getAsString()));
                item.addProperty("sfimg", icon(item.get("sfimg").getAsString()));
                if (req.user != null && bought(server.store.boughtSkins, req.user).contains(item.get("id").getAsString())) {
                    item.addProperty("isneedsf", "no");
                }
                list.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return ret("0", "success", data);
    }

    private Object buySkin(ApiServer.Req req) {
        if (req.user == null) {
            return ret("103", "登录已失效，请重新登录", null);
        }
        JsonObject item = catalogueItem("skins", req.get("pfid"));
        if (item == null) {
            return ret("201", "皮肤不存在", null);
        }
        Set<String> mine = bought(server.store.boughtSkins, req.user);
        if (mine.contains(req.get("pfid"))) {
            return ret("6071102", "已购买该皮肤", null);
        }
        long price = item.get("sfbi").getAsLong();
        long coins = server.store.coins(req.user);
        if (coins < price) {
            return ret("6071104", "余额不足", null);
        }
        server.store.setCoins(req.user, coins - price);
        mine.add(req.get("pfid"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userinfo", req.user.info());
        return ret("0", "success", data);
    }
}
