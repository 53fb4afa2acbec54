package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The voice cards (声音交友; a like or a pass is a follow or unfollow, SocialApi): 去TA的房间
 * answers the room the card's user is in, and recording a card: the sample texts (data.json
 * "voiceCard.samples") and the upload, which becomes the user's card in the others' match list
 * (Store.voiceCards).
 */
class VoiceApi {
    private final ApiServer server;

    VoiceApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.signedIn("/v1/chatroom/member/follow", this::roomOfCard);
        server.signedIn("/v1/user/voice/getVoiceTextSample", req -> ApiServer.ok(server.store.catalogue.getAsJsonObject("voiceCard").get("samples")));
        server.signedIn("/v1/user/voice/addVoice", this::addVoice);
    }

    /** A seeded or recorded card whose field has that value, or null. */
    private JsonObject card(String value, String field) {
        JsonArray all = new JsonArray();
        all.addAll(server.store.catalogue.getAsJsonObject("main").getAsJsonArray("voiceCards"));
        for (JsonObject card : server.store.voiceCards.values()) {
            all.add(card);
        }
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The room the card's user (uid: the card's id) is in, else the room the card names; the answer is GoFollowInfn. */
    private Object roomOfCard(ApiServer.Req req) {
        JsonObject card = card(req.get("uid"), "id");
        if (card == null) {
            throw new ApiServer.Fail("201", "用户不存在");
        }
        String roomId = roomOf(server.store, card.get("uid").getAsLong());
        if (roomId == null && server.store.room(card.get("followRoomId").getAsString()) != null) {
            roomId = card.get("followRoomId").getAsString();
        }
        if (roomId == null) {
            throw new ApiServer.Fail("201", "TA现在不在房间里");
        }
        return ApiServer.ok(roomId);
    }

    static String roomOf(Store store, long userId) {
        for (Store.Room room : store.rooms.values()) {
            if (room.members.contains(userId)) {
                return room.id;
            }
        }
        return null;
    }

    /** A take (multipart: voiceTime, textId, the file fileVoice) becomes the user's card; real-name verified users only (201). */
    private Object addVoice(ApiServer.Req req) {
        byte[] file = req.files.get("fileVoice");
        if (!"2".equals(String.valueOf(req.user.profile.get("authState")))) {
            throw new ApiServer.Fail("201", "实名认证后才能发布语音哦～");
        }
        if (file == null || file.length == 0) {
            throw new ApiServer.Fail("201", "录音文件不存在");
        }
        if (req.getLong("voiceTime", 0) < 5) {
            throw new ApiServer.Fail("201", "录制时间太短，不可少于5S");
        }
        int n = ++server.store.voiceCount;
        String url = server.store.putFile("voice-" + n + ".aac", file);
        Map<String, Object> p = req.user.profile;
        JsonObject card = new JsonObject();
        card.addProperty("id", "c" + req.user.id);
        card.addProperty("uid", String.valueOf(req.user.id));
        card.addProperty("nickname", String.valueOf(p.get("nickname")));
        card.addProperty("headimage", p.get("headImage") == null ? "" : String.valueOf(p.get("headImage")));
        card.addProperty("voiceId", "u" + n);
        card.addProperty("voicePath", url);
        card.addProperty("voiceUrl", url);
        card.addProperty("followRoomId", "");
        card.addProperty("introduction", p.get("introduction") == null ? "" : String.valueOf(p.get("introduction")));
        card.addProperty("sex", "1".equals(String.valueOf(p.get("sex"))) ? 1 : 2);
        card.addProperty("backgroup", "");
        card.addProperty("textId", req.get("textId"));
        server.store.voiceCards.put(req.user.id, card);
        return ApiServer.ok(null);
    }

    /** Whether the card is of the sex the list asks for: 0 (女生) women (sex 2), 1 (男生) men (sex 1), none all. */
    static boolean ofSex(String sex, JsonObject card) {
        return sex.isEmpty() || card.get("sex").getAsString().equals("0".equals(sex) ? "2" : sex);
    }

    /** The recorded cards for the list asked by the user (not their own), with the room each user is in now. */
    static JsonArray recorded(Store store, ApiServer.Req req) {
        JsonArray list = new JsonArray();
        String sex = req.get("sex");
        for (Map.Entry<Long, JsonObject> e : store.voiceCards.entrySet()) {
            JsonObject card = e.getValue();
            if (e.getKey() == req.user.id || !ofSex(sex, card)) {
                continue;
            }
            String room = roomOf(store, e.getKey());
            card.addProperty("followRoomId", room == null ? "" : room);
            list.add(card);
        }
        return list;
    }
}
