/*
 * Collects string keys for the app's event tracking, as its headings indicate, grouped by screen
 * or feature. Every member is a public static final String initialised with a literal, so each
 * value is a compile-time constant inlined into the classes that refer to it, and those classes
 * must be rebuilt before a changed value reaches them. Only the string values exist at run time:
 * renaming a constant changes no key, but editing a value does. Most values are the constant's
 * name in lower case.
 */
package com.elvovel.chatroom.entity.constant;

public class UmengUtilsKey {


    //新首页
    public static final String HOME_SHARE = "home_share";
    /**
     * Each key under this heading starts with home_. HOME_CLICK_TJ and HOME_ALL_LABEL further down
     * share that prefix, but they are separate values, not aliases of these.
     */
    public static final String HOME_RECOMMEND = "home_recommend";
    public static final String HOME_LABEL = "home_label";
    public static final String HOME_ZX = "home_zx";
    public static final String HOME_SCJ = "home_scj";
    public static final String HOME_RANK = "home_rank";
    /**
     * This key and the next carry the same trailing note but differ by the _chatroom suffix, so
     * they are two distinct keys.
     */
    public static final String HOME_BOTTOM="home_bottom";//免费领取
    public static final String HOME_BOTTOM_CHATROOM="home_bottom_chatroom";//免费领取


    //新首页功能埋点
    public final static String FLOAT_WINDOW_CHECK = "float_window_check";//检测悬浮权限
    /**
     * From here on many fields are written public final static; the order of the modifiers makes
     * no difference and means exactly public static final.
     */
    public final static String LOCAL_IMPORT = "local_import";//本地音色导入
    public final static String ORIGIN_IMPORT = "origin_import";//新建台词导入
    public final static String HENPI_IMPORT = "henpi_import";//变声导入
    public final static String VOICE_COLLECT = "voice_collect";//音色库点击收藏按钮
    public final static String VOICE_PLAY = "voice_play";//音色库点试听
    public final static String VOICE_TYPE = "voice_type";
    public final static String VOICE_ADD_LABEL = "voice_add_label";//音色库添加标签
    public final static String VOICE_DETAIL_LABEL = "voice_detail_label";//音色详情页标签
    public final static String VOICE_DETAIL_MY_MODIFY = "voice_detail_my_modify";//音色详情页编辑音色
    /**
     * This key and the next share one note but differ only in the my/other segment, which keeps
     * the two variants apart.
     */
    public final static String VOICE_DETAIL_MY_MORE_FUN = "voice_detail_my_more_fun";//音色详情页更多功能
    public final static String VOICE_DETAIL_OTHER_MORE_FUN = "voice_detail_other_more_fun";//音色详情页更多功能
    public final static String VOICE_DOWN = "voice_down";//音色库点击下载按钮
    public final static String EDIT_TO_SAVE = "edit_to_save";//编辑音色未编辑点击保存
    public final static String EDIT_TO_SAVE_AND_AUDITING = "edit_to_save_and_auditing";//编辑音色已编辑点击保存
    public final static String ALL_VOICE_MARK_NAME = "all_voice_mark_name";//我的音色点击备注
    public final static String ALL_VOICE_SINGLE_VOICE = "all_voice_single_voice";
    public final static String ADD_FAV = "add_fav";//添加到收藏
    public final static String ADD_TO_NEW = "add_to_new";//添加到新立音库
    public final static String ADD_TO_OLD = "add_to_old";//添加到原有字库
    /**
     * The only value not in lower snake case: it keeps a capital U, so "batchupload" would be a
     * different key.
     */
    public final static String BATCHUPLOAD = "batchUpload";//批量上传
    public final static String UPLOADING = "uploading";//已上传
    public final static String FAV_DETAIL = "fav_detail";//收藏夹内页
    public final static String START_VIDEO = "start_video";//点击认证人脸开始录制
    public final static String MINE_SETTING = "mine_setting";//设置
    public final static String CREATE_ROOM_OPEN = "create_room_open";
    public final static String FLOATING_LIST = "floating_list";//免费领金币文案悬浮弹框列表
    public final static String NEW_HOME_STORE = "new_home_store";//首页我的音色库
    public final static String NEW_HOME_MARK = "new_home_mark";//首页音色打标
    public final static String NEW_HOME_PLAY_VOICE = "new_home_play_voice";//首页点击可播放音色
    public final static String NEW_HOME_ENTER_DYNAMIC = "new_home_enter_dynamic";//首页进入动态页
    public final static String NEW_HOME_CLASS = "new_home_class";//首页进入分类管理
    public final static String NEW_HOME_VOICE = "new_home_voice";//首页点击配音策划角色

