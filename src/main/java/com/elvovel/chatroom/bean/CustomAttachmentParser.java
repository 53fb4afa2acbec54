/*
 * Turns the JSON of an incoming custom message into an attachment object chosen by its "type"
 * field, and offers the reverse helper that stamps a type onto a payload for sending. parse reads
 * the type and builds the matching attachment, mostly passing it the raw JSON string or one
 * extracted field. It then lets the attachment read the whole object through tryParse. Unknown
 * types yield null, and so do failures before an attachment is built. BaseAttachment.toJson relies
 * on wrapWithType for the outgoing side.
 */
package com.elvovel.chatroom.bean;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.elvovel.chatroom.entity.PageDataClass;
import com.elvovel.chatroom.util.LogUtil2;

/**
 * 自定义消息解析器
 */
public class CustomAttachmentParser implements MsgAttachmentParser {

    public static final String KEY_TYPE = "type";

    public static final String KEY_CONTENT = "content";

    public static final String KEY_UNID = "unid";

    public static final String KEY_NICKNAME = "nickname";

    public CustomAttachmentParser() {
    }

    @Override
    public MsgAttachment parse(String json) {
        BaseAttachment attachment = null;
        try {
            org.json.JSONObject object = new org.json.JSONObject(json);
            // opt returns null when the key is absent; switching on a null string throws, and the
            // catch below turns that into a null result.
            String type = (String) object.opt(KEY_TYPE);
            LogUtil2.d("IM message Type is value : " + type);
            switch (type) {
                case "giftNotification":
                    attachment = new GiftAttachment(type, json);
                    break;
                case "giftBroadcast":
                    attachment = new GiftBroadcastAttachment(type, json);
                    break;
                case "chatroomUpdateNotification":// 直播间热度
                    // The cast unboxes an Integer; a missing or non-integer heatTop throws, and
                    // the message parses to null.
                    int heat = (int) object.opt("heatTop");
                    attachment = new RoomHotAttachment(type, heat);
                    break;
                case "muteNotification":
                    attachment = new BanAttachment(type, json);
                    break;
                case "unmuteNotification":
                    attachment = new UnmuteAttachment(type, json);
                    break;
                case "prizeNotification":// 房间抽奖
                    attachment = new PrizeAttachment(type, json);
                    break;
                case "chatRoomMicNotification":
                    attachment = new RoomDataAttachment(type, json);
                    break;
                case "chatRoomWaitMicNotification":
                    attachment = new MicWaitAttachment(type, json);
                    break;
                case "chatroomRankNotification":
                    attachment = new RankAttachment(type, json);
                    break;
                case "joinChatRoomNotification":
                    attachment = new RoomPresenceAttachment(type, json);
                    break;
                case "emoticonTarot":// 表情塔罗
                    attachment = new EmoticonTarotAttachment(type, json);
                    break;
                // These five treasure-box types share one class; the type string is passed on, so
                // the attachment keeps which event it was.
                case "treasureBoxStart":
                case "treasureBoxEnd":
                case "treasureBoxGetSeat":
                case "treasureBoxClose":
                case "treasureBoxLowest":
                    attachment = new TreasureBoxAttachment(type, json);
                    break;
                case "chatRoomBelowUserNotificationNew":
                    // The data field is decoded straight into PageDataClass with Gson here, since
                    // BelowUserAttachment's own parseJson does nothing.
                    PageDataClass pdc = new Gson().fromJson(object.opt("data").toString(), PageDataClass.class);
                    attachment = new BelowUserAttachment(type, pdc);
                    break;
                case "roomBackgroupNotification"://背景图片自定义通知
                    String background = (String) object.opt("backgroup");
                    attachment = new RoomBackgroundAttachment(type, background);
                    break;
                case "tarotNotification"://塔罗消息
                    String content = (String) object.opt("content");
                    attachment = new TarotAttachment(type, content);
                    break;
                case "micClockStartNotification": // 上麦计时
                    attachment = new ClockInAttachment(type, json);
                    break;
                case "micClockEndNotification": // 下麦计时
                    attachment = new ClockOutAttachment(type, json);
                    break;
                case "micClockSwitchNotification":
                    attachment = new MicStateAttachment(type, json);//麦序状态改变通知
                    break;
                case "sysRoomWarningNotice":// 房间内顶部警告
                    String warningInfo = (String) object.opt(KEY_CONTENT);
                    attachment = new TipAttachment(type, warningInfo);
                    break;
                case "sysRoomPublicNotice":// 房间滚动通知
                    String msgInfo = (String) object.opt(KEY_CONTENT);
                    attachment = new WarningAttachment(type, msgInfo);
                    break;
            }
            // Every created attachment also gets the full object after its constructor has taken
            // what it needs; a type not listed above leaves attachment null.
            if (attachment != null) {
                attachment.tryParse(object);
            }
        } catch (Exception e) {
        }
        // If tryParse throws after the attachment was created, that attachment is still returned,
        // possibly without its parsed fields; an earlier failure returns null.
        return attachment;
    }


    /**
     * Sets data's "type" to type, overwriting any existing one, and returns the text. For example,
     * wrapWithType("giftBroadcast", null) gives {"type":"giftBroadcast"}. A non-null data object
     * is changed in place.
     */
    public static String wrapWithType(String type, org.json.JSONObject data) {
        if (data == null) {
            data = new org.json.JSONObject();
        }

        try {
            data.put(KEY_TYPE, type);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        return data.toString();
    }
}
