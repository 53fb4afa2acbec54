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
        // The chat square's headline price (HomeApi), shown before a headline is sent.
        user.profile.put("headlinePrice", catalogue != null && catalogue.has("home") ? catalogue.getAsJsonObject("home").get("headlinePrice").getAsString() : "0");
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
    /** IM accounts that asked the relay for their items (the clients online): a broadcast reaches each. */
    public final Set<String> imOnline = new HashSet<>();

    // Mic seats, the mic queue, roles and the room's lists (MicApi) ----

    /** One mic seat: who sits on it (0 = nobody), its state as the app's RoomMicAdapter reads it
     * (0 locked, 1 open, 5 its mic closed), the sitter's charm and the mic clock. */
    public static class Seat {
        public int position;
        public long uid;
        public int state = 1;
        public int charm;
        public int isClock;
        public long clockSince;
    }

    /** The seats of each room (8, made when first asked for). */
    public final Map<String, List<Seat>> seats = new HashMap<>();
    /** Who waits for a seat, per room, in order. */
    public final Map<String, List<Long>> micQueues = new HashMap<>();
    /** Room admins, muted users, the room blacklist and users whose mic is forbidden, per room. */
    public final Map<String, java.util.Set<Long>> admins = new HashMap<>();
    public final Map<String, java.util.Set<Long>> muted = new HashMap<>();
    public final Map<String, java.util.Set<Long>> blacklist = new HashMap<>();
    public final Map<String, java.util.Set<Long>> micForbidden = new HashMap<>();
    /** When each muted user's mute ends (ms), per room. */
    public final Map<String, Map<Long, Long>> mutedUntil = new HashMap<>();
    /** Whether the room's mic clock mode is on. */
    public final Map<String, Integer> micClock = new HashMap<>();
    /** Users each user follows. */
    public final Map<Long, java.util.Set<Long>> follows = new HashMap<>();
    /** Users banned from signing in, with the room and time model given. */
    public final Map<Long, String> loginForbidden = new HashMap<>();

    public List<Seat> seats(String roomId) {
        return seats.computeIfAbsent(roomId, k -> {
            List<Seat> list = new ArrayList<>();
            for (int i = 1; i <= 8; i++) {
                Seat seat = new Seat();
                seat.position = i;
                list.add(seat);
            }
            return list;
        });
    }

    public java.util.Set<Long> set(Map<String, java.util.Set<Long>> lists, String roomId) {
        return lists.computeIfAbsent(roomId, k -> new java.util.LinkedHashSet<>());
    }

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

    /** The rooms each user follows (My parties: /v1/chatroom/attention/...). */
    public final Map<Long, java.util.Set<String>> roomFollows = new HashMap<>();

    public Room room(String id) {
        return id == null ? null : rooms.get(id);
    }

    /** Queues an item for one IM account. */
    public void imQueue(String account, Map<String, Object> item) {
        imQueues.computeIfAbsent(account, k -> new ArrayList<>()).add(item);
    }

    /** Takes what waits for the account. */
    public List<Map<String, Object>> imTake(String account) {
        imOnline.add(account);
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

    // ---- wallet and shops (WalletApi): coin balances, second passwords, recharge orders, and the
    // props each user bought (decorations), seeded from "wallet" in data.json ----

    /** Coins by user id; the profile's "money" and "balance" follow it, its "consumeAmount" the coins spent. */
    public final Map<Long, Long> balances = new HashMap<>();
    /** Second (wallet) passwords by user id; absent = not set. */
    public final Map<Long, String> secondPasswords = new HashMap<>();
    /** Wallet tokens handed out after a right second password, by token. */
    public final Map<String, Long> walletTokens = new HashMap<>();

    /** A recharge order; it stays unpaid until a payment channel confirms it (none here does). */
    public static class Order {
        public String orderId;
        public Long userId;
        public String payType;
        public String amount;
        public long coins;
        public boolean paid;
    }

    public final Map<String, Order> orders = new LinkedHashMap<>();
    private long nextOrder = 1;

    /** A prop a user owns (the app's PropsListData, as the dress-up lists read it). */
    public static class Decoration {
        public long id;
        public long userId;
        public JsonObject prop;
        public boolean inUse;
    }

    public final List<Decoration> decorations = new ArrayList<>();
    private long nextDecoration = 1;

    public long coins(User user) {
        Long coins = balances.get(user.id);
        return coins == null ? 0 : coins;
    }

    public void setCoins(User user, long coins) {
        if (coins < coins(user)) { // coins spent add to the user's consumeAmount
            user.profile.put("consumeAmount", String.valueOf(Long.parseLong(String.valueOf(user.profile.get("consumeAmount"))) + coins(user) - coins));
        }
        balances.put(user.id, coins);
        user.profile.put("money", String.valueOf(coins));
        user.profile.put("balance", String.valueOf(coins));
    }

    /** The "wallet" section of data.json. */
    public JsonObject wallet() {
        return catalogue != null && catalogue.has("wallet") ? catalogue.getAsJsonObject("wallet") : new JsonObject();
    }

    /** A seeded shop prop by id, or null. */
    public JsonObject prop(String id) {
        if (!wallet().has("props")) {
            return null;
        }
        for (com.google.gson.JsonElement e : wallet().getAsJsonArray("props")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public Order newOrder(User user, String payType, String amount, long coins) {
        Order order = new Order();
        order.orderId = String.format("K8%08d", nextOrder++);
        order.userId = user == null ? null : user.id;
        order.payType = payType;
        order.amount = amount;
        order.coins = coins;
        orders.put(order.orderId, order);
        return order;
    }

    public List<Decoration> decorationsOf(User user) {
        List<Decoration> owned = new ArrayList<>();
        for (Decoration d : decorations) {
            if (d.userId == user.id) {
                owned.add(d);
            }
        }
        return owned;
    }

    public Decoration addDecoration(User user, JsonObject prop) {
        Decoration d = new Decoration();
        d.id = nextDecoration++;
        d.userId = user.id;
        d.prop = prop;
        decorations.add(d);
        return d;
    }

    // ---- home and discovery (HomeApi): follows, the chat square, the gifts recorded for the ranks ----

    /** Chat square messages, oldest first: nickname, headimage, content, uid, isHeadline. */
    public final List<Map<String, Object>> chatSquare = new ArrayList<>();

    /** A gift given: from whom, to whom, its worth in coins, when (epoch ms). */
    public static class GiftRecord {
        public long fromId;
        public long toId;
        public long amount;
        public long time;
        /** The room it was given in (null outside a room), and the gift shown in the room's gift history. */
        public String roomId;
        public String giftIcon;
        public int giftNum = 1;
        /** The gift's name (the profile's gift tab counts by it). */
        public String giftName;
        /** The catalogue gift's id (0 when not known). */
        public long giftId;
    }

    /** Every gift recorded; the rankings are computed from it (the gift area adds to it). */
    public final List<GiftRecord> giftRecords = new ArrayList<>();

    /** The coins of the gifts the user received (the wallet's earnings). */
    public long earnings(long userId) {
        long sum = 0;
        for (GiftRecord record : giftRecords) {
            sum += record.toId == userId ? record.amount : 0;
        }
        return sum;
    }

    /** Each user's voice-match listens: free ones left, paid ones left, the day the free ones count for. */
    public final Map<Long, long[]> listens = new HashMap<>();

    // ---- gifts (GiftApi) ----

    /** Each user's bag: gift id → how many they own. */
    public final Map<Long, Map<Long, Integer>> bags = new HashMap<>();

    public Map<Long, Integer> bag(long userId) {
        return bags.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    // ---- the in-room games (GameApi) ----

    /** Each user's egg keys (the bonus pool's prop). */
    public final Map<Long, Integer> eggKeys = new HashMap<>();
    /** Each user's bonus pool switch (EggSetDialog). */
    public final Map<Long, Integer> poolSwitch = new HashMap<>();
    /** Each user's tarot hand in a room ("roomId:userId"): suit and number of each card. */
    public final Map<String, List<Map<String, Object>>> tarotHands = new HashMap<>();

    // ---- the room's treasure boxes (RoomApi): the box open in each room and the earlier issues ----

    public static class TreasureBox {
        public String boxId;
        public String roomId;
        public int grade;
        public int maxSeat;
        public int duration;
        public double boxPrice;
        public String message;
        public long startTime;
        public long endTime;
        /** Who took a seat, in order. */
        public final List<Long> joined = new ArrayList<>();
        /** Once settled: each sitter's share, and the best and worst hands (null when nobody sat). */
        public final Map<Long, Double> shares = new LinkedHashMap<>();
        public String bestNickname;
        public String lowestNickname;
    }

    /** Rooms closed for some days (关闭房间 on a user card): until when. */
    public final Map<String, Long> roomClosedUntil = new HashMap<>();

    public final Map<String, TreasureBox> treasureBoxes = new HashMap<>();
    public final Map<String, List<TreasureBox>> treasureIssues = new HashMap<>();
    public int treasureBoxCount;

    /** The room section of data.json (magic emojis, the treasure box's terms). */
    public JsonObject roomHub() {
        return catalogue != null && catalogue.has("roomHub") ? catalogue.getAsJsonObject("roomHub") : new JsonObject();
    }

    public boolean follows(long who, long whom) {
        java.util.Set<Long> set = follows.get(who);
        return set != null && set.contains(whom);
    }

    // ---- social (SocialApi): follows, reports, IM blacklists ----

    /** Reports sent (tipoffs): their fields as sent, and "files": how many pictures came with them. */
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** IM blacklists: account -> the accounts whose P2P messages it refuses. */
    public final Map<String, Set<String>> blacklists = new HashMap<>();

    /** False when already followed (a second follow changes nothing). */
    public boolean follow(long follower, long followed) {
        return follows.computeIfAbsent(follower, k -> new java.util.LinkedHashSet<>()).add(followed);
    }

    public boolean unfollow(long follower, long followed) {
        Set<Long> set = follows.get(follower);
        return set != null && set.remove(followed);
    }

    /** The ids following the user, in the order they followed. */
    public List<Long> fansOf(long id) {
        List<Long> fans = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> entry : follows.entrySet()) {
            if (entry.getValue().contains(id)) {
                fans.add(entry.getKey());
            }
        }
        return fans;
    }

    /** 0 none, 1 the first follows the second, 2 both follow each other, 3 only the second follows the first. */
    public int relation(long me, long other) {
        boolean mine = follows(me, other);
        boolean theirs = follows(other, me);
        return mine && theirs ? 2 : mine ? 1 : theirs ? 3 : 0;
    }

    public boolean blocks(String account, String sender) {
        Set<String> set = blacklists.get(account);
        return set != null && set.contains(sender);
    }

    // ---- me and my profile (ProfileApi) ----

    /** The headwear id each user wears. */
    public final Map<Long, String> wornHeadwear = new HashMap<>();
    /** "userId:taskId" of the rewards already claimed. */
    public final Set<String> claimedTasks = new HashSet<>();
    /** Coins earned from tasks, per user. */
    public final Map<Long, Integer> taskCoins = new HashMap<>();
    /** Real-name requests under review: name, ID number and the photos' URLs, per user. */
    public final Map<Long, Map<String, String>> realNameRequests = new HashMap<>();
    /** QR sign-ins waiting to be confirmed: the code shown elsewhere → the user who scanned it (null until then). */
    public final Map<String, Long> qrLogins = new HashMap<>();

    /** A sign-in waiting for a scan, as the web page shows it in its QR code; answers the code. */
    public String newQrLogin() {
        String code = randomHex(12);
        qrLogins.put(code, null);
        return code;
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
    /** The legacy comment and post reports (VoicePackApi, /index/report_pinglun). */
    public final List<Map<String, Object>> commentReports = new ArrayList<>();
    /** Each user's song list (voice-package part): the song ids of the catalogue, in adding order. */
    private final Map<Long, List<Long>> songs = new HashMap<>();

    public List<Long> songsOf(long userId) {
        return songs.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    // ---- favourites (FavoriteApi), seeded from "favorites" in data.json ----

    /** A user's favourite folder: its voices' ids in adding order. */
    public static class Folder {
        public long id;
        public long owner;
        public String name;
        public String adate;
        public final List<String> music = new ArrayList<>();
    }

    public final List<Folder> folders = new ArrayList<>();
    public long nextFolderId = 301;
    /** The users whose folders were set up (favorite/addInit, or a folder made or seeded). */
    public final Set<Long> favoritesInitialised = new HashSet<>();
    /** What each user collected, in order: "scj:ID" for another's folder, "yyb:ID" for a voice package. */
    public final Map<Long, List<String>> collected = new HashMap<>();

    public List<String> collectedBy(long userId) {
        return collected.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** A picture or sound from the server's resources (apiserver/files), served as files/NAME. */
    public synchronized String resourceFile(String name) {
        if (name.isEmpty()) return "";
        if (!files.containsKey(name)) {
            try (InputStream in = Store.class.getResourceAsStream("/apiserver/files/" + name)) {
                if (in == null) return "";
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                files.put(name, out.toByteArray());
            } catch (IOException e) {
                return "";
            }
        }
        return baseUrl + "files/" + name;
    }

    // ---- headwear and mounts, emoji packages and skins (ShopApi), catalogues under "propMall" in data.json ----

    /** A headwear (type 0) or mount (type 1) a user bought, until endTime (epoch seconds). */
    public static class OwnedProp {
        public long id;
        public long userId;
        public JsonObject prop;
        public int type;
        public long endTime;
        public boolean inUse;
    }

    public final List<OwnedProp> ownedProps = new ArrayList<>();
    private long nextOwnedProp = 1;
    /** Each purchase: user, prop name, icon, price, days, date ("yyyy-MM-dd HH:mm"), newest last. */
    public final List<Map<String, Object>> propBills = new ArrayList<>();
    /** The emoji packages and skins each user bought, by catalogue id. */
    public final Map<Long, java.util.Set<String>> boughtEmoji = new HashMap<>();
    public final Map<Long, java.util.Set<String>> boughtSkins = new HashMap<>();

    public JsonObject propMall() {
        return catalogue != null && catalogue.has("propMall") ? catalogue.getAsJsonObject("propMall") : new JsonObject();
    }

    public OwnedProp addOwnedProp(User user, JsonObject prop, int type, long endTime) {
        OwnedProp owned = new OwnedProp();
        owned.id = nextOwnedProp++;
        owned.userId = user.id;
        owned.prop = prop;
        owned.type = type;
        owned.endTime = endTime;
        ownedProps.add(owned);
        return owned;
    }

    // ---- voice cards (VoiceApi) and the comments and likes on voice packages (CommentApi) ----

    /** The card each user recorded (the last take), as the match list reads it. */
    public final Map<Long, JsonObject> voiceCards = new LinkedHashMap<>();
    public int voiceCount;
    /** Comments on voice packages: id, zid (package), fid (the comment answered, "0" none), unid, r_unid (addressee), content, adate, isdu ("0" unread). */
    public final List<Map<String, Object>> comments = new ArrayList<>();
    /** Likes of voice packages: id, likeid (package), unid, r_unid (its author), adate, is_read. */
    public final List<Map<String, Object>> praises = new ArrayList<>();
}