    public final static String POP_CHECK_MOBILE_FLOAT = "pop_check_mobile_float";
    public final static String POP_HEADPHONE_FLOAT = "pop_headphone_float";

    /**
     * Four keys that differ only in their last two-letter segment. Each matches by suffix a
     * constant in OtherAppPkg (OPEN_WX, OPEN_QQ, OPEN_MM, OPEN_DY), though nothing in the code
     * links them.
     */
    public final static String INTELLIGENT_WX = "intelligent_wx";
    public final static String INTELLIGENT_QQ = "intelligent_qq";
    public final static String INTELLIGENT_MM = "intelligent_mm";
    public final static String INTELLIGENT_DY = "intelligent_dy";


    /**
     * Unlike most keys it has no area prefix, so this bare word must stay unique across the whole
     * class.
     */
    public final static String CODE = "code";
    //录制原声
    public final static String RECORD_ORIGIN = "record_origin";
    //录台词
    public final static String RECORD_SCRIPT = "record_script";
    /**
     * The hhy_ keys cover the first load, load-more and refresh. The two cancel_zan_ keys below
     * end in the same hhy and pl segments but are separate strings.
     */
    public final static String HHY_INIT = "hhy_init";
    public final static String HHY_ON_LOAD_MORE = "hhy_on_load_more";
    public final static String HHY_ON_REFRESH = "hhy_on_refresh";
    public final static String CANCEL_ZAN_HHY = "cancel_zan_hhy";
    public final static String CANCEL_ZAN_PL = "cancel_zan_pl";


    //分享内容
    public static final String ABOUT = "about";
    public static final String COMMENT = "comment";
    public static final String SUBSCRIPTION = "subscription";
    public static final String HOME_CHAT_ROOM = "home_chat_room";
    public static final String MUSIC_DETAIL = "music_detail";
    public static final String HOME_STRATEGY = "home_strategy";
    public static final String CENTER_NEW_TASK = "center_new_task";
    public static final String PERSONAL_WINDOW = "personal_window";
    /**
     * The personal_ family is separate from the self_center_ and mine_ families further down. The
     * prefix is part of each value, so moving a constant between blocks changes nothing unless its
     * string changes.
     */
    public static final String PERSONAL_SHARE = "personal_share";
    public static final String PERSONAL_LOGIN = "personal_login";
    public static final String PERSONAL_FEED = "personal_feed";
    public static final String PERSONAL_DELAY = "personal_delay";
    public static final String PERSONAL_EDITOR = "personal_editor";
    public static final String PERSONAL_SKIN = "personal_skin";
    public static final String PERSONAL_EMOJI = "personal_emoji";
    /**
     * Seven record_ori_ keys share this prefix; only their suffixes tell the steps apart.
     */
    public static final String RECORD_ORI_START = "record_ori_start";//点击披露键
    public static final String RECORD_ORI_STOP = "record_ori_stop";//暂停录制
    public static final String RECORD_ORI_DEL = "record_ori_del";//删除录制
    public static final String RECORD_ORI_FINISH = "record_ori_finish";//录音完成
    public static final String RECORD_ORI_SUMMIT = "record_ori_summit";//修改标题
    public static final String RECORD_ORI_BTN = "record_ori_btn";//提交
    public static final String RECORD_ORI_BOX = "record_ori_box";//音色盒子
    /**
     * This key and the next use a box_ prefix rather than record_ori_, so they are not part of the
     * recording family.
     */
    public static final String BOX_MODIFY = "box_modify";
    public static final String BOX_DEL_MORE = "box_del_more";


