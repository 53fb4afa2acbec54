package apiserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** Sign-in and account endpoints (http/ApiNormal.java, /v1/user/...). */
class UserApi {
    /** Where the app goes after signing in (LoginResponse.skipUrl, the app/skip answer). */
    static final String SKIP_SET_PASSWORD = "app://login/set_password";
    static final String SKIP_UPDATE_USER_INFO = "app://login/update_user_info";

    private final ApiServer server;

    UserApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.open("/v1/user/login/validateCode", this::loginCode);
        server.open("/v1/user/login", this::login);
        server.open("/v1/user/forget/validateCode", this::forgetCode);
        server.open("/v1/user/forgetpassword", this::forgetPassword);
        server.signedIn("/v1/user/setpassword", this::setPassword);
        server.signedIn("/v1/user/app/skip", req -> ApiServer.ok(skipUrl(req.user)));
        server.signedIn("/v1/user/info/mine", req -> {
            // The Me tab's 关注/粉丝 counts, as the profile page has them.
            Map<String, Object> info = req.user.info();
            info.put("fans", server.store.fansOf(req.user.id).size());
            java.util.Set<Long> followed = server.store.follows.get(req.user.id);
            info.put("attention", followed == null ? 0 : followed.size());
            // The wallet's earnings: the gifts received.
            info.put("earnings", String.valueOf(server.store.earnings(req.user.id)));
            return ApiServer.ok(info);
        });
        server.signedIn("/v1/user/updateUser", this::updateUser);
    }

    private static String phone(ApiServer.Req req) {
        // The legacy registration screen (RegisterActivity) names the number "phone".
        String mobile = req.params.containsKey("mobile") ? req.get("mobile") : req.get("phone");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiServer.Fail("201", "请输入正确的手机号");
        }
        return mobile;
    }

    private Object loginCode(ApiServer.Req req) {
        server.store.sendCode("login", phone(req));
        return ApiServer.ok("");
    }

    /** loginChannel 1: phone and SMS code (creates the user on first use); 4: phone and password. */
    private Object login(ApiServer.Req req) {
        String mobile = phone(req);
        Store.User user = server.store.userByPhone(mobile);
        if ("4".equals(req.get("loginChannel"))) {
            if (user == null || user.password.isEmpty()) {
                throw new ApiServer.Fail("201", user == null ? "该手机号未注册" : "未设置密码，请使用验证码登录");
            }
            if (!user.password.equals(req.get("password"))) {
                throw new ApiServer.Fail("201", "密码错误");
            }
        } else {
            if (!server.store.checkCode("login", mobile, req.get("validateCode"))) {
                throw new ApiServer.Fail("201", "验证码错误");
            }
            if (user == null) {
                user = server.store.createUser(mobile);
            }
        }
        if (server.store.loginForbidden.containsKey(user.id)) {
            throw new ApiServer.Fail("201", "该账号已被禁止登录");
        }
        server.store.signIn(user);
        return ApiServer.ok(loginResponse(user));
    }

    /** The fields of the app's LoginResponse. */
    static Map<String, Object> loginResponse(Store.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", user.id);
        data.put("nuid", user.id);
        data.put("uname", String.valueOf(user.id));
        data.put("mobile", user.phone);
        data.put("nickname", user.profile.get("nickname"));
        data.put("headimage", user.profile.get("headImage"));
        data.put("sex", user.profile.get("sex"));
        data.put("birthday", str(user.profile.get("birthday")));
        data.put("age", str(user.profile.get("age")));
        data.put("starSign", str(user.profile.get("starSign")));
        data.put("level", user.profile.get("level"));
        data.put("consumeAmount", user.profile.get("consumeAmount"));
        data.put("loginToken", user.token);
        data.put("yunxinToken", user.yunxinToken);
        data.put("skipUrl", skipUrl(user));
        return data;
    }

    /** A user without a password sets one first; one without a birthday fills the first-time profile. */
    static String skipUrl(Store.User user) {
        if (user.password.isEmpty()) {
            return SKIP_SET_PASSWORD;
        }
        if (str(user.profile.get("birthday")).isEmpty()) {
            return SKIP_UPDATE_USER_INFO;
        }
        return "";
    }

    private Object forgetCode(ApiServer.Req req) {
        String mobile = phone(req);
        if (server.store.userByPhone(mobile) == null) {
            throw new ApiServer.Fail("201", "该手机号未注册");
        }
        server.store.sendCode("forget", mobile);
        return ApiServer.ok("");
    }

    private Object forgetPassword(ApiServer.Req req) {
        String mobile = phone(req);
        Store.User user = server.store.userByPhone(mobile);
        if (user == null) {
            throw new ApiServer.Fail("201", "该手机号未注册");
        }
        String password = newPassword(req);
        if (!server.store.checkCode("forget", mobile, req.get("code"))) {
            throw new ApiServer.Fail("201", "验证码错误");
        }
        user.password = password;
        return ApiServer.ok("设置密码成功");
    }

    private Object setPassword(ApiServer.Req req) {
        req.user.password = newPassword(req);
        return ApiServer.ok("设置密码成功");
    }

    private static String newPassword(ApiServer.Req req) {
        String password = req.get("newPassword");
        if (password.length() < 6) {
            throw new ApiServer.Fail("201", "密码不低于6位");
        }
        if (!password.equals(req.get("confirmPassword"))) {
            throw new ApiServer.Fail("201", "两次密码输入不一致");
        }
        return password;
    }

    /** The first-time profile: nickname, sex (1 male, 2 female), birthday and an optional avatar "file". */
    private Object updateUser(ApiServer.Req req) {
        Store.User user = req.user;
        String nickname = req.get("nickname");
        if (nickname.isEmpty()) {
            throw new ApiServer.Fail("201", "请输入昵称");
        }
        user.profile.put("nickname", nickname);
        if (!req.get("sex").isEmpty()) {
            user.profile.put("sex", (int) req.getLong("sex", 0));
        }
        if (!req.get("birthday").isEmpty()) {
            user.profile.put("birthday", req.get("birthday"));
            user.profile.put("age", req.get("age"));
            user.profile.put("starSign", req.get("starSign"));
        }
        byte[] avatar = req.files.get("file");
        if (avatar != null && avatar.length > 0) {
            user.profile.put("headImage", server.store.putFile("avatar-" + user.id + "-" + System.currentTimeMillis() + ".png", avatar));
        }
        return ApiServer.ok(user.info());
    }

    static String str(Object value) {
        return value == null ? "" : value.toString();
    }
}
