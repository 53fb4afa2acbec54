/*
 * Shows a four-column grid of magic emojis and, when one is tapped, announces it in two ways:
 * locally through EventBus, and to the chat room through a NIM text message whose payload travels
 * in the remote extension. The host must call setEmojis and setChatInfo before initData runs,
 * because the click handler reads the emojis list and the userType, position and roomId fields.
 * Game emojis (morra, dice, slot1, slot3) draw random results and store them on the tapped Emoj so
 * buildExtension can send them. They then post a ChatEvent either at once or after a delay,
 * depending on the isPaused flag.
 */
package com.elvovel.chatroom.chatroom.gift.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.bean.MagicBean;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.chatroom.Emoj;
import com.elvovel.chatroom.entity.event.ChatEvent;
import com.elvovel.chatroom.entity.event.MagicEvent;
import com.elvovel.chatroom.entity.event.ToleEvent;
import com.elvovel.chatroom.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class EmoFragment extends BaseLoadingFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled in by EmoFragment_ViewBinding from the view with id recycler.
     */
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * List shown in the grid and read by index in the click handler; setEmojis replaces it, and
     * initData defaults it to an empty list.
     */
    private List<Emoj> emojis;
    private EmoAdapter adapter;
    /**
     * Sender role sent in MagicBean and in every extension map; set by setChatInfo, but
     * overwritten with 2 by any click while isMuted is true.
     */
    private int userType;
    /**
     * Forwarded unchanged as "position" in every extension map.
     */
    private int position;
    private String roomId;
    private String sourceTag;
    /**
     * Runs the delayed ChatEvent posts; the no-arg constructor binds it to the Looper of the
     * thread that creates the fragment.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores the chat context used by later clicks; roomId is the target of every outgoing
     * chat-room message, so it must be set before the user can tap an item.
     */
    public void setChatInfo(int userType, int position, String roomId, String sourceTag) {
        this.userType = userType;
        this.position = position;
        this.roomId = roomId;
        this.sourceTag = sourceTag;
    }

    /**
     * Builds the grid with an empty adapter, installs the click handler, and only then hands the
     * emojis list to the adapter; setEmojis must run before this so the adapter and the handler
     * index the same list.
     */
    @Override
    protected void initData() {
        if (emojis == null) {
            emojis = new ArrayList<>();
        }
        mRecycler.setLayoutManager(new GridLayoutManager(activity2, 4));
        adapter = new EmoAdapter(null);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int i) {

                // Tarot items are refused with a centred toast unless isPaused is true; in that
                // case nothing is posted or sent.
                if (emojis.get(i).getGameType() != null && (emojis.get(i).getGameType().equals("tarot3") || emojis.get(i).getGameType().equals("tarot5"))
                        && !MyApplication.getInstance().isPaused) {
                    ToastUtils.showCenterToast(getContext(), "只有麦上才能使用");
                    return;
                }

                // -1 means no result; every branch that reads it assigns a random value first.
                int result = -1;
                MagicBean magicBean = new MagicBean();
                MagicBean.MagicEmojiSender sender = new MagicBean.MagicEmojiSender();
                // The field itself becomes 2, so the value also reaches buildExtension and later
                // clicks, even after isMuted turns false.
                if (MyApplication.getInstance().isMuted) {
                    userType = 2;
                }
                sender.nickname = MyApplication.getUserInfo().nickname;
                sender.userId = MyApplication.getUserUnid();
                sender.avatar = MyApplication.getUserInfo().getImgphoto();
                sender.userType = userType;
                magicBean.sender = sender;
                // One-based position of the tapped cell: the third cell, i = 2, gives index 3.
                magicBean.index = i + 1;
                magicBean.iconGifUrl = emojis.get(i).getIconGifUrl();
                magicBean.gameType = emojis.get(i).getGameType();
                magicBean.randomMin = emojis.get(i).getRandomMin();
                magicBean.randomMax = emojis.get(i).getRandomMax();
                magicBean.eid = emojis.get(i).getEid();
                // A null or empty gameType is a plain emoji; any other value not listed below
                // falls to default and posts or sends nothing.
                if (magicBean.gameType != null && !magicBean.gameType.equals("")) {
                    switch (magicBean.gameType) {
                        case "morra": // 石头剪刀布
                            // nextInt(3) returns 0..2, so the result is 1, 2 or 3.
                            result = new Random().nextInt(3) + 1;
                            magicBean.result = result;
                            // Must be stored on the Emoj before buildExtension runs, since that
                            // method reads resultOne from the item, not from magicBean.
                            emojis.get(i).resultOne = result;
                            // In every game branch the MagicEvent goes out immediately; only the
                            // timing of the ChatEvent depends on isPaused.
                            EventBus.getDefault().post(new MagicEvent(magicBean));
                            // With isPaused set, the ChatEvent waits 1700 ms; otherwise it posts
                            // now. The chat-room message below is sent immediately either way.
                            if (MyApplication.getInstance().isPaused) {
                                int finalResult = result;
                                handler.postDelayed(() -> sendMorraResult(finalResult), 1700);
                            } else {
                                ChatEvent chatEvent = new ChatEvent("", 3);
                                chatEvent.gameType = "morra";
                                chatEvent.resultOne = result;
                                EventBus.getDefault().post(chatEvent);
                            }
                            // The text body is empty; everything receivers need is in the remote
                            // extension.
                            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, "");
                            message.setRemoteExtension(buildExtension("magicEmojiNotification", emojis.get(i)));
                            NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
                            break;
                        case "dice": // 色子
                            // nextInt(6) + 1 gives 1 to 6.
                            result = new Random().nextInt(6) + 1;
                            magicBean.result = result;
                            emojis.get(i).resultOne = result;
                            EventBus.getDefault().post(new MagicEvent(magicBean));
                            if (MyApplication.getInstance().isPaused) {
                                int finalResult = result;
                                // The dice ChatEvent is delayed 1000 ms, shorter than the 1700 ms
                                // used for morra.
                                handler.postDelayed(() -> sendDiceResult(finalResult), 1000);
                            } else {
                                ChatEvent chatEvent = new ChatEvent("", 3);
                                chatEvent.gameType = "dice";
                                chatEvent.resultOne = result;
                                EventBus.getDefault().post(chatEvent);
                            }
                            ChatRoomMessage message1 = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, "");
                            message1.setRemoteExtension(buildExtension("magicEmojiNotification", emojis.get(i)));
                            NIMClient.getService(ChatRoomService.class).sendMessage(message1, false);
                            break;
                        case "tarot5":
                        case "tarot3":
                            EventBus.getDefault().post(new MagicEvent(magicBean));
                            // Tarot draws no result and sends no chat-room message; it only posts
                            // the MagicEvent and a ToleEvent carrying the emoji id and game type.
                            EventBus.getDefault().post(new ToleEvent(magicBean.eid,magicBean.gameType));
                            break;
                        case "slot1":
                            int result3;
                            // The configured range is used only when it is valid: min not
                            // negative, max positive and greater than min. Otherwise the result
                            // falls back to 0..9.
                            if (magicBean.randomMin >= 0 && magicBean.randomMax > 0 && magicBean.randomMax > magicBean.randomMin) {
                                // The range is inclusive: min 2 and max 5 give nextInt(4), which
                                // is 0..3, plus 2, so 2..5.
                                result3 = new Random().nextInt(magicBean.randomMax + 1 - magicBean.randomMin) + magicBean.randomMin;
                            } else {
                                result3 = new Random().nextInt(10);
                            }
                            magicBean.result = result3;
                            emojis.get(i).resultOne = result3;
                            EventBus.getDefault().post(new MagicEvent(magicBean));
                            if (MyApplication.getInstance().isPaused) {
                                int finalResult1 = result3;
                                handler.postDelayed(() -> sendSlot1Result(finalResult1), 1200);
                            } else {
                                // ChatEvent type 4 is used for slot1, against 3 for morra and dice
                                // and 5 for slot3.
                                ChatEvent chatEvent = new ChatEvent("", 4);
                                chatEvent.gameType = "slot1";
                                chatEvent.resultOne = result3;
                                EventBus.getDefault().post(chatEvent);
                            }
                            ChatRoomMessage message2 = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, "");
                            message2.setRemoteExtension(buildExtension("magicEmojiNotification", emojis.get(i)));
                            NIMClient.getService(ChatRoomService.class).sendMessage(message2, false);
                            break;
                        case "slot3": // 老虎机
                            int result2;
                            int result1;
                            // Same range rule as slot1, applied to three independent draws;
                            // result3 reuses the variable declared in the slot1 case.
                            if (magicBean.randomMin >= 0 && magicBean.randomMax > 0 && magicBean.randomMax > magicBean.randomMin) {
                                result1 = new Random().nextInt(magicBean.randomMax + 1 - magicBean.randomMin) + magicBean.randomMin;
                                result2 = new Random().nextInt(magicBean.randomMax + 1 - magicBean.randomMin) + magicBean.randomMin;
                                result3 = new Random().nextInt(magicBean.randomMax + 1 - magicBean.randomMin) + magicBean.randomMin;
                            } else {
                                result1 = new Random().nextInt(10);
                                result2 = new Random().nextInt(10);
                                result3 = new Random().nextInt(10);
                            }
                            magicBean.result = result1;
                            magicBean.result2 = result2;
                            magicBean.result3 = result3;
                            // All three results are stored on the Emoj so the extension carries
                            // resultOne, resultTwo and resultThree.
                            emojis.get(i).resultOne = result1;
                            emojis.get(i).resultTwo = result2;
                            emojis.get(i).resultThree = result3;
                            EventBus.getDefault().post(new MagicEvent(magicBean));
                            if (MyApplication.getInstance().isPaused) {
                                // The delayed lambda needs effectively final copies of the
                                // results.
                                int finalResult = result1;
                                int finalResult2 = result2;
                                int finalResult3 = result3;
                                handler.postDelayed(() -> sendSlot3Result(finalResult, finalResult2, finalResult3), 1200);
                            } else {
                                ChatEvent chatEvent = new ChatEvent("", 5);
                                chatEvent.gameType = "slot3";
                                chatEvent.resultOne = result1;
                                chatEvent.resultTwo = result2;
                                chatEvent.resultThree = result3;
                                EventBus.getDefault().post(chatEvent);
                            }
                            ChatRoomMessage message3 = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, "");
                            message3.setRemoteExtension(buildExtension("magicEmojiNotification", emojis.get(i)));
                            NIMClient.getService(ChatRoomService.class).sendMessage(message3, false);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Plain emoji: posts a MagicEvent and a type 2 ChatEvent carrying the icon
                    // URL, then sends the chat-room message, all immediately.
                    EventBus.getDefault().post(new MagicEvent(magicBean));
                    EventBus.getDefault().post(new ChatEvent(emojis.get(i).getIconUrl(), 2));
                    ChatRoomMessage message4 = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, "");
                    message4.setRemoteExtension(buildExtension("magicEmojiNotification", emojis.get(i)));
                    NIMClient.getService(ChatRoomService.class).sendMessage(message4, false);
                }
            }

            // Delayed counterparts of the immediate posts above; each rebuilds the same ChatEvent
            // with the same type code, game type and results.
            private void sendSlot3Result(int finalResult1, int finalResult2, int finalResult3) {
                ChatEvent chatEvent = new ChatEvent("", 5);
                chatEvent.gameType = "slot3";
                chatEvent.resultOne = finalResult1;
                chatEvent.resultTwo = finalResult2;
                chatEvent.resultThree = finalResult3;
                EventBus.getDefault().post(chatEvent);
            }

            private void sendSlot1Result(int finalResult) {
                ChatEvent chatEvent = new ChatEvent("", 4);
                chatEvent.gameType = "slot1";
                chatEvent.resultOne = finalResult;
                EventBus.getDefault().post(chatEvent);
            }

            private void sendDiceResult(int resultOne) {
                ChatEvent chatEvent = new ChatEvent("", 3);
                chatEvent.gameType = "dice";
                chatEvent.resultOne = resultOne;
                EventBus.getDefault().post(chatEvent);
            }

            private void sendMorraResult(int finalResult) {
                ChatEvent chatEvent = new ChatEvent("", 3);
                chatEvent.gameType = "morra";
                chatEvent.resultOne = finalResult;
                EventBus.getDefault().post(chatEvent);
            }
        });
        adapter.setNewData(emojis);
    }

    /**
     * Assembles the remote-extension map from the current user profile, this fragment's userType
     * and position, and the emoji's URLs, game type and stored results.
     */
    private Map<String, Object> buildExtension(String action, Emoj emojisBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("nickname", MyApplication.getUserInfo().nickname);
        map.put("userId", MyApplication.getUserUnid());
        map.put("headimage", MyApplication.getUserInfo().headImage);
        // Integer.parseInt throws NumberFormatException if the profile level is null or not
        // numeric, which aborts the click before the message is sent.
        map.put("level", Integer.parseInt(MyApplication.getUserInfo().level));
        map.put("sex", MyApplication.getUserInfo().sex);
        map.put("userType", userType);
        map.put("iconUrl", emojisBean.getIconUrl());
        map.put("action", action);
        map.put("faceSvgaUrl", emojisBean.getIconGifUrl());
        map.put("gameType", emojisBean.getGameType());
        map.put("position", position);
        map.put("resultOne", emojisBean.resultOne);
        map.put("resultTwo", emojisBean.resultTwo);
        map.put("resultThree", emojisBean.resultThree);
        // strutNumber is added only when it is non-null, non-empty and not the literal string
        // "null".
        if (MyApplication.getUserInfo().strutNumber != null && !MyApplication.getUserInfo().strutNumber.equals("")
                && !MyApplication.getUserInfo().strutNumber.equals("null")) {
            map.put("strutNumber", "" + MyApplication.getUserInfo().strutNumber);
        }
        return map;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_emoj_detail_layout;
    }

    /**
     * Never attached to an adapter; initData installs its own anonymous listener, so grid clicks
     * never reach this method.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Replaces the list reference only; call it before initData, which is where the adapter
     * receives the list.
     */
    public void setEmojis(List<Emoj> emojis) {
        this.emojis = emojis;
    }

    /**
     * Binds each Emoj to item_magic_emoji: loads the icon through Glide with animation turned off,
     * and sets the title text.
     */
    private class EmoAdapter extends CZBaseQucikAdapter {

        public EmoAdapter(List<Emoj> data) {
            super(R.layout.item_magic_emoji, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (Emoj) item);
        }

        protected void bindItem(BaseViewHolder helper, Emoj item) {
            GlideApp.with((Context) mContext)
                    .load(item.getIconUrl())
                    .dontAnimate()
                    .into((ImageView) helper.getView(R.id.iv_magic_emoji));
            helper.setText(R.id.tv_name, item.getTitle());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration is left to the base class, after super.onDestroy.
        unregisterEventBus(this);
    }
}
