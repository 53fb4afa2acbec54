package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings and account management (MineSettingActivity and the screens it opens): do-not-disturb,
 * the version check, password change, phone and WeChat binding, account cancellation, sign-out,
 * feedback and the help articles. Catalogue: data.json "settings".
 */
class SettingsApi {
    private final ApiServer server;

    SettingsApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.signedIn("/v1/user/setChatNotification", this::chatNotification);
        server.open("/v1/index/appversion/getupdateinfo", this::updateInfo);
        server.signedIn("/v1/user/updatepassword", this::updatePassword);
        server.open("/v1/user/bind/validateCode", this::bindCode);
        server.signedIn("/v1/user/bindPhoneNumber", this::bindPhone);
        server.signedIn("/v1/user/thirdpartybind/bind", this::bindWeChat);
        server.signedIn("/v1/user/thirdpartybind/unbind", this::unbindWeChat);
        server.signedIn("/v1/user/delete/validateCode", this::deleteCode);
        server.signedIn("/v1/user/deleteUser", this::deleteUser);
        server.signedIn("/v1/user/loginout", this::logout);
        server.open("/v1/feedback/init", req -> ApiServer.ok(settings().get("serviceWay").toString()));
        server.signedIn("/v1/feedback/create", this::feedback);
        server.signedIn("/voice/user_feedback", this::feedback);
        server.open("/help/strategy", this::strategy);
    }

    private JsonObject settings() {
        return server.store.catalogue.getAsJsonObject("settings");
    }

    private static String phone(ApiServer.Req req) {
        String mobile = req.get("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiServer.Fail("201", "请输入正确的手机号");
        }
        return mobile;
    }

    /** state 1: room chat notifications on, 0: off (do not disturb). */
    private Object chatNotification(ApiServer.Req req) {
        String state = req.get("state");
        if (!"0".equals(state) && !"1".equals(state)) {
            throw new ApiServer.Fail("201", "参数错误");
        }
        req.user.profile.put("chatNotification", Integer.parseInt(state));
        return ApiServer.ok(null);
    }

    /** UpdateVerInfo: code 200 with the newer version's data when vcode is older, else no data. */
    private Object updateInfo(ApiServer.Req req) {
        JsonObject version = settings().getAsJsonObject("version");
        if (req.getLong("vcode", 0) >= version.get("versionCode").getAsLong()) {
            return ApiServer.error("201", "已是最新版本");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("versionName", version.get("versionName").getAsString());
        data.put("content", version.get("content").getAsString());
        data.put("path", version.get("path").getAsString());
        data.put("isForced", version.get("isForced").getAsInt());
        return ApiServer.ok(data);
    }

    /** The old password is checked only when one is set. */
    private Object updatePassword(ApiServer.Req req) {
        Store.User user = req.user;
        if (!user.password.isEmpty() && !user.password.equals(req.get("oldPassword"))) {
            throw new ApiServer.Fail("201", "原密码错误");
        }
        String password = req.get("newPassword");
        if (password.length() < 6) {
            throw new ApiServer.Fail("201", "密码不低于6位");
        }
        if (!password.equals(req.get("confirmPassword"))) {
            throw new ApiServer.Fail("201", "两次密码输入不一致");
        }
        user.password = password;
        return ApiServer.ok("修改成功");
    }

    private Object bindCode(ApiServer.Req req) {
        server.store.sendCode("bind", phone(req));
        return ApiServer.ok(null);
    }

    /** Binds the phone to the signed-in user; the number must be free and the code the one sent. */
    private Object bindPhone(ApiServer.Req req) {
        String mobile = phone(req);
        Store.User other = server.store.userByPhone(mobile);
        if (other != null && other != req.user) {
            throw new ApiServer.Fail("201", "该手机号已被其他账号绑定");
        }
        if (!server.store.checkCode("bind", mobile, req.get("code"))) {
            throw new ApiServer.Fail("201", "验证码错误");
        }
        req.user.phone = mobile;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", req.user.id);
        data.put("mobile", mobile);
        return ApiServer.ok(data);
    }

    /** platform 1: WeChat; the openid may belong to one account only. */
    private Object bindWeChat(ApiServer.Req req) {
        String openId = req.get("uniqueId");
        if (openId.isEmpty() || !"1".equals(req.get("platform"))) {
            throw new ApiServer.Fail("201", "参数错误");
        }
        for (Store.User user : server.store.users) {
            if (user != req.user && openId.equals(user.profile.get("weChatOpenId"))) {
                throw new ApiServer.Fail("201", "该微信已绑定其他账号");
            }
        }
        req.user.profile.put("weChatOpenId", openId);
        return ApiServer.ok(req.user.info());
    }

    /** An account without a phone would be left with no way to sign in. */
    private Object unbindWeChat(ApiServer.Req req) {
        if (req.user.phone == null || req.user.phone.isEmpty()) {
            throw new ApiServer.Fail("201", "先绑定手机才能解绑微信哦");
        }
        req.user.profile.put("weChatOpenId", "");
        return ApiServer.ok(req.user.info());
    }

    /** The cancellation code goes to the account's own phone only. */
    private Object deleteCode(ApiServer.Req req) {
        String mobile = phone(req);
        if (!mobile.equals(req.user.phone)) {
            throw new ApiServer.Fail("201", "请使用本账号绑定的手机号");
        }
        server.store.sendShortCode("delete", mobile);
        return ApiServer.ok(null);
    }

    /**
     * Cancels the signed-in account (id must be its own). A request carrying a code (the SMS step)
     * needs the code last sent to the account's phone; the account page's confirm dialog sends none.
     */
    private Object deleteUser(ApiServer.Req req) {
        if (req.getLong("id", -1) != req.user.id) {
            throw new ApiServer.Fail("201", "参数错误");
        }
        if (req.params.containsKey("code") && !server.store.checkCode("delete", req.user.phone, req.get("code"))) {
            throw new ApiServer.Fail("201", "验证码错误");
        }
        server.store.cancel(req.user);
        return ApiServer.ok("注销申请已提交");
    }

    private Object logout(ApiServer.Req req) {
        server.store.signOut(req.user);
        return ApiServer.ok("退出成功");
    }

    private Object feedback(ApiServer.Req req) {
        if (req.get("content").isEmpty()) {
            throw new ApiServer.Fail("201", "内容不能为空");
        }
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("userId", String.valueOf(req.user.id));
        entry.put("contact", req.get("contact"));
        entry.put("content", req.get("content"));
        entry.put("type", req.get("type"));
        server.store.feedback.add(entry);
        return ApiServer.ok("反馈成功");
    }

    /** StrategyInfo: the help articles' titles and pages. */
    private Object strategy(ApiServer.Req req) {
        List<Map<String, String>> list = new ArrayList<>();
        JsonArray strategies = settings().getAsJsonArray("strategies");
        for (JsonElement element : strategies) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("title", element.getAsJsonObject().get("title").getAsString());
            item.put("url", element.getAsJsonObject().get("url").getAsString());
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return ApiServer.ok(data);
    }
}
