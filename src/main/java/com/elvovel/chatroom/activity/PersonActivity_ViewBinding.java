/*
 * Butter Knife view binding for PersonActivity. The constructor looks up each required view under
 * a root view, casts it and writes it into the activity's fields. For nine clickable views it also
 * installs a debouncing listener that forwards to target.onViewClicked, and it keeps those nine
 * views in fields of this class so unbind can detach their listeners later. unbind reverses the
 * work: it nulls the activity's view fields, removes those listeners and can run only once per
 * binding.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.elvovel.chatroom.widget.NoScrollViewPager;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * One instance exists per bind of a PersonActivity and holds the target until unbind, which lets a
 * second unbind be detected.
 */
public class PersonActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here as its marker that the
     * bindings are already cleared.
     */
    private PersonActivity target;

    /**
     * Each of these nine fields is kept only so unbind can remove the click listener from the same
     * View object; the matching activity fields are nulled separately.
     */
    private View shareView;
    private View editorView;
    private View attentionView;
    private View userpicView;
    private View backView;
    private View roomView;
    private View goRoomView;
    private View moreView;
    private View privateChatView;

    @UiThread
    public PersonActivity_ViewBinding(PersonActivity target) {
        // Binds against the window's decor view, so the activity's content must already be set, or
        // the required lookups find no views and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonActivity_ViewBinding(final PersonActivity target, View source) {
        // Each findRequiredViewAsType throws IllegalStateException naming the quoted field if the
        // id is missing under source or the view has another class, so a layout that no longer
        // matches the fields fails here rather than later with a null.
        this.target = target;

        target.mMidTitleTv = Utils.findRequiredViewAsType(source, R.id.person_title_tv, "field 'mMidTitleTv'", TextView.class);
        // Clickable views are fetched with findRequiredView first so that one View object can be
        // cast for the field, stored for unbind and given the listener; the description names both
        // the field and the method for the error message.
        View view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        shareView = view;
        // DebouncingOnClickListener drops a click that arrives before an earlier debounced click
        // has been released on the main thread, so a double tap does not run onViewClicked twice;
        // all nine listeners call the same method with the clicked view, which is how it can tell
        // them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_editor, "field 'mEditInfoImg' and method 'onViewClicked'");
        target.mEditInfoImg = Utils.castView(view, R.id.iv_editor, "field 'mEditInfoImg'", ImageView.class);
        editorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_attention_rl, "field 'mAttentionBtnRL' and method 'onViewClicked'");
        target.mAttentionBtnRL = Utils.castView(view, R.id.person_attention_rl, "field 'mAttentionBtnRL'", RelativeLayout.class);
        attentionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        // Views without a click handler are found and cast in one step, and this class keeps no
        // reference to them.
        target.rlOther = Utils.findRequiredViewAsType(source, R.id.rl_other, "field 'rlOther'", RelativeLayout.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvPersonAttention = Utils.findRequiredViewAsType(source, R.id.person_attention_tv, "field 'tvPersonAttention'", TextView.class);
        target.tvPersonAttentionIv = Utils.findRequiredViewAsType(source, R.id.person_attention_iv, "field 'tvPersonAttentionIv'", ImageView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ic_userpic, "field 'icUserpic' and method 'onViewClicked'");
        target.icUserpic = Utils.castView(view, R.id.ic_userpic, "field 'icUserpic'", CircleImageView.class);
        userpicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
        target.mPartyTv = Utils.findRequiredViewAsType(source, R.id.paryt_tv, "field 'mPartyTv'", TextView.class);
        target.mLevel = Utils.findRequiredViewAsType(source, R.id.level_tv_grade, "field 'mLevel'", TextView.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_room_ll, "field 'mRoomLL' and method 'onViewClicked'");
        target.mRoomLL = Utils.castView(view, R.id.person_room_ll, "field 'mRoomLL'", LinearLayout.class);
        roomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mRoomAnimImg = Utils.findRequiredViewAsType(source, R.id.person_room_anim_img, "field 'mRoomAnimImg'", ImageView.class);
        target.banner_user_iv = Utils.findRequiredViewAsType(source, R.id.banner_user_iv, "field 'banner_user_iv'", ImageView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.mBottomLL = Utils.findRequiredViewAsType(source, R.id.person_bottom_parent_ll, "field 'mBottomLL'", LinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mUserinfocurrentpcis = Utils.findRequiredViewAsType(source, R.id.userinfo_current_pics, "field 'mUserinfocurrentpcis'", TextView.class);
        target.mUserInfoSignTv = Utils.findRequiredViewAsType(source, R.id.userinfo_context_tv, "field 'mUserInfoSignTv'", TextView.class);
        target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_go_room, "field 'rlGoRoom' and method 'onViewClicked'");
        target.rlGoRoom = Utils.castView(view, R.id.rl_go_room, "field 'rlGoRoom'", RelativeLayout.class);
        goRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_more, "field 'person_more' and method 'onViewClicked'");
        target.person_more = Utils.castView(view, R.id.person_more, "field 'person_more'", RelativeLayout.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
        target.giftRankNameLl = Utils.findRequiredViewAsType(source, R.id.gift_rank_name_ll, "field 'giftRankNameLl'", LinearLayout.class);
        target.lightHaoIv = Utils.findRequiredViewAsType(source, R.id.iv_good_number, "field 'lightHaoIv'", ImageView.class);
        // The field named view is typed Toolbar, so the element with id view in the layout must be
        // a Toolbar or the cast throws.
        target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", Toolbar.class);

        target.personAttentionParentRl = Utils.findRequiredViewAsType(source, R.id.person_attention_parent_rl, "field 'personAttentionParentRl'", RelativeLayout.class);
        // moreRl is bound as an ImageView, so the element with id more_rl must be an ImageView for
        // the cast to succeed.
        target.moreRl = Utils.findRequiredViewAsType(source, R.id.more_rl, "field 'moreRl'", ImageView.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.personPrivateChatTv = Utils.findRequiredViewAsType(source, R.id.person_private_chat_tv, "field 'personPrivateChatTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.person_private_chat_rl, "field 'personPrivateChatRl' and method 'onViewClicked'");
        target.personPrivateChatRl = Utils.castView(view, R.id.person_private_chat_rl, "field 'personPrivateChatRl'", RelativeLayout.class);
        privateChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvLookingForRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvLookingForRoomName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local so the field can be cleared first while the activity's
        // fields are still reachable.
        PersonActivity target = this.target;
        // A second call finds target already null and throws, so each binding may be unbound at
        // most once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the field before any view work marks this binding as spent for any later call.
        this.target = null;

        // Nulling the activity's view fields drops its references to the view tree; code that
        // reads these fields after unbind sees null.
        target.mMidTitleTv = null;
        target.ivShare = null;
        target.mEditInfoImg = null;
        target.mAttentionBtnRL = null;

        target.rlOther = null;
        target.tvUsername = null;
        target.tvPersonAttention = null;
        target.tvPersonAttentionIv = null;
        target.ivSex = null;
        target.icUserpic = null;
        target.tvFansNum = null;
        target.mPartyTv = null;
        target.mLevel = null;
        target.appbar = null;
        target.ivBack = null;
        target.mRoomLL = null;
        target.mRoomAnimImg = null;
        target.banner_user_iv = null;
        target.banner = null;
        target.mBottomLL = null;
        target.mViewPager = null;
        target.mMagicIndicator = null;
        target.mUserinfocurrentpcis = null;
        target.mUserInfoSignTv = null;
        target.title_layout = null;
        target.rlGoRoom = null;
        target.person_more = null;
        target.scroll = null;
        target.giftRankNameLl = null;
        target.lightHaoIv = null;
        target.view = null;

        target.personAttentionParentRl = null;
        target.moreRl = null;
        target.toolbarLayout = null;
        target.personPrivateChatTv = null;
        target.personPrivateChatRl = null;
        target.tvLookingForRoomName = null;

        // Each listener captured the final target, so removing it stops the views from keeping the
        // activity reachable; the fields are then nulled so this binding holds no views either.
        shareView.setOnClickListener(null);
        shareView = null;
        editorView.setOnClickListener(null);
        editorView = null;
        attentionView.setOnClickListener(null);
        attentionView = null;

        userpicView.setOnClickListener(null);
        userpicView = null;
        backView.setOnClickListener(null);
        backView = null;
        roomView.setOnClickListener(null);
        roomView = null;
        goRoomView.setOnClickListener(null);
        goRoomView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        privateChatView.setOnClickListener(null);
        privateChatView = null;

    }
}
