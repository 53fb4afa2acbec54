/*
 * Shows one user's profile and the actions on it. initData works out whose profile it is
 * (OTHER_USER_ID, then unid, then the signed-in user), sets isMe, hides the controls that don't
 * apply, builds the two tabs and calls loadUserInfo. Each successful load replaces userInfo and
 * redraws the header, picture banner, room rows, follow button and info tab through showUserInfo.
 * Loads run again on a later resume, on an AttenEvent and after a follow change, which itself
 * posts AttenEvent. onViewClicked dispatches the taps, and most of them do nothing until the first
 * load has filled userInfo.
 */
package com.elvovel.chatroom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.ListFragmentPagerAdapter;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.entity.event.AttenEvent;
import com.elvovel.chatroom.fragment.PersonGiftFragment;
import com.elvovel.chatroom.fragment.PersonInfoFragment;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.widget.NoScrollViewPager;
import com.elvovel.chatroom.widget.dialog.CancelAttenDialogFragment;
import com.elvovel.chatroom.widget.view.ScaleSelectColorTitleView;
import com.netease.nim.uikit.GlideApp;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import de.hdodenhof.circleimageview.CircleImageView;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A user's profile (extra OTHER_USER_ID or unid; IS_FROM_CHAT_ROOM when opened from a room): the
 * home page (API getUserInfo), the gift and info tabs, follow / unfollow, private chat, the room the
 * user is in and the user's own room, share, more (blacklist, report), and edit when it is me.
 */
public class PersonActivity extends ChatroomActivity {
    /**
     * initData and showUserInfo use these views directly, so they must be bound before initData
     * runs.
     */
    TextView mMidTitleTv;
    ImageView ivShare;
    ImageView mEditInfoImg;
    RelativeLayout mAttentionBtnRL;
    RelativeLayout rlOther;
    TextView tvUsername;
    TextView tvPersonAttention;
    ImageView tvPersonAttentionIv;
    ImageView ivSex;
    CircleImageView icUserpic;
    TextView tvFansNum;
    TextView mPartyTv;
    TextView mLevel;
    AppBarLayout appbar;
    ImageView ivBack;
    LinearLayout mRoomLL;
    ImageView mRoomAnimImg;
    ImageView banner_user_iv;
    Banner banner;
    LinearLayout mBottomLL;
    NoScrollViewPager mViewPager;
    MagicIndicator mMagicIndicator;
    TextView mUserinfocurrentpcis;
    TextView mUserInfoSignTv;
    RelativeLayout title_layout;
    RelativeLayout rlGoRoom;
    RelativeLayout person_more;
    NestedScrollView scroll;
    LinearLayout giftRankNameLl;
    ImageView lightHaoIv;
    Toolbar view;
    RelativeLayout personAttentionParentRl;
    ImageView moreRl;
    CollapsingToolbarLayout toolbarLayout;
    TextView personPrivateChatTv;
    RelativeLayout personPrivateChatRl;
    TextView tvLookingForRoomName;

