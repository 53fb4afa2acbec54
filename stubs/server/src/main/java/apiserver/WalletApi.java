package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wallet, recharge and shops: balances, the second (wallet) password, recharge orders, the prop
 * mall and the dress-up bag (http/ApiNormal.java, chatroom/api/ChatRoomApi.java and the Volley
 * pay/* URLs). Orders are made and kept unpaid: no payment channel can be reached from here, so
 * nothing ever credits coins.
 */
class WalletApi {
    private final ApiServer server;

    WalletApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.signedIn("/v1/voucher/center/channelList", this::channelInfo);
        server.signedIn("/voucher/center/payList", req -> ApiServer.ok(server.store.wallet().get("payList")));
        server.signedIn("/voucher/center/channel", req -> ApiServer.ok(server.store.wallet().get("payChannels")));
        server.signedIn("/v1/voucher/center/aliPay", this::aliPayH5);
        server.signedIn("/v1/voucher/center/aliPayNew", this::aliPayApp);
        server.signedIn("/v1/voucher/center/wxPay", this::wxPay);
        server.signedIn("/v1/voucher/mochu/buildTrade", this::miniProgramTrade);
        // The same paths serve the Retrofit calls ("code" envelope, token header) and the older
        // Volley screen ("ret" envelope, no token): the answers carry both.
        server.open("/pay/recharge_list", this::rechargeList);
        server.open("/pay/orderpay", this::orderPay);
        server.open("/pay/order_callback", this::orderCallback);
        // WalletActivity casts these answers' data to BaseModel: it is sent empty (null).
        server.signedIn("/v1/withdraw/checkChannel", req -> ApiServer.ok(null));
        server.signedIn("/v1/user/secondaryPwd/checkPwdSetting", this::checkPwdSetting);
        server.signedIn("/v1/user/secondaryPwd/setPassword", this::setSecondPassword);
        server.signedIn("/v1/user/secondaryPwd/updatePassword", this::updateSecondPassword);
        server.signedIn("/v1/user/secondaryPwd/checkPassword", this::checkSecondPassword);
        server.signedIn("/v1/mall/props/list", this::shopProps);
        server.signedIn("/v1/user/obtain/props/purchaseProp", this::purchaseProp);
        server.signedIn("/v1/usergiftpacksack/decorationList", this::decorationList);
        server.signedIn("/v1/usergiftpacksack/useProp", this::useProp);
    }

    private Object channelInfo(ApiServer.Req req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("balance", String.valueOf(server.store.coins(req.user)));
        data.put("earnings", String.valueOf(server.store.earnings(req.user.id)));
        data.put("url", str(server.store.wallet(), "channelUrl"));
        return ApiServer.ok(data);
    }

    // ---- recharge orders ----

    /** The recharge option by id: from the Volley list ("rechargeList") or the amounts ("payList"). */
    private JsonObject option(String key, String id) {
        JsonElement list = server.store.wallet().get(key);
        if (list != null) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** An amount in yuan, as the recharge screen sends it: one of the listed amounts. */
    private JsonObject amount(ApiServer.Req req) {
        JsonElement list = server.store.wallet().get("payList");
        if (list != null) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("amount").getAsString().equals(req.get("amount"))) {
                    return o;
                }
            }
        }
        throw new ApiServer.Fail("201", "请选择充值金额");
    }

    /** An Alipay app order string (unsigned: no merchant key exists here). */
    private String alipayOrder(Store.Order order) {
        // Besides the empty sign, the string leaves out the timestamp parameter that Alipay
        // requires on every request, so the Alipay SDK will not complete a payment with it.
        return "app_id=" + str(server.store.wallet(), "alipayAppId")
                + "&biz_content={\"out_trade_no\":\"" + order.orderId + "\",\"total_amount\":\"" + order.amount
                + "\",\"subject\":\"充值\",\"product_code\":\"QUICK_MSECURITY_PAY\"}"
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0&sign=";
    }

    /** WeChat's pay request fields for an order (the app's WechatData). */
    private Map<String, Object> wechatData(Store.Order order) {
        Map<String, Object> wx = new LinkedHashMap<>();
        wx.put("appid", str(server.store.wallet(), "wechatAppId"));
        wx.put("partnerid", str(server.store.wallet(), "wechatPartnerId"));
        // The prepayid is built here from the order id, and the sign stays empty. With WeChat Pay,
        // the prepay id comes from WeChat's own order API and the app's pay request must carry a
        // valid signature, so WeChat will refuse this request.
        wx.put("prepayid", "wx" + order.orderId);
        wx.put("noncestr", Store.randomHex(8));
        wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.put("packageValue", "Sign=WXPay");
        wx.put("sign", "");
        return wx;
    }

    private Object aliPayApp(ApiServer.Req req) {
        JsonObject option = amount(req);
        Store.Order order = server.store.newOrder(req.user, "alipay", req.get("amount"), option.get("coin").getAsLong());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("arg1", alipayOrder(order));
        data.put("arg2", order.orderId);
        return ApiServer.ok(data);
    }

    /** The H5 option: the address of the pay page for a new order. */
    private Object aliPayH5(ApiServer.Req req) {
        JsonObject option = amount(req);
        Store.Order order = server.store.newOrder(req.user, "alipay_h5", req.get("amount"), option.get("coin").getAsLong());
        return ApiServer.ok(str(server.store.wallet(), "h5PayUrl") + "?orderId=" + order.orderId);
    }

    private Object wxPay(ApiServer.Req req) {
        JsonObject option = amount(req);
        Store.Order order = server.store.newOrder(req.user, "wxpay", req.get("amount"), option.get("coin").getAsLong());
        return ApiServer.ok(wechatData(order));
    }

    private Object miniProgramTrade(ApiServer.Req req) {
        JsonObject option = amount(req);
        Store.Order order = server.store.newOrder(req.user, "mini", req.get("amount"), option.get("coin").getAsLong());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appId", str(server.store.wallet(), "wechatAppId"));
        data.put("userName", str(server.store.wallet(), "miniProgramName"));
        data.put("path", "pages/pay/index?orderId=" + order.orderId);
        return ApiServer.ok(data);
    }

    /** Both envelopes at once: "code" for BaseEntity, "ret" for the Volley screen's MyBaseEntity. */
    private static Map<String, Object> both(Object data) {
        Map<String, Object> body = ApiServer.ok(data);
        body.put("ret", "0");
        return body;
    }

    private Object rechargeList(ApiServer.Req req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", str(server.store.wallet(), "rechargeTitle"));
        data.put("list", server.store.wallet().get("rechargeList"));
        return both(data);
    }

    /** ptype "alipay" or "wxpay"; id a recharge option (WalletActivity's or the Volley list's). */
    private Object orderPay(ApiServer.Req req) {
        String type = req.get("ptype");
        if (!"alipay".equals(type) && !"wxpay".equals(type)) {
            throw new ApiServer.Fail("201", "不支持的支付方式");
        }
        JsonObject option = option("rechargeList", req.get("id"));
        if (option == null) {
            option = option("payList", req.get("id"));
        }
        if (option == null) {
            throw new ApiServer.Fail("201", "请选择充值金额");
        }
        String price = option.has("price") ? option.get("price").getAsString() : option.get("amount").getAsString();
        Store.Order order = server.store.newOrder(req.user, type, price, option.get("coin").getAsLong());
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", order.orderId);
        info.put("orderid", order.orderId);
        info.put("price", price);
        info.put("paytype", type);
        info.put("order_state", "0");
        if ("alipay".equals(type)) {
            info.put("alidata", alipayOrder(order));
        } else {
            info.put("wxdata", wechatData(order));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order", info);
        return both(data);
    }

    /** After a payment: the user's info with the coins the server holds (paid orders only count). */
    private Object orderCallback(ApiServer.Req req) {
        if (req.user == null) {
            throw new ApiServer.Fail("103", "登录已失效，请重新登录");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userinfo", req.user.info());
        return both(data);
    }

    // ---- the second password ----

    private Object checkPwdSetting(ApiServer.Req req) {
        if (!server.store.secondPasswords.containsKey(req.user.id)) {
            throw new ApiServer.Fail("207", "未设置二级密码");
        }
        return ApiServer.ok(null);
    }

    private static String newSecondPassword(ApiServer.Req req) {
        String password = req.get("password");
        if (!password.matches("\\d{6}")) {
            throw new ApiServer.Fail("201", "请输入6位数字密码");
        }
        if (!password.equals(req.get("confirmPassword"))) {
            throw new ApiServer.Fail("201", "两次密码输入不一致");
        }
        return password;
    }

    private Object setSecondPassword(ApiServer.Req req) {
        if (server.store.secondPasswords.containsKey(req.user.id)) {
            throw new ApiServer.Fail("201", "已设置二级密码");
        }
        server.store.secondPasswords.put(req.user.id, newSecondPassword(req));
        return ApiServer.ok(null);
    }

    private Object updateSecondPassword(ApiServer.Req req) {
        String old = server.store.secondPasswords.get(req.user.id);
        if (old == null) {
            throw new ApiServer.Fail("207", "未设置二级密码");
        }
        if (!old.equals(req.get("oldPassword"))) {
            throw new ApiServer.Fail("201", "原密码错误");
        }
        server.store.secondPasswords.put(req.user.id, newSecondPassword(req));
        return ApiServer.ok(null);
    }

    private Object checkSecondPassword(ApiServer.Req req) {
        String set = server.store.secondPasswords.get(req.user.id);
        if (set == null) {
            throw new ApiServer.Fail("207", "未设置二级密码");
        }
        if (!set.equals(req.get("password"))) {
            throw new ApiServer.Fail("201", "二级密码错误");
        }
        String token = Store.randomHex(16);
        server.store.walletTokens.put(token, req.user.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("walletToken", token);
        return ApiServer.ok(data);
    }

    // ---- prop mall and dress-up ----

    /** The app's ShopData: classifyData, balance and one page of props. */
    private Map<String, Object> shopData(ApiServer.Req req, List<Object> items) {
        int size = (int) Math.max(1, req.getLong("pagesize", 12));
        int page = (int) Math.max(1, req.getLong("pagenum", 1));
        int from = Math.min(items.size(), (page - 1) * size);
        int to = Math.min(items.size(), from + size);
        Map<String, Object> props = new LinkedHashMap<>();
        props.put("total", String.valueOf(items.size()));
        props.put("size", to - from);
        props.put("number", page);
        props.put("totalPages", (items.size() + size - 1) / size);
        props.put("result", new ArrayList<>(items.subList(from, to)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("classifyData", server.store.wallet().get("classify"));
        data.put("balance", String.valueOf(server.store.coins(req.user)));
        data.put("propsData", props);
        return data;
    }

    private boolean owns(Store.User user, String propId) {
        for (Store.Decoration d : server.store.decorationsOf(user)) {
            if (d.prop.get("id").getAsString().equals(propId)) {
                return true;
            }
        }
        return false;
    }

    private Object shopProps(ApiServer.Req req) {
        List<Object> items = new ArrayList<>();
        JsonElement props = server.store.wallet().get("props");
        if (props != null) {
            for (JsonElement e : props.getAsJsonArray()) {
                JsonObject prop = e.getAsJsonObject().deepCopy();
                if (!req.get("classify").isEmpty() && !req.get("classify").equals(prop.get("classify").getAsString())) {
                    continue;
                }
                prop.addProperty("isHave", owns(req.user, prop.get("id").getAsString()) ? 1 : 0);
                items.add(prop);
            }
        }
        return ApiServer.ok(shopData(req, items));
    }

    /** Buys a prop with coins: code 107 when the balance is short; it joins the user's bag. */
    private Object purchaseProp(ApiServer.Req req) {
        JsonObject prop = server.store.prop(req.get("propId"));
        if (prop == null) {
            throw new ApiServer.Fail("201", "商品不存在");
        }
        if (owns(req.user, req.get("propId"))) {
            throw new ApiServer.Fail("201", "已拥有该商品");
        }
        long price = prop.get("price").getAsLong();
        long coins = server.store.coins(req.user);
        if (coins < price) {
            throw new ApiServer.Fail("107", "余额不足");
        }
        server.store.setCoins(req.user, coins - price);
        server.store.addDecoration(req.user, prop);
        return ApiServer.ok(shopData(req, new ArrayList<>()));
    }

    private JsonObject decorationItem(Store.Decoration d) {
        JsonObject item = d.prop.deepCopy();
        item.addProperty("id", String.valueOf(d.id));
        item.addProperty("isHave", 1);
        item.addProperty("isUse", d.inUse ? 1 : 0);
        return item;
    }

    private Object decorationList(ApiServer.Req req) {
        List<Object> items = new ArrayList<>();
        for (Store.Decoration d : server.store.decorationsOf(req.user)) {
            if (req.get("classify").isEmpty() || req.get("classify").equals(d.prop.get("classify").getAsString())) {
                items.add(decorationItem(d));
            }
        }
        return ApiServer.ok(shopData(req, items));
    }

    /** Puts on one of the user's decorations; the others of its kind come off. */
    private Object useProp(ApiServer.Req req) {
        Store.Decoration used = null;
        for (Store.Decoration d : server.store.decorationsOf(req.user)) {
            if (String.valueOf(d.id).equals(req.get("id"))) {
                used = d;
            }
        }
        if (used == null) {
            throw new ApiServer.Fail("201", "未拥有该装扮");
        }
        String classify = used.prop.get("classify").getAsString();
        for (Store.Decoration d : server.store.decorationsOf(req.user)) {
            if (d.prop.get("classify").getAsString().equals(classify)) {
                d.inUse = d == used;
            }
        }
        List<Object> items = new ArrayList<>();
        items.add(decorationItem(used));
        return ApiServer.ok(shopData(req, items));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
