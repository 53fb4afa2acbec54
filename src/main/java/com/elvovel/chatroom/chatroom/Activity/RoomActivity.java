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
import com.elvovel.chatroom.chatroom.manger.entry.ChatRoomAudioManager;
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
            case R.id.tv_new_msg:
                tvNewMsg.setVisibility(View.GONE);
                scrollToBottom();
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
