package com.elvovel.chatroom.chatroom.Activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.ChatRoomAdapter;
import com.elvovel.chatroom.bean.MagicBean;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.chatroom.adapter.RoomMagicMicAdapter;
import com.elvovel.chatroom.chatroom.adapter.RoomMicAdapter;
import com.elvovel.chatroom.chatroom.adapter.RoomOnLineAdapter;
import com.elvovel.chatroom.chatroom.gift.GiftSvgaControl;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.chatroom.event.IndexHolder;
import com.elvovel.chatroom.chatroom.event.RoomUserWrapper;
import com.elvovel.chatroom.chatroom.event.StringPairHolder;
import com.elvovel.chatroom.chatroom.event.TabMarker;
import com.elvovel.chatroom.fragment.PrivateMsgChatFragment;
import com.elvovel.chatroom.widget.dialog.ChatRoomDialog;
import com.netease.nimlib.sdk.msg.MsgService;
import com.elvovel.chatroom.chatroom.manger.dialog.UserCardDialog;
import com.elvovel.chatroom.chatroom.manger.entry.ChatRoomAudioManager;
import com.elvovel.chatroom.chatroom.manger.entry.RoomMicManager;
import com.elvovel.chatroom.entity.event.MangerEvent;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.widget.dialog.InviteMicDialog;
import com.elvovel.chatroom.widget.dialog.ListDialog;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.elvovel.chatroom.chatroom.manger.entry.RoomMessageHandler;
import com.elvovel.chatroom.entity.ChatRoomBean;
import com.elvovel.chatroom.entity.FinishRoomEvent;
import com.elvovel.chatroom.entity.GiftModel;
import com.elvovel.chatroom.entity.PageDataClass;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.entity.chatroom.ChatRoomData;
import com.elvovel.chatroom.entity.chatroom.GiftEventBean;
import com.elvovel.chatroom.entity.chatroom.RoomData;
import com.elvovel.chatroom.entity.chatroom.RoomUserBean;
import com.elvovel.chatroom.entity.chatroom.TreasureBoxMessage;
import com.elvovel.chatroom.entity.event.ChatEvent;
import com.elvovel.chatroom.entity.event.ExitRoomEvent;
import com.elvovel.chatroom.entity.event.SmallRoomEvent;
import com.elvovel.chatroom.http.BaseModel;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.widget.dialog.ChatDialog;
import com.elvovel.chatroom.widget.dialog.DialogHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.opensource.svgaplayer.SVGAImageView;
import com.zego.zegoaudioroom.ZegoAudioRoom;
import com.zego.zegoaudioroom.ZegoAudioStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The chat room screen (extra ROOM_DATA, the server's join answer): the room's title, id, owner,
 * seats, online users and messages, and its bottom bar. It enters the IM chat room and the audio
 * room, and leaves them when the user exits (or the room is closed); minimising keeps the room
 * (MyApplication's room state) and RoomManager brings it back without ROOM_DATA.
 */
public class RoomActivity extends ChatroomActivity {
    /** The room being shown, kept while the room is minimised so it can be brought back. */
    private static ChatRoomData currentRoom;
    /** Its messages, kept with it. */
    private static final List<ChatRoomBean> messages = new ArrayList<>();
    /** The user card's private chat, reused while the room is shown. */
    private PrivateMsgChatFragment privateMsgChatFragment;

    ImageView mIvSetting;
    TextView mTvName;
    RelativeLayout mRooter;
    LottieAnimationView lottieFullScreen;
    RelativeLayout mRlMusic;
    ImageView mIvVoice;
    ImageView mIvAdd;
    RecyclerView mRecycleMagics;
    TextView mTvNotice;
    View mUnReadMsgView;
    FrameLayout frameLayout;
    FrameLayout mountLayout;
    LinearLayout smallGiftParent;
    FrameLayout bottomLayout;
    LinearLayout actLayout;
    FrameLayout enterLayout;
    ImageView upMic;
    TextView roomAttention;
    TextView rooTag;
    ImageView clearCharm;
    LinearLayout rankLayout;
    CircleImageView roomAnchorImg;
    CircleImageView topOne;
    CircleImageView topTwo;
    CircleImageView topThree;
    FrameLayout gloabalGiftLayout;
    FrameLayout globalNotice;
    LinearLayout diretCharmView;
    TextView topicTv;
    TextView tvNewMsg;
    public CircleImageView mIvPic;
    public ImageView mIvPicGif;
    public TextView mTvRoomName;
    public RecyclerView mRecyclerPlace;
    RecyclerView onLineRecycle;
    RecyclerView mRecyclerChat;
    TextView mTvRoomId;
    TextView onLineNum;
    public ImageView mChatImg;
    public ImageView mLockImg;
    public ImageView mIvSpeak;
    LottieAnimationView mLottieAnimationView;
    LottieAnimationView mLottieCraps;
    LottieAnimationView mIvVolume;
    ImageView mIvWifiState;
    TextView mTvWifi;
    TextView diretCharm;
    SVGAImageView svgaImageView;
    public TextView roomHot;
    TextView tvMicRed;
    View anchorPoint;
    SVGAImageView headWear;
    LinearLayout mcLayout;
    ImageView maIv1;
    ImageView maIv2;
    ImageView maIv3;
    ImageView macIv;
    ImageView openMic;
    ImageView roomBg;
    TextView tvTimeClock;
    LinearLayout infoLayout;
    RelativeLayout rlRoomInfo;
    ImageView flShare;
    RelativeLayout layoutTop;
    RelativeLayout rlRank;

    /** The IM chat room id (the room's yunxinNo, else its id). */
    public String roomId;
    public ChatRoomData roomInfo;
    public RoomData roomDetail = new RoomData();
    public ChatRoomAdapter chatAdapter;
    /** The seats. */
    public RoomMicAdapter micAdapter;
    /** The seats as the audio room's sound levels see them (the same adapter as micAdapter). */
    public RoomMicAdapter userAdapter;
    /** The magic emoji layer over the seats; same seat list. */
    private RoomMagicMicAdapter magicAdapter;
    public RoomOnLineAdapter onLineAdapter;
    public Map<String, ZegoAudioStream> audioStreams = new HashMap<>();
    public ZegoAudioRoom zegoAudioRoom;
    public int currentRole = RoomMessageHandler.ROLE_NONE;
    public boolean isSpeaking;
    public boolean micOn;
    public boolean micClosed;
    private final List<RoomUserBean> seats = new ArrayList<>();
    private RoomMessageHandler messageHandler;
    private ChatRoomAudioManager audioManager;
    /** The mic dialogs (take, leave, queue) and their requests. */
    private RoomMicManager micManager;
    /** Whether this user's stream is published (while seated). */
    private boolean publishing;
    private GiftSvgaControl giftControl;
    /** Set once the room is left, so leaving runs once. */
    private boolean left;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room;
    }

    @Override
    protected void initData() {
        ChatRoomData data = (ChatRoomData) getIntent().getSerializableExtra("ROOM_DATA");
        boolean back = data == null;
        if (back) {
            data = currentRoom;
        }
        if (data == null) {
            finish();
            return;
        }
        if (!back) {
            messages.clear();
        }
        currentRoom = data;
        roomInfo = data;
        roomId = TextUtils.isEmpty(data.getYunxinNo()) ? data.getId() : data.getYunxinNo();
        roomDetail.ownerInRoom = "yes";
        MyApplication.getInstance().setSysVersion(data.getId());
        MyApplication.setInRoom(true);
        currentRole = data.inChatRoomPower == 2 ? RoomMessageHandler.ROLE_OWNER
                : data.inChatRoomPower == 1 ? RoomMessageHandler.ROLE_MANAGER : RoomMessageHandler.ROLE_NONE;

        chatAdapter = new ChatRoomAdapter(messages);
        mRecyclerChat.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerChat.setAdapter(chatAdapter);
        micAdapter = new RoomMicAdapter(seats);
        mRecyclerPlace.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerPlace.setAdapter(micAdapter);
        userAdapter = micAdapter;
        micManager = new RoomMicManager(this, roomDetail);
        micAdapter.setOnItemClickListener((adapter, view, position) -> onSeatClick(position));
        magicAdapter = new RoomMagicMicAdapter(seats);
        mRecycleMagics.setLayoutManager(new GridLayoutManager(this, 4));
        mRecycleMagics.setAdapter(magicAdapter);
        onLineAdapter = new RoomOnLineAdapter(new ArrayList<RoomUserBean>());
        onLineRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        onLineRecycle.setAdapter(onLineAdapter);
        giftControl = new GiftSvgaControl(this);
        TextView giftTip = new TextView(this);
        giftTip.setVisibility(View.GONE);
        frameLayout.addView(giftTip);
        giftControl.bind(svgaImageView, giftTip);

        showRoom();
        showUnreadPoint();
        messageHandler = new RoomMessageHandler(this);
        messageHandler.registerObservers(true);
        if (!back) {
            if (messages.isEmpty() && !TextUtils.isEmpty(data.getWelcome())) {
                ChatRoomBean welcome = new ChatRoomBean();
                welcome.type = ChatRoomBean.MSG_WELCOME;
                welcome.content = data.getWelcome();
                chatAdapter.addItem(welcome);
            }
            audioManager = new ChatRoomAudioManager(this);
            zegoAudioRoom = audioManager.joinAudioRoom(MyApplication.getUserUnid(), data.getId(), data.micList);
            audioManager.enterChatRoom(roomId, "0", currentRole);
        } else {
            zegoAudioRoom = MyApplication.getInstance().getAudioRoom();
            setUserList(data.micList);
        }
        loadOnlineUsers();
    }

    /** Title, id, owner, lock, topic and notice, online count and the seats. */
    private void showRoom() {
        mTvRoomName.setText(roomInfo.getRoomName());
        mTvRoomId.setText("ID:" + roomInfo.getId());
        mLockImg.setVisibility(roomInfo.isLock == 1 ? View.VISIBLE : View.GONE);
        if (roomInfo.owner != null) {
            mTvName.setText(roomInfo.owner.nickname);
        }
        topicTv.setText(roomInfo.topicTitle == null ? "" : roomInfo.topicTitle);
        mTvNotice.setText(roomInfo.getAnnouncement() == null ? "" : roomInfo.getAnnouncement());
        roomAttention.setText(roomInfo.attention == 1 ? "已关注" : "关注");
        onLineNum.setText(roomInfo.getOnlineCount() + "人");
        setUserList(roomInfo.micList);
    }

    private void loadOnlineUsers() {
        Map<String, String> param = new TreeMap<>();
        param.put("roomId", roomInfo.getId());
        new HttpTask<ArrayList<RoomUserBean>>(this, RServices.getRequest(this).getOnlineUsers(roomInfo.getId(), SignUtil.getInstance().sign(this, param)))
                .handleErroResponse(new HttpTask.ResponseErrorListener<ArrayList<RoomUserBean>>() {
                    @Override
                    public void onSuccess(ArrayList<RoomUserBean> data) {
                        if (data == null || onLineAdapter == null) return;
                        onLineAdapter.setNewData(data);
                        onLineNum.setText(data.size() + "人");
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    /** The seats as the server or the audio room reported them. */
    public void setUserList(List<RoomUserBean> list) {
        if (list == null) return;
        if (list != seats) {
            seats.clear();
            seats.addAll(list);
        }
        micAdapter.notifyDataSetChanged();
        magicAdapter.notifyDataSetChanged();
        syncPublishing();
    }

    /** This user's seat, or null when not seated. */
    public RoomUserBean mySeat() {
        for (RoomUserBean seat : seats) {
            if (!TextUtils.isEmpty(seat.uid) && seat.uid.equals(MyApplication.getUserId())) return seat;
        }
        return null;
    }

    /**
     * Seated: the stream is published through the audio room (and the server told which stream);
     * off the seats: publishing stops and the mic is shut.
     */
    private void syncPublishing() {
        if (zegoAudioRoom == null) return;
        RoomUserBean seat = mySeat();
        if (seat != null && !publishing) {
            publishing = true;
            micOn = true;
            isSpeaking = seat.state != 5;
            zegoAudioRoom.startPublish();
            zegoAudioRoom.enableMic(isSpeaking);
            mIvSpeak.setImageResource(isSpeaking ? R.drawable.icon_mir_on : R.drawable.icon_mir_off);
            ChatRoomHelper.getInstance().notifyMicSuccess(MyApplication.getUserUnid(), roomInfo.getId(), this);
        } else if (seat == null && publishing) {
            publishing = false;
            resetMicState();
            zegoAudioRoom.stopPublish();
            zegoAudioRoom.enableMic(false);
            mIvSpeak.setImageResource(R.drawable.icon_mir_off);
        } else if (seat != null && (seat.state == 5) == isSpeaking) {
            // the seat's mic was closed or opened by an admin
            isSpeaking = seat.state != 5;
            zegoAudioRoom.enableMic(isSpeaking);
        }
    }

    /** Whether this user may administer the room (owner or admin). */
    public boolean isRoomAdmin() {
        return currentRole == RoomMessageHandler.ROLE_OWNER || currentRole == RoomMessageHandler.ROLE_MANAGER;
    }

    /**
     * A seat was tapped: this user's own seat offers leaving it, another user's seat opens that
     * user's card, an empty seat offers taking it (and to the owner and admins, its administration).
     */
    public void onSeatClick(int index) {
        if (index < 0 || index >= seats.size()) return;
        final RoomUserBean seat = seats.get(index);
        final String me = MyApplication.getUserId();
        boolean empty = TextUtils.isEmpty(seat.uid) || "0".equals(seat.uid);
        if (!empty && seat.uid.equals(me)) {
            ArrayList<String> items = new ArrayList<>();
            items.add("下麦");
            items.add(isSpeaking ? "关闭麦克风" : "打开麦克风");
            ListDialog.showListDialog(this, items, which -> {
                if (which == 0) {
                    micManager.createStepDownDialog(roomInfo.getId(), me, me, micAdapter).show(getSupportFragmentManager(), "mic_down");
                } else {
                    toggleMySpeaking();
                }
            });
            return;
        }
        if (!empty) {
            showUserCard(seat.uid);
            return;
        }
        if (!isRoomAdmin()) {
            micManager.createUpMicDialog(roomInfo.getId(), me, me, seat.position, micAdapter).show(getSupportFragmentManager(), "mic_up");
            return;
        }
        final ArrayList<String> items = new ArrayList<>();
        items.add("上麦");
        items.add(seat.state == 0 ? "解锁麦位" : "锁定麦位");
        items.add(seat.state == 5 ? "打开麦位" : "关闭麦位");
        ListDialog.showListDialog(this, items, which -> {
            RoomManager rm = RoomManager.getInstance();
            String roomNo = roomInfo.getId();
            switch (which) {
                case 0:
                    rm.takeMicPosition(this, roomNo, me, me, seat.position, 1);
                    break;
                case 1:
                    if (seat.state == 0) rm.unlockMicPosition(this, roomNo, me, seat.position);
                    else rm.lockMicPosition(this, roomNo, me, seat.position);
                    break;
                case 2:
                    if (seat.state == 5) rm.openMicPosition(this, roomNo, me, seat.position);
                    else rm.closeMicPosition(this, roomNo, me, seat.position);
                    break;
            }
        });
    }

    /** Mutes or unmutes this user's own mic on the seat. */
    public void toggleMySpeaking() {
        if (mySeat() == null) {
            showErrorToast("请先上麦");
            return;
        }
        isSpeaking = !isSpeaking;
        zegoAudioRoom.enableMic(isSpeaking);
        mIvSpeak.setImageResource(isSpeaking ? R.drawable.icon_mir_on : R.drawable.icon_mir_off);
    }

    /** The user card; the owner and admins see its manage button. */
    public void showUserCard(String uid) {
        UserCardDialog card = new UserCardDialog();
        int viewer = currentRole == RoomMessageHandler.ROLE_OWNER ? UserCardDialog.ROLE_OWNER
                : currentRole == RoomMessageHandler.ROLE_MANAGER ? UserCardDialog.ROLE_MANAGER : UserCardDialog.ROLE_NORMAL;
        card.setParams(uid, viewer, false, -1, -1);
        card.show(getSupportFragmentManager(), "user_card");
    }

    /** The user card's 私信 (RoomUserWrapper): that user's chat over the room, as DialogManager.showPrivateMsgChat does. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivateChat(RoomUserWrapper wrapper) {
        RoomUserBean item = wrapper.roomUser;
        if (item == null) return;
        if (privateMsgChatFragment == null) {
            privateMsgChatFragment = new PrivateMsgChatFragment();
        }
        privateMsgChatFragment.setPeerInfo(item.uid, item.nickname, item.headimage);
        if (privateMsgChatFragment.isAdded() || privateMsgChatFragment.isVisible() || privateMsgChatFragment.isRemoving()) {
            return;
        }
        privateMsgChatFragment.show(getSupportFragmentManager(), "PrivateMsgChatFragment");
    }

    /** A room dialog closed (the private messages among them): the unread dot follows the IM's unread count. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogClosed(TabMarker marker) {
        showUnreadPoint();
    }

    private void showUnreadPoint() {
        int unread = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        mUnReadMsgView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    /** The user card's manage button: what the owner or an admin can do to that user. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onManage(MangerEvent event) {
        final RoomUserBean user = event.user;
        if (user == null) return;
        final String me = MyApplication.getUserId();
        final String roomNo = roomInfo.getId();
        boolean seated = false;
        for (RoomUserBean seat : seats) {
            if (user.uid.equals(seat.uid)) seated = true;
        }
        final List<Runnable> actions = new ArrayList<>();
        ArrayList<String> items = new ArrayList<>();
        RoomManager rm = RoomManager.getInstance();
        if (seated) {
            items.add("抱下麦");
            actions.add(() -> rm.leaveMicAndStopStream(this, roomNo, me, user.uid, micAdapter));
            items.add(user.isForbidMic ? "解除禁麦" : "禁麦");
            actions.add(() -> {
                if (user.isForbidMic) rm.releaseMicSeat(this, roomNo, me, user.uid);
                else rm.muteUser(this, roomNo, me, user.uid, "1");
            });
            items.add("开始计时");
            actions.add(() -> rm.getRoomAdminList(this, roomNo, user.uid));
            items.add("结束计时");
            actions.add(() -> rm.updateRoomOptions(this, roomNo, user.uid));
        } else {
            items.add("邀请上麦");
            actions.add(() -> inviteToMic(user.uid));
        }
        items.add(user.isMute ? "解除禁言" : "禁言");
        actions.add(() -> {
            if (user.isMute) rm.kickGuestFromMic(this, roomNo, me, user.uid);
            else rm.muteUserWithType(this, roomNo, me, user.uid, "1", 1);
        });
        items.add("踢出房间");
        actions.add(() -> rm.kickFromRoom(this, roomNo, me, user.uid));
        items.add("拉黑");
        actions.add(() -> rm.removeGuestFromMic(this, roomNo, me, user.uid));
        if (currentRole == RoomMessageHandler.ROLE_OWNER) {
            boolean admin = user.inChatRoomPower == UserCardDialog.ROLE_MANAGER;
            items.add(admin ? "取消管理员" : "设为管理员");
            actions.add(() -> {
                if (admin) rm.removeRoomAdmin(this, roomNo, me, user.uid);
                else rm.setRoomAdmin(this, roomNo, me, user.uid);
            });
        }
        ListDialog.showListDialog(this, items, which -> actions.get(which).run());
    }

    /** Invites a user onto a seat: a room message that only the invitee acts on (room_inviteMic_msg). */
    public void inviteToMic(String uid) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, "");
        Map<String, Object> ext = new HashMap<>();
        ext.put("action", "room_inviteMic_msg");
        ext.put("userId", MyApplication.getUserId());
        ext.put("guestId", uid);
        message.setRemoteExtension(ext);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
        showToast("已邀请上麦");
    }

    /** Invited onto a seat: accepting takes the first free seat. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvitedToMic(StringPairHolder invite) {
        InviteMicDialog dialog = new InviteMicDialog();
        dialog.setListener(() -> {
            for (RoomUserBean seat : seats) {
                if ((TextUtils.isEmpty(seat.uid) || "0".equals(seat.uid)) && seat.state != 0) {
                    RoomManager.getInstance().takeMicPosition(this, roomInfo.getId(), MyApplication.getUserId(), MyApplication.getUserId(), seat.position, 1);
                    break;
                }
            }
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "invite_mic");
    }

    /** How many wait for a seat (chatRoomWaitMicNotification). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicQueueCount(IndexHolder count) {
        tvMicRed.setVisibility(count.index > 0 ? View.VISIBLE : View.GONE);
        tvMicRed.setText(String.valueOf(count.index));
    }

    public void updateMicList(List<RoomUserBean> list) {
        setUserList(list);
        if (roomInfo != null) roomInfo.micList = new ArrayList<>(seats);
    }

    /** A page of the online users below the seats. */
    public void updatePageData(PageDataClass page) {
        if (page == null || page.result == null) return;
        onLineAdapter.setNewData(page.result);
        onLineNum.setText(page.total + "人");
    }

    public void scrollToBottom() {
        if (chatAdapter.getItemCount() > 0) {
            mRecyclerChat.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /** Whether messages from this user are shown (all are). */
    public boolean isShowUser(String unid) {
        return true;
    }

    public void setLoginError(boolean error) {
        if (error) showErrorToast("聊天室连接失败");
    }

    public void onBanChanged(boolean banned, String message) {
        roomInfo.isMute = banned;
        if (!TextUtils.isEmpty(message)) showToast(message);
    }

    public void updateInRoom(boolean inRoom) {
        roomDetail.ownerInRoom = inRoom ? "yes" : "no";
        if (!inRoom) {
            mIvPic.setImageResource(R.mipmap.master_out);
        }
    }

    public void setClockState(boolean on) {
        tvTimeClock.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    public void refreshMicClock() {
        micAdapter.notifyDataSetChanged();
    }

    public void refreshMicLayout() {
        micAdapter.notifyDataSetChanged();
    }

    public void refreshRank() {
    }

    public void resetMicState() {
        micOn = false;
        isSpeaking = false;
    }

    public void setRoomBackground(String url) {
        roomInfo.backgroup = url;
    }

    public void showTreasureBox(TreasureBoxMessage message) {
    }

    public void showGiftAnim(GiftEventBean bean, String tip) {
    }

    public ZegoAudioRoom getZegoAudioRoom() {
        return zegoAudioRoom;
    }

    /** Big gift / mount animations over the room. */
    public GiftShow getGiftView() {
        return model -> giftControl.show(model);
    }

    /** The enter banner: a line in the chat. */
    public EnterShow getEnterView() {
        return user -> {
            ChatRoomBean bean = new ChatRoomBean();
            bean.type = ChatRoomBean.MSG_TYPE_ENTER_ROOM;
            bean.nickname = user.nickname;
            chatAdapter.addItem(bean);
            scrollToBottom();
        };
    }

    /** Magic emoji animations over the seats. */
    public MagicShow getMagicManager() {
        return model -> magicAdapter.notifyDataSetChanged();
    }

    public interface GiftShow {
        void showGift(GiftModel model);
    }

    public interface EnterShow {
        void showEnter(UserInfo user);
    }

    public interface MagicShow {
        void showMagic(MagicBean model);
    }

    /** This user's own public message (ChatDialog): the IM does not echo it back. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent event) {
        if (event == null || event.type != 1) return;
        ChatRoomBean bean = new ChatRoomBean();
        bean.type = currentRole == RoomMessageHandler.ROLE_OWNER ? ChatRoomBean.MSG_TEXT_OWNER : ChatRoomBean.MSG_TEXT;
        bean.content = event.content;
        bean.nickname = MyApplication.getUserInfo().nickname;
        bean.unid = MyApplication.getUserUnid();
        bean.userLevel = MyApplication.getUserInfo().level;
        chatAdapter.addItem(bean);
        scrollToBottom();
    }

    /** Another room was entered: this one is left. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishRoom(FinishRoomEvent event) {
        setRoomExit(false);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                DialogHelper.showExitRoomDialog(this, () -> setRoomExit(false), this::minimise);
                break;
            case R.id.iv_speak:
                if (roomInfo.closeChat == 1) {
                    showErrorToast("房间已关闭公聊");
                    break;
                }
                if (roomInfo.isMute) {
                    showErrorToast("你已被禁言");
                    break;
                }
                ChatDialog chatDialog = new ChatDialog();
                chatDialog.setRoomInfo(roomId, "", currentRole);
                chatDialog.show(getSupportFragmentManager(), "chat");
                break;
            case R.id.iv_up_mic:
                if (mySeat() != null) {
                    toggleMySpeaking();
                } else {
                    micManager.createQueueMicDialog(roomInfo.getId(), MyApplication.getUserId()).show(getSupportFragmentManager(), "mic_queue");
                }
                break;
            case R.id.clear_charm:
                // The owner and admins clear the seats' charm values (ticked users or all).
                if (!isRoomAdmin()) break;
                List<RoomUserBean> seated = new ArrayList<>();
                for (RoomUserBean seat : seats) {
                    if (!TextUtils.isEmpty(seat.uid) && !"0".equals(seat.uid)) seated.add(seat);
                }
                com.elvovel.chatroom.chatroom.manger.dialog.CharmDialog charmDialog = new com.elvovel.chatroom.chatroom.manger.dialog.CharmDialog();
                charmDialog.setRoomUsers(roomInfo.getId(), seated);
                charmDialog.show(getSupportFragmentManager(), "charm");
                break;
            case R.id.tv_new_msg:
                tvNewMsg.setVisibility(View.GONE);
                scrollToBottom();
                break;
            case R.id.iv_private_chat:
                // The room's private messages: the recent contacts, each opening its chat over the room.
                new ChatRoomDialog().show(getSupportFragmentManager(), "ChatRoomDialog");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        minimise();
    }

    /** Keeps the room (IM, audio, MyApplication's room state) and goes back to the screen it was entered from. */
    public void minimise() {
        EventBus.getDefault().post(new SmallRoomEvent(roomInfo));
        Class from = MyApplication.getInstance().activityClass;
        if (from != null && from != RoomActivity.class) {
            startActivity(new Intent(this, from).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
        finish();
    }

    /**
     * Leaves the room: the server, the IM chat room and the audio room, and clears the room state.
     * closed: the room was closed by the server, which ChatRoomClosedActivity then says.
     */
    public void setRoomExit(boolean closed) {
        if (left) return;
        left = true;
        String id = roomInfo == null ? MyApplication.getInstance().getSysVersion() : roomInfo.getId();
        Map<String, String> param = new TreeMap<>();
        param.put("id", id);
        new HttpTask<>(this, RServices.getRequest(this).leaveRoom(id, SignUtil.getInstance().sign(this, param)))
                .handleErroResponse(new HttpTask.ResponseErrorListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
        if (roomId != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        }
        MyApplication.getInstance().getAudioRoom().logoutRoom();
        MyApplication.getInstance().resetRoomState();
        currentRoom = null;
        messages.clear();
        EventBus.getDefault().post(new ExitRoomEvent());
        if (closed) {
            startActivity(new Intent(this, ChatRoomClosedActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (messageHandler != null) {
            messageHandler.registerObservers(false);
        }
        if (audioManager != null) {
            audioManager.release();
        }
        super.onDestroy();
    }
}
