package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Me and my profile: the profile fields (sex, birthday, nickname, signature, interests, avatar,
 * photos), headwear, my gifts, tasks and achievements, real-name review and QR sign-in. The
 * catalogues are under "profile" in data.json; each user's state is in Store (profile section).
 */
class ProfileApi {
    /** EditNameActivity's input cap (InputFilter.LengthFilter(10)). */
    static final int NICKNAME_MAX = 10;
    static final int MAX_PICS = 4;

    private final ApiServer server;

    ProfileApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.signedIn("/v1/user/update/sex", this::sex);
        server.signedIn("/v1/user/update/birthday", this::birthday);
        server.signedIn("/v1/user/update/nickname", this::nickname);
        server.signedIn("/v1/user/update/sign", this::signature);
        server.signedIn("/v1/user/update/interest", this::interest);
        server.signedIn("/v1/user/update/headimage", this::avatar);
        server.signedIn("/user/perfect_information", this::moreInformation);
        server.signedIn("/v1/user/update/personPicture", this::addPictures);
        server.signedIn("/v1/user/personPicture/delete", this::deletePicture);
        server.signedIn("/v1/userheadwear/getuserheadwear", this::headwear);
        server.signedIn("/v1/userheadwear/headwear/use", this::wearHeadwear);
        server.signedIn("/user/all_gifts", this::myGifts);
        server.signedIn("/user/achievement", req -> ApiServer.ok(tasks(req.user, "achievements")));
        server.signedIn("/user/today_renwu", req -> ApiServer.ok(tasks(req.user, "dailyTasks")));
        server.signedIn("/user/get_achievement", this::claim);
        server.signedIn("/v1/user/realname/manual", this::realName);
        server.signedIn("/login/scanning_login", this::scanLogin);
    }

    private JsonObject profile() {
        return server.store.catalogue.getAsJsonObject("profile");
    }

    private Object sex(ApiServer.Req req) {
        String sex = req.get("Sex");
        if (!"0".equals(sex) && !"1".equals(sex)) {
            throw new ApiServer.Fail("201", "性别错误");
        }
        req.user.profile.put("sex", Integer.parseInt(sex));
        return ApiServer.ok("修改成功");
    }

    private Object birthday(ApiServer.Req req) {
        String birthday = req.get("birthday");
        if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new ApiServer.Fail("201", "生日格式错误");
        }
        req.user.profile.put("birthday", birthday);
        req.user.profile.put("age", req.get("age"));
        req.user.profile.put("starSign", req.get("starSign"));
        return ApiServer.ok("修改成功");
    }

    private Object nickname(ApiServer.Req req) {
        String name = req.params.containsKey("nickName") ? req.params.get("nickName") : "";
        if (name.isEmpty()) {
            throw new ApiServer.Fail("201", "昵称不能为空");
        }
        if (name.codePointCount(0, name.length()) > NICKNAME_MAX) {
            throw new ApiServer.Fail("201", "昵称已超出限制长度");
        }
        req.user.profile.put("nickname", name);
        return ApiServer.ok("修改成功");
    }

    private Object signature(ApiServer.Req req) {
        String sign = req.params.containsKey("introduction") ? req.params.get("introduction") : "";
        if (sign.trim().isEmpty()) {
            throw new ApiServer.Fail("201", "签名不能为空");
        }
        req.user.profile.put("introduction", sign);
        req.user.profile.put("introduces", sign);
        return ApiServer.ok("修改成功");
    }

    private Object interest(ApiServer.Req req) {
        String interest = req.get("interest");
        if (interest.isEmpty()) {
            throw new ApiServer.Fail("201", "兴趣爱好设置不能为空");
        }
        req.user.profile.put("interest", interest);
        return ApiServer.ok("兴趣设置成功");
    }

    /** The other profile fields: the place (province and city, as the provinces list names them) and the medal flag. */
    private Object moreInformation(ApiServer.Req req) {
        boolean changed = false;
        if (req.params.containsKey("cities")) {
            if (req.get("provinces").isEmpty() || req.get("cities").isEmpty()) {
                throw new ApiServer.Fail("201", "请选择所在地");
            }
            req.user.profile.put("provinces", req.get("provinces"));
            req.user.profile.put("cities", req.get("cities"));
            changed = true;
        }
        if (req.params.containsKey("medal")) {
            req.user.profile.put("medal", req.get("medal"));
            changed = true;
        }
        if (!changed) {
            throw new ApiServer.Fail("201", "没有要修改的资料");
        }
        return ApiServer.ok("修改成功");
    }

    private Object avatar(ApiServer.Req req) {
        byte[] file = req.files.get("file");
        if (file == null || file.length == 0) {
            throw new ApiServer.Fail("201", "请选择头像");
        }
        String url = server.store.putFile("avatar-" + req.user.id + "-" + System.nanoTime() + ".jpg", file);
        req.user.profile.put("headImage", url);
        req.user.profile.put("auditHeadImage", "");
        return ApiServer.ok(req.user.info());
    }

    @SuppressWarnings("unchecked")
    private List<String> pictures(Store.User user) {
        Object list = user.profile.get("picList");
        if (!(list instanceof List)) {
            list = new ArrayList<String>();
            user.profile.put("picList", list);
        }
        return (List<String>) list;
    }

    /** file1..file4 of the upload, appended to the photos while fewer than four are kept. */
    private Object addPictures(ApiServer.Req req) {
        List<String> pics = pictures(req.user);
        List<String> added = new ArrayList<>();
        for (int i = 1; i <= MAX_PICS; i++) {
            byte[] file = req.files.get("file" + i);
            if (file == null || file.length == 0) {
                continue;
            }
            if (pics.size() >= MAX_PICS) {
                throw new ApiServer.Fail("201", "最多上传" + MAX_PICS + "张照片");
            }
            String url = server.store.putFile("pic-" + req.user.id + "-" + System.nanoTime() + ".jpg", file);
            pics.add(url);
            added.add(url);
        }
        if (added.isEmpty()) {
            throw new ApiServer.Fail("201", "请选择照片");
        }
        return ApiServer.ok(added);
    }

    private Object deletePicture(ApiServer.Req req) {
        if (!pictures(req.user).remove(req.get("picUrl"))) {
            throw new ApiServer.Fail("201", "照片不存在");
        }
        return ApiServer.ok("删除成功");
    }

    /** The headwear catalogue, with the one this user wears marked isUse 1. */
    private Object headwear(ApiServer.Req req) {
        String worn = server.store.wornHeadwear.get(req.user.id);
        JsonArray list = new JsonArray();
        for (JsonElement e : profile().getAsJsonArray("headwear")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("isUse", item.get("id").getAsString().equals(worn) ? 1 : 0);
            list.add(item);
        }
        return ApiServer.ok(list);
    }

    private Object wearHeadwear(ApiServer.Req req) {
        String id = req.get("headwearId");
        for (JsonElement e : profile().getAsJsonArray("headwear")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                server.store.wornHeadwear.put(req.user.id, id);
                return ApiServer.ok("佩戴成功");
            }
        }
        throw new ApiServer.Fail("201", "头饰不存在");
    }

    /** The gifts this user sent (the gift area's records), newest first, a page at a time; each row names its receiver. */
    private Object myGifts(ApiServer.Req req) {
        List<Map<String, Object>> mine = new ArrayList<>();
        int total = 0;
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (Store.GiftRecord record : server.store.giftRecords) {
            if (record.fromId != req.user.id) {
                continue;
            }
            Store.User to = server.store.userById(record.toId);
            Map<String, Object> gift = new LinkedHashMap<>();
            gift.put("id", mine.size() + 1);
            gift.put("unid", record.fromId);
            gift.put("to_unid", record.toId);
            gift.put("nickname", to == null ? "用户" + record.toId : to.profile.get("nickname"));
            gift.put("imgphoto", to == null ? "" : to.profile.get("headImage"));
            gift.put("sextype", to != null && Integer.valueOf(1).equals(to.profile.get("sex")) ? "man" : "woman");
            gift.put("gift_id", record.giftId);
            gift.put("pic", record.giftIcon == null ? "" : record.giftIcon);
            gift.put("num", record.giftNum);
            gift.put("paymoney", record.amount);
            gift.put("adate", format.format(new java.util.Date(record.time)));
            mine.add(0, gift);
            total += record.giftNum;
        }
        int page = (int) Math.max(1, req.getLong("page", 1));
        int size = 20;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalNum", total);
        data.put("list", mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size)));
        data.put("hasNextPage", mine.size() > page * size ? 1 : 0);
        return ApiServer.ok(data);
    }

    /** A task list (achievements or today's tasks) as EreyDay: done and claimed flags per user. */
    private Map<String, Object> tasks(Store.User user, String key) {
        List<Object> list = new ArrayList<>();
        int done = 0;
        int total = 0;
        for (JsonElement e : profile().getAsJsonArray(key)) {
            JsonObject task = e.getAsJsonObject();
            String id = task.get("id").getAsString();
            long num = task.get("num").getAsLong();
            long progress = Math.min(num, progress(user, task, "dailyTasks".equals(key)));
            // An achievement once claimed stays done.
            boolean isDone = progress >= num || server.store.claimedTasks.contains(user.id + ":" + id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", id);
            row.put("title", task.get("title").getAsString());
            row.put("info", task.get("info").getAsString());
            row.put("reward", task.get("reward").getAsString());
            row.put("iswc", isDone ? "yes" : "no");
            row.put("isneedget", isDone && !server.store.claimedTasks.contains(user.id + ":" + id) ? "yes" : "no");
            row.put("num", String.valueOf(num));
            row.put("ywc", String.valueOf(progress));
            row.put("img", "");
            row.put("imgjinbi", "");
            list.add(row);
            total++;
            done += isDone ? 1 : 0;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hdbi", String.valueOf(server.store.taskCoins.getOrDefault(user.id, 0)));
        data.put("istc", "no");
        data.put("ywc", done);
        data.put("zwcd", total);
        data.put("list", list);
        return data;
    }

    /**
     * How far the user is with a task, by its kind: "profile" the profile fields filled in (avatar,
     * signature, birthday, place, hobbies), "fans" their fans, "signIn" 1 for a signed-in user,
     * "gifts" the gifts they sent in rooms (today only for a daily task).
     */
    private long progress(Store.User user, JsonObject task, boolean today) {
        switch (task.get("kind").getAsString()) {
            case "profile":
                long filled = 0;
                for (String field : new String[]{"headImage", "introduction", "birthday", "cities", "interest"}) {
                    Object value = user.profile.get(field);
                    filled += value != null && !String.valueOf(value).isEmpty() ? 1 : 0;
                }
                return filled;
            case "fans":
                return server.store.fansOf(user.id).size();
            case "signIn":
                return user.token != null ? 1 : 0;
            case "gifts":
                long from = today ? HomeApi.periodStart(System.currentTimeMillis(), 0) : 0;
                long sent = 0;
                for (Store.GiftRecord record : server.store.giftRecords) {
                    if (record.fromId == user.id && record.roomId != null && record.time >= from) {
                        sent += record.giftNum;
                    }
                }
                return sent;
            default:
                return 0;
        }
    }

    /** Claims a done achievement's reward once: the coins go to the user's task balance. */
    private Object claim(ApiServer.Req req) {
        String id = req.get("cjid");
        for (JsonElement e : profile().getAsJsonArray("achievements")) {
            JsonObject task = e.getAsJsonObject();
            if (!task.get("id").getAsString().equals(id)) {
                continue;
            }
            if (progress(req.user, task, false) < task.get("num").getAsLong()) {
                throw new ApiServer.Fail("201", "成就未完成");
            }
            if (!server.store.claimedTasks.add(req.user.id + ":" + id)) {
                throw new ApiServer.Fail("201", "已领取");
            }
            server.store.taskCoins.merge(req.user.id, task.get("reward").getAsInt(), Integer::sum);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", new ArrayList<>());
            return ApiServer.ok(data);
        }
        throw new ApiServer.Fail("201", "成就不存在");
    }

    /**
     * Manual real-name review: a name, an 18-character ID number (17 digits then a digit or X) and
     * both ID photos. The account goes under review (authState 1, certification "0").
     */
    private Object realName(ApiServer.Req req) {
        if (req.get("realName").isEmpty()) {
            throw new ApiServer.Fail("201", "请输入真实姓名");
        }
        if (!req.get("idCard").matches("\\d{17}[\\dXx]")) {
            throw new ApiServer.Fail("201", "身份证号错误");
        }
        byte[] front = req.files.get("file1");
        byte[] back = req.files.get("file2");
        if (front == null || front.length == 0 || back == null || back.length == 0) {
            throw new ApiServer.Fail("201", "请上传身份证正反面照片");
        }
        Object state = req.user.profile.get("authState");
        if (state instanceof Number && ((Number) state).intValue() == 2) {
            throw new ApiServer.Fail("201", "您已完成实名认证");
        }
        Map<String, String> record = new LinkedHashMap<>();
        record.put("realName", req.get("realName"));
        record.put("idCard", req.get("idCard"));
        record.put("front", server.store.putFile("idcard-" + req.user.id + "-1.jpg", front));
        record.put("back", server.store.putFile("idcard-" + req.user.id + "-2.jpg", back));
        server.store.realNameRequests.put(req.user.id, record);
        req.user.profile.put("authState", 1);
        req.user.profile.put("certification", "0");
        return ApiServer.ok("提交成功，请等待审核");
    }

    /** Confirms a sign-in waiting on a QR code (Store.qrLogins) for this user. */
    private Object scanLogin(ApiServer.Req req) {
        String token = req.get("sign_token");
        if (!server.store.qrLogins.containsKey(token) || server.store.qrLogins.get(token) != null) {
            throw new ApiServer.Fail("201", "二维码已失效");
        }
        server.store.qrLogins.put(token, req.user.id);
        Map<String, Object> body = ApiServer.ok(null);
        body.put("msg", "登录成功");
        return body;
    }
}
