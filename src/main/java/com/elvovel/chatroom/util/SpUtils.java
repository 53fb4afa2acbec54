/*
 * Singleton wrapper around one private SharedPreferences file named "userinfo", holding the app's
 * keys together with typed read and write helpers. Primitives and strings are stored directly;
 * objects and lists are stored as Gson JSON text, and maps as org.json text. Every write uses
 * apply, so the in-memory value changes at once and reaching the disk happens in the background.
 * Reads of missing keys return a default: "" for strings, 0 or a caller value for ints, null for
 * objects and empty collections for lists and maps.
 */
package com.elvovel.chatroom.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.entity.FolderEntity;
import com.elvovel.chatroom.entity.MusicEntity;
import com.elvovel.chatroom.filemanager.model.FileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: SharePreference保存数据工具类
 */

public class SpUtils {

    /**
     * Also used as the name of the preferences file opened in the constructor.
     */
    public static final String KEY_USER_INFO = "userinfo";
    public static final String KEY_IS_SHOW_IMAGE_REMIND = "is_show_image_remind";
    public static final String KEY_ADMIN_ITEM = "admin_item";
    public static final String KEY_HOME_POP = "key_home_pop";
    public static final String KEY_WALLET_POP = "key_wallet_pop";
    public static final String KEY_NEW_GUIDE_SETTING = "key_new_guide_setting";
    public static final String KEY_NEW_GUIDE_VOICE = "key_new_guide_voice";
    public static final String KEY_GUIDE_RECORD_VOICE = "key_guide_record_voice";
    public static final String KEY_GUIDE_VOICE_DETAIL = "key_guide_voice_detail";
    public static final String KEY_HEADPHONES = "key_headphones";
    public static final String KEY_SUBSCRIPTION_LASTTIME = "key_subscription_lasttime";
    public static final String KEY_KEYBOARD_HEIGHT = "key_keyboard_height";
    public static final String KEY_FINGER = "key_finger";
    //声音
    public static final String KEY_SOUND = "key_sound";
    public static final String KEY_SONG_NAME = "key_song_name";
    public static final String KEY_CREATE_ROOM_TIPS = "key_create_room_tips";

    /**
     * The version name is appended when the class loads, so after an app update these cache keys
     * differ and data stored by the old version is not read; MyApplication must already have an
     * instance when SpUtils is first touched.
     */
    public static final String bannerCacheKey = "home_banner_cache_data" + MyApplication.getInstance().getVersionName();
    public static final String listCacheKey = "home_list_cache_data" + MyApplication.getInstance().getVersionName();
    public static final String useCacheKey = "home_use_cache" + MyApplication.getInstance().getVersionName();


    private static SpUtils instance;
    private SharedPreferences preferences;
    private Context context;

    /**
     * Double-checked creation under the class lock; the first caller builds the instance and later
     * callers get the same one.
     */
    public static SpUtils getInstance() {
        if (instance == null) {
            synchronized (SpUtils.class) {
                if (instance == null) {
                    instance = new SpUtils();
                }
            }

        }
        return instance;
    }

    /**
     * Needs the application instance to exist; every SpUtils reads and writes the same file,
     * whether made here or through getInstance.
     */
    public SpUtils() {
        context = MyApplication.getInstance();
        preferences = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply makes the value visible to later reads through the same preferences right away.
        editor.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key) {
        // A stored 0 and a missing key both return 0; use getIntWithDefault when the difference
        // matters.
        return preferences.getInt(key, 0);
    }

    public int getIntWithDefault(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putBoolean(String key, boolean value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key,value);
        editor.apply();
    }

    public boolean getBoolean(String key,boolean defaultValue){
        return preferences.getBoolean(key,defaultValue);
    }

