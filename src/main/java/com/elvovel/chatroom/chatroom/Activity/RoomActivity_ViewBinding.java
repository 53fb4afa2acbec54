/*
 * Binds RoomActivity's view fields and click handling to its room layout, then undoes both. The
 * constructor looks up each id under a root view and stores the typed views in the activity's
 * fields. It also gives 21 views a debouncing listener that forwards every tap to
 * target.onViewClicked, so that one method must tell the taps apart by the clicked view. Twelve of
 * those clickable views also go into activity fields; the other nine are kept only in this class.
 * unbind() nulls every field, removes every listener, and can run once per instance.
 */
package com.elvovel.chatroom.chatroom.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.chatroom.k8.R;
import com.opensource.svgaplayer.SVGAImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class RoomActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first thing in unbind(); null means the bindings were
     * already cleared.
     */
    private RoomActivity target;

    /**
     * These 21 fields keep each view that got a listener. The activity's fields may be nulled
     * before these are used, so unbind() still has a reference through which to detach the
     * listener.
     */
    private View musicView;
    private View voiceView;
    private View randomView;
    private View upMicView;
    private View clearCharmView;
    private View anchorPicView;
    private View topicView;
    private View newMsgView;
    private View picView;
    private View  speakView;
    private View  shareView;
    private View rankView;
    private View exitView;
    private View membersView;
    private View giftView;
    private View emojiView;
    private View privateChatView;
    private View moreView;
    private View giftHistoryView;
    private View  playView;
    private View roomLayoutView;

    /**
     * Searches the window's decor view, so the activity's content must already be set; otherwise
     * the first required lookup throws.
     */
    @UiThread
    public RoomActivity_ViewBinding(RoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because every anonymous listener below captures it, so each listener keeps
     * the activity reachable until unbind() detaches it.
     */
    @UiThread
    public RoomActivity_ViewBinding(final RoomActivity target, View source) {
        this.target = target;
        // Reused for each clickable view: looked up once, cast into its activity field if it has
        // one, stored in its own field here, then given a listener.
        View view;
        // If any required id is missing, construction stops at that lookup with
        // IllegalStateException. For example, with no R.id.iv_setting in the layout, the message
        // names field 'mIvSetting', and no later field or listener is bound.
        target.mIvSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mRooter = Utils.findRequiredViewAsType(source, R.id.rl_rooter, "field 'mRooter'", RelativeLayout.class);
        target.lottieFullScreen = Utils.findRequiredViewAsType(source, R.id.lottieFullScreen, "field 'lottieFullScreen'", LottieAnimationView.class);
        // The description names both the field and the method because this view serves both; it
        // appears in the error only if the lookup fails.
        view = Utils.findRequiredView(source, R.id.rl_music, "field 'mRlMusic' and method 'onViewClicked'");
        // castView throws if the found view is not a RelativeLayout; the id was already proven
        // present by the line above.
        target.mRlMusic = Utils.castView(view, R.id.rl_music, "field 'mRlMusic'", RelativeLayout.class);
        // Kept apart from target.mRlMusic so unbind() can still reach the view after the
        // activity's field is nulled.
        musicView = view;
        // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so
        // a quick double tap is not handled twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each listener passes the tapped view on unchanged; onViewClicked has to branch
                // on v's id, since all 21 views share it.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'mIvVoice' and method 'onViewClicked'");
        target.mIvVoice = Utils.castView(view, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
        voiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same four steps as the music view: find, cast into the field, remember here, attach the
        // forwarding listener.
        view = Utils.findRequiredView(source, R.id.iv_random, "field 'mIvAdd' and method 'onViewClicked'");
        target.mIvAdd = Utils.castView(view, R.id.iv_random, "field 'mIvAdd'", ImageView.class);
        randomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views bound this way get no listener here; only their type and presence in the layout
        // are checked.
        target.mRecycleMagics = Utils.findRequiredViewAsType(source, R.id.recyclerMagics, "field 'mRecycleMagics'", RecyclerView.class);
        target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.mUnReadMsgView = Utils.findRequiredView(source, R.id.private_chat_point_view, "field 'mUnReadMsgView'");
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.ll_svga_gift_parent, "field 'frameLayout'", FrameLayout.class);
        target.mountLayout = Utils.findRequiredViewAsType(source, R.id.ll_svga_mount_parent, "field 'mountLayout'", FrameLayout.class);
        target.smallGiftParent = Utils.findRequiredViewAsType(source, R.id.ll_gift_parent, "field 'smallGiftParent'", LinearLayout.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'bottomLayout'", FrameLayout.class);
        target.actLayout = Utils.findRequiredViewAsType(source, R.id.rl_act_layout, "field 'actLayout'", LinearLayout.class);
        target.enterLayout = Utils.findRequiredViewAsType(source, R.id.ll_enter_parent, "field 'enterLayout'", FrameLayout.class);
        // Lookups are independent of one another, so their order only decides which missing id is
        // reported first if several are absent.
        view = Utils.findRequiredView(source, R.id.iv_up_mic, "field 'upMic' and method 'onViewClicked'");
        target.upMic = Utils.castView(view, R.id.iv_up_mic, "field 'upMic'", ImageView.class);
        upMicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.roomAttention = Utils.findRequiredViewAsType(source, R.id.tv_room_attention, "field 'roomAttention'", TextView.class);
        target.rooTag = Utils.findRequiredViewAsType(source, R.id.tv_anchor_tag, "field 'rooTag'", TextView.class);
        // clearCharm is both an activity field and a click target; the listener goes on the same
        // view object that the field holds.
        view = Utils.findRequiredView(source, R.id.clear_charm, "field 'clearCharm' and method 'onViewClicked'");
        target.clearCharm = Utils.castView(view, R.id.clear_charm, "field 'clearCharm'", ImageView.class);
        clearCharmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rankLayout = Utils.findRequiredViewAsType(source, R.id.layout_rank, "field 'rankLayout'", LinearLayout.class);
        // roomAnchorImg must be a CircleImageView in the layout, or castView throws.
        view = Utils.findRequiredView(source, R.id.room_anchor_pic, "field 'roomAnchorImg' and method 'onViewClicked'");
        target.roomAnchorImg = Utils.castView(view, R.id.room_anchor_pic, "field 'roomAnchorImg'", CircleImageView.class);
        anchorPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Three separate image slots, each required; a layout missing any of them fails
        // construction.
        target.topOne = Utils.findRequiredViewAsType(source, R.id.head_top_one, "field 'topOne'", CircleImageView.class);
        target.topTwo = Utils.findRequiredViewAsType(source, R.id.head_top_two, "field 'topTwo'", CircleImageView.class);
        target.topThree = Utils.findRequiredViewAsType(source, R.id.head_top_three, "field 'topThree'", CircleImageView.class);
        target.gloabalGiftLayout = Utils.findRequiredViewAsType(source, R.id.global_gift_layout, "field 'gloabalGiftLayout'", FrameLayout.class);
        target.globalNotice = Utils.findRequiredViewAsType(source, R.id.global_gift_notice, "field 'globalNotice'", FrameLayout.class);
        target.diretCharmView = Utils.findRequiredViewAsType(source, R.id.diret_charm_layout, "field 'diretCharmView'", LinearLayout.class);
        // topicTv is a TextView that also forwards taps to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_topic, "field 'topicTv' and method 'onViewClicked'");
        target.topicTv = Utils.castView(view, R.id.tv_topic, "field 'topicTv'", TextView.class);
        topicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Like the topic view: stored as a TextView and given the shared forwarding listener.
        view = Utils.findRequiredView(source, R.id.tv_new_msg, "field 'tvNewMsg' and method 'onViewClicked'");
        target.tvNewMsg = Utils.castView(view, R.id.tv_new_msg, "field 'tvNewMsg'", TextView.class);
        newMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mIvPic is cast to CircleImageView, so a plain ImageView under R.id.iv_pic would make
        // castView throw.
        view = Utils.findRequiredView(source, R.id.iv_pic, "field 'mIvPic' and method 'onViewClicked'");
        target.mIvPic = Utils.castView(view, R.id.iv_pic, "field 'mIvPic'", CircleImageView.class);
        picView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvPicGif = Utils.findRequiredViewAsType(source, R.id.iv_pic_gif, "field 'mIvPicGif'", ImageView.class);
        target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
        target.mRecyclerPlace = Utils.findRequiredViewAsType(source, R.id.recycler_place, "field 'mRecyclerPlace'", RecyclerView.class);
        target.onLineRecycle = Utils.findRequiredViewAsType(source, R.id.on_line_recycler, "field 'onLineRecycle'", RecyclerView.class);
        target.mRecyclerChat = Utils.findRequiredViewAsType(source, R.id.recyclerChat, "field 'mRecyclerChat'", RecyclerView.class);
        target.mTvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'mTvRoomId'", TextView.class);
        target.onLineNum = Utils.findRequiredViewAsType(source, R.id.tv_on_line_num, "field 'onLineNum'", TextView.class);
        target.mChatImg = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'mChatImg'", ImageView.class);
        target.mLockImg = Utils.findRequiredViewAsType(source, R.id.chat_room_list_lock_img, "field 'mLockImg'", ImageView.class);
        // mIvSpeak gets both a field and the forwarding listener; speakView keeps the reference
        // unbind() needs.
        view = Utils.findRequiredView(source, R.id.iv_speak, "field 'mIvSpeak' and method 'onViewClicked'");
        target.mIvSpeak = Utils.castView(view, R.id.iv_speak, "field 'mIvSpeak'", ImageView.class);
        speakView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three fields must be LottieAnimationView instances in the layout, or the typed
        // lookup throws.
        target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.iv_lottie, "field 'mLottieAnimationView'", LottieAnimationView.class);
        target.mLottieCraps = Utils.findRequiredViewAsType(source, R.id.iv_lottieMagic, "field 'mLottieCraps'", LottieAnimationView.class);
        target.mIvVolume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'mIvVolume'", LottieAnimationView.class);
        target.mIvWifiState = Utils.findRequiredViewAsType(source, R.id.iv_wifi_state, "field 'mIvWifiState'", ImageView.class);
        target.mTvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'mTvWifi'", TextView.class);
        target.diretCharm = Utils.findRequiredViewAsType(source, R.id.diret_charm, "field 'diretCharm'", TextView.class);
        // svgaImageView and headWear are SVGAImageView instances from the SVGA player library.
        target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svg_emoj, "field 'svgaImageView'", SVGAImageView.class);
        target.roomHot = Utils.findRequiredViewAsType(source, R.id.tv_room_hot, "field 'roomHot'", TextView.class);
        target.tvMicRed = Utils.findRequiredViewAsType(source, R.id.tv_mic_num, "field 'tvMicRed'", TextView.class);
        // Another untyped lookup like mUnReadMsgView: any view type under this id is accepted.
        target.anchorPoint = Utils.findRequiredView(source, R.id.anchor_point, "field 'anchorPoint'");
        target.headWear = Utils.findRequiredViewAsType(source, R.id.svg_head_ware, "field 'headWear'", SVGAImageView.class);
        target.mcLayout = Utils.findRequiredViewAsType(source, R.id.mc_layout, "field 'mcLayout'", LinearLayout.class);
        target.maIv1 = Utils.findRequiredViewAsType(source, R.id.ma_num1, "field 'maIv1'", ImageView.class);
        target.maIv2 = Utils.findRequiredViewAsType(source, R.id.ma_num2, "field 'maIv2'", ImageView.class);
        target.maIv3 = Utils.findRequiredViewAsType(source, R.id.ma_num3, "field 'maIv3'", ImageView.class);
        target.macIv = Utils.findRequiredViewAsType(source, R.id.mac_num, "field 'macIv'", ImageView.class);
        target.openMic = Utils.findRequiredViewAsType(source, R.id.is_open_mic, "field 'openMic'", ImageView.class);
        target.roomBg = Utils.findRequiredViewAsType(source, R.id.room_bg, "field 'roomBg'", ImageView.class);
        target.tvTimeClock = Utils.findRequiredViewAsType(source, R.id.tv_time_clock, "field 'tvTimeClock'", TextView.class);
        target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
        target.rlRoomInfo = Utils.findRequiredViewAsType(source, R.id.rl_room_info, "field 'rlRoomInfo'", RelativeLayout.class);
        // The next two clickable views, flShare and rlRank, are the last that also get activity
        // fields.
        view = Utils.findRequiredView(source, R.id.fl_share, "field 'flShare' and method 'onViewClicked'");
        target.flShare = Utils.castView(view, R.id.fl_share, "field 'flShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
        // Last clickable view with an activity field; after it come views that receive only a
        // listener.
        view = Utils.findRequiredView(source, R.id.rl_rank, "field 'rlRank' and method 'onViewClicked'");
        target.rlRank = Utils.castView(view, R.id.rl_rank, "field 'rlRank'", RelativeLayout.class);
        rankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // No activity field for this view; the description names only the method, and exitView is
        // the one reference this class keeps to it.
        view = Utils.findRequiredView(source, R.id.iv_exit, "method 'onViewClicked'");
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Like the exit view, the views from members through room layout are found only so they
        // can receive the listener.
        view = Utils.findRequiredView(source, R.id.iv_members, "method 'onViewClicked'");
        membersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only giftView refers to this view; if R.id.iv_gift is missing, the error names method
        // 'onViewClicked'.
        view = Utils.findRequiredView(source, R.id.iv_gift, "method 'onViewClicked'");
        giftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_emoji, "method 'onViewClicked'");
        emojiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only privateChatView refers to this view; the activity never receives it through a
        // field.
        view = Utils.findRequiredView(source, R.id.iv_private_chat, "method 'onViewClicked'");
        privateChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only giftHistoryView refers to this view; it is found without a type check because no
        // cast is needed.
        view = Utils.findRequiredView(source, R.id.gift_history, "method 'onViewClicked'");
        giftHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_play, "method 'onViewClicked'");
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last of the 21 listener bindings; unbind() detaches them in the same order they were
        // attached.
        view = Utils.findRequiredView(source, R.id.ll_room_layout, "method 'onViewClicked'");
        roomLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the activity's fields are nulled
        // through this local.
        RoomActivity target = this.target;
        // A second call throws here before touching any view field, so the listener removal below
        // never meets a null reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each field the constructor set, in the same order, so the activity holds no view
        // references after unbinding.
        target.mIvSetting = null;
        target.mTvName = null;
        target.mRooter = null;
        target.lottieFullScreen = null;
        target.mRlMusic = null;
        target.mIvVoice = null;
        target.mIvAdd = null;
        target.mRecycleMagics = null;
        target.mTvNotice = null;
        target.mUnReadMsgView = null;
        target.frameLayout = null;
        target.mountLayout = null;
        target.smallGiftParent = null;
        target.bottomLayout = null;
        target.actLayout = null;
        target.enterLayout = null;
        target.upMic = null;
        target.roomAttention = null;
        target.rooTag = null;
        target.clearCharm = null;
        target.rankLayout = null;
        target.roomAnchorImg = null;
        target.topOne = null;
        target.topTwo = null;
        target.topThree = null;
        target.gloabalGiftLayout = null;
        target.globalNotice = null;
        target.diretCharmView = null;
        target.topicTv = null;
        target.tvNewMsg = null;
        target.mIvPic = null;
        target.mIvPicGif = null;
        target.mTvRoomName = null;
        target.mRecyclerPlace = null;
        target.onLineRecycle = null;
        target.mRecyclerChat = null;
        target.mTvRoomId = null;
        target.onLineNum = null;
        target.mChatImg = null;
        target.mLockImg = null;
        target.mIvSpeak = null;
        target.mLottieAnimationView = null;
        target.mLottieCraps = null;
        target.mIvVolume = null;
        target.mIvWifiState = null;
        target.mTvWifi = null;
        target.diretCharm = null;
        target.svgaImageView = null;
        target.roomHot = null;
        target.tvMicRed = null;
        target.anchorPoint = null;
        target.headWear = null;
        target.mcLayout = null;
        target.maIv1 = null;
        target.maIv2 = null;
        target.maIv3 = null;
        target.macIv = null;
        target.openMic = null;
        target.roomBg = null;
        target.tvTimeClock = null;
        target.infoLayout = null;
        target.rlRoomInfo = null;
        target.flShare = null;
        target.layoutTop = null;
        // rlRank is the last activity field; the 21 listener views follow.
        target.rlRank = null;

        // Each listener is removed before its reference is dropped, because the listener holds the
        // activity and a view outliving it would keep it reachable. These calls need no null
        // checks, because a constructed instance has all 21 set.
        musicView.setOnClickListener(null);
        musicView = null;
        voiceView.setOnClickListener(null);
        voiceView = null;
        randomView.setOnClickListener(null);
        randomView = null;
        upMicView.setOnClickListener(null);
        upMicView = null;
        clearCharmView.setOnClickListener(null);
        clearCharmView = null;
        anchorPicView.setOnClickListener(null);
        anchorPicView = null;
        topicView.setOnClickListener(null);
        topicView = null;
        newMsgView.setOnClickListener(null);
        newMsgView = null;
        picView.setOnClickListener(null);
        picView = null;
        speakView.setOnClickListener(null);
        speakView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        rankView.setOnClickListener(null);
        rankView = null;
        // The nine listener-only views start here; this class holds the only references to them,
        // so skipping them would leave their listeners attached.
        exitView.setOnClickListener(null);
        exitView = null;
        membersView.setOnClickListener(null);
        membersView = null;
        giftView.setOnClickListener(null);
        giftView = null;
        emojiView.setOnClickListener(null);
        emojiView = null;
        privateChatView.setOnClickListener(null);
        privateChatView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        giftHistoryView.setOnClickListener(null);
        giftHistoryView = null;
        playView.setOnClickListener(null);
        playView = null;
        // After this the instance is spent; rebinding needs a new RoomActivity_ViewBinding.
        roomLayoutView.setOnClickListener(null);
        roomLayoutView = null;
    }
}
