/*
 * Holds the key strings, plus one int, that other classes share by name. Fields of an interface
 * are implicitly public, static and final, so any class can refer to them or implement the
 * interface to use them unqualified. Each is initialised with a literal, which makes it a
 * compile-time constant copied into every class compiled against it; a changed value only reaches
 * classes rebuilt afterwards. Several keys differ from others only by letter case, and string keys
 * compare case-sensitively.
 */
package com.elvovel.chatroom.entity.constant;

public interface ArgConstants {
    String BEAN = "BEAN";
    String ID = "id";
    String VALUE = "value";

    /**
     * The only int member; every other member is a String key.
     */
    int PERMISSION_SETTING_FOR_RESULT = 10;

    String WALLETTOEKN = "walletToken";
    String MONEY = "MONEY";
    /**
     * Its value "unid" is identical to WEB_UNID below and to ChatMsgExtKey.EXT_UNID, so writing
     * both keys into one keyed store leaves only the later value.
     */
    String UID = "unid";
    String NICKNAME = "NICKNAME";

    String USER_REAL_NAME = "USER_REAL_NAME";
    String USER_STAR_SIGN = "USER_STAR_SIGN";
    String MAGIC_BEAN = "MAGIC_BEAN";
    String GIFT_BEAN = "GIFT_BEAN";

    // 青少年模式密码
    String YOUNTH_IS_OPEN_PASSWORD = "YOUNTH_IS_OPEN_PASSWORD";
    String YOUNTH_PASSWORD = "youth_password";


    // 是否第一次进私聊房间
    String FIRST_JOIN = "first_join";
    /**
     * Differs from UID only by case ("UNID" versus "unid"), so the two address separate entries.
     */
    String UNID = "UNID";
    String TITLE = "TITLE";
    String TYPETITLE = "TYPETITLE";
    String ZFTYPE = "ZFTYPE";
    String SHARE_IMG = "SHARE_IMG";
    String COVER_IMG = "COVER_IMG";
    String TOPIC_ID = "topic_id";
    String TOPIC_TITLE = "TOPIC_TITLE";
    String TOPIC_CONTENT = "TOPIC_CONTENT";

    String USER_REAL_ID = "USER_REAL_ID";
    String USER_NICK_NAME = "USER_NICK_NAME";

    String PRI_USER_ID = "PRI_USER_ID";
    String PRI_USER_HEADER = "PRI_USER_HEADER";
    String PRI_USER_NICKNAME = "PRI_USER_NICKNAME";

    String IS_FIRST_SHOW_WINDOW = "IS_FIRST_SHOW_WINDOW";

    String USER_TYPE = "USER_TYPE";
    String USER_FANS_FOCUS = "USER_FANS_FOCUS";
    String IS_HID = "is_hid";
    String COMMENT_TYPE = "comment_type";
    String COMMENT_TEXT = "comment_text";
    String COMMENT_VOICE = "comment_voice";
    String COMMENT_FACE = "comment_face";
    String COMMENT_TIME = "comment_time";
    String COMMENT_ID = "comment_id";
    String POST_TYPE = "post_type";
    String CURRENT_PL_INFO = "CURRENT_PL_INFO";
    String MUSIC_ID = "MUSIC_ID";
    String MUSIC_NAME = "MUSIC_NAME";
    String MUSIC_URL = "MUSIC_URL";
    String IS_SHOW_MUSIC = "IS_SHOW_MUSIC";

    String IS_VOICE = "IS_VOICE";
    String WEB_URL = "webUrl";
    String WEB_UNID = "unid";
    /**
     * Lower-case "type" is a different key from TYPE's "TYPE".
     */
    String WEB_TYPE = "type";

    String SEARCH_HISTORY = "SEARCH_HISTORY";
    String SEARCH_ET = "SEARCH_ET";
    String ISCOMMENT = "iscomment";
    String SOURCE = "source";
    String CONTENT = "CONTENT";
    String TYPE_YYB = "yyb";

    String DYNAMIC_ID = "DYNAMIC_ID";
    String IS_OWNER = "IS_OWNER";
    String INFO = "INFO";
    String DYINFO = "DYINFO";
    String TYPE = "TYPE";
    String INDEX = "INDEX";
    String ITEM_DATA = "ITEM_DATA";
    String LOG_ID = "LOG_ID";
    String USER_ID = "USER_ID";
    String WANGYI_ROOM_ID = "WANGYI_ROOM_ID";
    String IS_GOOD = "IS_GOOD";
    String SHARE_TITILE = "SHARE_TITILE";
    String SHARE_URL = "SHARE_URL";
    String SHARE_BEAN = "SHARE_BEAN";
    String IS_TOP = "is_top";

    String USER_FORGERT_PHONE = "USER_FORGERT_PHONE";
    String USER_FORGERT_VER = "USER_FORGERT_VER";

    String ROOM_ID = "ROOM_ID";
    String ROOM_NAME = "room_name";
    String MAIN_ID = "MAIN_ID";

    String ROOM_TYPE = "ROOM_TYPE";
    String FROM_WHERE = "FROM_WHERE";
    String FROM_ROOM = "FROM_ROOM";

    //从直播间过来
    String IS_FROM_CHAT_ROOM = "IS_FROM_CHAT_ROOM";

    String IS_FROM_CHAT_ROOM_GAME = "IS_FROM_CHAT_ROOM_GAME";
    //从圈子页面过来
    String IS_FROM_CIRCLE = "IS_FROM_CIRCLE";
    //从消息页面过来
    String IS_FROM_MESSAGE = "IS_FROM_MESSAGE";
    //聊天界面是否第一次展示提示
    String IS_CHAT_TIPS_SHOW = "IS_CHAT_TIPS_SHOW";

    String SCRIPT_ID = "SCRIPT_ID";
    String SCRIPT_NAME = "SCRIPT_NAME";

    String OTHER_USER_ID = "OTHER_USER_ID";


    String LOC_CLICK = "loc_click";
    String LOC_URI = "pic_uri";
    String LOC_FID = "fid";
    String LOC_PAYTYPE = "paytype";
    /**
     * Similar name to LOC_PAYTYPE but a different value ("ptype" versus "paytype"), so the two are
     * separate keys.
     */
    String PAY_TYPE = "ptype";
    String LOC_NAME = "name";
    String LOC_INTRODUCE = "introduce";
    // 分类详情
    String LABEL_BEAN = "label_bean";
    String LABEL_ID = "LABEL_ID";
    String LABEL_LIST_BEAN = "label_list_bean";
    // 图片地址
    String PIC_LIST_URL = "list";
    String PIC_URL = "PIC_URL";
    String RANKING_TITLE = "ranking_title";

    String IS_FROM_LOCAL_IMPORT = "IS_FROM_LOCAL_IMPORT";

    String IS_FROM_ONLINE = "IS_FROM_ONLINE";

    String ROOM_DATA = "ROOM_DATA";
    // 全部标签
    String LIST = "LIST";
    String IS_FROM_CHAT = "IS_FROM_CHAT";

    String GIFT_ID = "GIFT_ID";

    String ROOM_COMMENT_LIST = "ROOM_COMMENT_LIST";

    //未认证人脸页面传入的错误内容
    String ERROR_CONTENT = "publicstaticmain";


    String RANKING_TYPE = "ranking_type";
    String ISFAVORITE = "ISFAVORITE";


    String RANK_TYPE_NAME = "RANK_TYPE_NAME";
    String RANK_TYPE_TIME = "RANK_TYPE_TIME";
    String RANK_TYPE_WK = "RANK_TYPE_WK";
}
