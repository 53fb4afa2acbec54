/*
 * Hosts one chat room session: the NIM UI kit's message list and input panels, an animated
 * headline banner showing the current paid headline, and a send path gated by a 15 s cooldown,
 * local mode checks and a signed server-side word check. startSession needs the inflated, bound
 * view from onCreateView, since it builds the panels on rootView and wires the banner click. The
 * banner shows data from the headline request or from an EventBus HotUserInfoBean post; both are
 * stored in hotUserInfo before updateHotChatView reads it. After a word check passes, sendMessage
 * reports the text through pushHotChat, whose reply can open a dialog that re-pushes lastMessage
 * with a returned bizid. headlineEnabled and customization are static, so every instance shares
 * them.
 */
package com.elvovel.chatroom.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chatroom.k8.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.chatroom.module.ChatRoomInputPanel;
import com.netease.nim.uikit.business.chatroom.module.ChatRoomMsgListPanel;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.PersonActivity;
import com.elvovel.chatroom.activity.WalletActivity;
import com.elvovel.chatroom.entity.HotChatBean;
import com.elvovel.chatroom.entity.HotDanmuListInfo;
import com.elvovel.chatroom.entity.event.HotUserInfoBean;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ClickUtil;
import com.elvovel.chatroom.util.CommonUtil;
import com.elvovel.chatroom.util.ImageLoader;
import com.elvovel.chatroom.util.LoginChecker2;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.dialog.DialogHelper;
import com.elvovel.chatroom.widget.dialog.TwoButtonDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天室界面
 */
public class ChatRoomHotMessageFragment extends TFragment implements ModuleProxy {

