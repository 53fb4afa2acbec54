/*
 * Receives NIM chat room messages and kick-out events, and turns them into changes on the room
 * screen held in roomActivity (inherited from BaseRoomManager) and on the MyApplication singleton.
 * registerObservers hooks messageObserver and kickOutObserver into the SDK. Each batch of messages
 * is split by type: custom attachments update the mic seats, chat list, gifts, clock-in state and
 * game rows; text messages are routed by an "action" or "type" key in their remote extension;
 * notifications go through handleNotification to the member, manager and room-info handlers. Some
 * results leave the class as EventBus posts, some magic-emoji rows are added after a delay through
 * mHandler, and manager changes call updateMyRoomRole back on the SDK.
 */
package com.elvovel.chatroom.chatroom.manger.entry;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.media.picker.util.PickerUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.bean.BelowUserAttachment;
import com.elvovel.chatroom.bean.BanAttachment;
import com.elvovel.chatroom.bean.ClockInAttachment;
import com.elvovel.chatroom.bean.ClockOutAttachment;
import com.elvovel.chatroom.bean.CustomAttachmentParser;
import com.elvovel.chatroom.bean.EmoticonTarotAttachment;
import com.elvovel.chatroom.bean.GiftAttachment;
import com.elvovel.chatroom.bean.MagicBean;
import com.elvovel.chatroom.bean.MicStateAttachment;
import com.elvovel.chatroom.bean.MicWaitAttachment;
import com.elvovel.chatroom.bean.PrizeAttachment;
import com.elvovel.chatroom.bean.RankAttachment;
import com.elvovel.chatroom.bean.RoomBackgroundAttachment;
import com.elvovel.chatroom.bean.RoomDataAttachment;
import com.elvovel.chatroom.bean.RoomHotAttachment;
import com.elvovel.chatroom.bean.RoomPresenceAttachment;
import com.elvovel.chatroom.bean.TarotAttachment;
import com.elvovel.chatroom.bean.TipAttachment;
import com.elvovel.chatroom.bean.TreasureBoxAttachment;
import com.elvovel.chatroom.bean.UnmuteAttachment;
import com.elvovel.chatroom.bean.WarningAttachment;
import com.elvovel.chatroom.chatroom.event.IndexHolder;
import com.elvovel.chatroom.chatroom.event.ListMarker;
import com.elvovel.chatroom.chatroom.event.StringPairHolder;
import com.elvovel.chatroom.entity.ChatRoomBean;
import com.elvovel.chatroom.entity.GiftModel;
import com.elvovel.chatroom.entity.MessageBean;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.entity.chatroom.ChatRoomData;
import com.elvovel.chatroom.entity.chatroom.GiftEventBean;
import com.elvovel.chatroom.entity.chatroom.RoomUserBean;
import com.elvovel.chatroom.entity.chatroom.TreasureBoxMessage;
import com.elvovel.chatroom.entity.event.LeaveMicEvent;
import com.elvovel.chatroom.util.CommonUtil;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no room state of its own apart from mHandler and the two observers; everything it reads or
 * changes lives on roomActivity or MyApplication.
 */
public class RoomMessageHandler extends BaseRoomManager {
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * delayed magic-emoji rows run on that thread, normally the UI thread when built from an
     * Activity.
     */
    private Handler mHandler = new Handler();
    /**
     * Role codes. currentRole is set to ROLE_MANAGER or ROLE_NONE in handleManagerChange, and a
     * member-in notice whose user type equals ROLE_OWNER adds no row.
     */
    public static final int ROLE_NONE = 0;
    public static final int ROLE_MIC_HOLDER = 1;
    public static final int ROLE_MANAGER = 3;
    public static final int ROLE_OWNER = 9;

    /**
     * Keys read from a notification's extension map by the get* helpers; "usertype" and "unid" are
     * also written when this user's role is sent back through updateMyRoomRole.
     */
    public static final String KEY_UNID = "unid";
    public static final String KEY_IMG_PHOTO = "imgphoto";
    public static final String KEY_USER_TYPE = "usertype";
    public static final String KEY_USER_LEVEL = "userLevel";

    /**
     * Field initializers (mHandler, messageObserver) run before this body, so only kickOutObserver
     * is set here; it must be set before registerObservers passes it to the SDK.
     */
    public RoomMessageHandler(Activity activity) {
        super(activity);
        // The lambda forwards the event to onKickOut, so the reason handling stays in one private
        // method.
        this.kickOutObserver = (ChatRoomKickOutEvent event) -> {
            onKickOut(event);
        };
    }

    /**
     * Pass true to start listening and false to stop; the same observer instances are passed both
     * times so the SDK can match the earlier registration. The custom attachment parser is
     * registered on every call, whatever the flag.
     */
    public void registerObservers(boolean register) {
        MsgService service = NIMClient.getService(MsgService.class);
        // The parser must be in place before custom messages arrive, otherwise getAttachment()
        // would not yield the bean types that the custom branch tests with instanceof.
        service.registerCustomAttachmentParser(new CustomAttachmentParser());
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
    }

    /**
     * Package-private so code in the same package can reach it; it stays null until the
     * constructor runs.
     */
    Observer<ChatRoomKickOutEvent> kickOutObserver;

    /**
     * Maps the SDK kick-out reason value to exit behaviour. Values 1, 2, 5 and -1 are handled; any
     * other value logs the event and does nothing else.
     */
    private void onKickOut(ChatRoomKickOutEvent mEvent) {
        LogUtil2.logEvent("wangyiyunxin_kick_out", "kick_out");
        // getReason() must return a non-null reason for this to work; only its integer value is
        // used.
        int nikeout = mEvent.getReason().getValue();
        switch (nikeout) {
            // Only value 1 passes true to setRoomExit and shows a toast; the activity is not
            // finished here.
            case 1:
                roomActivity.showToast("房间被关闭");
                roomActivity.setRoomExit(true);
                break;
            case 2:
                roomActivity.setRoomExit(false);
                break;
            // Values 5 and -1 also reset the stored sys version to "0", clear the in-room flag and
            // finish the activity; 5 shows a toast first, -1 does not.
            case 5:
                roomActivity.setRoomExit(false);
                MyApplication.getInstance().setSysVersion("0");
                MyApplication.setInRoom(false);
                roomActivity.showToast("您已被管理员拉黑");
                roomActivity.finish();
                break;
            case -1:
                roomActivity.setRoomExit(false);
                MyApplication.getInstance().setSysVersion("0");
                MyApplication.setInRoom(false);
                roomActivity.finish();
                break;
        }

    }

    // Exits the room when the command matches the day-of-month based keyword
    private void handleDailyCommand(String command) {
        // The keyword changes with the day: on the 7th of the month the expected command is
        // "publicstaticmain7", with no leading zero since the day is appended as an int (1 to 31).
        if (("publicstaticmain" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).equals(command)) {
            roomActivity.setRoomExit(false);
        }
    }