    /**
     * Resolved once in initData and then used for every request and action on this page.
     */
    private String otherUserId;
    /**
     * True when the profile is the signed-in user's own; initData uses it to choose between the
     * edit button and the bottom bar and more button.
     */
    private boolean isMe;
    /**
     * Read only by the go-to-room action, which turns entering the current room into a plain
     * finish.
     */
    private boolean isFromChatRoom;
    /**
     * Null until the first successful load; onResume and the action handlers test it to know
     * whether data has arrived.
     */
    private UserInfo userInfo;
    /**
     * Kept so that each load can push the info-tab fields into the fragment.
     */
    private PersonInfoFragment personInfoFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person;
    }

    @Override
    protected void initData() {
        otherUserId = getIntent().getStringExtra("OTHER_USER_ID");
        // With no id extra at all, the fallback below shows the signed-in user's own profile.
        if (TextUtils.isEmpty(otherUserId)) {
            otherUserId = getIntent().getStringExtra("unid");
        }
        if (TextUtils.isEmpty(otherUserId)) {
            otherUserId = MyApplication.getUserId();
        }
        isFromChatRoom = getIntent().getBooleanExtra("IS_FROM_CHAT_ROOM", false);
        // otherUserId can still be null here only when the signed-in id is null too, and then isMe
        // stays false instead of throwing.
        isMe = otherUserId != null && otherUserId.equals(MyApplication.getUserId());
        mEditInfoImg.setVisibility(isMe ? View.VISIBLE : View.GONE);
        mBottomLL.setVisibility(isMe ? View.GONE : View.VISIBLE);
        person_more.setVisibility(isMe ? View.GONE : View.VISIBLE);
        // Both room rows start hidden; showUserInfo shows each one only when the loaded data names
        // a room.
        rlGoRoom.setVisibility(View.GONE);
        mRoomLL.setVisibility(View.GONE);
        // The tabs are built before the load, so personInfoFragment already exists when
        // showUserInfo pushes data into it.
        initTabs();
        loadUserInfo();
    }

    /** Posted by the profile editors (and follows) so that this page shows the current data. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChanged(AttenEvent event) {
        // Reloads from the server instead of using the event, since this handler reads nothing
        // from AttenEvent.
        loadUserInfo();
    }

    /** Back on this page (the nickname editor posts no event): the current data again. */
    @Override
    protected void onResume() {
        super.onResume();
        // The null test skips the first resume, while the load started by initData has not yet
        // filled userInfo; every later resume refreshes.
        if (userInfo != null) {
            loadUserInfo();
        }
    }

    /** The pager that holds the gift and info tabs. */
    public NoScrollViewPager initGlobalViews() {
        return mViewPager;
    }

    private void initTabs() {
        // The titles must stay in the same order as the fragments added below: gifts first, info
        // second.
        final List<String> titles = Arrays.asList("礼物", "资料");
        ArrayList<Fragment> fragments = new ArrayList<>();
        PersonGiftFragment giftFragment = new PersonGiftFragment();
        android.os.Bundle args = new android.os.Bundle();
        // Only the gift fragment gets the user id as an argument; the info fragment gets its data
        // later through setUserInfo.
        args.putString("OTHER_USER_ID", otherUserId);
        giftFragment.setArguments(args);
        fragments.add(giftFragment);
        personInfoFragment = new PersonInfoFragment();
        fragments.add(personInfoFragment);
        // Keeping both pages alive means switching tabs recreates neither fragment.
        mViewPager.setOffscreenPageLimit(titles.size());
        mViewPager.setAdapter(new ListFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ScaleSelectColorTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setTextSize(16);
                titleView.setNormalColor(0xff999999);
                titleView.setSelectedColor(0xff333333);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title changes the page; ViewPagerHelper.bind below keeps the
                        // titles in step when the page changes by other means.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        mMagicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void loadUserInfo() {
        Map<String, String> params = HttpParams.getRequestNetHashMap(this);
        // uid selects whose data comes back; signstr is computed last, so it covers uid and the
        // common fields.
        params.put("uid", otherUserId);
        params.put("signstr", SignUtil.getInstance().sign(this, params));
        new BaseTask<UserInfo>(this, RServices.get(this).getUserInfo(params)).handleResponse(new BaseTask.ResponseListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                showUserInfo(data);
            }

            // A failed load leaves the page as it was, including any earlier userInfo.
            @Override
            public void onFail() {
            }
        });
    }

    private void showUserInfo(UserInfo info) {
        // The reply can arrive after the screen has started closing or its views are gone; then
        // nothing is drawn and userInfo is not replaced.
        if (isFinishing() || tvUsername == null) {
            return;
        }
        userInfo = info;
        tvUsername.setText(info.nickname);
        mMidTitleTv.setText(info.nickname);
        // Any sex value other than 1, a missing one included, shows the woman icon.
        ivSex.setImageResource(info.sex == 1 ? R.drawable.icon_sex_man : R.drawable.icon_sex_woman);
        tvFansNum.setText("关注 " + info.attention + "  粉丝 " + info.fans);
        // An empty level is shown as level 1: "" gives "Lv.1", while "5" gives "Lv.5".
        mLevel.setText("Lv." + (TextUtils.isEmpty(info.level) ? "1" : info.level));
        mUserInfoSignTv.setText(TextUtils.isEmpty(info.introduction) ? "这个人很懒，什么都没写" : info.introduction);
        // The icon shows only when strutNumber is non-empty.
        lightHaoIv.setVisibility(TextUtils.isEmpty(info.strutNumber) ? View.GONE : View.VISIBLE);
        GlideApp.with(this).load(info.headImage).placeholder(R.drawable.icon_avatar_default).into(icUserpic);
        showPictures(info);
        // The room the user is in now, and the user's own room.
        if (!TextUtils.isEmpty(info.followRoomId)) {
            rlGoRoom.setVisibility(View.VISIBLE);
            tvLookingForRoomName.setText(info.lookingForRoomName);
        } else {
            rlGoRoom.setVisibility(View.GONE);
        }
        // The own-room row depends only on userRoomId, apart from the go-to-room row, so both
        // rows, either one or neither may show.
        mRoomLL.setVisibility(TextUtils.isEmpty(info.userRoomId) ? View.GONE : View.VISIBLE);
        // Follow state is read from userInfo, so this call must come after the assignment above.
        showAttention();
        if (personInfoFragment != null) {
            personInfoFragment.setUserInfo(info.unid, info.starSign, info.interest, info.strutNumber);
        }
    }

    private void showPictures(UserInfo info) {
        final List<String> pics = info.picList;
        // With no pictures the avatar stands in for the banner, and the picture counter is hidden.
        if (pics == null || pics.isEmpty()) {
            banner.setVisibility(View.GONE);
            banner_user_iv.setVisibility(View.VISIBLE);
            mUserinfocurrentpcis.setVisibility(View.GONE);
            GlideApp.with(this).load(info.headImage).placeholder(R.drawable.icon_avatar_default).into(banner_user_iv);
            return;
        }
        banner_user_iv.setVisibility(View.GONE);
        banner.setVisibility(View.VISIBLE);
        mUserinfocurrentpcis.setVisibility(View.VISIBLE);
        // The counter starts at the first picture, so a list of three pictures shows 1/3.
        mUserinfocurrentpcis.setText("1/" + pics.size());
        // Each list entry is passed to Glide unchanged as the image source.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                GlideApp.with(context).load(path).into(imageView);
            }
        }).setImages(pics).start();
    }

    /** relation: 1 I follow, 2 both follow each other. */
    private boolean isFollowing() {
        // False before the first load, so the button then reads as not followed.
        return userInfo != null && (userInfo.relation == 1 || userInfo.relation == 2);
    }

    private void showAttention() {
        tvPersonAttention.setText(isFollowing() ? "已关注" : "关注");
        // The icon beside the text shows only while the user is not followed.
        tvPersonAttentionIv.setVisibility(isFollowing() ? View.GONE : View.VISIBLE);
    }

    /**
     * Dispatches taps by view id. Every action that needs the loaded user returns at once while
     * userInfo is null.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.person_attention_rl:
                if (userInfo == null) return;
                // Unfollowing needs confirmation in a dialog first; following happens straight
                // away.
                if (isFollowing()) {
                    CancelAttenDialogFragment dialog = CancelAttenDialogFragment.newInstance();
                    dialog.setListener(new CancelAttenDialogFragment.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            changeAttention(false);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "cancelatten");
                } else {
                    changeAttention(true);
                }
                break;
            case R.id.person_private_chat_rl:
                if (userInfo == null) return;
                // The chat opens with the profile's id and with the avatar and nickname from the
                // last load.
                ChatRoomHelper.getInstance().openPrivateChat(this, otherUserId, userInfo.headImage, userInfo.nickname);
                break;
            case R.id.rl_go_room:
                if (userInfo == null || TextUtils.isEmpty(userInfo.followRoomId)) return;
                // From inside that very room, going there is going back.
                if (isFromChatRoom && userInfo.followRoomId.equals(MyApplication.getInstance().getRoomId())) {
                    finish();
                    return;
                }
                ChatRoomHelper.getInstance().enterRoom(this, userInfo.followRoomId);
                break;
            case R.id.person_room_ll:
                if (userInfo == null || TextUtils.isEmpty(userInfo.userRoomId)) return;
                ChatRoomHelper.getInstance().enterRoom(this, userInfo.userRoomId);
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.iv_editor:
                // My own profile editor (PersonalInfoActivity, the personal area's screen).
                startActivity(new Intent().setClassName(this, "com.elvovel.chatroom.activity.PersonalInfoActivity"));
                break;
            case R.id.person_more:
                if (userInfo == null) return;
                // MoreUserInfoActivity receives the user's avatar, id and nickname under the
                // PRI_USER_* keys.
                startActivity(new Intent(this, MoreUserInfoActivity.class)
                        .putExtra("PRI_USER_HEADER", userInfo.headImage)
                        .putExtra("PRI_USER_ID", otherUserId)
                        .putExtra("PRI_USER_NICKNAME", userInfo.nickname));
                break;
            default:
                break;
        }
    }

    private void changeAttention(final boolean follow) {
        Map<String, String> params = HttpParams.getRequestNetHashMap(this);
        // focus names the user to follow or unfollow; both calls take the same params and differ
        // only in the endpoint.
        params.put("focus", otherUserId);
        params.put("signstr", SignUtil.getInstance().sign(this, params));
        new BaseTask<BaseEntity>(this, follow ? RServices.get(this).addAtten(params) : RServices.get(this).cancelAtten(params), true)
                .handleBodyResponse(new BaseTask.ResponseBodyListener() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // A missing reply, a code other than "200", or a reply before userInfo is
                        // loaded changes nothing; its message is shown whenever there is a reply.
                        if (entity == null || !"200".equals(entity.getCode()) || userInfo == null) {
                            if (entity != null) showToast(entity.getMessage());
                            return;
                        }
                        showToast(follow ? "关注成功" : "已取消关注");
                        // The new state is fetched from the server instead of being toggled
                        // locally, and then an AttenEvent goes out to its subscribers.
                        loadUserInfo();
                        EventBus.getDefault().post(new AttenEvent());
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    private void share() {
        // The shared link carries otherUserId as its uid parameter.
        UMWeb web = new UMWeb("https://h5.app.example:9445/user.html?uid=" + otherUserId);
        // Before the first load, the title falls back to a fixed app title.
        web.setTitle(userInfo == null ? "K8语音" : userInfo.nickname);
        web.setDescription("来K8语音找我聊天吧");
        // Shares to WeChat only. Every outcome ends in a toast, and any error shows the same
        // not-installed message.
        new ShareAction((Activity) this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                showToast("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                showToast("没有安装应用");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                showToast("分享取消！");
            }
        }).share();
    }
}
