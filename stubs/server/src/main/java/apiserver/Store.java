package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The server's state, in memory: users, their sessions and SMS codes, and the seeded catalogues. */
public class Store {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A user; the profile keys are those of the app's UserInfo. */
    public static class User {
        public long id;
        public String phone;
        public String password = "";
        public String token;
        public String yunxinToken;
        public final Map<String, Object> profile = new LinkedHashMap<>();

        /** The profile as the app's UserInfo reads it. */
        public Map<String, Object> info() {
            Map<String, Object> info = new LinkedHashMap<>(profile);
            info.put("id", id);
            info.put("uid", String.valueOf(id));
            info.put("unid", String.valueOf(id));
            info.put("nuid", id);
            info.put("mobile", phone);
            info.put("phone", phone);
            info.put("shouji", phone == null || phone.isEmpty() ? "0" : phone);
            info.put("bindPhone", phone == null || phone.isEmpty() ? 0 : 1);
            info.put("isSetPwd", password.isEmpty() ? 0 : 1);
            info.put("hasPwd", password.isEmpty() ? "no" : "yes");
            return info;
        }
    }

    public final JsonObject catalogue;
    public final List<User> users = new ArrayList<>();
    private final Map<String, User> byToken = new HashMap<>();
    /** The last code sent to each phone, by purpose ("login", "forget", ...). */
    private final Map<String, String> smsCodes = new HashMap<>();
    private long nextUserId = 100001;
    /** Uploaded files (avatars, covers...), served at baseUrl + "files/" + name. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The server's own address, "http://127.0.0.1:PORT/", set when it starts. */
    public String baseUrl = "";

    Store(JsonObject catalogue) {
        this.catalogue = catalogue;
    }

