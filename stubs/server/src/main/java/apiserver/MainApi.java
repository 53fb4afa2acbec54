package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The main screen's tabs: their first pages (home rooms, voice match, messages, me). */
class MainApi {
    private final ApiServer server;

    MainApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        JsonObject seed = main().getAsJsonObject("seedUser");
        server.store.seedSignedInUser(seed.get("phone").getAsString(), seed.get("token").getAsString(), seed.get("nickname").getAsString());
        // 首页: banners, the columns (tab titles and the hot rooms) and the chat square.
        server.open("/v1/home/index", req -> ApiServer.ok(main().get("home")));
        server.open("/v1/home/index/column", req -> {
            List<JsonElement> rooms = rooms(req.get("columnId"));
            int pageSize = (int) req.getLong("pageSize", 20);
            int page = (int) Math.max(1, req.getLong("pageNum", 1));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalPages", Math.max(1, (rooms.size() + pageSize - 1) / pageSize));
            data.put("result", rooms.subList(Math.min(rooms.size(), (page - 1) * pageSize), Math.min(rooms.size(), page * pageSize)));
            return ApiServer.ok(data);
        });
        server.open("/v1/home/chatSquare", req -> ApiServer.ok(main().get("chatSquare")));
        // 声音交友: the voice cards (of the other sex when one is asked for) and my listening balance.
        server.signedIn("/v1/user/voice/getVoiceList", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement card : main().getAsJsonArray("voiceCards")) {
                String sex = req.get("sex");
                if (sex.isEmpty() || "0".equals(sex) || sex.equals(card.getAsJsonObject().get("sex").getAsString())) {
                    list.add(card);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("freeBalance", 3);
            data.put("voiceBalance", 0);
            data.put("list", list);
            return ApiServer.ok(data);
        });
        // 我的: the signed-in user's own profile.
        server.signedIn("/v1/user/info/mine", req -> ApiServer.ok(req.user.info()));
    }

    private JsonObject main() {
        return server.store.catalogue.getAsJsonObject("main");
    }

    /** A column's rooms; every room when no column is named. */
    private List<JsonElement> rooms(String columnId) {
        List<JsonElement> rooms = new ArrayList<>();
        for (JsonElement room : main().getAsJsonArray("rooms")) {
            JsonElement column = room.getAsJsonObject().get("columnId");
            if (columnId.isEmpty() || (column != null && columnId.equals(column.getAsString()))) {
                rooms.add(room);
            }
        }
        return rooms;
    }
}
