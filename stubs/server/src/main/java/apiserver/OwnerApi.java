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
 * one by number (chat/inRoom), and following rooms (My parties).
 */
public class OwnerApi {
    final ApiServer server;
    /** Room numbers given to new rooms. */
    private static int nextRoomNo = 20001;

    OwnerApi(ApiServer server) {
        this.server = server;
    }

    void register() {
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
        server.signedIn("/chat/inRoom", req -> {
            Store.Room room = server.store.room(req.get("roomno"));
            if (room == null) {
                throw new ApiServer.Fail("201", "房间不存在");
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
            room = new Store.Room();
            synchronized (OwnerApi.class) {
                while (server.store.rooms.containsKey(String.valueOf(nextRoomNo))) {
                    nextRoomNo++;
                }
                room.id = String.valueOf(nextRoomNo++);
            }
            room.ownerId = req.user.id;
            room.ownerName = String.valueOf(req.user.profile.get("nickname"));
            room.info.put("micModel", "0");
            room.info.put("cover", String.valueOf(req.user.profile.get("headImage")));
            server.store.rooms.put(room.id, room);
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