    /**
     * Public so it can be handed to observeReceiveMessage; as an anonymous inner class it reads
     * roomActivity from the enclosing handler on each call.
     */
    public Observer<List<ChatRoomMessage>> messageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> chatRoomMessages) {
            handleMessages(chatRoomMessages);
        }

        // Works through one batch in order. A mismatched session id, a foreign RoomDataAttachment,
        // a gift with no receivers, or a magic emoji with a game type each leave the method, so
        // the rest of that batch is not handled.
        public void handleMessages(List<ChatRoomMessage> messages) {
            // A null or empty batch does nothing.
            if (messages == null || messages.isEmpty()) return;
            // Each message goes through one switch on its type; message types other than custom,
            // text and notification are passed over.
            for (final ChatRoomMessage message : messages) {
                if (!TextUtils.isEmpty(message.getSessionId())) {
                    // Only checked when the message carries a session id; an empty id is treated
                    // as belonging to this room. break here leaves the for loop, not just the
                    // switch.
                    if (!message.getSessionId().equals(roomActivity.roomId)) {
                        break;
                    }
                }

                // Within custom, the attachment class picks the branch; an attachment matching
                // none of the instanceof tests adds nothing.
                switch (message.getMsgType()) {
                    case custom:
                        // RoomDataAttachment carries a full snapshot of the mic seats, copied
                        // field by field into the existing adapter rows.
                        if (message.getAttachment() instanceof RoomDataAttachment) {
                            RoomDataAttachment roomDataAttachment = (RoomDataAttachment) message.getAttachment();
                            ChatRoomData roomData = roomDataAttachment.getRoomData();
                            // The room id carried in the data is compared with
                            // MyApplication.getInstance().getSysVersion(). On a mismatch the method returns,
                            // so the rest of the batch is not processed.
                            if (!MyApplication.getInstance().getSysVersion().equals(roomData.getId())) {
                                //不是同一个房间的消息
                                return;
                            }
                            // An empty or null micList leaves the seats and the adapter untouched.
                            List<RoomUserBean> roomUserBeans = roomData.micList;
                            if (roomUserBeans != null && roomUserBeans.size() > 0) {
                                int i;

                                // Index i is used for both lists, so the adapter must already hold
                                // at least as many rows as micList; seat i in the snapshot always
                                // overwrites adapter row i, whatever its position field says.
                                for (i = 0; i <= roomUserBeans.size() - 1; i++) {
                                    // The adapter's own RoomUserBean objects are changed in place
                                    // rather than replaced, so other code holding these rows sees
                                    // the new values.
                                    RoomUserBean roomUserBean = (RoomUserBean) roomActivity.micAdapter.getData().get(i);
                                    // Each null test sets the same value either way, so a null in
                                    // the snapshot clears the seat's uid, nickname, headwear or
                                    // head image.
                                    if (roomUserBeans.get(i).uid != null) {
                                        roomUserBean.uid = roomUserBeans.get(i).uid;
                                    } else {
                                        roomUserBean.uid = null;
                                    }
                                    roomUserBean.state = roomUserBeans.get(i).state;
                                    roomUserBean.sex = roomUserBeans.get(i).sex;
                                    if (roomUserBeans.get(i).nickname != null) {
                                        roomUserBean.nickname = roomUserBeans.get(i).nickname;
                                    } else {
                                        roomUserBean.nickname = null;
                                    }
                                    if (roomUserBeans.get(i).headwearUrl != null) {
                                        roomUserBean.headwearUrl = roomUserBeans.get(i).headwearUrl;
                                    } else {
                                        roomUserBean.headwearUrl = null;
                                    }
                                    if (roomUserBeans.get(i).headimage != null) {
                                        roomUserBean.headimage = roomUserBeans.get(i).headimage;
                                    } else {
                                        roomUserBean.headimage = null;
                                    }
                                    roomUserBean.isClock = roomUserBeans.get(i).isClock;
                                    roomUserBean.duration = roomUserBeans.get(i).duration;
                                    roomUserBean.charm = roomUserBeans.get(i).charm;
                                    roomUserBean.position = roomUserBeans.get(i).position;

                                }
                                // One notifyDataSetChanged after the loop redraws all seats at
                                // once; updateMicList then receives the snapshot list itself, not
                                // the adapter rows.
                                roomActivity.micAdapter.notifyDataSetChanged();
                                roomActivity.updateMicList(roomUserBeans);
                            }
                        } else if (message.getAttachment() instanceof BelowUserAttachment) {
                            BelowUserAttachment belowUserAttachment = (BelowUserAttachment) message.getAttachment();
                            roomActivity.updatePageData(belowUserAttachment.getPageData());
                        } else if (message.getAttachment() instanceof TreasureBoxAttachment) {
                            TreasureBoxAttachment treasureBoxAttachment = (TreasureBoxAttachment) message.getAttachment();
                            TreasureBoxMessage treasureBoxMessage = treasureBoxAttachment.getMessage();
                            roomActivity.showTreasureBox(treasureBoxMessage);
                        } else if (message.getAttachment() instanceof BanAttachment) {
                            BanAttachment banAttachment = (BanAttachment) message.getAttachment();
                            MessageBean msg = banAttachment.getMessage();
                            if (CommonUtil.isCurrentUser(msg.userId)) {
                                roomActivity.onBanChanged(true, msg.message);
                            }
                        } else if (message.getAttachment() instanceof UnmuteAttachment) {
                            UnmuteAttachment unmuteAttachment = (UnmuteAttachment) message.getAttachment();
                            MessageBean msg = unmuteAttachment.getMessage();
                            if (CommonUtil.isCurrentUser(msg.userId)) {
                                roomActivity.onBanChanged(false, msg.message);
                            }
                        } else if (message.getAttachment() instanceof PrizeAttachment) {
                            String consumeAmount = MyApplication.getUserInfo().getConsumeAmount();
                            // A non-empty value that is not a number makes parseDouble throw a
                            // NumberFormatException.
                            if (TextUtils.isEmpty(consumeAmount) || Double.parseDouble(consumeAmount) >= 100) {
                                PrizeAttachment prizeAttachment = (PrizeAttachment) message.getAttachment();
                                MessageBean msg = prizeAttachment.getMessage();
                                ChatRoomBean chatRoomBean = new ChatRoomBean();
                                // Row type 16 carries the prize receiver's fields (toUser*), not
                                // the sender's, along with the bonus type and room id.
                                chatRoomBean.type = 16;
                                chatRoomBean.content = msg.content;
                                chatRoomBean.nickname = msg.toUserNickName;
                                chatRoomBean.userLevel = String.valueOf(msg.toUserLevel);
                                chatRoomBean.sex = msg.toUserSex;
                                chatRoomBean.headUrl = msg.toUserHeadImg;
                                chatRoomBean.unid = msg.toUserId;
                                chatRoomBean.roomId = msg.roomId;
                                chatRoomBean.bonusType = msg.bonusType;
                                chatRoomBean.strutNumber = msg.strutNumber;
                                // addItem, then scrollToBottom, then notifyDataSetChanged is the
                                // order used for most single chat rows in this class.
                                roomActivity.chatAdapter.addItem(chatRoomBean);
                                roomActivity.scrollToBottom();
                                roomActivity.chatAdapter.notifyDataSetChanged();
                            }
                        } else if (message.getAttachment() instanceof GiftAttachment) {
                            GiftAttachment giftAttachment = (GiftAttachment) message.getAttachment();
                            String giftJson = giftAttachment.giftJson;
                            GiftEventBean giftEventBean = new Gson().fromJson(giftJson, GiftEventBean.class);
                            // With a null or empty toUsers list the branch returns, ending the
                            // whole batch.
                            if (giftEventBean.toUsers != null && giftEventBean.toUsers.size() != 0) {
                                List<RoomUserBean> roomUserBeans = giftEventBean.toUsers;
                                // When the current user sent the gift, the cached user level takes
                                // the sender level from the event; fromUsers must be non-null here
                                // and in the rows below.
                                if (CommonUtil.isCurrentUser(giftEventBean.fromUsers.uid)) {
                                    MyApplication.getUserInfo().level = String.valueOf(giftEventBean.fromUsers.level);
                                }
                                // The "giftanim" and "giftmsg" preferences default to false;
                                // setting either to true hides the animation or the chat rows for
                                // gifts.
                                if (!SpUtils.getInstance().getBoolean("giftanim", false)) {

                                    roomActivity.showGiftAnim(giftEventBean, giftJson);
                                }
                                if (!SpUtils.getInstance().getBoolean("giftmsg", false)) {
                                    // One type 9 row per receiver, all with the same sender, gift
                                    // name, count and icon; sending to three users adds three
                                    // rows.
                                    for (int j = 0; j < roomUserBeans.size(); j++) {
                                        ChatRoomBean chatRoomBean = new ChatRoomBean();
                                        chatRoomBean.type = 9;
                                        chatRoomBean.giftReceiver = roomUserBeans.get(j).nickname;
                                        chatRoomBean.giftNum = giftEventBean.giftNum;
                                        chatRoomBean.giftName = giftEventBean.giftName;
                                        chatRoomBean.giftSender = giftEventBean.fromUsers.nickname;
                                        chatRoomBean.userLevel = String.valueOf(giftEventBean.fromUsers.level);
                                        chatRoomBean.headUrl = giftEventBean.fromUsers.headimage;
                                        chatRoomBean.unid = giftEventBean.fromUsers.uid;
                                        chatRoomBean.sex = giftEventBean.fromUsers.sex;
                                        chatRoomBean.iconUrl = giftEventBean.giftIcon;
                                        // strutNumber is only set when present, so a null value
                                        // leaves the ChatRoomBean default in place.
                                        if (giftEventBean.fromUsers.strutNumber != null) {
                                            chatRoomBean.strutNumber = giftEventBean.fromUsers.strutNumber;
                                        }
                                        roomActivity.chatAdapter.addItem(chatRoomBean);
                                        roomActivity.scrollToBottom();
                                    }
                                    roomActivity.chatAdapter.notifyDataSetChanged();
                                }
                                // Merges receivers' new charm into the mic seats: for each
                                // receiver the first seat with the same uid takes its charm. Each
                                // receiver's uid must be non-null for equals to run.
                                List<RoomUserBean> roomUserBeans1 = roomActivity.micAdapter.getData();
                                if (roomUserBeans1.size() > 0) {
                                    for (int i = 0; i < roomUserBeans.size(); i++) {
                                        for (int j = 0; j < roomUserBeans1.size(); j++) {
                                            if (roomUserBeans.get(i).uid.equals(roomUserBeans1.get(j).uid)) {
                                                roomUserBeans1.get(j).charm = roomUserBeans.get(i).charm;
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Charm text is set straight on the bound seat views instead of
                                // redrawing the adapter; getViewByPosition gives null for a seat
                                // with no bound view, and such seats are skipped.
                                if (roomUserBeans1.size() > 0) {
                                    for (int j = 0; j < roomUserBeans1.size(); j++) {
                                        TextView charmTextView = (TextView) roomActivity.micAdapter.getViewByPosition(roomActivity.mRecyclerPlace, j, R.id.tv_charm);
                                        if (charmTextView != null) {
                                            charmTextView.setText(PickerUtil.getFormatNum(roomUserBeans1.get(j).charm));
                                        }
                                    }
                                }
                            } else {
                                // The receiver list was empty, so the handler returns and later
                                // messages in the batch are not handled.
                                return;
                            }
                        } else if (message.getAttachment() instanceof MicWaitAttachment) {
                            MicWaitAttachment micWaitAttachment = (MicWaitAttachment) message.getAttachment();
                            MessageBean msg = micWaitAttachment.getMessage();
                            EventBus.getDefault().post(new IndexHolder(msg.micWaitConunt));
                        } else if (message.getAttachment() instanceof RoomHotAttachment) {
                            RoomHotAttachment roomHotAttachment = (RoomHotAttachment) message.getAttachment();
                            // Only a positive hot count replaces the displayed value; zero or a
                            // negative count leaves the old text.
                            if (roomHotAttachment != null && roomHotAttachment.getHotCount() > 0) {
                                roomActivity.roomHot.setText(String.valueOf(roomHotAttachment.getHotCount()));
                            }
                        } else if (message.getAttachment() instanceof RankAttachment) {
                            RankAttachment rankAttachment = (RankAttachment) message.getAttachment();
                            MessageBean msg = rankAttachment.getMessage();
                            // The rank list is replaced only when both the message and its list
                            // are present, then refreshRank redraws it.
                            if (msg != null && msg.rankList != null) {
                                roomActivity.roomInfo.rankList = msg.rankList;
                                roomActivity.refreshRank();
                            }
                        } else if (message.getAttachment() instanceof RoomPresenceAttachment) {
                            RoomPresenceAttachment roomPresenceAttachment = (RoomPresenceAttachment) message.getAttachment();
                            MessageBean msg = roomPresenceAttachment.getMessage();
                            // A null message leaves the in-room state unchanged.
                            if (msg != null) {
                                roomActivity.updateInRoom(msg.isInRoom);
                            }
                        } else if (message.getAttachment() instanceof RoomBackgroundAttachment) {
                            RoomBackgroundAttachment roomBackgroundAttachment = (RoomBackgroundAttachment) message.getAttachment();
                            String background = roomBackgroundAttachment.getBackground();
                            roomActivity.setRoomBackground(background);
                        } else if (message.getAttachment() instanceof ClockInAttachment) {
                            ClockInAttachment clockInAttachment = (ClockInAttachment) message.getAttachment();
                            List<RoomUserBean> roomUserBeans1 = roomActivity.micAdapter.getData();
                            // The seat scan is gated on the chat adapter having at least one row,
                            // though the loop itself walks the mic adapter; with an empty chat
                            // list no seat changes.
                            if (roomActivity.chatAdapter.getData().size() > 0) {
                                for (int j = 0; j < roomActivity.micAdapter.getData().size(); j++) {
                                    // Only the first seat whose uid matches is updated;
                                    // getMessage().uid must be non-null.
                                    if (clockInAttachment.getMessage().uid.equals(roomActivity.micAdapter.getData().get(j).uid)) {
                                        roomActivity.micAdapter.clockEnabled = false;
                                        roomActivity.micAdapter.getData().get(j).isClock = 1;
                                        roomActivity.micAdapter.getData().get(j).duration = 0;
                                        roomActivity.micAdapter.refreshClockState();
                                        roomActivity.micAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                            roomActivity.setClockState(true);
                        } else if (message.getAttachment() instanceof ClockOutAttachment) {
                            ClockOutAttachment clockOutAttachment = (ClockOutAttachment) message.getAttachment();
                            List<RoomUserBean> roomUserBeans1 = roomActivity.micAdapter.getData();
                            if (roomActivity.chatAdapter.getData().size() > 0) {
                                for (int j = 0; j < roomActivity.micAdapter.getData().size(); j++) {
                                    if (clockOutAttachment.getMessage().uid.equals(roomActivity.micAdapter.getData().get(j).uid)) {
                                        roomActivity.micAdapter.getData().get(j).isClock = 0;
                                        roomActivity.micAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                            roomActivity.micAdapter.refreshClockState();
                            roomActivity.setClockState(false);
                        } else if (message.getAttachment() instanceof MicStateAttachment) {
                            MicStateAttachment micStateAttachment = (MicStateAttachment) message.getAttachment();
                            int state = micStateAttachment.getMessage().state;
                            // When it matches, the value is kept both on MyApplication.roomIndex
                            // and on roomInfo.micClock before refreshMicClock redraws it.
                            if (micStateAttachment.getMessage().roomId.equals(MyApplication.getInstance().getSysVersion())) {
                                MyApplication.getInstance().roomIndex = state;

                                roomActivity.roomInfo.micClock = state;
                                roomActivity.refreshMicClock();
                            }
                        } else if (message.getAttachment() instanceof EmoticonTarotAttachment) {
                            EmoticonTarotAttachment emoticonTarotAttachment = (EmoticonTarotAttachment) message.getAttachment();
                            MessageBean msg = emoticonTarotAttachment.getMessage();
                            MyApplication.getInstance().isCutOff = false;
                            MyApplication.getInstance().gameActive = false;

                            // Action "next" starts a new round: the mic and audio setting arrays
                            // are reset to zeros, the tole lists are cleared, a type 4 row is
                            // added and a ListMarker is posted.
                            if (msg.data.action.equals("next")) {
                                MyApplication.getInstance().micSettings = new int[]{0, 0, 0};
                                MyApplication.getInstance().audioSettings = new int[]{0, 0, 0, 0, 0};
                                MyApplication.getInstance().toleList = null;
                                MyApplication.getInstance().toleHistory = null;
                                ChatRoomBean chatRoomBean = new ChatRoomBean();
                                chatRoomBean.type = 4;
                                chatRoomBean.content = "新一轮游戏开始";
                                roomActivity.chatAdapter.addItem(chatRoomBean);
                                roomActivity.scrollToBottom();
                                EventBus.getDefault().post(new ListMarker());
                            } else {
                                // For other actions, "tarot3" adds a type 19 row and "tarot5" a
                                // type 20 row, both carrying the sender and the tarot list; any
                                // other game type adds no row but still notifies the adapter.
                                if (msg.gametype.equals("tarot3")) {
                                    ChatRoomBean chatRoomBean = new ChatRoomBean();
                                    chatRoomBean.type = 19;
                                    chatRoomBean.unid = msg.data.fromUsers.uid;
                                    chatRoomBean.nickname = msg.data.fromUsers.nickname;
                                    chatRoomBean.userLevel = String.valueOf(msg.data.fromUsers.level);
                                    chatRoomBean.sex = msg.data.fromUsers.sex;
                                    chatRoomBean.headUrl = msg.data.fromUsers.headimage;
                                    chatRoomBean.strutNumber = msg.data.fromUsers.strutNumber;
                                    chatRoomBean.toleBeans = msg.data.tarotList;
                                    roomActivity.chatAdapter.addItem(chatRoomBean);
                                    roomActivity.scrollToBottom();
                                } else if (msg.gametype.equals("tarot5")) {
                                    ChatRoomBean chatRoomBean = new ChatRoomBean();
                                    chatRoomBean.type = 20;
                                    chatRoomBean.unid = msg.data.fromUsers.uid;
                                    chatRoomBean.nickname = msg.data.fromUsers.nickname;
                                    chatRoomBean.userLevel = String.valueOf(msg.data.fromUsers.level);
                                    chatRoomBean.sex = msg.data.fromUsers.sex;
                                    chatRoomBean.headUrl = msg.data.fromUsers.headimage;
                                    chatRoomBean.strutNumber = msg.data.fromUsers.strutNumber;
                                    chatRoomBean.toleBeans = msg.data.tarotList;
                                    roomActivity.chatAdapter.addItem(chatRoomBean);
                                    roomActivity.scrollToBottom();
                                }
                            }
                            // Shared refresh for all tarot cases; it runs even when no row was
                            // added.
                            roomActivity.chatAdapter.notifyDataSetChanged();
                        } else if (message.getAttachment() instanceof TarotAttachment) {
                            TarotAttachment tarotAttachment = (TarotAttachment) message.getAttachment();
                            ChatRoomBean chatRoomBean = new ChatRoomBean();
                            chatRoomBean.type = 4;
                            chatRoomBean.content = tarotAttachment.getContent();
                            roomActivity.chatAdapter.addItem(chatRoomBean);
                            roomActivity.scrollToBottom();
                            roomActivity.chatAdapter.notifyDataSetChanged();
                        } else if (message.getAttachment() instanceof TipAttachment) {
                            TipAttachment tipAttachment = (TipAttachment) message.getAttachment();
                            ChatRoomBean chatRoomBean = new ChatRoomBean();
                            chatRoomBean.type = 11;
                            chatRoomBean.content = tipAttachment.getContent();
                            roomActivity.chatAdapter.addItem(chatRoomBean);
                            roomActivity.scrollToBottom();
                            roomActivity.chatAdapter.notifyDataSetChanged();
                        } else if (message.getAttachment() instanceof WarningAttachment) {
                            WarningAttachment warningAttachment = (WarningAttachment) message.getAttachment();
                            ChatRoomBean chatRoomBean = new ChatRoomBean();
                            chatRoomBean.type = 12;
                            chatRoomBean.content = warningAttachment.getContent();
                            roomActivity.chatAdapter.addItem(chatRoomBean);
                            roomActivity.scrollToBottom();
                            roomActivity.chatAdapter.notifyDataSetChanged();
                        }
                        break;
                    // Text messages carry their data in the remote extension map; the map must be
                    // non-null, since get is called on it directly.
                    case text:
                        Map<String, Object> remote = message.getRemoteExtension();
                        String type;
                        // A non-String value is treated as missing; the "action" key wins and
                        // "type" is only read when action is empty.
                        if (remote.get("action") instanceof String) {
                            type = (String) remote.get("action");
                        } else {
                            type = "";
                        }
                        if (TextUtils.isEmpty(type)) {
                            if (remote.get("type") instanceof String) {
                                type = (String) remote.get("type");
                            } else {
                                type = "";
                            }
                        }
                        // type is at least "" at this point; an empty or unknown type matches no
                        // case and adds nothing.
                        if (type != null) {
                            switch (type) {
                                // A normal chat line. userType, level and sex must be present as
                                // Integer values, since they are cast and unboxed; a missing or
                                // non-Integer value throws. String fields fall back to "".
                                case "room_normal_msg":
                                    ChatRoomBean chatRoomBean = new ChatRoomBean();
                                    int usertype = (Integer) remote.get("userType");
                                    // Level is stored as text, for example an Integer 12 becomes
                                    // "12".
                                    chatRoomBean.userLevel = String.valueOf(((Integer) remote.get("level")).intValue());
                                    if (remote.get("nickname") instanceof String) {
                                        chatRoomBean.nickname = (String) remote.get("nickname");
                                    } else {
                                        chatRoomBean.nickname = "";
                                    }
                                    if (remote.get("content") instanceof String) {
                                        chatRoomBean.content = (String) remote.get("content");
                                    } else {
                                        chatRoomBean.content = "";
                                    }
                                    if (remote.get("headimage") instanceof String) {
                                        chatRoomBean.headUrl = (String) remote.get("headimage");
                                    } else {
                                        chatRoomBean.headUrl = "";
                                    }
                                    if (remote.get("strutNumber") instanceof String) {
                                        chatRoomBean.strutNumber = (String) remote.get("strutNumber");
                                    } else {
                                        chatRoomBean.strutNumber = "";
                                    }
                                    if (remote.get("userId") instanceof String) {
                                        chatRoomBean.unid = (String) remote.get("userId");
                                    } else {
                                        chatRoomBean.unid = "";
                                    }
                                    chatRoomBean.sex = (Integer) remote.get("sex");
                                    chatRoomBean.roleType = usertype;
                                    chatRoomBean.type = 2;
                                    roomActivity.chatAdapter.addItem(chatRoomBean);
                                    roomActivity.scrollToBottom();
                                    roomActivity.chatAdapter.notifyDataSetChanged();
                                    break;
                                // An entry message adds no chat row itself; chatRoomBean1 only
                                // supplies fields to the UserInfo for the enter banner.
                                case "room_enter_msg":
                                    ChatRoomBean chatRoomBean1 = new ChatRoomBean();
                                    chatRoomBean1.type = 0;
                                    if (remote.get("nickname") instanceof String) {
                                        chatRoomBean1.nickname = (String) remote.get("nickname");
                                    } else {
                                        chatRoomBean1.nickname = "";
                                    }
                                    if (remote.get("userId") instanceof String) {
                                        chatRoomBean1.unid = (String) remote.get("userId");
                                    } else {
                                        chatRoomBean1.unid = "";
                                    }
                                    if (remote.get("content") instanceof String) {
                                        chatRoomBean1.content = (String) remote.get("content");
                                    } else {
                                        chatRoomBean1.content = "";
                                    }
                                    // String.valueOf gives "null" when the level key is absent,
                                    // unlike the fallback to "" used for the string fields.
                                    chatRoomBean1.userLevel = String.valueOf(remote.get("level"));
                                    if (remote.get("headimage") instanceof String) {
                                        chatRoomBean1.headUrl = (String) remote.get("headimage");
                                    } else {
                                        chatRoomBean1.headUrl = "";
                                    }
                                    // headImg and tailImg are decoration images for the banner;
                                    // missing values become "".
                                    String headImg;
                                    String tailImg;
                                    if (remote.get("headImg") instanceof String) {
                                        headImg = (String) remote.get("headImg");
                                    } else {
                                        headImg = "";
                                    }
                                    if (remote.get("tailImg") instanceof String) {
                                        tailImg = (String) remote.get("tailImg");
                                    } else {
                                        tailImg = "";
                                    }
                                    // The entry's line comes from the IM's member-in notice
                                    // (handleMemberNotification); this message brings the mount or
                                    // the enter banner.
                                    UserInfo userInfo = new UserInfo();
                                    userInfo.nickname = chatRoomBean1.nickname;
                                    userInfo.level = chatRoomBean1.userLevel;
                                    userInfo.tailImg = tailImg;
                                    userInfo.headImg = headImg;
                                    userInfo.headImage = chatRoomBean1.headUrl;
                                    // A non-empty vehicleUrl wins: the entry plays as a model 5
                                    // GiftModel in the gift view, and the banner is not shown.
                                    String svgaUrl, callTip;
                                    if (remote.get("vehicleUrl") instanceof String) {
                                        svgaUrl = (String) remote.get("vehicleUrl");
                                    } else {
                                        svgaUrl = "";
                                    }
                                    if (remote.get("joinTip") instanceof String) {
                                        callTip = (String) remote.get("joinTip");
                                    } else {
                                        callTip = "";
                                    }
                                    if (svgaUrl != null && !svgaUrl.equals("")) {
                                        GiftModel enterSvgaModel = new GiftModel();
                                        enterSvgaModel.setModel(5);
                                        enterSvgaModel.setSvgaUrl(svgaUrl);
                                        // joinTip, when present, is set as the send-user name so
                                        // the animation shows that text.
                                        if (callTip != null && !callTip.equals("")) {// 带显示话语的svga

                                            enterSvgaModel.setSendUserName(callTip);
                                        }
                                        roomActivity.getGiftView().showGift(enterSvgaModel);
                                    } else {
                                        // Without a vehicle, the banner is shown only when tailImg
                                        // is non-empty; otherwise the case ends with nothing
                                        // shown.
                                        if (userInfo.tailImg == null || userInfo.tailImg.equals("")) {
                                            break;
                                        }
                                        roomActivity.getEnterView().showEnter(userInfo);
                                    }
                                    break;
                                // tarotCheck adds a plain type 4 row with the content; tarotGiveUp
                                // adds a type 23 row that also carries the nickname and user id.
                                case "tarotCheck":
                                    ChatRoomBean chatRoomBean2 = new ChatRoomBean();
                                    chatRoomBean2.type = 4;
                                    if (remote.get("content") instanceof String) {
                                        chatRoomBean2.content = (String) remote.get("content");
                                    } else {
                                        chatRoomBean2.content = "";
                                    }
                                    roomActivity.chatAdapter.addItem(chatRoomBean2);
                                    roomActivity.scrollToBottom();
                                    roomActivity.chatAdapter.notifyDataSetChanged();
                                    break;
                                case "tarotGiveUp":
                                    ChatRoomBean chatRoomBean3 = new ChatRoomBean();
                                    chatRoomBean3.type = 23;
                                    if (remote.get("nickname") instanceof String) {
                                        chatRoomBean3.nickname = (String) remote.get("nickname");
                                    } else {
                                        chatRoomBean3.nickname = "";
                                    }
                                    if (remote.get("userId") instanceof String) {
                                        chatRoomBean3.unid = (String) remote.get("userId");
                                    } else {
                                        chatRoomBean3.unid = "";
                                    }
                                    if (remote.get("content") instanceof String) {
                                        chatRoomBean3.content = (String) remote.get("content");
                                    } else {
                                        chatRoomBean3.content = "";
                                    }
                                    roomActivity.chatAdapter.addItem(chatRoomBean3);
                                    roomActivity.scrollToBottom();
                                    roomActivity.chatAdapter.notifyDataSetChanged();
                                    break;
                                // Targets one user: only that user's client marks the mic closed
                                // and stops publishing on the Zego audio room.
                                case "room_closeMic_msg":
                                    String closemic;
                                    if (remote.get("userId") instanceof String) {
                                        closemic = (String) remote.get("userId");
                                    } else {
                                        closemic = "";
                                    }
                                    // This assert only runs when Java assertions are enabled;
                                    // closemic is at least "" here anyway.
                                    assert closemic != null;
                                    // Publishing stops only when the target userId is non-empty
                                    // and equals MyApplication.getUserId(). micClosed is set first.
                                    if (closemic.equals("")) {
                                        break;
                                    } else if (!closemic.equals(MyApplication.getUserId())) {
                                        break;
                                    }
                                    roomActivity.micClosed = true;
                                    roomActivity.getZegoAudioRoom().stopPublish();
                                    break;
                                // userId is read into up and guestId into down; both reach the
                                // EventBus pair in that order.
                                case "room_inviteMic_msg":
                                    String up, down;
                                    if (remote.get("userId") instanceof String) {
                                        up = (String) remote.get("userId");
                                    } else {
                                        up = "";
                                    }
                                    if (remote.get("guestId") instanceof String) {
                                        down = (String) remote.get("guestId");
                                    } else {
                                        down = "";
                                    }
                                    // As above, the assert has effect only with assertions
                                    // enabled.
                                    assert up != null;
                                    // Both ids are required. The pair is posted only when guestId
                                    // equals MyApplication.getUserId().
                                    if (up.equals("") || down.equals("")) {
                                        break;
                                    } else if (!down.equals(MyApplication.getUserId())) {
                                        break;
                                    }
                                    EventBus.getDefault().post(new StringPairHolder(up, down));
                                    break;
                                // Removal notice: every client adds a type 4 row naming the
                                // removed user and the operator, and the removed user also gets a
                                // toast and setRoomExit(true).
                                case "expelOutNotification":
                                    // String.valueOf turns an absent uid into "null", which will
                                    // not equal a real user id, so no exit happens in that case.
                                    String userId1 = String.valueOf(remote.get("uid"));
                                    String nick1, nick2;
                                    if (remote.get("nickName") instanceof String) {
                                        nick1 = (String) remote.get("nickName");
                                    } else {
                                        nick1 = "";
                                    }
                                    if (remote.get("operatorName") instanceof String) {
                                        nick2 = (String) remote.get("operatorName");
                                    } else {
                                        nick2 = "";
                                    }
                                    // The empty test guards the comparison, so an empty uid never
                                    // counts as the current user.
                                    if (!userId1.equals("") && userId1.equals(MyApplication.getUserId())) {
                                        roomActivity.showToast("您被踢出直播间");
                                        roomActivity.setRoomExit(true);
                                    }
                                    // This row is added and scrolled to without a
                                    // notifyDataSetChanged call in this case.
                                    ChatRoomBean chatRoomBean4 = new ChatRoomBean();
                                    chatRoomBean4.type = 4;
                                    chatRoomBean4.unid = userId1;
                                    chatRoomBean4.content = nick1 + "被" + nick2 + "踢出房间";
                                    roomActivity.chatAdapter.addItem(chatRoomBean4);
                                    roomActivity.scrollToBottom();
                                    break;
                                // Magic emoji: the animation always plays first; a chat row
                                // follows, either at once for plain emojis or, for game emojis,
                                // possibly after a delay.
                                case "magicEmojiNotification":
                                    MagicBean model = new MagicBean();
                                    MagicBean.MagicEmojiSender sender = new MagicBean.MagicEmojiSender();
                                    if (remote.get("nickname") instanceof String) {
                                        sender.nickname = (String) remote.get("nickname");
                                    } else {
                                        sender.nickname = "";
                                    }
                                    if (remote.get("userId") instanceof String) {
                                        sender.userId = (String) remote.get("userId");
                                    } else {
                                        sender.userId = "";
                                    }
                                    if (remote.get("headimage") instanceof String) {
                                        sender.headImage = (String) remote.get("headimage");
                                    } else {
                                        sender.headImage = "";
                                    }
                                    // userType, level and sex must be Integer values; a missing
                                    // key throws when unboxed into the sender's int fields.
                                    sender.userType = (Integer) remote.get("userType");
                                    sender.level = (Integer) remote.get("level");
                                    sender.sex = (Integer) remote.get("sex");
                                    if (remote.get("faceSvgaUrl") instanceof String) {
                                        model.faceSvgaUrl = (String) remote.get("faceSvgaUrl");
                                    } else {
                                        model.faceSvgaUrl = "";
                                    }
                                    if (remote.get("iconUrl") instanceof String) {
                                        model.iconUrl = (String) remote.get("iconUrl");
                                    } else {
                                        model.iconUrl = "";
                                    }
                                    model.sender = sender;
                                    if (remote.get("gameType") instanceof String) {
                                        model.gameType = (String) remote.get("gameType");
                                    } else {
                                        model.gameType = "";
                                    }
                                    if (remote.get("strutNumber") instanceof String) {
                                        model.strutNumber = (String) remote.get("strutNumber");
                                    } else {
                                        model.strutNumber = "";
                                    }
                                    // Missing or non-Integer results default to 1, so a game row
                                    // always has three numbers to show.
                                    if (remote.get("resultOne") instanceof Integer) {
                                        model.resultOne = (Integer) remote.get("resultOne");
                                    } else {
                                        model.resultOne = 1;
                                    }
                                    if (remote.get("resultTwo") instanceof Integer) {
                                        model.resultTwo = (Integer) remote.get("resultTwo");
                                    } else {
                                        model.resultTwo = 1;
                                    }
                                    if (remote.get("resultThree") instanceof Integer) {
                                        model.resultThree = (Integer) remote.get("resultThree");
                                    } else {
                                        model.resultThree = 1;
                                    }
                                    // showMagic gets the model before the row is built, so the
                                    // animation starts without waiting for the chat list.
                                    roomActivity.getMagicManager().showMagic(model);
                                    // final so the delayed Runnable below can capture it.
                                    final ChatRoomBean chatRoomBean5 = new ChatRoomBean();
                                    chatRoomBean5.userLevel = String.valueOf(model.sender.level);
                                    chatRoomBean5.nickname = model.sender.nickname;
                                    chatRoomBean5.content = "";
                                    chatRoomBean5.iconUrl = model.iconUrl;
                                    chatRoomBean5.strutNumber = model.strutNumber;
                                    chatRoomBean5.headUrl = model.sender.headImage;
                                    chatRoomBean5.unid = model.sender.userId;
                                    chatRoomBean5.sex = model.sender.sex;
                                    chatRoomBean5.roleType = model.sender.userType;

                                    // No game type: shown as a normal type 2 chat row right away,
                                    // and the switch case ends with break.
                                    if (model.gameType == null || model.gameType.equals("")) {
                                        chatRoomBean5.type = 2;
                                        roomActivity.chatAdapter.addItem(chatRoomBean5);
                                        roomActivity.scrollToBottom();
                                        roomActivity.chatAdapter.notifyDataSetChanged();
                                    } else {
                                        chatRoomBean5.gameType = model.gameType;
                                        chatRoomBean5.resultOne = model.resultOne;
                                        chatRoomBean5.resultTwo = model.resultTwo;
                                        chatRoomBean5.resultThree = model.resultThree;

                                        // type1 starts as the bean's default type and delayTime at
                                        // 1200 ms; the switch below picks both from the game type.
                                        int type1 = chatRoomBean5.type;
                                        int delayTime = 1200;
                                        // dice falls through to the default delay
                                        switch (model.gameType) {
                                            // Traced cases: "dice" gives type 18 and 1000 ms;
                                            // "morra" type 18 and 1700 ms; "slot1" type 21 and
                                            // "slot3" type 22, both keeping 1200 ms; any other
                                            // game type keeps the default type and takes 1000 ms.
                                            case "dice":
                                                type1 = 18;
                                            default:
                                                delayTime = 1000;
                                                break;
                                            case "morra":
                                                delayTime = 1700;
                                                type1 = 18;
                                                break;
                                            case "slot1":
                                                type1 = 21;
                                                break;
                                            case "slot3":
                                                type1 = 22;
                                                break;
                                        }

                                        // The chosen type decides how the chat adapter lays out
                                        // the game result.
                                        chatRoomBean5.type = type1;

                                        // The delay applies only when isShowUser accepts the
                                        // sender; otherwise the row is added at once.
                                        if (roomActivity.isShowUser(chatRoomBean5.unid)) {
                                            // The delay gives the animation time to play before
                                            // its result row appears; the Runnable runs on
                                            // mHandler's thread.
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    roomActivity.chatAdapter.addItem(chatRoomBean5);
                                                    roomActivity.scrollToBottom();
                                                    roomActivity.chatAdapter.notifyDataSetChanged();
                                                }
                                            }, delayTime);
                                        } else {
                                            // Same three steps as the delayed path, run straight
                                            // away.
                                            roomActivity.chatAdapter.addItem(chatRoomBean5);
                                            roomActivity.scrollToBottom();
                                            roomActivity.chatAdapter.notifyDataSetChanged();
                                        }
                                        // return ends the whole batch here, so messages after a
                                        // game emoji in the same batch are not handled.
                                        return;
                                    }
                                    break;
                            }
                        }
                        break;

                    // Notifications are passed whole to handleNotification, which checks the
                    // attachment itself.
                    case notification:
                        handleNotification(message);
                        break;
                }
            }
        }
    };

    /**
     * Returns the level as text or "0" when the map or key is missing; a present key must map to
     * an Integer, and a null value yields "null".
     */
    private String getUserLevel(Map<String, Object> remote) {
        if (remote != null && remote.containsKey(KEY_USER_LEVEL)) {
            return "" + (Integer) remote.get(KEY_USER_LEVEL);
        }
        return "0";
    }

    /**
     * Returns the photo value or "0" when absent; the value must be a String or null for the cast.
     */
    private String getImgPhoto(Map<String, Object> remote) {
        if (remote != null && remote.containsKey(KEY_IMG_PHOTO)) {
            return (String) remote.get(KEY_IMG_PHOTO);
        }
        return "0";
    }

    /**
     * Returns the user type, 0 (ROLE_NONE) when absent; a present key must hold a non-null
     * Integer, as it is unboxed to int.
     */
    private int getUserType(Map<String, Object> remote) {
        if (remote != null && remote.containsKey(KEY_USER_TYPE)) {
            return (Integer) remote.get(KEY_USER_TYPE);
        }
        return 0;
    }

    /**
     * Builds text by concatenation, so any value type works; a present key with a null value
     * yields "null".
     */
    private String getUserHeadIcon(Map<String, Object> remote) {
        if (remote != null && remote.containsKey("userheadicon")) {
            return remote.get("userheadicon") + "";
        }
        return "";
    }

    /**
     * Returns the seat icon or "" when absent; the value must be a String for the cast.
     */
    private String getDriveSeatIcon(Map<String, Object> remote) {
        if (remote != null && remote.containsKey("driveseaticon")) {
            return (String) remote.get("driveseaticon");
        }
        return "";
    }

    /**
     * Returns the seat name or "" when absent; same cast rule as the icon.
     */
    private String getDriveSeatName(Map<String, Object> remote) {
        if (remote != null && remote.containsKey("driveseatname")) {
            return (String) remote.get("driveseatname");
        }
        return "";
    }

    /**
     * Routes a notification by the name of its type: room info, manager add, manager remove, and
     * everything else to the member handler.
     */
    private void handleNotification(ChatRoomMessage message) {
        // A message without an attachment is dropped; the cast below requires a
        // ChatRoomNotificationAttachment.
        if (message.getAttachment() == null) {
            return;
        }
        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        // Comparing enum names as strings picks the three special types; getType() must be
        // non-null.
        if ("ChatRoomInfoUpdated".equals(attachment.getType().name())) {
            handleRoomInfoUpdate(message);
        } else if ("ChatRoomManagerAdd".equals(attachment.getType().name())) {
            handleManagerChange(message, true);
        } else if ("ChatRoomManagerRemove".equals(attachment.getType().name())) {
            handleManagerChange(message, false);
        } else {
            // The member handler runs once per target, and each pass receives the whole message
            // rather than that target; with two targets a kicked notice runs its loop twice.
            List<String> targets = attachment.getTargets();
            if (targets != null) {
                for (String target : targets) {
                    handleMemberNotification(attachment.getType(), message);
                }
            }
        }
    }

    /**
     * Builds chat rows for member in, exit and kicked notices; other types do nothing.
     */
    private void handleMemberNotification(NotificationType type, ChatRoomMessage message) {
        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
        String oid;
        // oid is the "unid" value from the extension or "" when missing; a null value in the map
        // still gives null, hence the later check.
        if (attachment.getExtension() != null && attachment.getExtension().containsKey(KEY_UNID)) {
            oid = (String) attachment.getExtension().get("unid");
        } else {
            oid = "";
        }
        // type is passed in, though it is also available on the attachment.
        switch (type) {
            // Member in: the first target nick names the row, and the extension supplies level,
            // photo, role and seat details through the helpers.
            case ChatRoomMemberIn:
                ChatRoomBean chatRoomBean = new ChatRoomBean();
                chatRoomBean.type = 0;
                chatRoomBean.content = message.getContent();
                // getTargetNicks() must hold at least one entry, or get(0) throws.
                chatRoomBean.nickname = (String) attachment.getTargetNicks().get(0);
                if (oid != null) {
                    chatRoomBean.unid = oid;
                }
                // Each helper reads the same extension map and falls back when it is null or lacks
                // the key.
                chatRoomBean.userLevel = getUserLevel(attachment.getExtension());
                chatRoomBean.headUrl = getImgPhoto(attachment.getExtension());
                int an_int = getUserType(attachment.getExtension());
                String userheadicon = getUserHeadIcon(attachment.getExtension());
                String driveseaticon = getDriveSeatIcon(attachment.getExtension());
                String driveseatnameto = getDriveSeatName(attachment.getExtension());
                chatRoomBean.driveSeatIcon = driveseaticon;
                chatRoomBean.userHeadIcon = userheadicon;
                chatRoomBean.driveSeatName = driveseatnameto;

                if (roomActivity.roomInfo.owner != null && !TextUtils.isEmpty(roomActivity.roomInfo.owner.uid)) {
                    roomActivity.roomInfo.owner.uid.equals(oid);
                }
                // The role is stored on the row before the owner test, so the adapter can style
                // managers and others.
                chatRoomBean.roleType = an_int;

                // Owner entries add no row; all other roles add one and scroll.
                if (an_int != RoomMessageHandler.ROLE_OWNER) {
                    // Without a seat icon the plain type 0 row is added; with one, a separate type
                    // 13 row carries only nickname, seat name, seat icon and level.
                    if (TextUtils.isEmpty(chatRoomBean.driveSeatIcon)) {
                        roomActivity.chatAdapter.addItem(chatRoomBean);
                    } else {
                        ChatRoomBean bean = new ChatRoomBean();
                        bean.type = 13;
                        bean.nickname = chatRoomBean.nickname;
                        bean.driveSeatName = driveseatnameto;
                        bean.driveSeatIcon = driveseaticon;
                        bean.userLevel = chatRoomBean.userLevel;
                        roomActivity.chatAdapter.addItem(bean);
                    }
                    roomActivity.scrollToBottom();
                }
                break;
            // Member exit: when the leaving uid is the owner's, the owner picture switches to the
            // away image, the gif view is cleared and ownerInRoom becomes "no". roomInfo.owner
            // must be non-null here.
            case ChatRoomMemberExit:
                ChatRoomBean chatRoomBean1 = new ChatRoomBean();
                chatRoomBean1.type = 6;
                chatRoomBean1.content = message.getContent();
                chatRoomBean1.nickname = (String) attachment.getTargetNicks().get(0);
                chatRoomBean1.unid = (String) attachment.getTargets().get(0);
                // Compares the owner uid with the first target, so getTargets() must hold at least
                // one entry.
                if (roomActivity.roomInfo.owner.uid.equals(chatRoomBean1.unid)) {
                    roomActivity.mIvPic.setImageResource(R.mipmap.master_out);
                    roomActivity.mIvPicGif.setImageDrawable(null);
                    roomActivity.roomDetail.ownerInRoom = "no";
                }
                break;
            // Kicked: one type 7 row per target nick, paired by index with getTargets(), which
            // must be at least as long as the nick list.
            case ChatRoomMemberKicked:
                if (attachment.getTargetNicks() != null && attachment.getTargetNicks().size() > 0) {
                    for (int i = 0; i < attachment.getTargetNicks().size(); i++) {
                        ChatRoomBean chatRoomBean2 = new ChatRoomBean();
                        chatRoomBean2.type = 7;
                        chatRoomBean2.content = message.getContent();
                        chatRoomBean2.nickname = (String) attachment.getTargetNicks().get(i);
                        chatRoomBean2.unid = (String) attachment.getTargets().get(i);
                        roomActivity.chatAdapter.addItem(chatRoomBean2);
                        roomActivity.scrollToBottom();
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Handles a manager being added or removed: adds a type 4 row for everyone, and when the
     * target is this user also updates the local role and pushes it back to the chat room server.
     */
    private void handleManagerChange(ChatRoomMessage message, boolean isAdd) {
        ChatRoomNotificationAttachment notificationAttachment = (ChatRoomNotificationAttachment) message.getAttachment();
        ArrayList<String> targets = notificationAttachment.getTargets();
        ArrayList<String> targetNicks = notificationAttachment.getTargetNicks();
        // Only the first target and nick are used; an empty list on either side ends the method
        // with no row.
        if (targets == null || targets.size() == 0) return;
        if (targetNicks == null || targetNicks.size() == 0) return;
        String unid = targets.get(0);
        String nickName = targetNicks.get(0);
        ChatRoomBean chatRoomBean = new ChatRoomBean();
        chatRoomBean.type = 4;
        chatRoomBean.unid = unid;
        // The row text names the target and says whether they were set or removed as room manager.
        if (isAdd) {
            chatRoomBean.content = nickName + "被房主设为房管";
        } else {
            chatRoomBean.content = nickName + "被房主取消房管";
        }
        roomActivity.chatAdapter.addItem(chatRoomBean);
        roomActivity.scrollToBottom();
        roomActivity.chatAdapter.notifyDataSetChanged();

        // Only the affected user updates their own role. Adding sets ROLE_MANAGER. Removing
        // sets ROLE_NONE, resets the mic state and posts LeaveMicEvent.
        if (MyApplication.getUserUnid().equals(unid)) {
            // Removal also resets the local mic state and posts LeaveMicEvent so mic users step
            // down.
            if (isAdd) {
                roomActivity.currentRole = RoomMessageHandler.ROLE_MANAGER;
            } else {
                roomActivity.currentRole = RoomMessageHandler.ROLE_NONE;
                roomActivity.resetMicState();
                EventBus.getDefault().post(new LeaveMicEvent());
            }

            // Builds the extension this user sends with updateMyRoomRole, under the same keys the
            // get* helpers read on member-in notices, so other clients see the new role on later
            // entries.
            ChatRoomMemberUpdate memberUpdate = new ChatRoomMemberUpdate();
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("usertype", roomActivity.currentRole);
            hashMap.put("unid", MyApplication.getUserUnid());
            hashMap.put("imgphoto", MyApplication.getUserInfo().imgphoto);
            hashMap.put("nickname", MyApplication.getUserInfo().nickname);
            // An empty cached level is sent as 0; a non-numeric level makes parseInt throw.
            if (TextUtils.isEmpty(MyApplication.getUserInfo().level)) {
                hashMap.put("userLevel", 0);
            } else {
                hashMap.put("userLevel", Integer.parseInt(MyApplication.getUserInfo().level));
            }
            memberUpdate.setExtension(hashMap);
            // Sent with a null callback, so success or failure of the role update is not handled
            // here.
            NIMClient.getService(ChatRoomService.class).updateMyRoomRole(roomActivity.roomId, memberUpdate, false, null);
        }
    }

    /**
     * Applies a room info update carried in the extension's "roomUpdateInfo" map; each key present
     * changes only its own field and view.
     */
    private void handleRoomInfoUpdate(ChatRoomMessage message) {
        // The attachment is cast to ChatRoomQueueChangeAttachment here, and later to
        // ChatRoomNotificationAttachment for the operator nick.
        ChatRoomQueueChangeAttachment queueChangeAttachment = (ChatRoomQueueChangeAttachment) message.getAttachment();

        Map queueDate = queueChangeAttachment.getExtension();
        // A missing extension or key leaves the room unchanged.
        if (queueDate != null && queueDate.containsKey("roomUpdateInfo")) {
            HashMap roomInfo = (HashMap) queueDate.get("roomUpdateInfo");
            if (roomInfo != null) {
                // Announcement, topic and name are only replaced when their keys hold a value; the
                // topic and name views are updated too.
                if (roomInfo.get("announcement") != null) {
                    roomActivity.roomInfo.setAnnouncement((String) roomInfo.get("announcement"));
                }
                if (roomInfo.get("topicTitle") != null) {
                    roomActivity.roomInfo.topicTitle = (String) roomInfo.get("topicTitle");
                    roomActivity.topicTv.setText(roomActivity.roomInfo.topicTitle);
                }
                if (roomInfo.get("roomName") != null) {
                    roomActivity.roomInfo.setRoomName((String) roomInfo.get("roomName"));
                    roomActivity.mTvRoomName.setText((CharSequence) roomInfo.get("roomName"));
                }
                // micModel may arrive as any type; it goes through String.valueOf and parseInt, so
                // "2" and 2 both give 2, while 2.0 would fail to parse.
                if (roomInfo.get("micModel") != null) {
                    String micModelStr = String.valueOf(roomInfo.get("micModel"));
                    roomActivity.roomInfo.setMicModel(Integer.parseInt(micModelStr));
                    roomActivity.refreshMicLayout();
                }
                // Chat closing is applied only when the value differs from roomInfo.closeChat, so
                // a repeated update adds no second row.
                if (roomInfo.get("closeChat") != null) {
                    int closeChat = Integer.parseInt(String.valueOf(roomInfo.get("closeChat")));
                    if (closeChat != roomActivity.roomInfo.closeChat) {
                        // The operator nick from the notification is put on the row so the adapter
                        // can show who changed it.
                        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
                        ChatRoomBean chatRoomBean = new ChatRoomBean();
                        chatRoomBean.type = 4;
                        chatRoomBean.nickname = attachment.getOperatorNick();

                        // Closing sets the chat button to the mute icon and disables it; reopening
                        // re-enables it only when the user is not muted.
                        if (closeChat == 1) {
                            chatRoomBean.content = "公屏已关闭";
                            roomActivity.roomInfo.closeChat = 1;
                            roomActivity.mChatImg.setImageResource(R.drawable.icon_room_com_mute);
                            roomActivity.mChatImg.setClickable(false);
                        } else {
                            chatRoomBean.content = "公屏已开启";
                            roomActivity.roomInfo.closeChat = 0;

                            if (roomActivity.roomInfo.isMute) {
                                roomActivity.mChatImg.setImageResource(R.drawable.icon_room_com_mute);
                                roomActivity.mChatImg.setClickable(false);
                            } else {
                                roomActivity.mChatImg.setImageResource(R.drawable.icon_room_com);
                                roomActivity.mChatImg.setClickable(true);
                            }
                        }
                        roomActivity.chatAdapter.addItem(chatRoomBean);
                        roomActivity.scrollToBottom();
                        // Stores the new value; for 0 and 1 this matches what the branches above
                        // already set.
                        roomActivity.roomInfo.closeChat = closeChat;
                    }
                }
                // The lock icon follows roomPwd: visible when non-empty, and hidden when the key
                // is absent or empty, so an update without roomPwd also hides it.
                if (roomInfo.get("roomPwd") != null && !((String) roomInfo.get("roomPwd")).equals("")) {
                    roomActivity.mLockImg.setVisibility(View.VISIBLE);
                } else {
                    roomActivity.mLockImg.setVisibility(View.GONE);
                }
            }
        }
    }

}