    /** Seeds the state from the data file (the bundled one when no path is given). */
    public static Store load(String path) throws IOException {
        try (InputStream in = path != null ? Files.newInputStream(Paths.get(path))
                : Store.class.getResourceAsStream("/apiserver/data.json")) {
            Store store = new Store(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class));
            store.seedRooms();
            return store;
        }
    }

    public User userByPhone(String phone) {
        for (User user : users) {
            if (phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public User userById(long id) {
        for (User user : users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    public User createUser(String phone) {
        User user = new User();
        user.id = nextUserId++;
        user.phone = phone;
        user.profile.put("nickname", "用户" + user.id);
        user.profile.put("headImage", "");
        user.profile.put("sex", 0);
        user.profile.put("level", "1");
        user.profile.put("userLevel", "1");
        user.profile.put("money", "0");
        user.profile.put("balance", "0");
        user.profile.put("consumeAmount", "0");
        user.profile.put("certification", "2");
        user.profile.put("authState", 0);
        user.profile.put("introduction", "");
        users.add(user);
        return user;
    }

    /** Starts a new session for the user: a fresh API token and IM token. */
    public void signIn(User user) {
        if (cancelled.contains(user.id)) {
            throw new ApiServer.Fail("201", "该账号已注销");
        }
        if (user.token != null) {
            byToken.remove(user.token);
        }
        user.token = randomHex(16);
        user.yunxinToken = randomHex(16);
        byToken.put(user.token, user);
    }

    public void signOut(User user) {
        byToken.remove(user.token);
        user.token = null;
    }

    /**
     * A signed-in user with a fixed token (the main screen's "seedUser" in the data file), so that a
     * run can start signed in without the SMS sign-in.
     */
    public User seedSignedInUser(String phone, String token, String nickname) {
        User user = userByPhone(phone);
        if (user == null) {
            user = createUser(phone);
        }
        user.profile.put("nickname", nickname);
        if (user.token != null) {
            byToken.remove(user.token);
        }
        user.token = token;
        user.yunxinToken = randomHex(16);
        byToken.put(token, user);
        return user;
    }

    /** Makes and keeps a 6-digit code for the phone; the SMS gateway's stand-in prints it. */
    public String sendCode(String purpose, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(purpose + ":" + phone, code);
        System.out.println("[sms] " + purpose + " code for " + phone + ": " + code);
        return code;
    }

    /** The code last sent to the phone for that purpose and not yet used, or null (what the phone's owner reads). */
    public String lastCode(String purpose, String phone) {
        return smsCodes.get(purpose + ":" + phone);
    }

    /** True once for the last code sent to the phone for that purpose. */
    public boolean checkCode(String purpose, String phone, String code) {
        String sent = smsCodes.get(purpose + ":" + phone);
        if (sent != null && sent.equals(code)) {
            smsCodes.remove(purpose + ":" + phone);
            return true;
        }
        return false;
    }

    /** Keeps an uploaded file and answers the URL it is served at. */
    public String putFile(String name, byte[] data) {
        files.put(name, data);
        return baseUrl + "files/" + name;
    }

    // ---- rooms (RoomApi): the rooms seeded under "rooms" in data.json, who is in each, and the
    // IM relay's queues (what each account has still to receive) ----

    /** A chat room; the keys of info are those of the app's ChatRoomData. */
    public static class Room {
        public String id;
        public String roomName;
        public long ownerId;
        public String ownerName;
        public String password = "";
        /** Entering needs the broadcast agreement (code 206) until the user accepted it. */
        public boolean needsAgreement;
        public boolean closed;
        public final List<Long> members = new ArrayList<>();
        public final Map<String, Object> info = new LinkedHashMap<>();
    }

    public final Map<String, Room> rooms = new LinkedHashMap<>();
    /** Users who accepted the broadcast agreement. */
    public final java.util.Set<Long> agreed = new java.util.HashSet<>();
    /** IM chat room members by room id (accounts), as the relay saw them enter and leave. */
    public final Map<String, java.util.Set<String>> imRooms = new HashMap<>();
    /** Items waiting for each IM account: messages, notifications, kick-outs. */
    public final Map<String, List<Map<String, Object>>> imQueues = new HashMap<>();

    void seedRooms() {
        if (catalogue == null || !catalogue.has("rooms")) {
            return;
        }
        for (com.google.gson.JsonElement e : catalogue.getAsJsonArray("rooms")) {
            JsonObject o = e.getAsJsonObject();
            Room room = new Room();
            room.id = o.get("id").getAsString();
            room.roomName = o.get("roomName").getAsString();
            room.password = o.has("password") ? o.get("password").getAsString() : "";
            room.needsAgreement = o.has("needsAgreement") && o.get("needsAgreement").getAsBoolean();
            room.ownerId = o.get("ownerId").getAsLong();
            room.ownerName = o.get("ownerName").getAsString();
            for (Map.Entry<String, com.google.gson.JsonElement> field : o.entrySet()) {
                if (field.getValue().isJsonPrimitive()) {
                    room.info.put(field.getKey(), field.getValue().getAsString());
                }
            }
            room.info.remove("password");
            rooms.put(room.id, room);
        }
    }

    public Room room(String id) {
        return id == null ? null : rooms.get(id);
    }

    /** Queues an item for one IM account. */
    public void imQueue(String account, Map<String, Object> item) {
        imQueues.computeIfAbsent(account, k -> new ArrayList<>()).add(item);
    }

    /** Takes what waits for the account. */
    public List<Map<String, Object>> imTake(String account) {
        List<Map<String, Object>> items = imQueues.remove(account);
        return items == null ? new ArrayList<>() : items;
    }

    /** Users whose accounts were cancelled (settings): they can't sign in again. */
    public final Set<Long> cancelled = new HashSet<>();
    /** Feedback the users sent (settings): their fields as sent. */
    public final List<Map<String, String>> feedback = new ArrayList<>();
    /** A 4-digit code, for a screen whose code box takes four digits (the cancellation step). */
    public String sendShortCode(String purpose, String phone) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        smsCodes.put(purpose + ":" + phone, code);
        System.out.println("[sms] " + purpose + " code for " + phone + ": " + code);
        return code;
    }

    /** Cancels the account: its session ends and signing in is refused from now on. */
    public void cancel(User user) {
        cancelled.add(user.id);
        signOut(user);
    }

    static String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Rewards given to voice packages (voice-package part): fid, unid, nickname, paymoney, adate. */
    public final List<Map<String, Object>> rewards = new ArrayList<>();
    /** Each user's song list (voice-package part): the song ids of the catalogue, in adding order. */
    private final Map<Long, List<Long>> songs = new HashMap<>();

    public List<Long> songsOf(long userId) {
        return songs.computeIfAbsent(userId, k -> new ArrayList<>());
    }
}
