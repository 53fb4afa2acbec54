/*
 * Keeps voice-package comments and likes in Store lists and answers the app's comment-message
 * endpoints from them. register() first seeds both lists from the catalogue's "comments" section,
 * creating any seed author missing from the store, and only then routes the paths, all of which
 * need a signed-in user. Each record's id is the list size plus one when it is added, and its
 * r_unid field names the recipient, which messages, praises and read-all filter on; messages also
 * skips comments the user wrote. Both lists are walked from the end so the newest come first, then
 * paged 20 rows at a time, and any package id absent from the catalogue fails with code 201.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Comments and likes on voice packages (消息 → 评论, 获赞): the comments addressed to the user
 * (MessageList), the likes of the user's packages (PraiseEntity), read-all, and a comment or
 * reply (CommentData). Seeds: data.json "comments" (comments and likes, by the authors' phones).
 */
class CommentApi {
    private static final int PAGE = 20;
    private final ApiServer server;

    CommentApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        JsonObject seed = server.store.catalogue.getAsJsonObject("comments");
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            add(author(o), o.get("zid").getAsString(), "0", null, o.get("content").getAsString(), o.get("daysAgo").getAsLong());
        }
        for (JsonElement e : seed.getAsJsonArray("likes")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject pkg = pack(o.get("zid").getAsString());
            Map<String, Object> like = new LinkedHashMap<>();
            like.put("id", String.valueOf(server.store.praises.size() + 1));
            like.put("likeid", o.get("zid").getAsString());
            like.put("liketype", "yyb");
            like.put("unid", String.valueOf(author(o).id));
            like.put("r_unid", pkg.get("unid").getAsString());
            like.put("adate", date(o.get("daysAgo").getAsLong()));
            like.put("is_read", "0");
            server.store.praises.add(like);
        }
        server.signedIn("/index/notification_message", this::messages);
        server.signedIn("/index/receive_praise", this::praises);
        server.signedIn("/index/xiaoxi_all_read_pinglun", req -> {
            for (Map<String, Object> c : server.store.comments) {
                if (String.valueOf(req.user.id).equals(c.get("r_unid"))) {
                    c.put("isdu", "1");
                }
            }
            return ApiServer.ok(null);
        });
        server.signedIn("/index/public_comment_add", this::comment);
    }

    private Store.User author(JsonObject o) {
        Store.User user = server.store.userByPhone(o.get("from").getAsString());
        if (user == null) {
            user = server.store.createUser(o.get("from").getAsString());
        }
        return user;
    }

    private JsonObject pack(String id) {
        for (JsonElement e : server.store.catalogue.getAsJsonObject("voicePack").getAsJsonArray("packages")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiServer.Fail("201", "语音包不存在");
    }

    private static String date(long daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    /** A comment on package zid, answering comment fid ("0" none); it goes to reply, else the answered comment's author, else the package's. */
    private Map<String, Object> add(Store.User from, String zid, String fid, String reply, String content, long daysAgo) {
        String to = pack(zid).get("unid").getAsString();
        for (Map<String, Object> c : server.store.comments) {
            if (c.get("id").equals(fid)) {
                to = (String) c.get("unid");
            }
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", String.valueOf(server.store.comments.size() + 1));
        c.put("zid", zid);
        c.put("fid", fid);
        c.put("unid", String.valueOf(from.id));
        c.put("r_unid", reply == null || reply.isEmpty() ? to : reply);
        c.put("content", content);
        c.put("adate", date(daysAgo));
        c.put("isdu", "0");
        server.store.comments.add(c);
        return c;
    }

    private Object comment(ApiServer.Req req) {
        if (req.get("content").isEmpty()) {
            throw new ApiServer.Fail("201", "评论内容不能为空");
        }
        String fid = req.get("fid").isEmpty() ? "0" : req.get("fid");
        Map<String, Object> c = add(req.user, req.get("zid"), fid, req.get("reply"), req.get("content"), 0);
        Map<String, Object> pl = withUser(new LinkedHashMap<>(c), req.user);
        Store.User to = server.store.userById(Long.parseLong((String) c.get("r_unid")));
        pl.put("r_nickname", to == null ? "" : to.profile.get("nickname"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pl", pl);
        return ApiServer.ok(data);
    }

    private static Map<String, Object> withUser(Map<String, Object> row, Store.User user) {
        row.put("nickname", user == null ? "" : user.profile.get("nickname"));
        row.put("imgphoto", user == null ? "" : user.profile.get("headImage"));
        return row;
    }

    /** The comments others addressed to the user, newest first (MessageList.ListBean). */
    private Object messages(ApiServer.Req req) {
        List<Object> rows = new ArrayList<>();
        for (int i = server.store.comments.size() - 1; i >= 0; i--) {
            Map<String, Object> c = server.store.comments.get(i);
            if (!String.valueOf(req.user.id).equals(c.get("r_unid")) || String.valueOf(req.user.id).equals(c.get("unid"))) {
                continue;
            }
            JsonObject pkg = pack((String) c.get("zid"));
            Map<String, Object> row = withUser(new LinkedHashMap<>(c), server.store.userById(Long.parseLong((String) c.get("unid"))));
            row.put("plid", c.get("id"));
            row.put("mainid", c.get("zid"));
            row.put("type", 4);
            row.put("isdel", "no");
            row.put("info", "语音包《" + pkg.get("title").getAsString() + "》");
            Map<String, Object> yyb = new LinkedHashMap<>();
            yyb.put("id", pkg.get("id").getAsString());
            yyb.put("title", pkg.get("title").getAsString());
            yyb.put("newimg", pkg.get("newimg").getAsString());
            row.put("yybinfo", yyb);
            rows.add(row);
        }
        return ApiServer.ok(page(req, rows));
    }

    /** The likes of the user's packages, newest first (PraiseEntity.ListBean). */
    private Object praises(ApiServer.Req req) {
        List<Object> rows = new ArrayList<>();
        for (int i = server.store.praises.size() - 1; i >= 0; i--) {
            Map<String, Object> like = server.store.praises.get(i);
            if (!String.valueOf(req.user.id).equals(like.get("r_unid"))) {
                continue;
            }
            Map<String, Object> row = withUser(new LinkedHashMap<>(like), server.store.userById(Long.parseLong((String) like.get("unid"))));
            row.put("title", "赞了你的语音包");
            row.put("info", pack((String) like.get("likeid")).get("title").getAsString());
            rows.add(row);
        }
        return ApiServer.ok(page(req, rows));
    }

    private static Map<String, Object> page(ApiServer.Req req, List<Object> all) {
        int page = (int) Math.max(1, req.getLong("page", 1));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE))));
        data.put("hasNextPage", all.size() > page * PAGE ? 1 : 0);
        return data;
    }
}