    public static final String CHATROOM_ENTRANCE = "chatroom_entrance";
    public static final String MY_PRAISE = "my_praise";
    public static final String MY_WALLET = "my_wallet";
    public static final String JUBEN_RECORD = "juben_record";
    public static final String JUBEN_PRE = "juben_pre";
    public static final String JUBEN_FENLEI_CLICK = "juben_fenlei_click";
    public static final String JUBEN_TOP_CLICK = "juben_top_click";//顶部标签点击
    public static final String GUESS_LIKE = "guess_like";
    public static final String JUBEN_MORE = "juben_more";
    public static final String RANKING = "ranking";
    public static final String RING = "ring";
    public static final String YYB_MORE = "yyb_more";
    public static final String YYB_ITEM_CLICK = "yyb_item_click";

    //头部四个
    public static final String HOME_CLICK_TJ = "home_click_tj";//首页点击推荐
    public static final String HOME_ALL_LABEL = "home_all_label";//首页点击全部标签
    public static final String HOME_ZX_MORE = "home_zx_more";//资讯更多
    public static final String HOME_SCJ_MORE = "home_scj_more";//素材集更多
    public static final String PERSON_HOMEPAGE_OTHER = "person_homepage_other";//他人个人页特征
    public static final String SY_MORE = "sy_more";
    public static final String HOME_ACTOR_PLAY = "home_actor_play";
    public static final String HOME_VOICE_PACKAGE = "home_voice_package";
    public static final String HOME_SY_ITEM = "home_sy_item";
    public static final String HOME_ADD = "home_add";

    /**
     * Each task_ key marks one step of the task flow, per its note. TASK_NEED_GIFT_CLOSE adds
     * _close to TASK_NEED_GIFT to make a separate key.
     */
    public static final String TASK_ONCE_MORE = "task_once_more";//再来一次
    public static final String TASK_NEED_GIFT = "task_need_gift";//达到触发要求
    public static final String TASK_NEED_GIFT_CLOSE = "task_need_gift_close";//关闭达到触发要求
    public static final String TASK_WATCH_PRISE = "task_watch_prise";//看广告，叠加
    public static final String TASK_SEND_FINISH = "task_send_finish";//完成且领取（广告叠加/全局）
    public static final String TASK_LOGIN = "task_login";//登录授权

    //我的tab
    public static final String SELF_CENTER_FUNS = "self_center_funs";
    public static final String SELF_CENTER_ATTENTION = "self_center_attention";
    public static final String MINE_GRADE = "mine_grade";
    public static final String MINE_FLOAT = "mine_float";
    public static final String SELF_CENTER_PRISE = "self_center_prise";
    public static final String SELF_CENTER_TAB_WORKS = "self_center_tab_works";
    public static final String SELF_CENTER_TAB_DYNAMIC = "self_center_tab_dynamic";
    public static final String SELF_CENTER_TAB_STORE = "self_center_tab_store";
    public static final String SELF_CENTER_TAB_SETTING = "self_center_tab_setting";
    //音色盒子
    public static final String MINE_GIFT = "mine_gift";//打赏礼物
    public static final String MINE_STORE = "mine_store";//音色一次性4
    public static final String SELF_CENTER_STORE = "self_center_store";//我的音色4
    public static final String SELF_CENTER_CHANGE = "self_center_change";//我的变声4/last
    public static final String SELF_CENTER_EMOTION = "self_center_emotion";//我的情感4
    public static final String MINE_DYNAMIC = "mine_dynamic";//我的动态
    public static final String MINE_WORKS = "mine_works";//我的作品
    public static final String PUBLISHING_DYNAMIC = "publishing_dynamic";//发布动态
    public static final String SELF_CENTER_DYNAMIC = "self_center_dynamic";//我的动态/last
    public static final String SELF_CENTER_VOICE = "self_center_voice";//我的配音
    public static final String SELF_CENTER_DELAY = "self_center_delay";//我的录音记录
    public static final String SELF_CENTER_FEEDBACK = "self_center_feedback";//我的反馈几时处理键
    public static final String SELF_CENTER_OPEN = "self_center_open";//音色代开

