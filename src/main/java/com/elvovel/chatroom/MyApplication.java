/*
 * Holds process-wide state behind static accessors and one Application instance set in onCreate.
 * Session values (user id, unid, API and IM tokens, user info as JSON) live in SharedPreferences
 * through SpUtils. The user info is also cached in a static field, which setUserInfo and
 * clearUserSession keep in step with the stored value. Room state lives on the instance:
 * sysVersion carries the current room id, "0" means no room, and resetRoomState returns every room
 * field to its starting value. The audio room and media player are made on first request and then
 * reused. Voice-package folders, music lists, float tags and share records are further preference
 * entries, each read and rewritten whole.
 */
package com.elvovel.chatroom;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.elvovel.chatroom.entity.FolderEntity;
import com.elvovel.chatroom.entity.GiftData;
import com.elvovel.chatroom.entity.MusicEntity;
import com.elvovel.chatroom.entity.RedEntity;
import com.elvovel.chatroom.entity.ToleBean;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.util.SpUtils;
import com.zego.zegoaudioroom.ZegoAudioRoom;
import com.zego.zegoaudioroom.ZegoLoginAudioRoomCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The application: the signed-in user's session (kept in SharedPreferences under the keys of
 * {@link AppConstants}), the room the user is in, and the app-wide audio and music state.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null and isInitialized cannot read it before that.
     */
    private static MyApplication instance;
    /**
     * Application context from onCreate; getImei reads the content resolver through it, so that
     * call works only after onCreate has run.
     */
    public static Context appContext;

    /** A static copy of the audio room, for callers that reach it without the instance. */
    public static ZegoAudioRoom zegoAudioRoom;
    /** The gift last selected in the gift dialog's gift tab. */
    public static GiftData.ListBean giftData;
    /** The count last chosen in the gift dialog; 0 until one is chosen. */
    public static int roomType;

    public static boolean isShowDebug;
    public static boolean isDevBuild;
    public static boolean isTestMode;
    public static boolean isForceUpdate;
    public static boolean isSdkReady2;
    public static boolean isGlobalMuted;
    public static boolean isNetworkLogEnabled;
    public static boolean isVoiceEnabled = true;
    public static boolean isAutoPlay = true;

    /**
     * Static, unlike the other room fields; only setInRoom and resetRoomState change it, and
     * isInitialized needs it true.
     */
    private static boolean inRoom;
    /**
     * Cache of the stored user info; null means the next getUserInfo reads the preference again.
     */
    private static UserInfo userInfo;

    // Room state
    private String sysVersion = "0";
    /**
     * Mirrors sysVersion except that "0" becomes empty; only setSysVersion writes it.
     */
    private String roomId = "";
    /**
     * Always equal to channelId, because setChannelId writes both.
     */
    private String roomPassword = "";
    private String channelId = "";
    public Class activityClass;
    public int roomIndex;
    public boolean isCutOff;
    public boolean gameActive;
    public int[] micSettings = new int[]{0, 0, 0};
    public int[] audioSettings = new int[]{0, 0, 0, 0, 0};
    public int micMode;
    public boolean isMuted;
    public ArrayList<ToleBean> toleList;
    public ArrayList<ToleBean> toleHistory;
    public boolean isTarot5Done;
    private ZegoAudioRoom audioRoom;

    // Music state
    public ZegoMediaPlayer mediaPlayer;
    public long playPosition;
    public boolean isPlaying;
    public boolean isPaused;
    public boolean isLooping;
    public int playMode;
    public boolean isRecording;

    // App state
    public boolean isLoggedInFlag;
    public boolean isSplashShown;
    public String isPushOn = "yes";
    public String isSoundOn = "yes";
    public String isVibrateOn = "yes";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // True when the installed package carries FLAG_DEBUGGABLE in its application flags.
        isDevBuild = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    // ---- session ----

    private static SpUtils sp() {
        return SpUtils.getInstance();
    }

    public static String getUserId() {
        // Never returns null: a missing preference gives an empty string.
        String id = sp().getString(AppConstants.userIdKey);
        return id == null ? "" : id;
    }

    public static void setUserId(String userId) {
        sp().putString(AppConstants.userIdKey, userId);
    }

    public static String getUserUnid() {
        String unid = sp().getString(AppConstants.userUnidKey);
        // Falls back to the user id when no unid is stored, so the audio-room user id is empty
        // only when the user id is empty too.
        return TextUtils.isEmpty(unid) ? getUserId() : unid;
    }

    public void setUserUnid(String unid) {
        sp().putString(AppConstants.userUnidKey, unid);
    }

    public static String getApiToken() {
        String token = sp().getString(AppConstants.userApiTokenKey);
        return token == null ? "" : token;
    }

    public static void setApiToken(String token) {
        sp().putString(AppConstants.userApiTokenKey, token);
    }

    public static String getYunxinToken() {
        String token = sp().getString(AppConstants.userYunxinTokenKey);
        return token == null ? "" : token;
    }

    public static void saveYunxinToken(String token) {
        sp().putString(AppConstants.userYunxinTokenKey, token);
    }

    /** The stored user, or an empty one when nobody is signed in. */
    public static UserInfo getUserInfo() {
        // Loaded once per cache reset. Empty JSON, or JSON that Gson reads as null such as the
        // text null, still caches a blank UserInfo. A value later written to the preference by
        // other means is therefore not seen until setUserInfo or clearUserSession resets the
        // cache.
        if (userInfo == null) {
            String json = sp().getString(AppConstants.userInfoKey);
            userInfo = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserInfo.class);
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
        }
        return userInfo;
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
        // With null, the cache becomes null and the preference empty, so the next getUserInfo
        // returns a new blank UserInfo rather than null.
        sp().putString(AppConstants.userInfoKey, info == null ? "" : new Gson().toJson(info));
    }

    public static UserInfo getCurrentUser() {
        return getUserInfo();
    }

    public static boolean isLoggedIn() {
        // Both the user id and the API token must be non-empty; the stored user info plays no
        // part.
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getApiToken());
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static void clearUserSession() {
        // Removes only the session keys. Room state, voice-package entries, other preferences, the
        // static audio room and the instance fields all stay as they are.
        sp().remove(AppConstants.userIdKey);
        sp().remove(AppConstants.userUnidKey);
        sp().remove(AppConstants.userApiTokenKey);
        sp().remove(AppConstants.userYunxinTokenKey);
        sp().remove(AppConstants.userInfoKey);
        userInfo = null;
    }

    /** The user's password as the server last reported it; empty when none is set. */
    public String getUserPassword() {
        // Read from the cached user info, which getUserInfo never returns as null.
        String password = getUserInfo().password;
        return password == null ? "" : password;
    }

    @SuppressWarnings("HardwareIds")
    public static String getImei() {
        // Returns the ANDROID_ID secure setting, or empty when the platform gives null.
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    // ---- screen and time ----

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static String getTimestampSeconds() {
        // Whole seconds, truncated: 12,999 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getFormattedTimestamp() {
        // A new formatter on each call means no SimpleDateFormat is shared, which matters because
        // that class is not thread-safe. The pattern gives fourteen digits, year through second,
        // in the default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        // 0 here, and an empty name below, are what callers get when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private PackageInfo packageInfo() {
        try {
            // Looks up this app's own package; the checked NameNotFoundException maps to null for
            // both callers.
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // ---- room ----

    /** The id of the room the user is in, "0" when none. */
    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String roomId) {
        // The argument is the room id: null becomes "0", and roomId is empty for "0". For example,
        // "123" sets both fields to "123", while null sets sysVersion "0" and roomId "".
        sysVersion = roomId == null ? "0" : roomId;
        this.roomId = "0".equals(sysVersion) ? "" : sysVersion;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomPassword() {
        return roomPassword;
    }

    public String getChannelId() {
        return channelId;
    }

    /** The channel is the room password when the room has one. */
    public void setChannelId(String channelId) {
        // Null becomes empty, and the password takes the same value, so clearing the channel also
        // clears the password.
        this.channelId = channelId == null ? "" : channelId;
        this.roomPassword = this.channelId;
    }

    public static boolean isInRoom() {
        return inRoom;
    }

    public static void setInRoom(boolean value) {
        inRoom = value;
    }

    public static boolean isInitialized() {
        // True only when the static flag is set and the stored room id is not "0".
        return inRoom && !"0".equals(instance.sysVersion);
    }

    public void resetRoomState() {
        // Goes through the setters so that roomId and roomPassword return to empty together with
        // sysVersion and channelId.
        setSysVersion("0");
        setChannelId("");
        inRoom = false;
        activityClass = null;
        roomIndex = 0;
        isCutOff = false;
        gameActive = false;
        // New arrays of three and five zeros replace the references, so a caller still holding the
        // old arrays keeps the old values.
        micSettings = new int[]{0, 0, 0};
        audioSettings = new int[]{0, 0, 0, 0, 0};
        micMode = 0;
        isMuted = false;
        toleList = null;
        toleHistory = null;
        isTarot5Done = false;
    }

    public ZegoAudioRoom getAudioRoom() {
        // Made once and reused; the static zegoAudioRoom is assigned at the same time, so it stays
        // null until the first call.
        if (audioRoom == null) {
            audioRoom = new ZegoAudioRoom();
            // Only a user on a seat publishes (RoomActivity starts and stops it).
            audioRoom.setManualPublish(true);
            zegoAudioRoom = audioRoom;
        }
        return audioRoom;
    }

    /** Logs the audio room in to the given room as the current user and reports the error code (0 = ok). */
    public void loginAudioRoom(String streamId, String roomNo, final LoginCallback callback) {
        // Makes the room with manual publish before login if it does not exist yet.
        ZegoAudioRoom room = getAudioRoom();
        ZegoAudioRoom.setUser(getUserUnid(), getUserInfo() == null ? "" : getUserInfo().nickname);
        room.setUserStateUpdate(true);
        room.loginRoom(roomNo, new ZegoLoginAudioRoomCallback() {
            @Override
            public void onLoginCompletion(int errorCode) {
                // Passes the SDK's code on unchanged; callback must not be null, or this throws
                // when login completes.
                callback.onResult(errorCode);
            }
        });
    }

    public interface LoginCallback {
        void onResult(int errorCode);
    }

    public ZegoMediaPlayer getMediaPlayer() {
        // Created and initialised once as an aux-type player, then returned for every later call.
        if (mediaPlayer == null) {
            mediaPlayer = new ZegoMediaPlayer();
            mediaPlayer.init(ZegoMediaPlayer.PlayerTypeAux);
        }
        return mediaPlayer;
    }

    // ---- voice-package state (kept in SharedPreferences) ----

    public static boolean isDelayEnabled() {
        return sp().getBoolean("delay_enabled", false);
    }

    public static void setDelayEnabled(boolean enabled) {
        sp().putBoolean("delay_enabled", enabled);
    }

    public static int getDelayTime() {
        // Gives 3 seconds when nothing is stored.
        return sp().getIntWithDefault("delay_time", 3);
    }

    public static void setDelayTime(int seconds) {
        sp().putInt("delay_time", seconds);
    }

    public static ArrayList<FolderEntity> getFolderList() {
        // Each folder list is read and written whole under its own key; the three keys do not
        // affect one another.
        return sp().getFolders("folder_list");
    }

    public static void setFolderList(List<FolderEntity> folders) {
        sp().putFolders("folder_list", folders);
    }

    public static ArrayList<FolderEntity> getNewFolderList() {
        return sp().getFolders("new_folder_list");
    }

    public static void setNewFolderList(List<FolderEntity> folders) {
        sp().putFolders("new_folder_list", folders);
    }

    public static ArrayList<FolderEntity> getLocalFolders() {
        return sp().getFolders("local_folders");
    }

    public static void setLocalFolders(List<FolderEntity> folders) {
        sp().putFolders("local_folders", folders);
    }

    public static void saveLocalFolders(List<FolderEntity> folders) {
        setLocalFolders(folders);
    }

    public static void removeFolder(String folderId) {
        // Works on a list read fresh from the preference, then writes the whole list back.
        ArrayList<FolderEntity> folders = getFolderList();
        // Walks backwards so a removal does not shift elements still to be checked. Every match is
        // removed, duplicates included, and a null id removes none.
        for (int i = folders.size() - 1; i >= 0; i--) {
            if (folderId != null && folderId.equals(folders.get(i).id)) {
                folders.remove(i);
            }
        }
        setFolderList(folders);
        // Clears only the "music_" entry for the folder; the "local_music_" list under the same id
        // stays.
        removeCache(folderId);
    }

    public static String createFolderId() {
        // "f" followed by the current time in milliseconds, for example "f1500" at 1,500 ms.
        return "f" + System.currentTimeMillis();
    }

    public static ArrayList<MusicEntity> getMusicList(String folderId) {
        // The key joins the prefix and the folder id, so folder "f1500" is read from
        // "music_f1500".
        return sp().getMusic("music_" + folderId);
    }

    public static void saveMusicList(List<MusicEntity> musics, String folderId) {
        sp().putMusic("music_" + folderId, musics);
    }

    public static ArrayList<MusicEntity> getLocalMusics(String folderId) {
        return sp().getMusic("local_music_" + folderId);
    }

    public static void removeCache(String folderId) {
        sp().remove("music_" + folderId);
    }

    public static boolean isFloatWindowShown() {
        return sp().getBoolean("float_window_shown", false);
    }

    public static void setFloatWindowShown(boolean shown) {
        sp().putBoolean("float_window_shown", shown);
    }

    /** Marks a float page as seen; restoreFloatTags clears the marks when the app starts again. */
    public static void addFloatTag(String tag) {
        // Read-modify-write of the whole list; tags are appended without a check, so duplicates
        // are kept.
        ArrayList<String> tags = sp().getStringList("float_tags");
        tags.add(tag);
        sp().putStringList("float_tags", tags);
    }

    public static void restoreFloatTags() {
        // Writes an empty list rather than removing the key.
        sp().putStringList("float_tags", new ArrayList<String>());
    }

    /** Ids shared so far, each as "@id@". */
    public static String getShareRecord() {
        String record = sp().getString("share_record");
        return record == null ? "" : record;
    }

    public static void addShareRecord(String id) {
        // Appends the id with a delimiter on each side, so sharing "a" then "b" gives "@a@@b@".
        // Nothing here removes entries, and sharing an id again appends it again.
        sp().putString("share_record", getShareRecord() + "@" + id + "@");
    }

    public static String getUnlockedIds() {
        // Returns the same string as getShareRecord; no separate store exists for unlocked ids.
        return getShareRecord();
    }

    public static String getSkinUrl() {
        String url = sp().getString("skin_url");
        return url == null ? "" : url;
    }

    public static void setSkinUrl(String url) {
        sp().putString("skin_url", url);
    }

    public static RedEntity.redItem getRedItem() {
        // Returns what SpUtils.getObject gives for the key, cast to the item type.
        return (RedEntity.redItem) sp().getObject("red_item", RedEntity.redItem.class);
    }
}
