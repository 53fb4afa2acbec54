/*
 * Holds app-wide constants as interface fields, which Java makes implicitly public, static and
 * final. They cover storage paths built from the external storage root, local storage key strings,
 * numeric codes, third-party identifiers and RSA signing settings. The paths are computed once,
 * when the interface is first initialized, so they reflect the external storage location at that
 * moment. Other code reads these values directly, and nothing here holds mutable state.
 */
package com.elvovel.chatroom;

import android.os.Environment;

public interface AppConstants {
    //存储路径
    String externalStorageRoot = Environment.getExternalStorageDirectory().getPath() + "/";
    /**
     * The root ends with a slash, so each directory here is formed by plain concatenation; each
     * derived path also ends with a slash, so a file name can be appended directly.
     */
    String bufferFilesDir = externalStorageRoot + "coolf/BufferFiles/";
    String ringFilesDir = externalStorageRoot + "coolf/ringFiles/";
    String ringtoneTitle = "很皮语音包铃声";
    String notificationTitle = "很皮语音包通知";
    String alarmTitle = "很皮语音包闹铃";
    String musicDir = externalStorageRoot + "coolf/很皮音乐/";
    /**
     * Computes 1024 × 50 × 1024 = 52,428,800 bytes, which fits well within an int.
     */
    int fiftyMegabytes = 1024 * 50 * 1024;
    int code200 = 200;
    int code300 = 300;
    /**
     * These three are derived from code200, so they come to 1000, 1001 and 1002; changing code200
     * shifts all three together.
     */
    int code1000 = code200 + 800;
    int code1001 = code200 + 801;
    int code1002 = code200 + 802;
    int code1000001 = 1000001;
    int code1 = 1;
    int code2 = 2;
    int code3 = 3;
    int code4 = 4;
    int code10 = 10;
    int code11 = 11;
    int countTwo = 2;
    int code800 = 800;
    //本地存储的键
    String userInfoKey = "userinfo";
    /**
     * The string values, not the field names, act as the storage keys, so changing a value leaves
     * data saved under the old value unread.
     */
    String userUnidKey = "userunid";
    String userIdKey = "userid";
    String userApiTokenKey = "userapiToken";
    String userYunxinTokenKey = "userYunxinTOken";
    String userMoneyKey = "user_money";
    String roomTopicNumberKey = "room_topic_number";
    String roomJoinTreasureKey = "room_join_treasure";
    String loginPrivateAgreementKey = "login_private_agreetment";
    String roomJoinTreasurePlayerInfoKey = "room_join_treasure_player_info";
    String roomJoinTreasureSettingShowKey = "room_join_treasure_setting_show";
    String roomNotJoinTreasureKey = "room_not_join_treasure";
    String matchTopTipKey = "match_top_tip";
    String matchChooseSexKey = "match_choose_sex";
    String giftMsgKey = "giftmsg";
    String giftAnimKey = "giftanim";
    String youthModeKey = "USER_INFO_YOUNTH_MODE";
    String youthPasswordKey = "USER_INFO_YOUNTH_PASSWORD";
    String roomEarKey = "roomEar";
    String shopNoticeKey = "shop_notice";
    String recommendRoomKey = "recomendroom";
    String fromStart = "fromstart";
    String secondPasswordKey = "second_password";

    //第三方平台
    String wechatAppId = "YOUR_WECHAT_APP_ID";
    String wechatAppSecret = "YOUR_WECHAT_APP_SECRET";
    String partnerAppId = "1234567";
    String openPlatformAppId = "YOUR_OPEN_PLATFORM_APP_ID";
    String openPlatformAppKey = "YOUR_OPEN_PLATFORM_APP_KEY";

    String defaultChannel = "default_channel";
    String pushAppId = "YOUR_PUSH_APP_ID";

    String pinnedKeyBytes = "YOUR_PINNED_KEY_BYTES";

    //RSA密钥
    public static final String rsaPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAg2Lg43PThyz6bnBrGlTQooUh5rez4zy9ocj/Fhq7z5qN8Fc2CFAz2IQouUB70GMU6AMpWSivm7hMauAF6c6AQqA4f4aoxWj1h3t7r1ZcM7oCQeqqtnya58wUrxhVVkI58bFDLeprD2B4IgDluRR9AYEwKjdTJnmdhVxnQzGiPY+s6ICtXZLwxdwUw6GCTX4AK9dEiORy/RWgtIr8Ui4d+J6qerrnm5MDJuMqWxDg8MfxkVPhhVDQFmh5gIDjvTfB1B7HI/tEOnJTIm8lo7PfoPS4Sew93vF0bPsE5eWYi5aRZLdNKu7BYS7OntPyY6dqnMJfmaZwNUlXhzbpa0thqwIDAQAB";

    public static final String rsaPrivateKey = "YOUR_RSA_PRIVATE_KEY";
    String signTypeRsa = "RSA";
    String signTypeRsa2 = "RSA2";
    /**
     * This is the standard Java Signature algorithm name for SHA-256 with RSA.
     */
    String signAlgorithm = "SHA256WithRSA";
    String charset = "UTF-8";
}
