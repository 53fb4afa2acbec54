// Stand-in for the app's API server, which nobody has: a small replacement on the JDK's HTTP server
// that keeps its state in memory and answers only the endpoints the app calls.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Routes requests by path to the areas' handlers. Every answer is the app's envelope
 * {"code":"200","msg":"...","data":...}; a request whose "signstr" does not match the app's
 * signature gets code "400", and a call that needs a signed-in user without a valid token gets "103",
 * which makes the app sign out. Usage: ApiServer PORT [DATA_FILE].
 */
public class ApiServer {
    /** The secret the app appends before hashing (util/SignUtil). */
    static final String APP_SECRET = "chatroom-app-secret";

    public interface Handler {
        Object handle(Req req);
    }

    /** One request: its path, its fields (query and form), its headers and, when signed in, its user. */
    public static class Req {
        public String method;
        public String path;
        public Map<String, String> params = new LinkedHashMap<>();
        public Map<String, List<String>> headers;
        public Map<String, byte[]> files = new LinkedHashMap<>();
        public Store.User user;

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        public long getLong(String name, long fallback) {
            try {
                return Long.parseLong(get(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** Thrown by a handler to answer with an error envelope. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final Store store;
    final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> open = new HashMap<>();
    private final Map<String, Handler> signedIn = new HashMap<>();
    private HttpServer http;

    public ApiServer(Store store) {
        this.store = store;
        new UserApi(this).register();
        new MainApi(this).register();
        new RoomApi(this).register();
        new SettingsApi(this).register();
        new WalletApi(this).register();
        new MicApi(this).register();
        new HomeApi(this).register();
        new SocialApi(this).register();
        new ProfileApi(this).register();
        new VoicePackApi(this).register();
        new OwnerApi(this).register();
        new GiftApi(this).register();
        new GameApi(this).register();
        new ShopApi(this).register();
        new VoiceApi(this).register();
        new CommentApi(this).register();
        new FavoriteApi(this).register();
    }

    /** A path any caller may use. */
    public void open(String path, Handler handler) {
        open.put(path, handler);
    }

    /** A path that needs a signed-in user's token. */
    public void signedIn(String path, Handler handler) {
        signedIn.put(path, handler);
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", "200");
        body.put("msg", "success");
        body.put("data", data);
        return body;
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        store.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            serveFile(exchange, path.substring("/files/".length()));
            return;
        }
        Object answer;
        try {
            Req req = parse(exchange);
            answer = dispatch(req);
        } catch (Fail fail) {
            answer = error(fail.code, fail.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = error("500", "服务器错误");
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An uploaded file (Store.putFile), or 404. */
    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] data;
        synchronized (store) {
            data = store.files.get(name);
        }
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    Object dispatch(Req req) {
        Handler handler = open.get(req.path);
        boolean needsUser = false;
        if (handler == null) {
            handler = signedIn.get(req.path);
            needsUser = handler != null;
        }
        if (handler == null) {
            throw new Fail("404", "接口不存在: " + req.path);
        }
        String sign = req.params.get("signstr");
        if (sign != null && !sign.equals(sign(req.params))) {
            throw new Fail("400", "签名错误");
        }
        req.user = store.userByToken(header(req, "token"));
        if (needsUser && req.user == null) {
            throw new Fail("103", "登录已失效，请重新登录");
        }
        synchronized (store) {
            return handler.handle(req);
        }
    }

    static Map<String, Object> error(String code, String msg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", null);
        return body;
    }

    static String header(Req req, String name) {
        for (Map.Entry<String, List<String>> entry : req.headers.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    /** The app's signature: MD5 hex of the sorted k=v pairs but signstr, joined by '&', then &key=SECRET. */
    static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"signstr".equals(entry.getKey())) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append("key=").append(APP_SECRET);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Req parse(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod();
        req.path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        req.headers = exchange.getRequestHeaders();
        parseForm(exchange.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = header(req, "Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, req.params, req.files);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Store store = Store.load(args.length > 1 ? args[1] : null);
        int bound = new ApiServer(store).start(port);
        System.out.println("API server listening on http://127.0.0.1:" + bound + "/");
        // The sign-in web page's QR code, for the app's scanner (QrCodeActivity) to confirm.
        System.out.println("[qr] scan sign-in code: " + store.newQrLogin());
    }
}
