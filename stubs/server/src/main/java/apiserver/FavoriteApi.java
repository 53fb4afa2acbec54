/*
 * Keeps users' folders in Store.folders and each user's collected items in collectedBy lists, as
 * "scj:" or "yyb:" plus an id; list() drops that four-character prefix and uses it to tell folders
 * from voice packages. register() seeds folders and collections only for catalogue phones already
 * in the store, then routes the paths; only the listing is open, and without r_unid it falls back
 * to the token's user or fails with 103. Every added folder marks its owner as initialised, so
 * checkInit then answers "0". Deleting a folder also drops it from every user's collections, and
 * collecting first checks that the folder or package exists.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Favourites (我的收藏, the personal centre's 收藏夹): a user's folders, and the others' folders
 * ("scj") and voice packages ("yyb") the user collected. Seed: data.json "favorites"; state:
 * Store.folders and Store.collected.
 */
class FavoriteApi {
    private final ApiServer server;

    FavoriteApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        JsonObject fav = server.store.catalogue.getAsJsonObject("favorites");
        if (fav != null) {
            for (JsonElement e : fav.getAsJsonArray("seed")) {
                JsonObject seed = e.getAsJsonObject();
                Store.User user = server.store.userByPhone(seed.get("phone").getAsString());
                if (user == null) continue;
                for (JsonElement f : seed.getAsJsonArray("folders")) {
                    Store.Folder folder = addFolder(user, f.getAsJsonObject().get("folder_name").getAsString());
                    f.getAsJsonObject().getAsJsonArray("music").forEach(m -> folder.music.add(m.getAsString()));
                }
                seed.getAsJsonArray("collected").forEach(c -> server.store.collectedBy(user.id).add(c.getAsString()));
            }
        }
        server.signedIn("/favorite/checkInit", this::checkInit);
        server.signedIn("/favorite/addInit", this::addInit);
        server.signedIn("/favorite/add", this::add);
        server.signedIn("/favorite/del", this::delete);
        server.open("/favorite/user_favorite_list_new", this::list);
        server.signedIn("/favorite/favorite_sc", req -> collect(req, "scj:" + folderOf(req.get("scjid")).id));
        server.signedIn("/favorite/favorite_qxsc", req -> uncollect(req, "scj:" + req.get("scjid")));
        server.signedIn("/script/yuyinbao_sc", req -> collect(req, "yyb:" + voicePackage(req.get("yybid")).get("id").getAsString()));
        server.signedIn("/script/yuyinbao_qxsc", req -> uncollect(req, "yyb:" + req.get("yybid")));
    }

    private Store.Folder addFolder(Store.User user, String name) {
        Store.Folder folder = new Store.Folder();
        folder.id = server.store.nextFolderId++;
        folder.owner = user.id;
        folder.name = name;
        folder.adate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        server.store.folders.add(folder);
        server.store.favoritesInitialised.add(user.id);
        return folder;
    }

    private Store.Folder folderOf(String id) {
        for (Store.Folder f : server.store.folders) {
            if (String.valueOf(f.id).equals(id)) return f;
        }
        throw new ApiServer.Fail("201", "收藏夹不存在");
    }

    private JsonObject voicePackage(String id) {
        for (JsonElement e : server.store.catalogue.getAsJsonObject("voicePack").getAsJsonArray("packages")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new ApiServer.Fail("201", "语音包不存在");
    }

    /** msg "1": this user's folders were never set up, so the app uploads its local ones (addInit). */
    private Object checkInit(ApiServer.Req req) {
        Map<String, Object> body = ApiServer.ok(null);
        body.put("msg", server.store.favoritesInitialised.contains(req.user.id) ? "0" : "1");
        return body;
    }

    /** favorite_info: [{folder_name, music_id: [...]}], the folders kept on the device before sign-in. */
    private Object addInit(ApiServer.Req req) {
        JsonArray local;
        try {
            local = new JsonParser().parse(req.get("favorite_info").isEmpty() ? "[]" : req.get("favorite_info")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiServer.Fail("201", "参数错误");
        }
        for (JsonElement e : local) {
            JsonObject info = e.getAsJsonObject();
            Store.Folder folder = addFolder(req.user, info.get("folder_name").getAsString());
            if (info.has("music_id")) info.getAsJsonArray("music_id").forEach(m -> folder.music.add(m.getAsString()));
        }
        server.store.favoritesInitialised.add(req.user.id);
        return ApiServer.ok("ok");
    }

    /** folder_name; answers [the new folder's id]. */
    private Object add(ApiServer.Req req) {
        String name = req.get("folder_name");
        if (name.isEmpty()) throw new ApiServer.Fail("201", "请输入收藏夹名称");
        for (Store.Folder f : server.store.folders) {
            if (f.owner == req.user.id && f.name.equals(name)) throw new ApiServer.Fail("201", "该收藏夹已存在,请勿重复创建");
        }
        List<String> ids = new ArrayList<>();
        ids.add(String.valueOf(addFolder(req.user, name).id));
        return ApiServer.ok(ids);
    }

    private Object delete(ApiServer.Req req) {
        Store.Folder folder = folderOf(req.get("favorite_id"));
        if (folder.owner != req.user.id) throw new ApiServer.Fail("201", "不能删除他人的收藏夹");
        server.store.folders.remove(folder);
        for (List<String> items : server.store.collected.values()) {
            items.remove("scj:" + folder.id);
        }
        return ApiServer.ok("ok");
    }

    private Object collect(ApiServer.Req req, String item) {
        List<String> mine = server.store.collectedBy(req.user.id);
        if (mine.contains(item)) throw new ApiServer.Fail("201", "已收藏");
        mine.add(item);
        return ApiServer.ok("ok");
    }

    private Object uncollect(ApiServer.Req req, String item) {
        if (!server.store.collectedBy(req.user.id).remove(item)) throw new ApiServer.Fail("201", "未收藏");
        return ApiServer.ok("ok");
    }

    /** r_unid's folders (list) and what r_unid collected (sclist); without r_unid, the signed-in user's. */
    private Object list(ApiServer.Req req) {
        long unid;
        if (!req.get("r_unid").isEmpty()) {
            unid = req.getLong("r_unid", 0);
        } else if (req.user != null) {
            unid = req.user.id;
        } else {
            throw new ApiServer.Fail("103", "登录已失效，请重新登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Folder f : server.store.folders) {
            if (f.owner == unid) list.add(folderRow(f));
        }
        List<Map<String, Object>> sclist = new ArrayList<>();
        for (String item : server.store.collectedBy(unid)) {
            String id = item.substring(4);
            Map<String, Object> row;
            if (item.startsWith("scj:")) {
                row = folderRow(folderOf(id));
                row.put("type", "scj");
                row.put("nickname", nickname(folderOf(id).owner));
            } else {
                JsonObject p = voicePackage(id);
                row = new LinkedHashMap<>();
                row.put("id", id);
                row.put("type", "yyb");
                row.put("title", p.get("title").getAsString());
                row.put("newimg", p.get("newimg").getAsString());
                row.put("count", p.get("count").getAsString());
                row.put("nickname", nickname(p.get("unid").getAsLong()));
            }
            sclist.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("sclist", sclist);
        return ApiServer.ok(data);
    }

    private Map<String, Object> folderRow(Store.Folder f) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(f.id));
        row.put("folder_name", f.name);
        row.put("musicCou", String.valueOf(f.music.size()));
        row.put("pic", "");
        row.put("play", "0");
        row.put("click", "0");
        row.put("adate", f.adate);
        row.put("info", "");
        return row;
    }

    private String nickname(long id) {
        Store.User u = server.store.userById(id);
        return u == null ? "" : String.valueOf(u.profile.getOrDefault("nickname", ""));
    }
}