    /**
     * Inflated layout that both panels attach to in initPanels, so onCreateView must run before
     * startSession.
     */
    protected View rootView;
    // 聊天室各模块
    protected ChatRoomMsgListPanel msgListPanel;
    protected ChatRoomInputPanel inputPanel;
    protected AitManager aitManager;
    /**
     * Headline currently shown in the banner; null until the first headline arrives, then replaced
     * by each later headline request or EventBus post.
     */
    HotUserInfoBean hotUserInfo;
    // 聊天室id
    private String sessionId;
    /**
     * Static, so one value serves every instance; buildActions reads it only when the input panel
     * is first created, so set it before the first startSession.
     */
    private static ChatRoomSessionCustomization customization;
    Unbinder unbinder;
    @BindView(R.id.hot_chat_fl)
    FrameLayout hotChatFl;
    @BindView(R.id.toutiao_messaget_avator)
    CircleImageView toutiaoMessagetAvator;
    @BindView(R.id.toutiao_name)
    TextView toutiaoName;
    @BindView(R.id.toutiao_contex)
    TextView toutiaoContex;
    @BindView(R.id.toutiao_price)
    TextView toutiao_price;
    @BindView(R.id.toutiao_iv)
    ImageView toutiaoIv;
    @BindView(R.id.level_tv_grade)
    TextView level_tv_grade;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.send_hot_price)
    TextView mSendHotPrice;

    private boolean sendCooldown = false; // 是否在发送冷却时间
    /**
     * True while the headline toggle is on; it picks the isHeadline flag sent to pushHotChat and
     * triggers the youth-mode refusal. startSession resets it to false.
     */
    protected static boolean headlineEnabled;

    public static void setCustomization(ChatRoomSessionCustomization customization) {
        ChatRoomHotMessageFragment.customization = customization;
    }
    /**
     * The message handed to the latest sendMessage before any robot conversion; the continue
     * dialog re-pushes its raw text.
     */
    IMMessage lastMessage;

    /**
     * EventBus registers here but unregisters only in onDestroy, so sendHotShow can still run
     * after onDestroyView; the hotChatFl guard in updateHotChatView covers that window.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nim_message_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        if (mSendHotPrice != null) {
            mSendHotPrice.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Returns true when the press was consumed: first by collapsing the input panel, otherwise by
     * the message list; before startSession both panels are null and the result is false.
     */
    public boolean handleBackPressed() {
        if (inputPanel != null && inputPanel.collapse(true)) {
            return true;
        }

        return msgListPanel != null && msgListPanel.onBackPressed();

    }

    /**
     * 获取头条数据
     */
    public void requestHotDanmuList() {
        // The signature is computed over the finished parameter map and only then added as
        // signstr, so every other parameter must be in place before signing.
        Map<String, String> paramArrayMap = HttpParams.getRequestNetArrayMap(getActivity());
        paramArrayMap.put("signstr", SignUtil.getInstance().generateSign(getActivity(), paramArrayMap));
        new BaseTask<HotDanmuListInfo>(getActivity(), RServices.get(getActivity()).getHostDanmuList(paramArrayMap)).handleNoBaseResponse(new BaseTask.ResponseListener<HotDanmuListInfo>() {
            @Override
            public void onSuccess(HotDanmuListInfo response) {
                handleDanmuList(response);
            }

            @Override
            public void onFail() {

            }

            // A null response changes nothing; a reply without data or headline collapses the
            // banner; otherwise the headline is copied into a new bean. Prefixing "" turns a null
            // nickname or headimage into the text "null".
            public void handleDanmuList(HotDanmuListInfo response) {
                if (response != null) {
                    HotUserInfoBean fee = new HotUserInfoBean();
                    if (response.getData() == null || response.getData().getHeadLine() == null) {
                        updateHotChatView(false);
                    } else {
                        fee.setContent(response.getData().getHeadLine().getContent());
                        fee.setNickname("" + response.getData().getHeadLine().getNickname());
                        fee.setHeadimage("" + response.getData().getHeadLine().getHeadimage());
                        fee.setLevel(response.getData().getHeadLine().getLevel());
                        fee.setSex(response.getData().getHeadLine().getSex());
                        fee.setFee(response.getData().getHeadLine().getFee());
                        fee.setUid(response.getData().getHeadLine().getUid());
                        hotUserInfo = fee;
                        updateHotChatView(true);
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread for each posted HotUserInfoBean: a bean becomes the shown headline
     * and expands the banner, and a null one collapses it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendHotShow(HotUserInfoBean fee) {
        if (fee != null) {
            hotUserInfo = fee;
            updateHotChatView(true);
        } else {
            updateHotChatView(false);
        }
    }

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; onDestroyView clears its queue.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted 1500 ms after the headline toggle turns on, to hide the price hint again.
                case MSG_HIDE_PRICE:
                    if (mSendHotPrice != null) {
                        mSendHotPrice.setVisibility(View.GONE);
                    }
                    break;
                // Posted 400 ms after the banner expands; it pins the list to its bottom item, but
                // only when the adapter holds more than one item.
                case MSG_SCROLL_TO_BOTTOM:

                    if (msgListPanel != null
                            && msgListPanel.messageListView != null
                            && msgListPanel.adapter != null
                            && msgListPanel.adapter.getData() != null
                            && msgListPanel.adapter.getData().size() > 1) {
                        msgListPanel.messageListView.scrollToPosition(msgListPanel.adapter.getBottomDataPosition());
                    }
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * Message codes for the handler above.
     */
    private final static int MSG_HIDE_PRICE = 1;
    private final static int MSG_SCROLL_TO_BOTTOM = 2;

    /**
     * true expands the banner from 0 to 124 dp, converted with the display density (124 dp at
     * density 3.0 is 372 px), and fills it from hotUserInfo, which must then be non-null; false
     * animates the banner closed.
     */
    public void updateHotChatView(boolean isUpdate) {
        // An answer that lands after onDestroyView finds the views unbound: there is no banner.
        if (hotChatFl == null) {
            return;
        }
        if (isUpdate) {
            if (hotChatFl != null) {
                hotChatFl.setVisibility(View.VISIBLE);
            }
            animateViewHeight(hotChatFl, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 124, getResources().getDisplayMetrics()));
            toutiaoName.setText(hotUserInfo.getNickname());
            toutiaoContex.setText(MoonUtil.makeSpannableStringTags(getContext(), hotUserInfo.getContent(), 0.45f, Color.WHITE),
                    TextView.BufferType.SPANNABLE);
            toutiao_price.setText("本条" + hotUserInfo.getFee() + "萌币");

            // Level 0 leaves the badge as it was, which may still show a previous headline's
            // level.
            if (hotUserInfo.getLevel() != 0) {
                level_tv_grade.setBackgroundResource(CommonUtil.getLevelIconRes(hotUserInfo.getLevel()));
                level_tv_grade.setText("" + hotUserInfo.getLevel());
            }
            // Sex 1 selects the male icon, and any other value the female one.
            if (1 == hotUserInfo.getSex()) {
                iv_sex.setImageDrawable(getResources().getDrawable(R.drawable.ic_man));
            } else {
                iv_sex.setImageDrawable(getResources().getDrawable(R.drawable.ic_woman));
            }
            ImageLoader.loadImage(getActivity(), toutiaoMessagetAvator, hotUserInfo.getHeadimage(), R.drawable.icon_avatar_default);
            handler.sendEmptyMessageDelayed(MSG_SCROLL_TO_BOTTOM, 400);
        } else {
            collapseView(hotChatFl);
        }
    }

    /**
     * Disables the receive observer, destroys the list panel, clears @-mentions, cancels the
     * cooldown timer and unregisters from EventBus, which undoes the registration in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        setMessageObserverEnabled(false);
        if (msgListPanel != null) {
            msgListPanel.onDestroy();
        }
        if (aitManager != null) {
            aitManager.reset();
        }
        if (sendCooldownTimer != null) {
            sendCooldownTimer.cancel();
            sendCooldownTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Passes the result to the @-mention manager and the input panel; the input panel exists only
     * after startSession.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (aitManager != null) {
            aitManager.onActivityResult(requestCode, resultCode, data);
        }
        inputPanel.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ************************* 消息收发 **********************************
     */

    public void startSession(String sessionId) {
        this.sessionId = sessionId;
        headlineEnabled = false;
        setMessageObserverEnabled(true);
        initPanels();
        requestHotDanmuList();
    }

    /**
     * A second startSession reloads the existing panels with a new Container instead of creating
     * them again. @-mention support is wired only when both kit options are set, and the banner
     * click opens the headline author's profile.
     */
    private void initPanels() {

        final Container container = new Container(getActivity(), sessionId, SessionTypeEnum.ChatRoom, this);

        if (msgListPanel == null) {
            msgListPanel = new ChatRoomMsgListPanel(container, rootView);
        } else {
            msgListPanel.reload(container);
        }

        if (inputPanel == null) {

            inputPanel = new ChatRoomInputPanel(container, rootView, buildActions(), false);
        } else {
            inputPanel.reload(container, null);
        }
        if (NimUIKitImpl.getOptions().aitEnable && NimUIKitImpl.getOptions().aitChatRoomRobot) {
            if (aitManager == null) {
                aitManager = new AitManager(getContext(), null, false);
            }
            inputPanel.addAitTextWatcher(aitManager);
            aitManager.setTextChangeListener(inputPanel);
        }
        hotChatFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hotUserInfo != null) {
                    startActivity(new Intent(getContext(), PersonActivity.class)
                            .putExtra("OTHER_USER_ID", "" + hotUserInfo.getUid()));
                }
            }
        });

    }

    /**
     * The same messageObserver instance must be passed when enabling and when disabling, so the
     * SDK can match the registration it removes.
     */
    private void setMessageObserverEnabled(boolean enable) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, enable);

    }

    /**
     * 消息接收观察者
     */
    Observer<List<ChatRoomMessage>> messageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            handleMessages(messages);
        }

        public void handleMessages(List<ChatRoomMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            msgListPanel.onIncomingMessage(messages);
        }
    };


    /**
     * Runs 15 s with 1 s ticks; each tick sets sendCooldown and onFinish clears it. start() only
     * posts the first tick, so the flag turns true slightly after start returns.
     */
    private CountDownTimer sendCooldownTimer = new CountDownTimer(15 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            sendCooldown = true;
        }

        @Override
        public void onFinish() {
            sendCooldown = false;
        }
    };

    /**
     * 发送消息后，更新本地消息列表
     */
    @Override
    public boolean sendMessage(IMMessage with) {
        boolean isAllow = true;
        ChatRoomMessage message = null;
        // Saved before robot conversion, so the continue dialog re-pushes the text as typed.
        lastMessage = (ChatRoomMessage) with;
        message = convertAitRobotMessage((ChatRoomMessage) with);
        NimUIKit.getChatRoomProvider().getChatRoomMember(sessionId, NimUIKit.getAccount());
        // Both extensions get separately built copies of the same profile snapshot: the remote one
        // travels with the message, and the local one stays on this device.
        message.setRemoteExtension(buildRemoteExtension());
        message.setLocalExtension(buildRemoteExtension());
        // Effectively final copy so the anonymous callbacks below can capture it.
        ChatRoomMessage finalMessage = message;
        if (!sendCooldown) {

            // The timer restarts before any check below, so an attempt refused for being empty,
            // youth mode or muted still starts a new 15 s window.
            if (sendCooldownTimer != null) {
                sendCooldownTimer.cancel();
            }
            sendCooldownTimer.start();
            // Whitespace-only text is refused with a toast, yet the method returns true.
            if (with.getContent().trim().equals("")) {
                ToastUtils.showCenterToast(getContext(), "消息不能为空");
                return true;
            }
            // Youth mode is taken to be on when the stored user password is non-empty; it blocks
            // only headline sends.
            if (!"".equals(MyApplication.getInstance().getUserPassword()) && headlineEnabled) {
                ToastUtils.showCenterToast(getContext(), "当前为青少年模式，无法发送头条");
                return false;
            }
            if (MyApplication.isGlobalMuted) {

                ToastUtils.showCenterToast(getContext(), "您现在被全平台禁言中无法发言");
                return false;
            }
            // TreeMap keeps the keys sorted (toUid, type, word), so the signature is computed over
            // a stable key order. The values signed must match the arguments passed to
            // checkBadWord.
            Map map = new TreeMap();
            map.put("word", "" + with.getContent());
            map.put("type", "2");
            map.put("toUid", MyApplication.getUserId());
            // The send goes out only after the word check passes: the text is first reported to
            // the hot chat server, then sent through the SDK.
            new HttpTask<>(getContext(), RServices.getRequest(getContext())
                    .checkBadWord(with.getContent(), "2", MyApplication.getUserId(), SignUtil.getInstance().generateSign(getContext(), map)))
                    .handleCodeResponse(new HttpTask.ResponseCodeListener<Object>() {

                        @Override
                        public void onSuccess(Object response) {
                            // The first attempt sends an empty bizid; only the continue dialog
                            // supplies one.
                            pushHotChat(with.getContent(), headlineEnabled ? 1 : 0, "");
                            NIMClient.getService(ChatRoomService.class)
                                    .sendMessage(finalMessage, false)
                                    .setCallback(new RequestCallback() {
                                        @Override
                                        public void onSuccess(Object param) {

                                        }

                                        @Override
                                        public void onFailed(int code) {
                                            // Each failure only shows a toast; the message stays
                                            // in the local list added by onMsgSend below.
                                            if (code == 13004) { // 被禁言
                                                ToastHelper.showToast(NimUIKit.getContext(), "用户被禁言");
                                            } else if (code == 13006) { // 全体禁言
                                                ToastHelper.showToast(NimUIKit.getContext(), "全体禁言");
                                            } else {
                                                ToastHelper.showToast(NimUIKit.getContext(), "消息发送失败：code:" + code);
                                            }
                                        }

                                        @Override
                                        public void onException(Throwable exception) {
                                            ToastHelper.showToast(NimUIKit.getContext(), "消息发送失败！");
                                        }
                                    });
                            // Added to the local list right after the SDK send is issued, without
                            // waiting for its callback.
                            msgListPanel.onMsgSend(finalMessage);
                        }

                        @Override
                        public void onFail(String errorInfo, int code) {

                            // On code 109 the message is still added to the local list, but
                            // neither pushHotChat nor the SDK send runs.
                            if (code == 109) {
                                msgListPanel.onMsgSend(finalMessage);
                            } else {
                                ToastUtils.showStatusMessage(getContext(), errorInfo);
                            }
                        }
                    });

            // Runs as soon as the word check is posted, not when its reply arrives.
            if (aitManager != null) {
                aitManager.reset();
            }
        } else {
            // Within the cooldown window nothing is sent and the typed text stays.
            ToastUtils.showCenterToast(getContext(), "15s内不能重复发送哦~");
            isAllow = false;
        }


        // False when the cooldown, youth mode or the mute refuses the send: the typed text stays.
        return isAllow;
    }

    /**
     * Builds the sender profile attached to each message from the current user info: userId is
     * sent as a string, and strutNumber only when it is non-null, non-empty and not the text
     * "null".
     */
    private Map<String, Object> buildRemoteExtension() {
        Map<String, Object> remoteExtension = new HashMap<>();
        remoteExtension.put("id", MyApplication.getUserInfo().unid);
        remoteExtension.put("nickname", MyApplication.getUserInfo().nickname);
        remoteExtension.put("headImage", MyApplication.getUserInfo().headImage);
        remoteExtension.put("sex", MyApplication.getUserInfo().sex);
        remoteExtension.put("level", MyApplication.getUserInfo().level);
        remoteExtension.put("userId", MyApplication.getUserInfo().id + "");
        if (MyApplication.getUserInfo().strutNumber != null && !MyApplication.getUserInfo().strutNumber.equals("") && !MyApplication.getUserInfo().strutNumber.equals("null")) {
            remoteExtension.put("strutNumber", MyApplication.getUserInfo().strutNumber + "");

        }
        return remoteExtension;
    }


    /**
     * Returns the message unchanged unless @-mentions are active, it is not already a robot
     * message and a robot was @-mentioned. Otherwise it builds a robot message with topic "01",
     * the full text as content and the text without the @ as the function.
     */
    private ChatRoomMessage convertAitRobotMessage(ChatRoomMessage message) {
        if (aitManager == null) {
            return message;
        }

        // 已是机器人消息，无需处理
        if (message.getMsgType() == MsgTypeEnum.robot) {
            return message;
        }

        // 是否@了机器人
        String robotAccount = aitManager.getAitRobot();
        if (TextUtils.isEmpty(robotAccount)) {
            return message;
        }

        // 将@转换为机器人消息格式
        String messageText = message.getContent();
        String robotTopic = "01";
        String robotFunction = aitManager.removeRobotAitString(messageText, robotAccount);

        // 未填写function时默认使用空格
        if (robotFunction.equals("")) {
            // An @ with no text after it leaves an empty function, so a single space is used
            // instead.
            robotFunction = " ";
        }
        ChatRoomMessage robotMessage = ChatRoomMessageBuilder.createRobotMessage(sessionId, robotAccount,
                messageText, robotTopic, robotFunction, null, null);
        return robotMessage;
    }

    /**
     * Keeps the newest message visible when the input panel opens.
     */
    @Override
    public void onInputPanelExpand() {
        msgListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    /**
     * Casts the attachment to RobotAttachment, so the footer click is expected only on robot
     * messages; it inserts an @ of that robot at the cursor.
     */
    @Override
    public void onItemFooterClick(IMMessage message) {
        if (aitManager != null) {
            RobotAttachment attachment = (RobotAttachment) message.getAttachment();
            NimRobotInfo robot = NimUIKit.getRobotInfoProvider().getRobotByAccount(attachment.getFromRobotAccount());
            aitManager.insertAitRobot(robot.getAccount(), robot.getName(), inputPanel.getEditSelectionStart());
        }
    }

    /**
     * Long presses on list items are disabled while a voice recording is in progress.
     */
    @Override
    public boolean isLongClickEnabled() {
        return !inputPanel.isRecording();
    }


    /**
     * ****************************** 更多功能 ********************************
     */

    private List<BaseAction> buildActions() {
        List<BaseAction> actions = new ArrayList<>();

        if (customization != null) {
            actions.addAll(customization.actions);
        }

        return actions;
    }

    /**
     * Pending hide and scroll messages are removed before unbinding, so a delayed message never
     * touches an unbound view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    /**
     * Toggles headline mode. Turning it on shows the user's headline price for 1.5 s, and turning
     * it off hides the price at once.
     */
    @OnClick({R.id.toutiao_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toutiao_iv:
                if (!headlineEnabled) {
                    headlineEnabled = true;
                    toutiaoIv.setImageResource(R.drawable.toutiao_select_icon);
                    mSendHotPrice.setText("本条" + MyApplication.getUserInfo().headlinePrice + "萌币");
                    if (mSendHotPrice != null) {
                        mSendHotPrice.setVisibility(View.VISIBLE);
                    }
                    handler.sendEmptyMessageDelayed(MSG_HIDE_PRICE, 1500);
                } else {
                    headlineEnabled = false;
                    toutiaoIv.setImageResource(R.drawable.toutiao_hide_select_icon);
                    if (mSendHotPrice != null) {
                        mSendHotPrice.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Reports a sent text to the hot chat server with signed parameters. Reply code 66 opens the
     * continue dialog, with the reply data as the next bizid. Code 107 offers a wallet screen,
     * guarded by fast-click and login checks. Any other non-empty message is shown as a toast
     * while a context is attached.
     */
    private void pushHotChat(String content, int isHeadline, String bizid) {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(getActivity());
        params.put("userId", MyApplication.getUserId() + "");
        params.put("content", content);
        params.put("isHeadline", isHeadline + "");
        params.put("bizid", bizid);
        params.put("signstr", SignUtil.getInstance().generateSign(getActivity(), params));
        new BaseTask<>(getActivity(), RServices.get(getActivity()).onPushHotChat(params))
                .handleNoBaseResponse(new BaseTask.ResponseListener<HotChatBean>() {
                    @Override
                    public void onSuccess(HotChatBean hotChatBean) {

                        handleHotChatResponse(hotChatBean);
                    }

                    @Override
                    public void onFail() {

                    }

                    public void handleHotChatResponse(HotChatBean hotChatBean) {

                        if (hotChatBean != null) {
                            if (hotChatBean.getCode() == 66) {
                                buildConfirmDialog(hotChatBean.getMessage(), hotChatBean.getData()).show(getChildFragmentManager(), null);
                            } else if (hotChatBean.getCode() == 107) {
                                DialogHelper.showTwoButtonDialog(getActivity(), hotChatBean.getMessage(), "取消", "去充值", "提示", new DialogHelper.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        if (!ClickUtil.isFastClick()) {
                                            //检查是否登录
                                            if (!LoginChecker2.checkLogin(getActivity())) {
                                                return;
                                            }
                                            startActivity(new Intent(getActivity(), WalletActivity.class));

                                        }
                                    }
                                });
                            } else {
                                if (hotChatBean.getMessage() != null && !hotChatBean.getMessage().equals("") && getContext() != null) {
                                    ToastHelper.showToast(getContext(), hotChatBean.getMessage());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 继续发送头条的确认弹框
     *
     * @param errorMsg       提示信息
     * @param orderserialUrl 继续发送时提交的bizid
     */
    public TwoButtonDialog buildConfirmDialog(String errorMsg, String orderserialUrl) {
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog();
        twoButtonDialog.setLeftText("取消");
        twoButtonDialog.setRightText("继续发送");
        twoButtonDialog.setContent(errorMsg);
        twoButtonDialog.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pushHotChat(lastMessage.getContent(), headlineEnabled ? 1 : 0, orderserialUrl);
            }
        });
        return twoButtonDialog;
    }

    /**
     * 收回View
     */
    public static void collapseView(final View view) {
        if (view != null) {
            int heightView = view.getHeight();
            if (heightView == 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                heightView = view.getMeasuredHeight();
            }
            ValueAnimator va = ValueAnimator.ofInt(heightView, 0);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.height = (Integer) animation.getAnimatedValue();
                    view.setLayoutParams(lp);

                }
            });
            va.start();
        }
    }

    /**
     * 展开View到固定值
     *
     * @param view
     * @param oldHeight 当前高度
     * @param newHeight 预计高度
     */
    public static void animateViewHeight(final View view, int oldHeight, int newHeight) {
        if (view != null && oldHeight >= 0 && newHeight >= 0) {
            ValueAnimator va = ValueAnimator.ofInt(oldHeight, newHeight);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.height = (Integer) animation.getAnimatedValue();
                    view.setLayoutParams(lp);

                }
            });
            va.start();
        }
    }

    /**
     * Pauses both panels only if startSession has already created them.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (inputPanel != null) {
            inputPanel.onPause();
        }

        if (msgListPanel != null) {
            msgListPanel.onPause();
        }
    }

    /**
     * Only the message list is resumed; the input panel has no resume call here.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (msgListPanel != null) {
            msgListPanel.onResume();
        }
    }
}