    /**
     * 存储字段
     */
    public void putStringValue(String key, String Value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, Value);
        editor.apply();
    }

    /**
     * 获取存储信息
     */
    public String getStringValue(String key) {
        return preferences.getString(key, "");
    }

    /**
     * 将对象转换成JSON
     */
    public String toJson2(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * 将JSON转换成指定对象
     */
    public Object fromJson2(String value, Class<?> classOfT) {
        Gson gson = new Gson();
        return gson.fromJson(value, classOfT);
    }

    /**
     * 存储对象
     */
    public void putObject(String key, Object object) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, toJson2(object));
        editor.apply();
    }

    /**
     * 根据指定key取出对象
     */
    public Object getObject(String key, Class<?> classOfT) {
        // An empty stored string is treated as missing and gives null; callers cast the returned
        // Object to classOfT.
        String value = preferences.getString(key, "");
        if (value.equals("")) {
            return null;
        }
        return fromJson2(value, classOfT);
    }

    /**
     * 存List<Map>
     */
    public void putListOfMaps(String key, List<Map<String, String>> maplist) {
        // Each map becomes one JSON object, in list order; a null list throws before anything is
        // written.
        org.json.JSONArray jsonArray = new org.json.JSONArray();
        for (int i = 0; i < maplist.size(); i++) {
            Map<String, String> map = maplist.get(i);
            Iterator<Map.Entry<String, String>> entriesIterator = map.entrySet().iterator();
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            while (entriesIterator.hasNext()) {
                Map.Entry<String, String> mapentry = entriesIterator
                        .next();
                try {
                    // If a put throws, only that entry is left out and the rest of the map is
                    // still saved.
                    jsonObject.put(mapentry.getKey(), mapentry.getValue());
                } catch (org.json.JSONException e1) {
                    e1.printStackTrace();
                }
            }
            jsonArray.put(jsonObject);
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, jsonArray.toString());
        editor.apply();
    }

    /**
     * 取List<Map>
     */
    public List<Map<String, String>> getListOfMaps(String key) {
        List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
        String jsonstring = preferences.getString(key, "");
        try {
            // If JSONException is thrown, parsing stops and the maps read so far are returned. A missing key
            // reaches here as "".
            org.json.JSONArray jsonArray = new org.json.JSONArray(jsonstring);
            for (int i = 0; i < jsonArray.length(); i++) {
                org.json.JSONObject jsonobject = jsonArray.getJSONObject(i);
                Map<String, String> mapchild = new HashMap<String, String>();

                // names() returns null for an empty object, in which case an empty map is still
                // added so list positions are kept.
                org.json.JSONArray jsonarray = jsonobject
                        .names();
                if (jsonarray != null) {
                    for (int j = 0; j < jsonarray.length(); j++) {
                        String mkey = jsonarray
                                .getString(j);
                        // getString also converts numbers and booleans to their text form.
                        String mvalue = jsonobject.getString(mkey);
                        mapchild.put(mkey, mvalue);
                    }
                }
                mapList.add(mapchild);
            }
        } catch (org.json.JSONException e2) {
            e2.printStackTrace();
        }
        return mapList;
    }


    public void putIntegerMap(String key, LinkedHashMap<String, Integer> map) {
        // Entries are written in the map's iteration order; whether a reader gets that order back
        // depends on the JSON object's own ordering.
        Iterator<Map.Entry<String, Integer>> entriesIterator = map.entrySet().iterator();
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        while (entriesIterator.hasNext()) {
            Map.Entry<String, Integer> mapentry = entriesIterator.next();
            try {
                jsonObject.put(mapentry.getKey(), mapentry.getValue());
            } catch (org.json.JSONException e1) {
                e1.printStackTrace();
            }
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, jsonObject.toString());
        editor.apply();
    }


    /**
     * Key order follows the array from names(), and each value is read through getInt().
     */
    public LinkedHashMap<String, Integer> getIntegerMap(String key) {

        String jsonstring = preferences.getString(key, "");
        LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>();
        try {
            // A missing key arrives as "", which fails to parse and yields an empty map; a
            // non-integer value stops reading and keeps the entries read so far.
            org.json.JSONObject jsonObject = new org.json.JSONObject(jsonstring);
            org.json.JSONArray jsonarray = jsonObject.names();
            if (jsonarray != null) {
                for (int j = 0; j < jsonarray.length(); j++) {
                    String mkey = jsonarray.getString(j);
                    int mvalue = jsonObject.getInt(mkey);
                    map.put(mkey, mvalue);
                }
            }

        } catch (org.json.JSONException e2) {
            e2.printStackTrace();
        }
        return map;
    }



    public void putFolders(String key, List<FolderEntity> folderEntities) {

        // A null or empty list writes nothing and leaves any earlier value in place, so clearing a
        // stored list needs remove; putMusic, putFileItems and putStringList follow the same rule.
        if (folderEntities != null && folderEntities.size() > 0) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(folderEntities);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, jsonString);
            editor.apply();
        } else {
            return;
        }

    }


    public ArrayList<FolderEntity> getFolders(String key) {
        ArrayList<FolderEntity> folderEntityList = new ArrayList<FolderEntity>();
        // null, not "", is the default here, so a missing key is told apart before parsing.
        String jsonString = preferences.getString(key, null);
        if (jsonString == null) {
            return folderEntityList;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the element type for Gson, which builds an
        // ArrayList for a List type, so the assignment holds.
        folderEntityList = gson.fromJson(jsonString, new TypeToken<List<FolderEntity>>() {
        }.getType());
        return folderEntityList;
    }

    public void putMusic(String key, List<MusicEntity> musicEntityList) {

        if (musicEntityList != null && musicEntityList.size() > 0) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(musicEntityList);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, jsonString);
            editor.apply();
        } else {
            return;
        }

    }


    public ArrayList<MusicEntity> getMusic(String key) {
        ArrayList<MusicEntity> musicEntityList = new ArrayList<MusicEntity>();
        String jsonString = preferences.getString(key, null);
        if (jsonString == null) {
            return musicEntityList;
        }
        Gson gson = new Gson();
        try {
            // Unlike the other list readers, a parse failure here is swallowed and the empty list
            // created above is returned.
            musicEntityList = gson.fromJson(jsonString, new TypeToken<List<MusicEntity>>() {
            }.getType());
        } catch (Exception e) {
            // 解析失败时返回空列表
        }

        return musicEntityList;
    }


    /**
     * 删除key
     */
    public void remove(String key) {
        // Removing the key is the way to clear lists, since the list writers skip empty input.
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    public void putFileItems(String key, List<FileInfo> fileInfoList) {

        if (fileInfoList != null && fileInfoList.size() > 0) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(fileInfoList);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, jsonString);
            editor.apply();
        } else {
            return;
        }

    }

    public ArrayList<FileInfo> getFileItems(String key) {
        ArrayList<FileInfo> fileInfoList = new ArrayList<FileInfo>();
        String jsonString = preferences.getString(key, null);
        if (jsonString == null) {
            return fileInfoList;
        }
        Gson gson = new Gson();
        // No catch here: malformed stored JSON throws to the caller.
        fileInfoList = gson.fromJson(jsonString, new TypeToken<List<FileInfo>>() {
        }.getType());
        return fileInfoList;
    }

    public ArrayList<String> getStringList(String key) {
        ArrayList<String> stringList = new ArrayList<String>();
        String jsonString = preferences.getString(key, null);
        if (jsonString == null) {
            return stringList;
        }
        Gson gson = new Gson();
        // Reads the JSON array written by putStringList.
        stringList = gson.fromJson(jsonString, new TypeToken<List<String>>() {
        }.getType());
        return stringList;
    }

    public void putStringList(String key, List<String> resultList) {
        if (resultList != null && resultList.size() > 0) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(resultList);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, jsonString);
            editor.apply();
        } else {
            return;
        }
    }
}
