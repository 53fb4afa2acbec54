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
import com.elvovel.chatroom.chatroom.egg.EggDialogManager;
import com.elvovel.chatroom.chatroom.enter.RoomEnterNoticeHelper;
import com.elvovel.chatroom.chatroom.event.LoopMarker;
import com.elvovel.chatroom.chatroom.gift.view.ContinuousSendGiftView;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.chatroom.event.IndexHolder;
import com.elvovel.chatroom.chatroom.event.RoomUserWrapper;
import com.elvovel.chatroom.chatroom.event.RoomUserHolder;
import com.elvovel.chatroom.chatroom.event.StringState;
import com.elvovel.chatroom.chatroom.event.StringPairHolder;
import com.elvovel.chatroom.chatroom.event.LabelState;
import com.elvovel.chatroom.chatroom.event.NickHolder;
import com.elvovel.chatroom.chatroom.manger.dialog.OnlineUserDialog;
import com.elvovel.chatroom.chatroom.event.TabMarker;
import com.elvovel.chatroom.widget.dialog.ChatRoomDialog;
import com.netease.nimlib.sdk.msg.MsgService;
import com.elvovel.chatroom.chatroom.manger.dialog.UserCardDialog;
import com.elvovel.chatroom.chatroom.manger.entry.DialogManager;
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
    /** The IM messages that come while it is minimised (seats, chat), handled when it is brought back. */
    private static final List<ChatRoomMessage> missed = new ArrayList<>();
    private static final com.netease.nimlib.sdk.Observer<List<ChatRoomMessage>> missing = missed::addAll;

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
    public TextView topicTv;
    TextView tvNewMsg;
    public CircleImageView mIvPic;
    public ImageView mIvPicGif;
    public TextView mTvRoomName;
    public RecyclerView mRecyclerPlace;
    RecyclerView onLineRecycle;
    public RecyclerView mRecyclerChat;
    TextView mTvRoomId;
    TextView onLineNum;
    public ImageView mChatImg;
    public ImageView mLockImg;
    public ImageView mIvSpeak;
    public LottieAnimationView mLottieAnimationView;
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
    /** The seats, as the game helper (GameRoomPresenter) names them (the same adapter as micAdapter). */
    public RoomMicAdapter roomUserAdapter;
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
    /** Whether this user's seat was last seen closed (state 5) while publishing. */
    private boolean seatClosed;
    /** The room's dialogs (tools, magic emojis, lists, music, topic, rank, treasure box). */
    private DialogManager dialogManager;
    /** The continuous-send panel shown after a gift was sent (LoopMarker). */
    private ContinuousSendGiftView continuousView;
    /** The enter banners of members with an enter effect. */
    private RoomEnterNoticeHelper enterHelper;
    /** The egg smashing dialogs. */
    private EggDialogManager eggDialogManager;
    /** The tarot cards and the magic emoji results. */
    private com.elvovel.chatroom.chatroom.game.GameRoomPresenter gamePresenter;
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
        roomUserAdapter = micAdapter;
        micManager = new RoomMicManager(this, roomDetail);
        dialogManager = new DialogManager(getSupportFragmentManager());
        micAdapter.setOnItemClickListener((adapter, view, position) -> onSeatClick(position));
        magicAdapter = new RoomMagicMicAdapter(seats);
        mRecycleMagics.setLayoutManager(new GridLayoutManager(this, 4));
        mRecycleMagics.setAdapter(magicAdapter);
        onLineAdapter = new RoomOnLineAdapter(new ArrayList<RoomUserBean>());
        onLineRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        onLineRecycle.setAdapter(onLineAdapter);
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
            announceEntry(data);
        } else {
            zegoAudioRoom = MyApplication.getInstance().getAudioRoom();
            setUserList(data.micList);
        }
        NIMClient.getService(com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver.class).observeReceiveMessage(missing, false);
        if (!back) missed.clear();
        loadOnlineUsers();
    }

    /**
     * The gift channels (banner rows, big-gift and mount animations, the server-wide banners) and
     * the continuous-send panel; after initData, once the base class has found the global views.
     */
    @Override
    protected void onPostCreate(android.os.Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (roomInfo == null) return;
        getGiftManager().initGiftPanel(smallGiftParent);
        getGiftManager().initSvgaView(frameLayout);
        getGiftManager().initMountsView(mountLayout);
        getGiftManager().initHandShow();
        continuousView = new ContinuousSendGiftView(this, getGiftManager());
        bottomLayout.addView(continuousView);
        getGiftManager().setAnimView(continuousView);
        enterHelper = new RoomEnterNoticeHelper(this, getSupportFragmentManager());
        enterHelper.attach(enterLayout);
        gamePresenter = new com.elvovel.chatroom.chatroom.game.GameRoomPresenter(this, getSupportFragmentManager());
        if (roomInfo.actList != null && !roomInfo.actList.isEmpty()) {
            com.elvovel.chatroom.chatroom.view.GameActView actView = new com.elvovel.chatroom.chatroom.view.GameActView(this);
            actLayout.removeAllViews();
            actLayout.addView(actView);
            actView.setActions(roomInfo.actList);
        }
        messageHandler.messageObserver.onEvent(new ArrayList<>(missed));
        missed.clear();
    }

    /** An entry of the room's activity banner (GameActView): 1 is the treasure box (its gold box icon), 2 the turntable. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAction(com.elvovel.chatroom.chatroom.event.ValueLabelHolder action) {
        if (action.value == 2) {
            spinTurntable();
        } else if (action.value == 1) {
            dialogManager.showTreasureBox();
        }
    }

    /** One turn of the turntable: its prizes, and their worth, in TurnAbleGiftDialog. */
    public void spinTurntable() {
        Map<String, String> param = new TreeMap<>();
        param.put("roomId", roomInfo.getId());
        param.put("userId", MyApplication.getUserId());
        param.put("number", "1");
        new HttpTask<com.elvovel.chatroom.entity.chatroom.PoolResultData>(this, RServices.getRequest(this).getTurnTable(roomInfo.getId(), MyApplication.getUserId(), "1", SignUtil.getInstance().sign(this, param)))
                .handleErroResponse(new HttpTask.ResponseErrorListener<com.elvovel.chatroom.entity.chatroom.PoolResultData>() {
                    @Override
                    public void onSuccess(com.elvovel.chatroom.entity.chatroom.PoolResultData data) {
                        if (data == null || data.list == null || isFinishing()) return;
                        com.elvovel.chatroom.chatroom.turnable.dialog.TurnAbleGiftDialog dialog = new com.elvovel.chatroom.chatroom.turnable.dialog.TurnAbleGiftDialog();
                        dialog.setData(data.list, data.totolPrize);
                        dialog.show(getSupportFragmentManager(), "turnable");
                    }

                    @Override
                    public void onFail(String msg) {
                        showErrorToast(msg);
                    }
                });
    }

    /**
     * A hand was shown to the room or given up (RoomManager.showTole, giveUpTole): the round is
     * over, so the seats show their head-time badge, whose tap starts the next round (initTarot,
     * action "next").
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToleRoundOver(com.elvovel.chatroom.chatroom.event.GiftMarker marker) {
        if (micAdapter == null) return;
        micAdapter.hideHeadTime = true;
        micAdapter.notifyDataSetChanged();
    }

    /** A tarot emoji was chosen (EmoFragment): its cards. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTole(com.elvovel.chatroom.entity.event.ToleEvent event) {
        if (gamePresenter != null) gamePresenter.showToleDialog(event.eid, event.gameType);
    }

    /** A picture of the app's drawables by name (the magic emoji results), or null. */
    public android.graphics.Bitmap loadBitmap(String name) {
        int id = getResources().getIdentifier(name, "drawable", getPackageName());
        if (id == 0) id = getResources().getIdentifier(name, "mipmap", getPackageName());
        return id == 0 ? null : android.graphics.BitmapFactory.decodeResource(getResources(), id);
    }

    /**
     * Entering with a mount or an enter effect (the join answer's vehicleUrl, joinTip, tailImg):
     * the room is told (room_enter_msg), and its members see the mount or the enter banner.
     */
    private void announceEntry(ChatRoomData data) {
        if (TextUtils.isEmpty(data.vehicleUrl) && TextUtils.isEmpty(data.tailImg)) return;
        UserInfo me = MyApplication.getUserInfo();
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, "进入了房间");
        Map<String, Object> ext = new HashMap<>();
        ext.put("action", "room_enter_msg");
        ext.put("nickname", me.nickname);
        ext.put("userId", MyApplication.getUserId());
        // the room's entry line starts with the nickname (ChatRoomAdapter colours what follows it)
        ext.put("content", (me.nickname == null ? "" : me.nickname) + " 进入了房间");
        ext.put("level", me.level);
        ext.put("headimage", me.imgphoto);
        ext.put("headImg", data.headImg == null ? "" : data.headImg);
        ext.put("tailImg", data.tailImg == null ? "" : data.tailImg);
        ext.put("vehicleUrl", data.vehicleUrl == null ? "" : data.vehicleUrl);
        ext.put("joinTip", data.joinTip == null ? "" : data.joinTip);
        message.setRemoteExtension(ext);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
    }

    /** A gift was sent from the gift dialog: the continuous-send panel counts down. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftLoop(LoopMarker marker) {
        if (continuousView != null) continuousView.startCountdown();
    }

    /** The gift dialog with the seated users to give to, after the "all seats" entry. */
    public void showGiftDialog() {
        showGiftDialog(null);
    }

    /** The user card's 打赏 (RoomUserHolder): the gift dialog with that user ticked as the receiver. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDonate(RoomUserHolder holder) {
        if (holder.user != null) showGiftDialog(holder.user);
    }

    private void showGiftDialog(RoomUserBean receiver) {
        ArrayList<RoomUserBean> users = new ArrayList<>();
        users.add(new RoomUserBean());
        boolean seated = false;
        for (RoomUserBean seat : seats) {
            if (!TextUtils.isEmpty(seat.uid) && !"0".equals(seat.uid)) {
                seat.isChecked = receiver != null && seat.uid.equals(receiver.uid);
                seat.isOwner = roomInfo.owner != null && seat.uid.equals(roomInfo.owner.uid);
                seated |= seat.isChecked;
                users.add(seat);
            }
        }
        if (receiver != null && !seated) {
            // a receiver not on a seat (the online list's card) is listed after the seats
            receiver.isChecked = true;
            users.add(receiver);
        }
        getGiftManager().showGiftDialog(users);
    }

    /** Egg smashing: the bonus pool (coins, keys, prizes) is loaded, then its dialog opens. */
    public void showEggPool() {
        Map<String, String> param = new TreeMap<>();
        param.put("roomId", roomInfo.getId());
        param.put("userId", MyApplication.getUserId());
        new HttpTask<com.elvovel.chatroom.entity.chatroom.PoolData>(this, RServices.getRequest(this).getBonusPool(roomInfo.getId(), MyApplication.getUserId(), SignUtil.getInstance().sign(this, param)))
                .handleErroResponse(new HttpTask.ResponseErrorListener<com.elvovel.chatroom.entity.chatroom.PoolData>() {
                    @Override
                    public void onSuccess(com.elvovel.chatroom.entity.chatroom.PoolData data) {
                        if (data == null || data.list == null || data.list.isEmpty()) return;
                        if (eggDialogManager == null) {
                            eggDialogManager = new EggDialogManager(getSupportFragmentManager());
                        }
                        com.elvovel.chatroom.entity.chatroom.PoolBean pool = data.list.get(0);
                        eggDialogManager.showAnimDialog(pool.type, pool.id, data.balance, pool.propAmount, data);
                    }

                    @Override
                    public void onFail(String msg) {
                        showErrorToast(msg);
                    }
                });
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
        // The owner's room settings (RoomSettingActivity edits the room the user is in: fromWay 0).
        mIvSetting.setVisibility(currentRole == RoomMessageHandler.ROLE_OWNER ? View.VISIBLE : View.GONE);
        mIvSetting.setOnClickListener(v -> startActivity(new Intent(this, RoomSettingActivity.class).putExtra("fromWay", 0)));
        setRoomBackground(roomInfo.backgroup);
        setUserList(roomInfo.micList);
    }

    private void loadOnlineUsers() {
        Map<String, String> param = new TreeMap<>();
        param.put("roomId", roomInfo.getId());
        new HttpTask<ArrayList<RoomUserBean>>(this, RServices.getRequest(this).getOnlineUsers(roomInfo.getId(), SignUtil.getInstance().sign(this, param)))
                .handleErroResponse(new HttpTask.ResponseErrorListener<ArrayList<RoomUserBean>>() {
                    @Override
                    public void onSuccess(ArrayList<RoomUserBean> data) {
                        if (data == null || onLineAdapter == null || isDestroyed()) return;   // the screen closed before the answer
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
        // on a seat (MyApplication.isPaused): the mic-only magic emojis (tarot) may be used
        MyApplication.getInstance().isPaused = seat != null;
        if (seat != null && !publishing) {
            publishing = true;
            micOn = true;
            isSpeaking = seat.state != 5;
            seatClosed = seat.state == 5;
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
        } else if (seat != null && (seat.state == 5) != seatClosed) {
            // the seat's mic was closed or opened by an admin
            seatClosed = seat.state == 5;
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

    /** This user's role as the user card and the room's lists take it (UserCardDialog's roles). */
    public int viewerRole() {
        return currentRole == RoomMessageHandler.ROLE_OWNER ? UserCardDialog.ROLE_OWNER
                : currentRole == RoomMessageHandler.ROLE_MANAGER ? UserCardDialog.ROLE_MANAGER : UserCardDialog.ROLE_NORMAL;
    }

    /** The user card; the owner and admins see its manage button. */
    public void showUserCard(String uid) {
        UserCardDialog card = new UserCardDialog();
        card.setParams(uid, viewerRole(), false, -1, -1);
        card.show(getSupportFragmentManager(), "user_card");
    }

    /** The chat input, prefilled with `@nickname ` when one is given, unless 公聊 is closed or this user is muted. */
    private void showChatInput(String targetNickname) {
        if (roomInfo.closeChat == 1) {
            showErrorToast("房间已关闭公聊");
            return;
        }
        if (roomInfo.isMute) {
            showErrorToast("你已被禁言");
            return;
        }
        ChatDialog chatDialog = new ChatDialog();
        chatDialog.setRoomInfo(roomId, targetNickname, viewerRole());
        chatDialog.show(getSupportFragmentManager(), "chat");
    }

    /** The user card's @TA (StringState with the nickname): the chat input addressed to that user. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAtUser(StringState state) {
        showChatInput(state.getText());
    }

    /** The user card's 私信 (RoomUserWrapper): that user's chat over the room. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivateChat(RoomUserWrapper wrapper) {
        if (wrapper.roomUser == null) return;
        dialogManager.showPrivateMsgChat(wrapper.roomUser);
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
        items.add("禁止登录");
        actions.add(() -> rm.banUserLogin(this, roomNo, me, user.uid, "1"));
        if (currentRole == RoomMessageHandler.ROLE_OWNER) {
            items.add("关闭房间");
            actions.add(this::closeRoomForDays);
            boolean admin = user.inChatRoomPower == UserCardDialog.ROLE_MANAGER;
            items.add(admin ? "取消管理员" : "设为管理员");
            actions.add(() -> {
                if (admin) rm.removeRoomAdmin(this, roomNo, me, user.uid);
                else rm.setRoomAdmin(this, roomNo, me, user.uid);
            });
        }
        ListDialog.showListDialog(this, items, which -> actions.get(which).run());
    }

    /** The owner closes the room for a number of days (关闭房间 on a user card). */
    private void closeRoomForDays() {
        final String[] days = {"1", "3", "7"};
        ArrayList<String> items = new ArrayList<>();
        for (String day : days) items.add("关闭" + day + "天");
        ListDialog.showListDialog(this, items, which ->
                RoomManager.getInstance().closeChatRoom(this, roomInfo.getId(), MyApplication.getUserId(), days[which]));
    }

    /** A user tapped in the room's rank list: their card (DialogManager closes the rank). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankUser(NickHolder holder) {
        if (!TextUtils.isEmpty(holder.nickname)) {
            dialogManager.showUserCard(holder.nickname, viewerRole(), false);
        }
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

    /** The queue list's 上麦 beside a queued user (owner and admins): that user takes the first free seat. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueuedUserUp(LabelState queued) {
        for (RoomUserBean seat : seats) {
            if ((TextUtils.isEmpty(seat.uid) || "0".equals(seat.uid)) && seat.state != 0) {
                RoomManager.getInstance().takeMicPosition(this, roomInfo.getId(), MyApplication.getUserId(), queued.getLabel(), seat.position, 2);
                return;
            }
        }
        showErrorToast("没有空闲的麦位");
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

    /** The room's background picture (roomBackgroupNotification when it is changed). */
    public void setRoomBackground(String url) {
        roomInfo.backgroup = url;
        if (!TextUtils.isEmpty(url)) {
            com.elvovel.chatroom.util.ImageLoader.loadImage(this, roomBg, url, R.color.transparent);
        }
    }

    /** The room was followed or unfollowed (RoomManager.followRoom / unfollowRoom). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomFollowed(com.elvovel.chatroom.chatroom.event.FlagState state) {
        roomInfo.attention = state.getEnabled() ? 1 : 0;
        roomAttention.setText(roomInfo.attention == 1 ? "已关注" : "关注");
    }

    /** A treasure box this user sat in was shared out (treasureBoxEnd): its results. */
    public void showTreasureBox(TreasureBoxMessage message) {
        if (message == null || !"treasureBoxEnd".equals(message.type) || message.joinUserId == null
                || !message.joinUserId.contains(MyApplication.getUserId())) return;
        Map<String, String> param = new TreeMap<>();
        param.put("roomId", roomInfo.getId());
        param.put("boxId", String.valueOf(message.boxId));
        param.put("signstr", SignUtil.getInstance().sign(this, param));
        new HttpTask<com.elvovel.chatroom.entity.TreasureBoxResultInfo>(this, RServices.get(this).getTreasureBoxList(param))
                .handleNoBaseResponse(new HttpTask.ResponseListener<com.elvovel.chatroom.entity.TreasureBoxResultInfo>() {
                    @Override
                    public void onSuccess(com.elvovel.chatroom.entity.TreasureBoxResultInfo result) {
                        if (result == null || result.getData() == null || isFinishing()) return;
                        final com.elvovel.chatroom.widget.dialog.TreasureChestDialog dialog =
                                new com.elvovel.chatroom.widget.dialog.TreasureChestDialog(RoomActivity.this, R.style.dialog, 2, result);
                        dialog.setListener(new com.elvovel.chatroom.widget.dialog.TreasureChestDialog.TreasureChestCallback() {
                            @Override
                            public void onDismiss() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onClose() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onJoin() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }

    /** A gift the room was told of: a banner row per receiver, or its big animation when it has one. */
    public void showGiftAnim(GiftEventBean bean, String tip) {
        if (bean.toUsers == null || bean.fromUsers == null) return;
        for (RoomUserBean to : bean.toUsers) {
            GiftModel model = new GiftModel();
            model.setModel(bean.animation == 1 && !TextUtils.isEmpty(bean.animationUrl) ? 2 : 1);
            model.setSvgaUrl(bean.animationUrl);
            model.setGiftId(String.valueOf(bean.giftId));
            model.setGiftPic(bean.giftIcon);
            model.setGiftCount(bean.giftNum);
            model.setHitCombo(bean.giftNum);
            model.setRoomId(bean.roomId);
            model.setSendUserId(bean.fromUsers.uid);
            model.setSendUserName(bean.fromUsers.nickname == null ? "" : bean.fromUsers.nickname);
            model.setSendUserPic(bean.fromUsers.headimage == null ? "" : bean.fromUsers.headimage);
            model.setGetUserId(to.uid);
            model.setGetUserName(to.nickname == null ? "" : to.nickname);
            model.setGetUserPic(to.headimage == null ? "" : to.headimage);
            getGiftManager().showGiftModel(model);
        }
    }

    public ZegoAudioRoom getZegoAudioRoom() {
        return zegoAudioRoom;
    }

    /** Big gift / mount animations over the room. */
    public GiftShow getGiftView() {
        return model -> getGiftManager().showGiftModel(model);
    }

    /** The enter banner (its chat line is added by the message handler). */
    public EnterShow getEnterView() {
        return user -> {
            if (enterHelper != null) enterHelper.notify(user);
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
        if (event == null || event.type < 1 || event.type > 5) return;
        ChatRoomBean bean = new ChatRoomBean();
        bean.type = ChatRoomBean.MSG_TEXT;
        bean.content = event.content;
        if (event.type > 1) {
            // a magic emoji this user sent (EmoFragment), in the rows RoomMessageHandler makes of others'
            bean.type = event.type == 2 ? 2 : "slot1".equals(event.gameType) ? 21 : "slot3".equals(event.gameType) ? 22 : 18;
            bean.iconUrl = event.type == 2 ? event.content : "";
            bean.content = "";
            bean.gameType = event.gameType;
            bean.resultOne = event.resultOne;
            bean.resultTwo = event.resultTwo;
            bean.resultThree = event.resultThree;
        }
        bean.nickname = MyApplication.getUserInfo().nickname;
        bean.unid = MyApplication.getUserUnid();
        bean.userLevel = MyApplication.getUserInfo().level;
        bean.roleType = viewerRole(); // the userType the others' rows get from what this user sends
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
                showChatInput("");
                break;
            case R.id.iv_up_mic:
                if (mySeat() != null) {
                    toggleMySpeaking();
                } else if (isRoomAdmin() || MyApplication.getInstance().isLooping) {
                    // the owner and admins manage the queue; a queued user sees their place or leaves it
                    dialogManager.showCommonList(4, viewerRole());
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
            case R.id.iv_gift:
                showGiftDialog();
                break;
            case R.id.fl_share:
                com.elvovel.chatroom.widget.dialog.ShareDialog share = new com.elvovel.chatroom.widget.dialog.ShareDialog();
                share.setUrl(MyApplication.getUserInfo().sharurl);
                share.setTitle(roomInfo.getRoomName());
                share.setDesc(roomInfo.getRoomName());
                share.setImg(roomInfo.getCover());
                share.setRoomId(roomInfo.getId());
                share.show(getSupportFragmentManager(), "share");
                break;
            case R.id.ll_room_layout:
                // The room's follow control: follows the room, or unfollows a followed one.
                if (roomInfo.attention == 1) {
                    RoomManager.getInstance().unfollowRoom(this, roomInfo.getId(), MyApplication.getUserId());
                } else {
                    RoomManager.getInstance().followRoom(this, roomInfo.getId(), MyApplication.getUserId());
                }
                break;
            case R.id.tv_new_msg:
                tvNewMsg.setVisibility(View.GONE);
                scrollToBottom();
                break;
            case R.id.iv_more:
                dialogManager.showToolsMore(viewerRole());
                break;
            case R.id.iv_emoji: {
                RoomUserBean seat = mySeat();
                dialogManager.showMagicDialog(currentRole == RoomMessageHandler.ROLE_OWNER ? 1 : 0,
                        seat == null ? -1 : seat.position, roomId, roomInfo.getId());
                break;
            }
            case R.id.gift_history:
                dialogManager.showGiftHistory();
                break;
            case R.id.rl_rank:
                dialogManager.showRankList();
                break;
            case R.id.tv_topic: {
                int owner = roomInfo.owner == null ? 0 : parseId(roomInfo.owner.uid);
                dialogManager.showTopic(owner, isRoomAdmin() ? 1 : 0, roomInfo.topicTitle, roomId);
                break;
            }
            case R.id.rl_music:
                dialogManager.showMusicPlay();
                break;
            case R.id.iv_voice:
                // the room's sound on this device, off and on again
                MyApplication.isVoiceEnabled = !MyApplication.isVoiceEnabled;
                zegoAudioRoom.enableSpeaker(MyApplication.isVoiceEnabled);
                showToast(MyApplication.isVoiceEnabled ? "已打开声音" : "已静音");
                break;
            case R.id.iv_members: {
                OnlineUserDialog online = new OnlineUserDialog();
                online.setParams(5, viewerRole());
                online.show(getSupportFragmentManager(), "online");
                break;
            }
            case R.id.iv_pic:
            case R.id.room_anchor_pic:
                if (roomInfo.owner != null && !TextUtils.isEmpty(roomInfo.owner.uid)) {
                    showUserCard(roomInfo.owner.uid);
                }
                break;
            case R.id.tv_play:
                // 玩法: the room's game, egg smashing (its pages are Urls.url_eggs_play, "play.html")
                showEggPool();
                break;
            case R.id.iv_private_chat:
                // The room's private messages: the recent contacts, each opening its chat over the room.
                new ChatRoomDialog().show(getSupportFragmentManager(), "ChatRoomDialog");
                break;
            default:
                break;
        }
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The topic saved in ChatRoomTopicActivity (result 300), else the user card's results. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 300 && data != null) {
            roomInfo.topicTitle = data.getStringExtra("TOPIC_TITLE");
            topicTv.setText(roomInfo.topicTitle);
            return;
        }
        dialogManager.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        minimise();
    }

    /**
     * Keeps the room (IM, audio, MyApplication's room state) and shows the main screen with its
     * small-room bar, wherever the room was entered from (a search or party screen would start the
     * room again as it resumes).
     */
    public void minimise() {
        keep();
        startActivity(new Intent(this, com.elvovel.chatroom.activity.MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        finish();
    }

    /** The room stays entered with no screen showing it: its IM messages are kept and the small-room bar shows it. */
    private void keep() {
        NIMClient.getService(com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver.class).observeReceiveMessage(missing, true);
        EventBus.getDefault().post(new SmallRoomEvent(roomInfo));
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
        // Closed without being left (a singleTask screen started over it, as a push's main screen): kept as by 收起.
        if (!left) keep();
        if (messageHandler != null) {
            messageHandler.registerObservers(false);
        }
        if (audioManager != null) {
            audioManager.release();
        }
        if (dialogManager != null) {
            dialogManager.releaseDialogs();
        }
        if (continuousView != null) {
            continuousView.release();
        }
        super.onDestroy();
    }
}
