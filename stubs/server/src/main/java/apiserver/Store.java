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

    Store(JsonObject catalogue) {
        this.catalogue = catalogue;
    }

    /** Seeds the state from the data file (the bundled one when no path is given). */
    public static Store load(String path) throws IOException {
        try (InputStream in = path != null ? Files.newInputStream(Paths.get(path))
                : Store.class.getResourceAsStream("/apiserver/data.json")) {
            return new Store(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class));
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
}