    /**
     * Most endings here match a self_center_ key above, such as funs, attention, prise, store and
     * the tab_ keys, and only the prefix keeps the two variants apart. SELF_CENTER_TAB_SETTING has
     * no counterpart here.
     */
    public static final String OTHER_CENTER_DYNAMIC = "other_center_dynamic";//他人动态
    public static final String OTHER_CENTER_VOICE = "other_center_voice";//他人音色
    public static final String OTHER_CENTER_FUNS = "other_center_funs";//他人粉丝
    public static final String OTHER_CENTER_ATTENTION = "other_center_attention";//他人关注
    public static final String OTHER_CENTER_PRISE = "other_center_prise";//他人点赞
    public static final String OTHER_CENTER_STORE = "other_center_store";//他人音色库
    public static final String OTHER_CENTER_TAB_WORKS = "other_center_tab_works";
    public static final String OTHER_CENTER_TAB_DYNAMIC = "other_center_tab_dynamic";
    public static final String OTHER_CENTER_TAB_STORE = "other_center_tab_store";

    //音色库详情页
    public static final String STORE_DETAIL_MY_STORE = "store_detail_my_store";
    public static final String STORE_DETAIL_MY_MORE_FUN = "store_detail_my_more_fun";
    public static final String STORE_DETAIL_OTHER_STORE = "store_detail_other_store";
    public static final String STORE_DETAIL_OTHER_MORE_FUN = "store_detail_other_more_fun";

    //消息item点击
    public static final String MESSAGE_ITEM = "message_item";
    public static final String SYSTEM_MESSAGE = "system_message";
    public final static String PRIVATE_CHAT="private_chat";//私聊
    public final static String MSG_PRISE="msg_prise";//消息互动点赞
    public final static String MSG_REPLY_CONTENT="msg_reply_content";//消息互动回复点击文字
    public final static String MSG_REPLY_ICON="msg_reply_icon";//消息互动回复点击图片
    public final static String MSG_SYSTEM_MSG="msg_system_msg";//系统消息
    public final static String MSG_WALLET="msg_wallet";//钱包

    //音色商店
    public final static String SEARCH="search";//音色商店搜索
    public final static String SEARCH_VOICE_AUTHOR="search_voice_author";//音色作者
    public final static String SEARCH_VOICE_MORE_FUN="search_voice_more_fun";//更多功能
    public final static String SEARCH_HOT_WORD="search_hot_word";//点击热词
    public final static String SEARCH_VOICE_LIKE="search_voice_like";//音色点赞
    public final static String SEARCH_VOICE_STORE="search_voice_store";//音色收藏
    public final static String SEARCH_VOICE_VOICE="search_voice_voice";//音色点击配音
    public final static String SEARCH_VOICE_PLAY="search_voice_play";//音色试听
    public final static String SEARCH_TAB_VOICE="search_tab_voice";//音色tab搜索
    public final static String SEARCH_TAB_MUSIC="search_tab_music";//音色库音乐tab搜索
    public final static String SEARCH_TAB_STORE="search_tab_store";//音色库本地导入搜索
    public final static String SEARCH_TAB_USER="search_tab_user";//音色库用户搜索
    //动态详情页
    public final static String DELAY_TIP_MODIFY="delay_tip_modify";//已录音时弹窗点修改
    public final static String DELAY_TIP_CLOSE="delay_tip_close";//已录音时弹窗点关闭

    /**
     * Like CODE and SEARCH, this is a single word with no area prefix.
     */
    public final static String BANNER="banner";//轮播banner
}
