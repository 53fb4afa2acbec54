package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The legacy voice-package part: voice packages and their rewards, the song lists (my songs, the
 * song packages to add from), the floating window's folders, the legacy room search and the daily
 * tasks. Catalogue: data.json "voicePack"; state: Store's voice-package fields.
 */
class VoicePackApi {
    private final ApiServer server;

    VoicePackApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        // The rewards given before the server started (seeded under voicePack.rewards).
        if (vp().has("rewards")) {
            for (JsonElement e : vp().getAsJsonArray("rewards")) {
                Map<String, Object> record = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                    record.put(field.getKey(), field.getValue().getAsString());
                }
                server.store.rewards.add(record);
            }
        }
        server.open("/script/userscript_list", this::voicePackages);
        server.open("/index/report_pinglun", this::reportComment);
        server.open("/login/userreg", this::register);
        server.signedIn("/script/reward_voice_packet", this::reward);
        server.open("/script/reward_the_list", this::rewardList);
        server.open("/script/reward_the_record", this::rewardRecord);
        server.open("/voice/share", req -> ApiServer.ok(one("share", vp().get("share"))));
        server.signedIn("/user/share_huidiao", req -> ApiServer.ok("ok"));
        server.signedIn("/chat/song/list", this::mySongs);
        server.open("/chat/song/packages_list", req -> ApiServer.ok(one("list", packagesWithCount())));
        server.open("/chat/song/music_list", this::packageSongs);
        server.signedIn("/chat/song/add_to_mylist", this::addSongs);
        server.signedIn("/chat/song/delete_from_mylist", this::deleteSongs);
        server.signedIn("/chat/song/delete_all", req -> {
            server.store.songsOf(req.user.id).clear();
            return ApiServer.ok(null);
        });
        server.signedIn("/index/suspension_window_list", this::floatFolders);
        server.signedIn("/index/suspension_window_info", this::floatMusic);
        server.open("/search/search_type", req -> ApiServer.ok(one("list", vp().get("seekTypes"))));
        server.open("/chat/room/search", this::searchRoom);
    }

    private JsonObject vp() {
        return server.store.catalogue.getAsJsonObject("voicePack");
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private JsonObject songById(long id) {
        for (JsonElement p : vp().getAsJsonArray("songPackages")) {
            for (JsonElement s : p.getAsJsonObject().getAsJsonArray("songs")) {
                if (s.getAsJsonObject().get("id").getAsLong() == id) return s.getAsJsonObject();
            }
        }
        return null;
    }

    /** A user's voice packages (r_unid: whose; without it, all of them). */
    private Object voicePackages(ApiServer.Req req) {
        String owner = req.get("r_unid");
        JsonArray list = new JsonArray();
        for (JsonElement e : vp().getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject();
            if (owner.isEmpty() || owner.equals(p.get("unid").getAsString())) list.add(p);
        }
        return ApiServer.ok(one("list", list));
    }

    /** Moves the reward from the giver's coins to the package's author's and records it; refused when the coins don't cover it. */
    private Object reward(ApiServer.Req req) {
        String fid = req.get("fid");
        JsonObject pkg = null;
        for (JsonElement e : vp().getAsJsonArray("packages")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(fid)) pkg = e.getAsJsonObject();
        }
        if (pkg == null) throw new ApiServer.Fail("201", "语音包不存在");
        long coins;
        try {
            coins = new BigDecimal(req.get("money")).longValueExact();
        } catch (NumberFormatException | ArithmeticException ex) {
            throw new ApiServer.Fail("201", "金额错误");
        }
        if (coins <= 0) throw new ApiServer.Fail("201", "金额错误");
        if (server.store.coins(req.user) < coins) throw new ApiServer.Fail("201", "余额不足");
        server.store.setCoins(req.user, server.store.coins(req.user) - coins);
        Store.User author = null;
        for (Store.User u : server.store.users) {
            if (String.valueOf(u.id).equals(pkg.get("unid").getAsString())) author = u;
        }
        if (author != null) {
            server.store.setCoins(author, server.store.coins(author) + coins);
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", String.valueOf(server.store.rewards.size() + 1));
        record.put("fid", fid);
        record.put("unid", String.valueOf(req.user.id));
        record.put("nickname", req.user.profile.get("nickname"));
        record.put("imgphoto", req.user.profile.get("imgphoto"));
        record.put("img", req.user.profile.get("imgphoto"));
        record.put("paymoney", String.valueOf(coins));
        record.put("adate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        server.store.rewards.add(record);
        return ApiServer.ok(req.user.info());
    }

    /**
     * The legacy registration (RegisterActivity): phone, the SMS code sent for "login" as coder, and
     * a password; makes the user, signs it in and answers its UserInfo with the API token.
     */
    private Object register(ApiServer.Req req) {
        String phone = req.get("phone");
        if (!phone.matches("1\\d{10}")) throw new ApiServer.Fail("201", "请输入正确的手机号");
        if (!server.store.checkCode("login", phone, req.get("coder"))) throw new ApiServer.Fail("201", "验证码错误");
        if (server.store.userByPhone(phone) != null) throw new ApiServer.Fail("201", "该手机号已注册");
        if (req.get("password").isEmpty()) throw new ApiServer.Fail("201", "密码不能为空");
        Store.User user = server.store.createUser(phone);
        user.password = req.get("password");
        server.store.signIn(user);
        Map<String, Object> info = user.info();
        info.put("api_token", user.token);
        return ApiServer.ok(info);
    }

    /**
     * The legacy report of a comment or a post (ReportActivity, Volley): pid, the reason as
     * content, type. Answers in MyBaseEntity's form, ret "0" when taken.
     */
    private Object reportComment(ApiServer.Req req) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (req.get("pid").isEmpty() || req.get("content").isEmpty()) {
            answer.put("ret", "1");
            answer.put("msg", "举报内容不完整");
            return answer;
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("pid", req.get("pid"));
        report.put("content", req.get("content"));
        report.put("type", req.get("type"));
        report.put("unid", req.user == null ? "" : String.valueOf(req.user.id));
        server.store.commentReports.add(report);
        answer.put("ret", "0");
        answer.put("msg", "举报成功");
        return answer;
    }

    /** Who rewarded a package, the biggest total first. */
    private Object rewardList(ApiServer.Req req) {
        String fid = req.get("fid");
        Map<String, Map<String, Object>> byUser = new LinkedHashMap<>();
        for (Map<String, Object> r : server.store.rewards) {
            if (!fid.equals(r.get("fid"))) continue;
            Map<String, Object> row = byUser.computeIfAbsent((String) r.get("unid"), k -> {
                Map<String, Object> m = new LinkedHashMap<>(r);
                m.put("paymoney", "0");
                return m;
            });
            row.put("paymoney", new BigDecimal((String) row.get("paymoney")).add(new BigDecimal((String) r.get("paymoney"))).toPlainString());
        }
        List<Map<String, Object>> list = new ArrayList<>(byUser.values());
        list.sort((a, b) -> new BigDecimal((String) b.get("paymoney")).compareTo(new BigDecimal((String) a.get("paymoney"))));
        return ApiServer.ok(one("list", list));
    }

    /** A package's rewards, newest first, 20 a page. */
    private Object rewardRecord(ApiServer.Req req) {
        String fid = req.get("fid");
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = server.store.rewards.size() - 1; i >= 0; i--) {
            if (fid.equals(server.store.rewards.get(i).get("fid"))) all.add(server.store.rewards.get(i));
        }
        return ApiServer.ok(page(all, (int) req.getLong("page", 1)));
    }

    private static Map<String, Object> page(List<?> all, int page) {
        int size = 20, from = Math.max(0, (page - 1) * size), to = Math.min(all.size(), from + size);
        Map<String, Object> m = one("list", from < to ? new ArrayList<>(all.subList(from, to)) : new ArrayList<>());
        m.put("hasNextPage", to < all.size() ? 1 : 0);
        return m;
    }

    private JsonArray packagesWithCount() {
        JsonArray list = new JsonArray();
        for (JsonElement e : vp().getAsJsonArray("songPackages")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("count", String.valueOf(p.getAsJsonArray("songs").size()));
            p.remove("songs");
            list.add(p);
        }
        return list;
    }

    private Object packageSongs(ApiServer.Req req) {
        String typeId = req.get("typeId");
        for (JsonElement e : vp().getAsJsonArray("songPackages")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsString().equals(typeId)) {
                List<JsonElement> songs = new ArrayList<>();
                p.getAsJsonArray("songs").forEach(songs::add);
                return ApiServer.ok(page(songs, (int) req.getLong("page", 1)));
            }
        }
        throw new ApiServer.Fail("201", "歌单不存在");
    }

    private Object mySongs(ApiServer.Req req) {
        List<JsonObject> songs = new ArrayList<>();
        for (Long id : server.store.songsOf(req.user.id)) {
            JsonObject s = songById(id);
            if (s != null) songs.add(s);
        }
        return ApiServer.ok(page(songs, (int) req.getLong("page", 1)));
    }

    /** musicIds: the song ids, comma separated (a JSON-like list is accepted too). */
    private Object addSongs(ApiServer.Req req) {
        List<Long> mine = server.store.songsOf(req.user.id);
        int added = 0;
        for (String part : req.get("musicIds").replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (part.isEmpty()) continue;
            long id;
            try {
                id = Long.parseLong(part);
            } catch (NumberFormatException ex) {
                throw new ApiServer.Fail("201", "参数错误");
            }
            if (songById(id) == null) throw new ApiServer.Fail("201", "歌曲不存在");
            if (!mine.contains(id)) {
                mine.add(id);
                added++;
            }
        }
        if (added == 0) throw new ApiServer.Fail("201", "歌曲已在列表中");
        return ApiServer.ok(null);
    }

    private Object deleteSongs(ApiServer.Req req) {
        List<Long> mine = server.store.songsOf(req.user.id);
        for (String part : req.get("deleteIds").split(",")) {
            try {
                mine.remove(Long.valueOf(part.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return ApiServer.ok(null);
    }

    /** The floating window's folders: the signed-in user's favourite folders (FavoriteApi's, Store.folders). */
    private Object floatFolders(ApiServer.Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Folder f : server.store.folders) {
            if (f.owner == req.user.id) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", String.valueOf(f.id));
                row.put("name", f.name);
                row.put("title", f.name);
                row.put("url", "");
                row.put("musicCou", String.valueOf(f.music.size()));
                row.put("type", "1");
                list.add(row);
            }
        }
        return ApiServer.ok(one("list", list));
    }

    /** The voices of one of the user's folders: its voice ids' sounds (voicePack.floatMusic). */
    private Object floatMusic(ApiServer.Req req) {
        List<JsonElement> items = new ArrayList<>();
        for (Store.Folder f : server.store.folders) {
            if (f.owner == req.user.id && String.valueOf(f.id).equals(req.get("id"))) {
                for (String id : f.music) {
                    // Each voice's url names a sound of the server's resources, served as a file.
                    for (JsonElement e : vp().getAsJsonArray("floatMusic")) {
                        if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                            JsonObject voice = e.getAsJsonObject().deepCopy();
                            voice.addProperty("url", server.store.resourceFile(voice.get("url").getAsString()));
                            items.add(voice);
                        }
                    }
                }
            }
        }
        return ApiServer.ok(page(items, (int) req.getLong("page", 1)));
    }

    /** The open rooms whose name holds the keywords or whose number is them, as SearchRoomBean.ListBean reads them. */
    private Object searchRoom(ApiServer.Req req) {
        String key = req.get("keywords");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Store.Room room : server.store.rooms.values()) {
            if (key.isEmpty() || room.closed || !(room.roomName.contains(key) || room.id.equals(key))) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Integer.parseInt(room.id));
            item.put("roomNo", Integer.parseInt(room.id));
            item.put("yunxinRoomNo", Integer.parseInt(room.id));
            item.put("name", room.roomName);
            item.put("cover", room.info.get("cover"));
            item.put("isLock", room.password.isEmpty() ? "no" : "yes");
            item.put("onlineCount", room.members.size());
            item.put("initMemberCount", 0);
            item.put("maxMemberCount", new RoomApi(server).capacity());
            item.put("topic", room.info.get("topicTitle"));
            item.put("announcement", room.info.get("announcement"));
            if (room.info.get("labelName") != null) {
                Map<String, Object> label = new LinkedHashMap<>();
                label.put("id", Integer.parseInt(String.valueOf(room.info.get("labelId"))));
                label.put("name", room.info.get("labelName"));
                item.put("label", label);
            }
            Store.User owner = server.store.userById(room.ownerId);
            Map<String, Object> ownerBean = new LinkedHashMap<>();
            ownerBean.put("unid", (int) room.ownerId);
            ownerBean.put("nickname", room.ownerName);
            ownerBean.put("imgphoto", owner == null ? "" : owner.profile.get("headImage"));
            item.put("owner", ownerBean);
            found.add(item);
        }
        return ApiServer.ok(page(found, (int) req.getLong("page", 1)));
    }
}
