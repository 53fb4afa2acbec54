package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The social area: a user's home page and received gifts, follows and fans, the relation check
 * before a private chat, report categories and reports (multipart, text of at least 10
 * characters), system messages, and the IM blacklist that the relay (RoomApi.imSend) honours.
 * Seeds: "social" in data.json (giftCatalogue, reportCategories, systemMessages).
 */
public class SocialApi {
    final ApiServer server;

    SocialApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.signedIn("/v1/user/homepage", this::homepage);
        server.signedIn("/v1/chatroom/reward/showUserGiftNew", this::gifts);
        ApiServer.Handler follow = req -> {
            Store.User other = user(req.get("focus"));
            if (other.id == req.user.id) {
                throw new ApiServer.Fail("201", "不能关注自己");
            }
            server.store.follow(req.user.id, other.id);
            return ApiServer.ok(null);
        };
        ApiServer.Handler unfollow = req -> {
            server.store.unfollow(req.user.id, user(req.get("focus")).id);
            return ApiServer.ok(null);
        };
        server.signedIn("/v1/user/attention/user", follow);
        server.signedIn("/v1/user/attention/user/remove", unfollow);
        // a like on a voice card (声音交友) follows its user, a pass unfollows them
        server.signedIn("/v1/user/enjoy/", follow);
        server.signedIn("/v1/user/enjoy/remove", unfollow);
        server.signedIn("/v1/user/attention/user/list", req -> {
            long me = req.user.id;
            List<Map<String, Object>> rows = new ArrayList<>();
            java.util.Set<Long> followed = server.store.follows.get(me);
            if (followed != null) {
                for (Long id : followed) {
                    rows.add(row(me, id, id));
                }
            }
            return ApiServer.ok(page(req, rows));
        });
        server.signedIn("/v1/user/attention/fans/list", req -> {
            long me = req.user.id;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Long id : server.store.fansOf(me)) {
                rows.add(row(me, id, me));
            }
            return ApiServer.ok(page(req, rows));
        });
        server.signedIn("/v1/user/attention/checkRelation", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("relation", server.store.relation(req.user.id, req.getLong("uid", -1)));
            return ApiServer.ok(data);
        });
        server.open("/v1/category/tipcategory", req -> ApiServer.ok(seed("reportCategories")));
        server.signedIn("/v1/tipoffs/create", this::report);
        server.signedIn("/v1/message/list", req -> {
            List<Object> rows = new ArrayList<>();
            for (JsonElement e : seed("systemMessages")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("content", e.getAsJsonObject().get("content").getAsString());
                row.put("createTime", e.getAsJsonObject().get("createTime").getAsLong());
                rows.add(row);
            }
            return ApiServer.ok(page(req, rows));
        });
        // The IM stand-in's blacklist (form fields account, target, add=1|0; without add it is only
        // read): answers the account's list with each blocked user's name and avatar.
        server.open("/im/black", req -> {
            java.util.Set<String> set = server.store.blacklists.computeIfAbsent(req.get("account"), k -> new java.util.LinkedHashSet<>());
            if ("1".equals(req.get("add"))) {
                set.add(req.get("target"));
            } else if ("0".equals(req.get("add"))) {
                set.remove(req.get("target"));
            }
            List<Object> rows = new ArrayList<>();
            for (String account : set) {
                Store.User user = account.matches("\\d+") ? server.store.userById(Long.parseLong(account)) : null;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("account", account);
                row.put("name", user == null ? account : user.profile.get("nickname"));
                row.put("avatar", user == null ? "" : user.profile.get("headImage"));
                rows.add(row);
            }
            return ApiServer.ok(rows);
        });
    }

    Store.User user(String id) {
        Store.User user = null;
        try {
            user = server.store.userById(Long.parseLong(id));
        } catch (NumberFormatException ignored) {
        }
        if (user == null) {
            throw new ApiServer.Fail("201", "用户不存在");
        }
        return user;
    }

    com.google.gson.JsonArray seed(String key) {
        JsonObject social = server.store.catalogue == null ? null : server.store.catalogue.getAsJsonObject("social");
        return social == null || !social.has(key) ? new com.google.gson.JsonArray() : social.getAsJsonArray(key);
    }

    /** A user's home page as UserInfo reads it: counts, relation to the caller, the room they are in. */
    Object homepage(ApiServer.Req req) {
        String id = req.get("uid").isEmpty() ? String.valueOf(req.user.id) : req.get("uid");
        Store.User user = user(id);
        Map<String, Object> info = user.info();
        info.put("fans", server.store.fansOf(user.id).size());
        java.util.Set<Long> followed = server.store.follows.get(user.id);
        info.put("attention", followed == null ? 0 : followed.size());
        int relation = server.store.relation(req.user.id, user.id);
        info.put("relation", relation);
        info.put("isFri", relation == 1 || relation == 2 ? "1" : "0");
        info.put("isblack", server.store.blocks(String.valueOf(req.user.id), String.valueOf(user.id)) ? "1" : "0");
        for (Store.Room room : server.store.rooms.values()) {
            if (room.members.contains(user.id)) {
                info.put("followRoomId", room.id);
                info.put("lookingForRoomName", room.roomName);
            }
            if (room.ownerId == user.id) {
                info.put("userRoomId", room.id);
            }
        }
        info.remove("mobile");
        info.remove("phone");
        return ApiServer.ok(info);
    }

    /** The gift catalogue with how many of each the user received (Store.giftRecords; 0: shown greyed). */
    Object gifts(ApiServer.Req req) {
        Store.User user = req.get("toUid").isEmpty() ? req.user : user(req.get("toUid"));
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : seed("giftCatalogue")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("giftName", o.get("giftName").getAsString());
            row.put("icon", o.get("icon").getAsString());
            row.put("grayIcon", o.get("grayIcon").getAsString());
            int count = 0;
            for (Store.GiftRecord r : server.store.giftRecords) {
                if (r.toId == user.id && row.get("giftName").equals(r.giftName)) {
                    count += r.giftNum;
                }
            }
            row.put("count", count);
            rows.add(row);
        }
        return ApiServer.ok(page(req, rows));
    }

    /** A report of a room (roomId) or a user (appellee): a category, at least 10 characters, pictures file0... */
    Object report(ApiServer.Req req) {
        String content = req.get("content");
        if (req.get("classify").isEmpty()) {
            throw new ApiServer.Fail("201", "请选择举报类型");
        }
        if (content.length() < 10) {
            throw new ApiServer.Fail("201", "举报内容不能少于10个字");
        }
        Map<String, Object> report = new LinkedHashMap<>(req.params);
        report.remove("signstr");
        report.put("creator", String.valueOf(req.user.id));
        report.put("files", req.files.size());
        server.store.reports.add(report);
        return ApiServer.ok(null);
    }

    /** One row of a follow/fans list; focus is the followed side, uid the follower side. */
    Map<String, Object> row(long me, long other, long focus) {
        Store.User user = server.store.userById(other);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", String.valueOf(focus == other ? me : other));
        row.put("focus", String.valueOf(focus));
        row.put("nickname", user == null ? "" : user.profile.get("nickname"));
        row.put("headImage", user == null ? "" : user.profile.get("headImage"));
        row.put("introduction", user == null ? "" : user.profile.get("introduction"));
        int relation = server.store.relation(me, other);
        row.put("relation", relation == 3 ? 0 : relation);
        return row;
    }

    static Map<String, Object> page(ApiServer.Req req, List<?> all) {
        int size = (int) Math.max(1, req.getLong("pagesize", 20));
        int page = (int) Math.max(1, req.getLong("pagenum", 1));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        data.put("size", Math.max(0, Math.min(all.size(), page * size) - (page - 1) * size));
        data.put("totalPages", (all.size() + size - 1) / size);
        return data;
    }
}
