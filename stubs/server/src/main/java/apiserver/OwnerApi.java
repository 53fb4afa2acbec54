package apiserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A user's own room: finding it (chat/myroom, a user without one gets a message containing "没有",
 * which the app takes as "create one"), the label catalogue (data.json "owner"."labels"), creating
 * and editing it (chat/room, multipart: action create|edit, name, tag, welcomeWord, cover), reading
 * one by number (chat/inRoom; a locked room's wrong password is refused), and following rooms (My parties).
 */
public class OwnerApi {
    final ApiServer server;
    /** Room numbers given to new rooms. */
    private static int nextRoomNo = 20001;

    OwnerApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        // A verified user to start with (SEED_USER=ID:TOKEN), since nothing here approves a real-name review.
        for (com.google.gson.JsonElement e : server.store.catalogue.getAsJsonObject("owner").getAsJsonArray("seedOwners")) {
            com.google.gson.JsonObject seed = e.getAsJsonObject();
            Store.User owner = server.store.seedSignedInUser(seed.get("phone").getAsString(), seed.get("token").getAsString(), seed.get("nickname").getAsString());
            owner.profile.put("authState", 2);
            owner.profile.put("certification", "1");
            owner.profile.put("birthday", seed.get("birthday").getAsString());
            owner.password = seed.get("password").getAsString();
            System.out.println("verified user " + seed.get("nickname").getAsString() + ": phone " + owner.phone + ", password " + owner.password);
        }
        server.signedIn("/chat/myroom", req -> {
            Store.Room room = ownRoom(req.user);
            if (room == null) {
                throw new ApiServer.Fail("201", "您还没有房间");
            }
            return ApiServer.ok(roomData(room));
        });
        server.signedIn("/chat/room/labels", req -> {
            Map<String, Object> marks = new LinkedHashMap<>();
            marks.put("code", 200);
            marks.put("message", "success");
            marks.put("data", labels());
            return ApiServer.ok(marks);
        });
        server.signedIn("/chat/room", this::createOrEdit);
        server.signedIn("/v1/chatroom/search", req -> {
            Map<String, Object> data = new RoomApi(server).roomData(room(req.get("roomId")), req.user);
            data.putIfAbsent("coverState", 1); // no cover under review
            return ApiServer.ok(data);
        });
        server.signedIn("/v1/chatroom/update", this::update);
        server.signedIn("/chat/room/update_topic", req -> {
            Store.Room room = server.store.room(req.get("roomNo"));
            if (room == null) {
                throw new ApiServer.Fail("201", "房间不存在");
            }
            if (room.ownerId != req.user.id && !server.store.set(server.store.admins, room.id).contains(req.user.id)) {
                throw new ApiServer.Fail("201", "没有管理权限");
            }
            if (req.get("topic").isEmpty()) {
                throw new ApiServer.Fail("201", "话题不能为空");
            }
            room.info.put("topicTitle", req.get("topic"));
            room.info.put("announcement", req.get("topicContent"));
            Map<String, Object> changed = new LinkedHashMap<>();
            changed.put("topicTitle", req.get("topic"));
            changed.put("announcement", req.get("topicContent"));
            tellRoom(room, req.user, changed);
            return ApiServer.ok("success");
        });
        server.signedIn("/v1/chatroom/delete/voice", req -> {
            Store.Room room = ownedRoom(req.get("roomId"), req.user);
            room.info.remove("voiceUrl");
            room.info.remove("voiceTime");
            return ApiServer.ok(null);
        });
        server.signedIn("/v1/chatroom/background/list", req -> {
            Store.Room room = server.store.room(req.get("roomId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (com.google.gson.JsonElement e : server.store.catalogue.getAsJsonObject("owner").getAsJsonArray("backgrounds")) {
                String id = e.getAsJsonObject().get("id").getAsString();
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", id);
                bean.put("background", background(id));
                bean.put("isUse", room != null && id.equals(room.info.get("backgroupId")) ? 1 : 0);
                list.add(bean);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 200);
            answer.put("message", "success");
            answer.put("data", list);
            return answer;
        });
        server.signedIn("/v1/chatroom/background/userBackgroup", req -> {
            Store.Room room = ownedRoom(req.get("roomId"), req.user);
            String url = background(req.get("backgroupId"));
            if (url == null) {
                throw new ApiServer.Fail("201", "背景不存在");
            }
            room.info.put("backgroupId", req.get("backgroupId"));
            room.info.put("backgroup", url);
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("backgroup", url);
            new MicApi(server).raise(room, "roomBackgroupNotification", event);
            return ApiServer.ok(null);
        });
        server.signedIn("/v1/chatroom/attention/list", this::parties);
        server.signedIn("/v1/chatroom/attention/room", req -> {
            room(req.get("focus"));
            server.store.roomFollows.computeIfAbsent(req.user.id, k -> new java.util.LinkedHashSet<>()).add(req.get("focus"));
            return ApiServer.ok(null);
        });
        server.signedIn("/v1/chatroom/attention/remove", req -> {
            java.util.Set<String> followed = server.store.roomFollows.get(req.user.id);
            if (followed == null || !followed.remove(req.get("focus"))) {
                throw new ApiServer.Fail("201", "未关注该房间");
            }
            return ApiServer.ok(null);
        });
        server.signedIn("/chat/inRoom", req -> {
            Store.Room room = server.store.room(req.get("roomno"));
            if (room == null) {
                throw new ApiServer.Fail("201", "房间不存在");
            }
            if (!req.get("password").isEmpty() && !room.password.isEmpty() && !room.password.equals(req.get("password"))) {
                throw new ApiServer.Fail("205", "房间密码错误");
            }
            return ApiServer.ok(roomData(room));
        });
    }

    Store.Room ownRoom(Store.User user) {
        for (Store.Room room : server.store.rooms.values()) {
            if (room.ownerId == user.id && !room.closed) {
                return room;
            }
        }
        return null;
    }

    List<Map<String, Object>> labels() {
        com.google.gson.JsonObject owner = server.store.catalogue.getAsJsonObject("owner");
        return server.gson.fromJson(owner.get("labels"), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    /** The label {id, name} of a label id, or null. */
    Map<String, Object> label(String id) {
        for (Map<String, Object> group : labels()) {
            Object subs = group.get("subList");
            if (subs instanceof List) {
                for (Object sub : (List<?>) subs) {
                    Map<?, ?> s = (Map<?, ?>) sub;
                    if (String.valueOf(((Number) s.get("id")).intValue()).equals(id)) {
                        Map<String, Object> label = new LinkedHashMap<>();
                        label.put("id", id);
                        label.put("name", s.get("name"));
                        return label;
                    }
                }
            }
        }
        return null;
    }

    /** A new room of this owner, numbered after the last, with their head image as its cover. */
    Store.Room newRoom(Store.User owner) {
        Store.Room room = new Store.Room();
        synchronized (OwnerApi.class) {
            while (server.store.rooms.containsKey(String.valueOf(nextRoomNo))) {
                nextRoomNo++;
            }
            room.id = String.valueOf(nextRoomNo++);
        }
        room.ownerId = owner.id;
        room.ownerName = String.valueOf(owner.profile.get("nickname"));
        room.info.put("cover", String.valueOf(owner.profile.get("headImage")));
        server.store.rooms.put(room.id, room);
        return room;
    }

    Object createOrEdit(ApiServer.Req req) {
        String name = req.get("name");
        if (name.isEmpty()) {
            throw new ApiServer.Fail("201", "请填写房间名字");
        }
        Map<String, Object> label = label(req.get("tag"));
        if (label == null) {
            throw new ApiServer.Fail("201", "请选择一个标签");
        }
        Store.Room room;
        if ("create".equals(req.get("action"))) {
            if (!"1".equals(String.valueOf(req.user.profile.get("certification")))) {
                throw new ApiServer.Fail("201", "需实名认证后才可创建房间");
            }
            if (ownRoom(req.user) != null) {
                throw new ApiServer.Fail("201", "您已经有房间了");
            }
            room = newRoom(req.user);
            room.info.put("micModel", "0");
        } else {
            room = server.store.room(req.get("roomNo"));
            if (room == null) {
                throw new ApiServer.Fail("201", "房间不存在");
            }
            if (room.ownerId != req.user.id) {
                throw new ApiServer.Fail("201", "只有房主可以修改房间");
            }
        }
        room.roomName = name;
        room.info.put("roomName", name);
        room.info.put("labelId", label.get("id"));
        room.info.put("labelName", label.get("name"));
        if (!req.get("welcomeWord").isEmpty()) {
            room.info.put("welcome", req.get("welcomeWord"));
        }
        byte[] cover = req.files.get("cover");
        if (cover != null && cover.length > 0) {
            room.info.put("cover", server.store.putFile("room-" + room.id + "-" + System.nanoTime() + ".jpg", cover));
        }
        Map<String, Object> created = new LinkedHashMap<>();
        created.put("roomNo", room.id);
        created.put("cover", room.info.get("cover"));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("code", 200);
        bean.put("message", "success");
        bean.put("data", created);
        return ApiServer.ok(bean);
    }

    Store.Room room(String id) {
        Store.Room room = server.store.room(id);
        if (room == null || room.closed) {
            throw new ApiServer.Fail("201", "房间不存在");
        }
        return room;
    }

    Store.Room ownedRoom(String id, Store.User user) {
        Store.Room room = room(id);
        if (room.ownerId != user.id) {
            throw new ApiServer.Fail("201", "只有房主可以修改房间");
        }
        return room;
    }

    /**
     * The room settings (RoomSettingActivity, RecordingRoomActivity; multipart): an empty roomId
     * creates the user's room, else the owner's room is changed: title, topic and notice, mic mode,
     * public chat, lock and password, recommend, the box and its grade, a new cover (file) and the
     * voice intro (fileVoice). The room is told what changed.
     */
    Object update(ApiServer.Req req) {
        String name = req.get("roomName");
        if (name.isEmpty()) {
            throw new ApiServer.Fail("201", "请输入房间标题");
        }
        if ("1".equals(req.get("openBox")) && (req.get("boxId").isEmpty() || "null".equals(req.get("boxId")))) {
            throw new ApiServer.Fail("201", "请设置参档位");
        }
        Store.Room room;
        if (req.get("roomId").isEmpty()) {
            if (!"2".equals(String.valueOf(req.user.profile.get("authState")))) {
                throw new ApiServer.Fail("201", "实名认证通过后才可创建房间");
            }
            if (ownRoom(req.user) != null) {
                throw new ApiServer.Fail("201", "您已经有房间了");
            }
            room = newRoom(req.user);
        } else {
            room = ownedRoom(req.get("roomId"), req.user);
        }
        if ("1".equals(req.get("isLock"))) {
            if (!req.get("roomPwd").isEmpty()) {
                room.password = req.get("roomPwd");
            } else if (room.password.isEmpty()) {
                throw new ApiServer.Fail("201", "请设置房间密码");
            }
        } else {
            room.password = "";
        }
        room.roomName = name;
        Map<String, Object> changed = new LinkedHashMap<>();
        changed.put("roomName", name);
        changed.put("topicTitle", req.get("topicTitle"));
        changed.put("announcement", req.get("announcement"));
        changed.put("micModel", (int) req.getLong("micModel", 1));
        changed.put("closeChat", "1".equals(req.get("closeChat")) ? 1 : 0);
        room.info.putAll(changed);
        room.info.put("isRecommend", "1".equals(req.get("isRecommend")) ? 1 : 0);
        room.info.put("openBox", "1".equals(req.get("openBox")) ? 1 : 0);
        room.info.put("boxId", req.get("boxId"));
        room.info.put("coverState", 1);
        byte[] cover = req.files.get("file");
        if (cover != null && cover.length > 0) {
            room.info.put("cover", server.store.putFile("room-" + room.id + "-" + System.nanoTime() + ".jpg", cover));
        }
        byte[] voice = req.files.get("fileVoice");
        if (voice != null && voice.length > 0) {
            room.info.put("voiceUrl", server.store.putFile("room-voice-" + room.id + "-" + System.nanoTime() + ".aac", voice));
            room.info.put("voiceTime", (int) req.getLong("voiceTime", 0));
        }
        // The room's own lock icon only asks whether there is a password.
        changed.put("roomPwd", room.password.isEmpty() ? "" : "****");
        tellRoom(room, req.user, changed);
        return ApiServer.ok(new RoomApi(server).roomData(room, req.user));
    }

    /** A room-info notification to the room (RoomMessageHandler reads extension.roomUpdateInfo). */
    void tellRoom(Store.Room room, Store.User operator, Map<String, Object> changed) {
        Map<String, Object> extension = new LinkedHashMap<>();
        extension.put("roomUpdateInfo", changed);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("kind", "msg");
        item.put("sessionId", room.id);
        item.put("sessionType", "ChatRoom");
        item.put("msgType", "notification");
        item.put("fromAccount", String.valueOf(operator.id));
        item.put("time", System.currentTimeMillis());
        item.put("notifyType", "ChatRoomInfoUpdated");
        item.put("operator", String.valueOf(operator.id));
        item.put("operatorNick", String.valueOf(operator.profile.get("nickname")));
        item.put("targets", new ArrayList<>());
        item.put("targetNicks", new ArrayList<>());
        item.put("extension", extension);
        new MicApi(server).toRoom(room, item);
    }

    /** A background's picture (data.json "owner"."backgrounds": id and colour), made once as a solid PNG. */
    String background(String id) {
        for (com.google.gson.JsonElement e : server.store.catalogue.getAsJsonObject("owner").getAsJsonArray("backgrounds")) {
            com.google.gson.JsonObject bg = e.getAsJsonObject();
            if (bg.get("id").getAsString().equals(id)) {
                String name = "room-bg-" + id + ".png";
                if (!server.store.files.containsKey(name)) {
                    java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
                    int rgb = Integer.parseInt(bg.get("color").getAsString().substring(1), 16);
                    for (int x = 0; x < 16; x++) {
                        for (int y = 0; y < 16; y++) {
                            image.setRGB(x, y, rgb);
                        }
                    }
                    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                    try {
                        javax.imageio.ImageIO.write(image, "png", out);
                    } catch (java.io.IOException ex) {
                        throw new IllegalStateException(ex);
                    }
                    server.store.putFile(name, out.toByteArray());
                }
                return server.store.baseUrl + "files/" + name;
            }
        }
        return null;
    }

    /**
     * My parties (PartyInfoBean): the user's own room (userRoom) and, a page at a time, the rooms
     * they follow.
     */
    Object parties(ApiServer.Req req) {
        long userId = req.getLong("userId", req.user.id);
        Store.User whose = server.store.userById(userId);
        Map<String, Object> data = new LinkedHashMap<>();
        Store.Room own = whose == null ? null : ownRoom(whose);
        data.put("userRoom", own == null ? null : party(own, req.user));
        List<Map<String, Object>> followed = new ArrayList<>();
        for (String id : server.store.roomFollows.getOrDefault(userId, java.util.Collections.emptySet())) {
            Store.Room room = server.store.room(id);
            if (room != null && !room.closed) {
                followed.add(party(room, req.user));
            }
        }
        int size = (int) Math.max(1, req.getLong("pagesize", 10));
        int page = (int) Math.max(1, req.getLong("pagenum", 1));
        data.put("totalPages", (followed.size() + size - 1) / size);
        data.put("result", followed.subList(Math.min(followed.size(), (page - 1) * size), Math.min(followed.size(), page * size)));
        return ApiServer.ok(data);
    }

    Map<String, Object> party(Store.Room room, Store.User viewer) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", room.id);
        bean.put("roomName", room.roomName);
        bean.put("roomNo", room.id);
        bean.put("cover", room.info.get("cover"));
        bean.put("heatTop", room.members.size());
        bean.put("isLock", room.password.isEmpty() ? 0 : 1);
        bean.put("attention", server.store.roomFollows.getOrDefault(viewer.id, java.util.Collections.emptySet()).contains(room.id) ? 1 : 0);
        if (room.info.get("labelName") != null) {
            Map<String, Object> lable = new LinkedHashMap<>();
            lable.put("lable", room.info.get("labelName"));
            bean.put("lable", lable);
        }
        return bean;
    }

    /** The room as the app's RoomData reads it. */
    Map<String, Object> roomData(Store.Room room) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", Integer.parseInt(room.id));
        data.put("roomNo", room.id);
        data.put("yunxinRoomNo", room.id);
        data.put("name", room.roomName);
        data.put("cover", room.info.get("cover"));
        data.put("welcomeWord", room.info.get("welcome"));
        data.put("isLock", room.password.isEmpty() ? "0" : "1");
        data.put("onlineCount", room.members.size());
        if (room.info.get("labelId") != null) {
            Map<String, Object> label = new LinkedHashMap<>();
            label.put("id", room.info.get("labelId"));
            label.put("name", room.info.get("labelName"));
            data.put("label", label);
        }
        Map<String, Object> owner = new LinkedHashMap<>();
        owner.put("unid", String.valueOf(room.ownerId));
        owner.put("nickname", room.ownerName);
        data.put("owner", owner);
        data.put("micStatus", new ArrayList<>());
        return data;
    }
}
