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
        // 声音交友: the voice cards (of the sex asked for: VoiceApi.ofSex) and my listening balance.
        server.signedIn("/v1/user/voice/getVoiceList", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement card : main().getAsJsonArray("voiceCards")) {
                userOf(card.getAsJsonObject());
                if (VoiceApi.ofSex(req.get("sex"), card.getAsJsonObject())) {
                    // 去TA的房间 shows for the room the card's user is in now, else the room the card names.
                    JsonObject listed = card.getAsJsonObject().deepCopy();
                    String room = VoiceApi.roomOf(server.store, listed.get("uid").getAsLong());
                    if (room != null) {
                        listed.addProperty("followRoomId", room);
                    }
                    list.add(listed);
                }
            }
            list.addAll(VoiceApi.recorded(server.store, req));
            Map<String, Object> data = balances(req.user);
            data.put("list", list);
            return ApiServer.ok(data);
        });
        // Playing a card's voice uses a listen: a free one first, then a paid one; none left, no play.
        server.signedIn("/v1/user/voice/play/playing", req -> {
            long[] left = listens(req.user);
            if (left[0] + left[1] <= 0) {
                throw new ApiServer.Fail("201", "今日收听次数已用完");
            }
            left[left[0] > 0 ? 0 : 1]--;
            return ApiServer.ok(balances(req.user));
        });
        // 我的: the signed-in user's own profile; its 魔盒 and 邀请码 rows are shown as configured.
        server.open("/config/magicbox", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("magic_box", main().get("magicBox").getAsInt());
            data.put("invite_code", main().get("inviteCode").getAsInt());
            return ApiServer.ok(data);
        });
    }

    /** The user's listens (Store.listens): the free ones start again each day at main.freeListens. */
    private long[] listens(Store.User user) {
        long today = HomeApi.periodStart(System.currentTimeMillis(), 0);
        long[] left = server.store.listens.computeIfAbsent(user.id, k -> new long[3]);
        if (left[2] != today) {
            left[0] = main().get("freeListens").getAsLong();
            left[2] = today;
        }
        return left;
    }

    private Map<String, Object> balances(Store.User user) {
        long[] left = listens(user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("freeBalance", left[0]);
        data.put("voiceBalance", left[1]);
        return data;
    }

    /** A card stands for the seeded user whose phone it names, whose profile its avatar opens; its voice is a sound of the server's resources (both set at its first listing). */
    private void userOf(JsonObject card) {
        if (card.has("phone")) {
            Store.User user = server.store.userByPhone(card.remove("phone").getAsString());
            card.addProperty("uid", String.valueOf(user.id));
            card.addProperty("voicePath", server.store.resourceFile(card.get("voicePath").getAsString()));
            card.addProperty("voiceUrl", server.store.resourceFile(card.get("voiceUrl").getAsString()));
        }
    }

    private JsonObject main() {
        return server.store.catalogue.getAsJsonObject("main");
    }
}
