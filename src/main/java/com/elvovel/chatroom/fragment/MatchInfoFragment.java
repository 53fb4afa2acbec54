/*
 * Shows a swipeable stack of voice cards fetched from the server for the chosen sex, and plays the
 * top card's voice after a balance request returns. The list is reversed so the last element is
 * the top card. Swiping right follows that card's user, and any other direction unfollows them.
 * Swiping the last remaining card fetches a fresh list. The handler messages, the card swipe
 * callback and the network callbacks coordinate through shared flags (loading, reloading, tipMsg,
 * currentIndex, isPlaying) and a single MediaPlayer that is created per play and released on stop
 * or completion. onLazyLoad registers with EventBus and builds the views, and onDestroyView undoes
 * both.
 */
package com.elvovel.chatroom.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Message;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.ManualRealNameAgreementActivity;
import com.elvovel.chatroom.activity.PersonActivity;
import com.elvovel.chatroom.activity.RecordingActivity;
import com.elvovel.chatroom.activity.ReportRoomActivity;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.entity.FreeBlanceInfo;
import com.elvovel.chatroom.entity.GoFollowInfn;
import com.elvovel.chatroom.entity.MatchVoiceListInfo;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.entity.event.DanmuSHowEvent;
import com.elvovel.chatroom.http.BaseModel;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ClickUtil;
import com.elvovel.chatroom.util.ImageLoader;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.LoginChecker2;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.WaveWaterView;
import com.elvovel.chatroom.widget.cardvoice.CardSwipeCallback;
import com.elvovel.chatroom.widget.cardvoice.OverLayCardLayoutManager;
import com.elvovel.chatroom.widget.dialog.DialogHelper;
import com.elvovel.chatroom.widget.dialog.PasswordDialog;
import com.elvovel.chatroom.widget.dialog.TwoButtonDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchInfoFragment extends BaseLoadingFragment implements SimpleImmersionOwner, PasswordDialog.PasswordCallback {
    /**
     * Message codes handled in onHandleMessage: MSG_REFRESH_LIST is posted by reloadList,
     * MSG_PLAY_NEXT after a swipe or a player tap, and MSG_SHOW_WAVE once the player is prepared.
     */
    public static final int MSG_REFRESH_LIST = 1;
    public static final int MSG_PLAY_NEXT = 2;
    public static final int MSG_SHOW_WAVE = 3;
    private com.zhy.adapter.recyclerview.CommonAdapter<MatchVoiceListInfo.DataBean.ListBean> adapter;
    /**
     * Backing list handed to the adapter by reference, so edits here are what the adapter draws
     * after a notify call. After a load it holds the server items in reverse order, so the top
     * card is the last element. During a reload it holds one empty placeholder bean.
     */
    private List<MatchVoiceListInfo.DataBean.ListBean> voiceList = new ArrayList<>();
    /**
     * Static, so its value is shared by every instance of this fragment; convert reads it to
     * choose the pause or play icon.
     */
    public static boolean isPlaying = false;
    /**
     * Non-null only between playVoice and stopPlayer or playback completion, both of which release
     * it and set it back to null.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Stays -1 until initViews reads the saved choice, which falls back to 0. The women button
     * sets 0 and the man button sets 1, and the value is sent as the "sex" request parameter.
     */
    private int sexType = -1;
    WaveWaterView waveWaterView;
    /**
     * Room id from the last successful goToroom response, kept so onSubmit can retry the join with
     * a password.
     */
    private String roomData = "";
    /**
     * Empty means cards render normally. Any other value switches convert to the placeholder
     * branch with a refresh button and swiping disabled. It is set on a request failure or on an
     * empty result that is neither a reload nor a swipe of the last card.
     */
    private String tipMsg = "";
    /**
     * Path passed to the last checkBalanceAndPlay call; the player button replays it when no
     * MediaPlayer exists.
     */
    private String voicePath = "";
    /**
     * Adapter position of the last swiped card, or -1 after a reset or once a refill has started
     * playing. A value of 0 means the bottom card, the last one in the stack, was swiped.
     */
    private int currentIndex = -1;
    /**
     * True when loadVoiceList was started by onResume or onHiddenChanged. A non-empty result then
     * only redraws the current cards and does not replace them.
     */
    private boolean reloading = false;
    /**
     * playVoice does nothing while this is false, so a balance response that arrives after onPause
     * or while hidden starts no audio.
     */
    private boolean isResumed = false;
    private boolean emptyState = false;
    /**
     * Skips the reload on the first onResume, because initViews already started the first load
     * through resetState.
     */
    private boolean firstResume = true;

    /**
     * Sum of free and voice balance from the latest response. When no swipe has happened yet,
     * handleBalance plays only if this is positive.
     */
    private int balance = 0;
    /**
     * Set to 2 in initViews and then taken from DanmuSHowEvent. The "no more content" toasts and
     * the reload in onResume happen only while it is 2.
     */
    private int fragmentType = -1;
    CardSwipeCallback cardCallback;
    @BindView(R.id.layoutTestRv)
    RecyclerView recyclerView;

    @BindView(R.id.rg_view)
    RadioGroup rgView;
    @BindView(R.id.match_add_iv)
    ImageView matchAddIv;
    @BindView(R.id.match_top_rl)
    RelativeLayout matchTopRl;
    @BindView(R.id.match_tip_iv)
    TextView matchTipIv;
    /**
     * Player icon of whichever card convert bound last. It is overwritten on every bind and used
     * by playLastVoice and playVoice as the icon to switch to pause.
     */
    ImageView playerIv;
    PasswordDialog dialog;
    /**
     * Last non-empty list response; playLastVoice does nothing until it is set.
     */
    MatchVoiceListInfo voiceListInfo;
    public boolean hasCurrentData = false;
    public boolean swipedFirst = false;
    public boolean loading = true;

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH_LIST:
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                // The top tip shows only after loading ends and only while the "match_top_tip"
                // preference is still 0; swiping, resetting or tapping the tip stores 1.
                if (!loading)
                    matchTipIv.setVisibility(0 == SpUtils.getInstance().getInt("match_top_tip") ? View.VISIBLE : View.GONE);
                playLastVoice();
                break;
            case MSG_SHOW_WAVE:
                waveWaterView.setVisibility(View.VISIBLE);
                waveWaterView.setDuration(5000);
                waveWaterView.setStyle(Paint.Style.FILL);
                waveWaterView.setColor(Color.parseColor("#ffffff"));
                waveWaterView.setInterpolator(new LinearOutSlowInInterpolator());
                waveWaterView.start();
                break;
            case MSG_PLAY_NEXT:
                handler.removeCallbacksAndMessages(MSG_PLAY_NEXT);
                handler.removeCallbacksAndMessages(MSG_SHOW_WAVE);
                if (!loading) {
                    // Picks the card to play. If currentIndex is above 0, the swiped card at that
                    // index has already been removed, so index currentIndex - 1 is the new top.
                    // For example, with five cards, swiping index 4 leaves four and plays index 3.
                    // If currentIndex is -1, it plays the last element, and 0 plays index 0.
                    checkBalanceAndPlay(voiceList.get(currentIndex > 0 ? currentIndex - 1 : (currentIndex < 0 ? voiceList.size() - 1 : 0)).getVoiceId(), voiceList.get(currentIndex > 0 ? currentIndex - 1 : (currentIndex < 0 ? voiceList.size() - 1 : 0)).getVoicePath(), playerIv);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onLazyLoad() {
        // Registers before building views so DanmuSHowEvent updates reach fragmentType;
        // onDestroyView unregisters.
        EventBus.getDefault().register(this);
        initViews();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frag_match_layout;
    }

    @Override
    protected void initData() {
    }

    private void initViews() {
        fragmentType = 2;
        // Empty placeholder bean so the stack shows a loading card before any data arrives; it has
        // no voiceId, so nothing plays for it.
        voiceList.add(new MatchVoiceListInfo.DataBean.ListBean());
        initAdapter();
        recyclerView.setLayoutManager(new OverLayCardLayoutManager(activity2));

        cardCallback = new CardSwipeCallback();
        cardCallback.setOnSwipeListener(new CardSwipeCallback.OnSwipeListener() {
            @Override
            public void onSwiped(int index, int direction) {
                SpUtils.getInstance().putInt("match_top_tip", 1);
                currentIndex = index;
                // swiped to the right: follow the user, otherwise pass on them
                if (8 == direction) {
                    followUser(adapter.getDatas().get(currentIndex).getUid());
                } else {
                    unfollowUser(adapter.getDatas().get(currentIndex).getUid());
                }
                // Index 0 is the bottom card, the last one in the stack. Instead of removing it
                // here, a new list is fetched, and loadVoiceList removes it and plays the new top
                // card once the response arrives.
                if (0 == currentIndex) {
                    swipedFirst = true;
                    loadVoiceList();
                } else {
                    swipedFirst = false;
                    // The 5 ms delay lets the removal below happen first, so MSG_PLAY_NEXT sees
                    // the shrunken list.
                    handler.sendEmptyMessageDelayed(MSG_PLAY_NEXT, 5L);
                    cardCallback.swipeEnabled = true;
                    // The last element is never removed, so the list keeps at least one bean for
                    // the adapter.
                    if (null != voiceList && 1 < voiceList.size()) {
                        voiceList.remove(currentIndex);
                    }
                }
                adapter.notifyItemRemoved(currentIndex);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float dX) {

            }
        });

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(cardCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        sexType = SpUtils.getInstance().getIntWithDefault("match_choose_sex", -1);
        // A stored -1 means no choice was saved, and it falls back to the women list (0).
        sexType = -1 != sexType ? sexType : 0;
        resetState();
        // The sex filter changes only after the login check passes; otherwise the old list and
        // sexType stay in place.
        rgView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_women:
                        if (LoginChecker2.checkLogin(activity2)) {
                            sexType = 0;
                            resetState();
                        }
                        break;
                    case R.id.rb_man:
                        if (LoginChecker2.checkLogin(activity2)) {
                            sexType = 1;
                            resetState();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Returns every flag to its initial loading state and saves the sex choice. reloadList then
     * shows the placeholder and requests a new list. currentIndex -1 makes the next playback
     * target the last element and require a positive balance.
     */
    private void resetState() {
        tipMsg = "";
        emptyState = false;
        SpUtils.getInstance().putInt("match_top_tip", 1);
        SpUtils.getInstance().putInt("match_choose_sex", sexType);
        loading = true;
        reloading = false;
        hasCurrentData = false;
        currentIndex = -1;
        reloadList();
    }

    public void initAdapter() {
        // Binds the shared voiceList. Each bind reads the fragment flags, so any notify call
        // restyles every card from loading, tipMsg and isPlaying.
        adapter = new com.zhy.adapter.recyclerview.CommonAdapter<MatchVoiceListInfo.DataBean.ListBean>(activity2, R.layout.item_tantan_card, voiceList) {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, MatchVoiceListInfo.DataBean.ListBean listBean, int position) {
                playerIv = holder.getView(R.id.match_player_iv);
                CardView cardView = holder.getView(R.id.voice_cardview);

                // The "go to room" area shows only when the card's user has a non-empty
                // followRoomId.
                if (null != voiceList.get(position).followRoomId && !"".equals(voiceList.get(position).followRoomId)) {
                    holder.setVisible(R.id.goto_room_rl, true);
                } else {
                    holder.setVisible(R.id.goto_room_rl, false);
                }
                if (loading) {
                    holder.setImageResource(R.id.match_player_iv, R.drawable.match_player_normal_icon);
                } else
                    holder.setImageResource(R.id.match_player_iv, isPlaying ? R.drawable.match_pause_icon : R.drawable.match_player_icon);

                // Stops after the room and player icons, leaving the rest of the card as it was
                // last bound.
                if (emptyState) {
                    return;
                }
                holder.setVisible(R.id.center_empty, false).
                        setVisible(R.id.btn_refresh_tv, false)
                        .setVisible(R.id.match_report_tv, true).setVisible(R.id.loading_match_lr, true).setVisible(R.id.voice_pic_lr, true)
                        .setVisible(R.id.match_player_iv, true).setVisible(R.id.match_love_iv, true).setVisible(R.id.match_dislike_iv, true);
                // The placeholder bean has no background, so it gets a bundled drawable. A remote
                // background is requested with a query asking the image host for a 300 px wide
                // resize.
                if (null == listBean || null == listBean.backgroup) {
                    holder.setImageResource(R.id.bg_iv, loading ? R.drawable.bg_match_normal : R.drawable.match_voice_bg);
                } else {
                    GlideApp.with(mContext).load(mDatas.get(position).backgroup + "?x-oss-process=image/resize,w_300").into((ImageView) holder.itemView.findViewById(R.id.bg_iv));
                }
                if ("".equals(tipMsg)) {
                    // Keeps this card's wave view so playback callbacks can show or hide it; with
                    // several cards bound, the last bound card wins.
                    waveWaterView = holder.getView(R.id.wave_water_view);
                    cardCallback.swipeEnabled = !loading;
                    // The empty-string prefix turns a null nickname into the text "null" rather
                    // than failing.
                    holder.setText(R.id.user_nickname_tv, "" + voiceList.get(position).getNickname())
                            .setText(R.id.user_info_tv, null != voiceList.get(position).getIntroduction() ? voiceList.get(position).getIntroduction() : "")
                            .setVisible(R.id.match_report_tv, !loading)
                            .setVisible(R.id.loading_match_lr, loading)
                            .setVisible(R.id.voice_pic_lr, !loading)
                            .setImageResource(R.id.match_love_iv, !loading ? R.drawable.match_love_icon : R.drawable.match_dis_enjoy_icon)
                            .setImageResource(R.id.match_dislike_iv, !loading ? R.drawable.match_close_icon : R.drawable.match_close_normal_icon);
                    Glide.with(mContext).load(mDatas.get(position).getHeadimage()).into((ImageView) holder.itemView.findViewById(R.id.user_avator_iv));
                    holder.setImageResource(R.id.user_sex_iv, 1 == voiceList.get(position).getSex() ? R.drawable.match_man_icon : R.drawable.match_women_icon);
                    // Shows the user's own avatar, preferring the image under audit when it is
                    // non-empty and otherwise the current head image.
                    if (null != MyApplication.getUserInfo().auditHeadImage && !MyApplication.getUserInfo().auditHeadImage.equals(""))
                        ImageLoader.loadAvatar(mContext, (ImageView) holder.getView(R.id.user_self_avator_iv), MyApplication.getUserInfo().auditHeadImage, R.drawable.icon_avatar_default);
                    else
                        ImageLoader.loadAvatar(mContext, (ImageView) holder.getView(R.id.user_self_avator_iv), MyApplication.getUserInfo().headImage, R.drawable.icon_avatar_default);
                    holder.setOnClickListener(R.id.match_player_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!loading) {
                                if (!ClickUtil.isFastClick() && LoginChecker2.checkLogin(mContext)) {
                                    // With an existing player this only pauses or resumes it. With
                                    // none, it replays the path from the last balance check, or
                                    // asks for the next card when no path was ever set.
                                    if (null != mediaPlayer) {
                                        if (isPlaying) {
                                            mediaPlayer.pause();
                                            isPlaying = false;
                                            waveWaterView.setVisibility(View.INVISIBLE);
                                        } else {
                                            mediaPlayer.start();
                                            isPlaying = true;
                                            waveWaterView.setVisibility(View.VISIBLE);
                                        }
                                        notifyDataSetChanged();
                                    } else {
                                        stopPlayer();
                                        if (!"".equals(voicePath)) {
                                            playVoice(voicePath, holder.getView(R.id.match_player_iv));
                                        } else {
                                            handler.sendEmptyMessageDelayed(MSG_PLAY_NEXT, 5L);
                                        }
                                    }
                                }
                            }
                        }
                    });

                    holder.setOnClickListener(R.id.match_dislike_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!loading && !ClickUtil.isFastClick() && LoginChecker2.checkLogin(mContext))
                                cardCallback.swipeLeft(recyclerView);
                        }
                    });
                    holder.setOnClickListener(R.id.match_love_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!loading && !ClickUtil.isFastClick() && LoginChecker2.checkLogin(mContext))
                                cardCallback.swipeRight(recyclerView);
                        }
                    });
                    holder.setOnClickListener(R.id.goto_room_rl, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickUtil.isFastClick() && LoginChecker2.checkLogin(mContext))
                                enterRoom(voiceList.get(position).getId());

                        }
                    });
                    holder.setOnClickListener(R.id.match_report_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickUtil.isFastClick() && LoginChecker2.checkLogin(mContext)) {
                                startActivity(new Intent(getContext(), ReportRoomActivity.class).putExtra("FROM_ROOM", false)
                                        .putExtra("PRI_USER_NICKNAME", voiceList.get(position).getNickname())
                                        .putExtra("PRI_USER_ID", voiceList.get(position).getUid())
                                        .putExtra("ROOM_ID", voiceList.get(position).getId()));
                            }
                        }
                    });
                    holder.setOnClickListener(R.id.user_avator_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickUtil.isFastClick() && LoginChecker2.checkLogin(mContext)) {
                                startActivity(new Intent(mContext, PersonActivity.class).putExtra("OTHER_USER_ID", "" + voiceList.get(position).getUid()));
                            }
                        }
                    });
                    cardView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Used once per app run: the first touch on a card while swiping is
                            // off and loading has ended sets the application flag and asks to play
                            // the top card. Returning false lets the touch continue to the swipe
                            // helper.
                            if (!cardCallback.swipeEnabled && !loading && !MyApplication.getInstance().isSplashShown) {
                                MyApplication.getInstance().isSplashShown = true;
                                handler.sendEmptyMessageDelayed(MSG_PLAY_NEXT, 10L);
                            }
                            return false;
                        }
                    });
                } else {
                    // Placeholder look for an error or empty result: the loading area is shown,
                    // the actions use their disabled icons, and the refresh button restarts the
                    // load.
                    holder.setVisible(R.id.match_report_tv, false)
                            .setVisible(R.id.loading_match_lr, true)
                            .setVisible(R.id.voice_pic_lr, false)
                            .setImageResource(R.id.match_love_iv, R.drawable.match_dis_enjoy_icon)
                            .setImageResource(R.id.match_dislike_iv, R.drawable.match_close_normal_icon)
                            .setOnClickListener(R.id.btn_refresh_tv, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!ClickUtil.isFastClick() && LoginChecker2.checkLogin(mContext)) {
                                        reloadList();
                                    }
                                }
                            });
                    cardCallback.swipeEnabled = false;
                }
            }

        };
        recyclerView.setAdapter(adapter);
    }

    public void loadVoiceList() {
        // A TreeMap keeps parameters in key order for SignUtil; the same sexType is sent both as
        // the parameter and in the signed map.
        Map<String, String> map = new TreeMap<>();
        map.put("sex", "" + sexType);
        new HttpTask<>(activity2, RServices.getRequest(activity2)
                .getVoiceList("" + sexType, SignUtil.getInstance().sign(activity2, map))).handleNoBaseResponse(new HttpTask.ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                MatchVoiceListInfo info = (MatchVoiceListInfo) object;
                if (info != null && info.getData() != null && info.getData().getList() != null && info.getData().getList().size() > 0) {
                    emptyState = false;
                    // A non-empty result always ends loading, so the next bind enables swiping and
                    // the real icons.
                    loading = false;
                    balance = info.getData().getFreeBalance() + info.getData().getVoiceBalance();
                    // For a resume or unhide, only redraws the cards already shown, so the current
                    // stack and position are kept.
                    if (reloading) {
                        reloading = false;
                        loading = false;
                        if (null != adapter) {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    } else {
                        // Only after the bottom card was swiped: it is removed now, before the
                        // list is replaced.
                        if (0 == currentIndex) {
                            cardCallback.swipeEnabled = true;
                            if (null != voiceList && 1 < voiceList.size()) {
                                voiceList.remove(currentIndex);
                            }
                            recyclerView.getAdapter().notifyItemRemoved(currentIndex);
                        }
                        hasCurrentData = false;
                        tipMsg = "";
                        voiceListInfo = info;
                        // Replaces the contents in place rather than assigning a new list, because
                        // the adapter holds this same list object.
                        voiceList.clear();
                        balance = info.getData().getFreeBalance() + info.getData().getVoiceBalance();
                        for (int i = 0; i < info.getData().getList().size(); i++) {
                            MatchVoiceListInfo.DataBean.ListBean dataBean = new MatchVoiceListInfo.DataBean.ListBean();
                            dataBean = info.getData().getList().get(i);
                            voiceList.add(dataBean);
                        }
                        // the card stack shows the last item on top
                        Collections.reverse(voiceList);
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // After a refill triggered by swiping the last card, starts the new top
                        // card at once. currentIndex -1 then makes later refills wait for
                        // MSG_REFRESH_LIST or a swipe.
                        if (0 == currentIndex) {
                            playLastVoice();
                            currentIndex = -1;
                        }
                    }
                } else {
                    // Empty result after swiping the last card: the card is dropped from view and
                    // loading ends without setting tipMsg.
                    if (!reloading && 0 == currentIndex) {
                        recyclerView.getAdapter().notifyItemRemoved(currentIndex);
                        recyclerView.getAdapter().notifyDataSetChanged();
                        loading = false;
                        if (2 == fragmentType)
                            ToastUtils.showCenterToast(activity2, "没有更多内容了~");
                    } else {
                        if (reloading) {
                            loading = false;
                            tipMsg = "";
                            if (2 == fragmentType)
                                ToastUtils.showCenterToast(activity2, "没有更多内容了~");
                        } else {
                            // Empty result on an initial or manual load: the tip text sends the
                            // next bind into the placeholder branch.
                            if (2 == fragmentType) {
                                tipMsg = "没有更多内容了~";
                                ToastUtils.showCenterToast(activity2, "没有更多内容了~");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail() {
                // Any non-empty tipMsg puts cards into the placeholder branch with a refresh
                // button on their next bind.
                tipMsg = "网络出错啦";
            }

        });


    }

    /**
     * Requests the voice from the server and uses the balance in the reply to decide whether
     * playVoice runs. An empty id, such as the placeholder's, returns at once, leaving voicePath
     * unchanged.
     */
    public void checkBalanceAndPlay(String voiceId, final String voicePath, final ImageView playIv) {
        if (TextUtils.isEmpty(voiceId))
            return;
        Map<String, String> map = new TreeMap<>();
        map.put("voiceId", String.valueOf(voiceId));
        // Stored before the request so the player button can replay it even if the request fails.
        this.voicePath = voicePath;
        new HttpTask<>(activity2, RServices.getRequest(activity2)
                .getPlayingVoice(voiceId, SignUtil.getInstance().sign(activity2, map)))
                .handleCodeResponse(new HttpTask.ResponseCodeListener() {
                    @Override
                    public void onSuccess(Object object) {
                        handleBalance((FreeBlanceInfo) object);
                    }

                    @Override
                    public void onFail(String message, int code) {
                    }

                    void handleBalance(FreeBlanceInfo freeBlanceInfo) {
                        // Stops any current audio before deciding, so a reply with no data still
                        // silences the previous card.
                        stopPlayer();
                        if (null != freeBlanceInfo) {
                            balance = freeBlanceInfo.getFreeBalance() + freeBlanceInfo.getVoiceBalance();
                            // After a normal swipe (currentIndex set, not the last card), it plays
                            // regardless of balance. After the last card was swiped, it plays
                            // unconditionally. On a first play with currentIndex -1, it needs
                            // balance above 0: a balance of 0 plays nothing, and 3 plays.
                            // playVoice stops any existing player first, so a second call replaces
                            // the first.
                            if (-1 != currentIndex && !swipedFirst) {
                                playVoice(MatchInfoFragment.this.voicePath,
                                        playIv);
                            } else {
                                if (swipedFirst)
                                    playVoice(MatchInfoFragment.this.voicePath, playIv);
                                if (0 < balance)
                                    playVoice(MatchInfoFragment.this.voicePath,
                                            playIv);
                            }
                        }
                    }
                });
    }


    /**
     * Sends a follow for the swiped user; the uid is signed under the key "focus", and an error
     * message is shown as a toast.
     */
    public void followUser(String uid) {
        if (TextUtils.isEmpty(uid))
            return;
        Map<String, String> map = new TreeMap<>();
        map.put("focus", uid);
        new HttpTask<>(activity2, RServices.getRequest(activity2)
                .addEnjoy(uid, SignUtil.getInstance().sign(activity2, map)))
                .handleErroResponse(new HttpTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object object) {
                        handleFollowResult((BaseModel) object);
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtils.showCenterToast(activity2, message);
                    }

                    void handleFollowResult(BaseModel baseModel) {

                    }
                });
    }


    /**
     * Sends an unfollow for the swiped user; failures are ignored.
     */
    public void unfollowUser(String uid) {
        if (TextUtils.isEmpty(uid))
            return;
        Map<String, String> map = new TreeMap<>();
        map.put("focus", uid);
        new HttpTask<>(activity2, RServices.getRequest(activity2)
                .removeEnjoy(uid, SignUtil.getInstance().sign(activity2, map))).handleNoBaseResponse(new HttpTask.ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                handleUnfollowResult((BaseModel) object);
            }

            @Override
            public void onFail() {
            }

            void handleUnfollowResult(BaseModel baseModel) {
            }
        });
    }

    private void enterRoom(String roomId) {
        // The signature is computed over the other entries and then added as "signstr", so it must
        // stay the last entry put into the map.
        Map<String, String> map = HttpParams.getRequestNetHashMap(activity2);
        map.put("userId", MyApplication.getUserId());
        map.put("uid", roomId);
        map.put("signstr", SignUtil.getInstance().sign(activity2, map));
        new HttpTask<>(activity2, RServices.get(activity2).goToroom(map))
                .handleNoBaseResponse(new HttpTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object object) {
                        handleGoToRoom((GoFollowInfn) object);
                    }

                    void handleGoToRoom(GoFollowInfn roomInfn) {
                        // Only a code of 200 joins. The returned room id is kept in roomData so a
                        // password submitted later can retry the same room.
                        if (roomInfn != null && 200 == roomInfn.getCode()) {
                            roomData = roomInfn.getData();
                            joinLiveRoom("" + roomInfn.getData(), "");
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDanmuFragment(DanmuSHowEvent event) {
        // A null event leaves fragmentType unchanged.
        if (event != null) {
            fragmentType = event.currentFragment;
        }
    }

    public void joinLiveRoom(String roomId, String roomPassword) {
        // When the application's debug flag is set and the room id differs from its getSysVersion
        // value, the join waits for the left button of a confirmation dialog; the right button
        // only closes it.
        if (MyApplication.isShowDebug && !roomId.equals(MyApplication.getInstance().getSysVersion())) {
            TwoButtonDialog dialog1 = new TwoButtonDialog();
            dialog1.setLeftText("继续");
            dialog1.setRightText("取消");
            dialog1.setContent("目前你正在本轮活动中，如果你是本轮的手气最差，在你退出后仍会自动送出礼物，确认不看开奖结果退出吗？");
            dialog1.show(getChildFragmentManager(), null);
            dialog1.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RoomManager.getInstance().joinRoomWithPasswordPrompt(activity2, roomId, roomPassword, "HomeShowFragment");
                    dialog1.dismiss();
                }
            });
            dialog1.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });
        } else {
            RoomManager.getInstance().joinRoomWithPasswordPrompt(activity2, roomId, roomPassword, "HomeShowFragment");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        reloading = false;
        isResumed = false;
        stopPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Later resumes reload with reloading true, which redraws the cards and keeps the stack;
        // this happens only when fragmentType is 2.
        if (!firstResume) {
            if (2 == fragmentType) {
                reloading = true;
                loadVoiceList();
            }
        }
        firstResume = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            reloading = false;
            isResumed = false;
            stopPlayer();
        } else {
            reloading = true;
            isResumed = true;
            loadVoiceList();
            LogUtil2.d("show");
        }
    }


    private void playVoice(String path, final ImageView player) {
        // Releases any previous player first, so only one MediaPlayer exists at a time.
        stopPlayer();
        if ("".equals(path) || !isResumed)
            return;
        try {
            if (null == mediaPlayer) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Redraws cards before isPlaying is set, and the current card's icon is then switched
            // to pause directly.
            adapter.notifyDataSetChanged();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            // Preparation is asynchronous; playback and the wave start in onPrepared, and failures
            // end in onError.
            mediaPlayer.prepareAsync();
            isPlaying = true;
            playerIv.setImageDrawable(activity2.getResources().getDrawable(R.drawable.match_pause_icon));
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // stopPlayer may have released and nulled the player before preparation
                    // finished, and then nothing starts.
                    if (null == mediaPlayer) {
                        return;
                    } else {
                        try {
                            handler.sendEmptyMessageDelayed(MSG_SHOW_WAVE, 1);
                            mediaPlayer.start();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    isPlaying = false;
                    adapter.notifyDataSetChanged();
                    // Returning false makes MediaPlayer also call the completion listener below,
                    // which releases the player.
                    return false;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releases and nulls the player so the next player tap goes through the replay
                    // path rather than resume.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.release();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer = null;
                        isPlaying = false;
                        waveWaterView.setVisibility(View.INVISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the top card, the last element because the list is reversed, using the balance from
     * the last stored response.
     */
    public void playLastVoice() {
        if (voiceListInfo != null) {
            balance = voiceListInfo.getData().getFreeBalance() + voiceListInfo.getData().getVoiceBalance();
            checkBalanceAndPlay(voiceList.get(voiceList.size() - 1).getVoiceId(), voiceList.get(voiceList.size() - 1).getVoicePath(), playerIv);
        }
    }

    /**
     * Shows a single placeholder card and stops audio while a new list is requested.
     * MSG_REFRESH_LIST runs 1.5 s later whether or not the reply has arrived, and its
     * playLastVoice does nothing while voiceListInfo is still null.
     */
    public void reloadList() {
        isPlaying = false;
        if (null != voiceList) {
            voiceList.clear();
            voiceList.add(new MatchVoiceListInfo.DataBean.ListBean());
        }
        if (null != adapter)
            adapter.notifyDataSetChanged();
        if (null != waveWaterView)
            waveWaterView.setVisibility(View.INVISIBLE);
        stopPlayer();
        loadVoiceList();
        handler.sendEmptyMessageDelayed(MSG_REFRESH_LIST, 1500L);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaPlayer != null) {
            mediaPlayer = null;
        }
        if (handler != null) {
            // A null token removes every pending message, so no delayed refresh, wave or play
            // message touches views after they are gone.
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(Dialog dialog, int which) {

    }

    @Override
    public void onForgot(String roomId) {
    }

    @Override
    public void onSubmit(String roomPassword) {
        // An empty password is ignored; otherwise the join is retried for the room saved by
        // enterRoom.
        if (!roomPassword.equals("")) {
            joinLiveRoom(String.valueOf(roomData), roomPassword);
        }

    }


    @OnClick({R.id.match_add_iv, R.id.match_tip_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.match_tip_iv:
                // Dismissing the tip stores 1 in "match_top_tip", so MSG_REFRESH_LIST will not
                // show it again.
                if (View.VISIBLE == matchTipIv.getVisibility()) {
                    SpUtils.getInstance().putInt("match_top_tip", 1);
                    matchTipIv.setVisibility(View.GONE);
                }
                break;
            case R.id.match_add_iv:
                if (!ClickUtil.isFastClick() && LoginChecker2.checkLogin(activity2)) {
                    // An auth state of 2 in the cached user info opens recording at once; any
                    // other state is checked again against the server.
                    if (2 == MyApplication.getUserInfo().authState) {
                        startActivity(new Intent(activity2, RecordingActivity.class));
                    } else {
                        checkAuthAndRecord();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the user's own info and opens recording if the server reports auth state 2.
     * Otherwise it offers a dialog whose confirm button opens the real-name page. As in enterRoom,
     * "signstr" is added after signing the other entries, and failures are ignored.
     */
    private void checkAuthAndRecord() {
        Map<String, String> map = HttpParams.getRequestNetArrayMap(activity2);
        map.put("userId", MyApplication.getUserId());
        map.put("uid", MyApplication.getUserId());
        map.put("signstr", SignUtil.getInstance().sign(activity2, map));
        new BaseTask<>(activity2, RServices.get(activity2).getUserInfoMine(map)).handleErrorResponse(new BaseTask.ResponseErrorListener() {
            @Override
            public void onSuccess(Object object) {
                handleAuthInfo((UserInfo) object);
            }

            @Override
            public void onFail(String message) {
            }

            void handleAuthInfo(UserInfo userInfo) {
                if (userInfo != null) {
                    if (2 == userInfo.authState) {
                        startActivity(new Intent(activity2, RecordingActivity.class));
                    } else {
                        DialogHelper.showTwoButtonDialog(activity2, "实名认证后才能发布语音哦～", "不发了", "去认证",
                                "提示", new DialogHelper.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        startActivity(new Intent(activity2, ManualRealNameAgreementActivity.class));
                                    }
                                });
                    }

                }
            }
        });
    }

    /**
     * Stops and releases the current player and hides the wave. If the bottom card was the one
     * swiped, its removal is also reported to the adapter. With no player it does nothing. An
     * IllegalStateException from stop or release is caught and printed, which skips the remaining
     * steps.
     */
    public void stopPlayer() {
        try {
            if (null != mediaPlayer) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                waveWaterView.setVisibility(View.INVISIBLE);
                isPlaying = false;
                if (adapter != null) {
                    if (0 == currentIndex) {
                        recyclerView.getAdapter().notifyItemRemoved(currentIndex);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
