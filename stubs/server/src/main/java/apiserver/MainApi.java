package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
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
        // 首页 (the lobby, its channels and the chat square): HomeApi.
        // 声音交友: the voice cards (of the other sex when one is asked for) and my listening balance.
        server.signedIn("/v1/user/voice/getVoiceList", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement card : main().getAsJsonArray("voiceCards")) {
                userOf(card.getAsJsonObject());
                String sex = req.get("sex");
                if (sex.isEmpty() || "0".equals(sex) || sex.equals(card.getAsJsonObject().get("sex").getAsString())) {
                    list.add(card);
                }
            }
            list.addAll(VoiceApi.recorded(server.store, req));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("freeBalance", 3);
            data.put("voiceBalance", 0);
            data.put("list", list);
            return ApiServer.ok(data);
        });
        // 我的: the signed-in user's own profile.
    }

    /** A card stands for a user of the server (made at its first listing), whose profile its avatar opens. */
    private void userOf(JsonObject card) {
        if (server.store.userById(card.get("uid").getAsLong()) == null) {
            Store.User user = server.store.createUser(null);
            user.profile.put("nickname", card.get("nickname").getAsString());
            user.profile.put("sex", card.get("sex").getAsInt());
            user.profile.put("introduction", card.get("introduction").getAsString());
            card.addProperty("uid", String.valueOf(user.id));
        }
    }

    private JsonObject main() {
        return server.store.catalogue.getAsJsonObject("main");
    }
}
