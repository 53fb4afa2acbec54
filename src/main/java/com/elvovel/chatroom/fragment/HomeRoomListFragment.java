/*
 * Drives the home screen. initData starts signed requests for the home recommendation and the user
 * info, and registers for IM broadcasts and EventBus events. The home response then fills the
 * banner, the hot-room strip, the headline card, the channel tabs and a barrage of chat-square
 * messages. A Timer task posts one chatList entry to the UI thread every 200 ms, but only while
 * danmuEnabled is true. Room entry funnels through joinRoom, and the password dialog calls back
 * into onSubmit, which reads roomNo or clickedId. onDestroyView undoes the registrations made in
 * initData.
 */
package com.elvovel.chatroom.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.google.gson.Gson;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.GiftRankActivity;
import com.elvovel.chatroom.activity.HotChatRoomActivity;
import com.elvovel.chatroom.activity.RecommendListActivity;
import com.elvovel.chatroom.activity.SearchRoomActivity;
import com.elvovel.chatroom.activity.WebViewActivity;
import com.elvovel.chatroom.adapter.BarrageDataAdapter;
import com.elvovel.chatroom.adapter.HotTabListAdapter;
import com.elvovel.chatroom.adapter.ListFragmentPagerAdapter;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.chatroom.event.ActionHolder;
import com.elvovel.chatroom.chatroom.event.GiftEventItem;
import com.elvovel.chatroom.chatroom.event.GiftEventWrapper;
import com.elvovel.chatroom.entity.BarrageViewBean;
import com.elvovel.chatroom.entity.BroadcastMessage;
import com.elvovel.chatroom.entity.HomeRecommendEntity;
import com.elvovel.chatroom.entity.HotDanmuListInfo;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.entity.chatroom.GiftEventBean;
import com.elvovel.chatroom.entity.event.CreateFolderRefreshMineEvent;
import com.elvovel.chatroom.entity.event.DanmuSHowEvent;
import com.elvovel.chatroom.entity.event.HomeChannelEvent;
import com.elvovel.chatroom.entity.event.HotUserInfoBean;
import com.elvovel.chatroom.entity.event.ShowPasswrodDialogEvent;
import com.elvovel.chatroom.entity.event.SplashEvent;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.AudioPlayerManager;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.ImageLoader;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.RoundedCornersTransform;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.ColorPagerTitleView;
import com.elvovel.chatroom.widget.NoScrollViewPager;
import com.elvovel.chatroom.widget.cbarrage.CBarrageView;
import com.elvovel.chatroom.widget.dialog.PasswordDialog;
import com.elvovel.chatroom.widget.dialog.TwoButtonDialog;
import com.elvovel.chatroom.widget.view.DisInterceptNestedScrollView;
import com.elvovel.chatroom.widget.view.ScaleColorTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements PasswordCallback so that the password dialogs it creates report back to onSubmit, and
 * the immersion-bar owner interface supplies the status bar setup.
 */
public class HomeRoomListFragment extends BaseLoadingFragment implements SimpleImmersionOwner, PasswordDialog.PasswordCallback {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.hot_recommend_rl)
    RelativeLayout hotRecommendRl;
    @BindView(R.id.hot_recyclerview)
    RecyclerView hotRecyclerview;
    @BindView(R.id.anchor_avator_iv)
    CircleImageView anchorAvatorIv;
    @BindView(R.id.anchor_nick_tv)
    TextView anchorNickTv;
    @BindView(R.id.anchor_info_tv)
    TextView anchorInfoTv;
    @BindView(R.id.left_fr)
    FrameLayout leftFr;
    @BindView(R.id.uc_tablayout)
    MagicIndicator ucTabLayout;
    @BindView(R.id.uc_viewpager)
    NoScrollViewPager ucViewpager;
    @BindView(R.id.barrageview)
    CBarrageView barrageview;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.scroll)
    DisInterceptNestedScrollView scroll;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Ordered channel entries for the tab strip. Each home response appends the first column's
     * contents here and reorders them by channel id before setupTabs reads the list.
     */
    private List<HomeRecommendEntity.ColumnsBean.ContentsBean> tabTitles;
    /**
     * Latest non-null home response. showRecommendRoom reads it, so a SplashEvent that arrives
     * before the first load finds it null and does nothing.
     */
    private HomeRecommendEntity homeRecommend;
    private BarrageDataAdapter barrageAdapter;
    private HotTabListAdapter hotTabAdapter;
    /**
     * Channel ids that get dedicated tab fragments and fixed tab slots: 1011 gets
     * HomeAttentionFragment and 1002 gets HomeHotFragment in setupTabs.
     */
    private static final long ATTENTION_CHANNEL_ID = 1011;
    private static final int HOT_CHANNEL_ID = 1002;
    /** The chat square's IM chat room (聊天大厅), the one its broadcasts are named after. */
    private static final String CHAT_SQUARE_ROOM_ID = "chatSquare";
    /**
     * Chat-square entries that the barrage replays. It starts as the list object from the home
     * response, and updateDanmuList later clears and refills it in place. It is read on the Timer
     * thread by BarrageTask and on the UI thread by showBarrageItem.
     */
    List<HomeRecommendEntity.ChatSquareBean.ChatListBean> chatList;
    /**
     * Contents of the column with layout 0, kept as one list that is cleared and refilled on each
     * load. Hot-item clicks index into it by adapter position.
     */
    List<HomeRecommendEntity.ColumnsBean.ContentsBean> hotList = new ArrayList<>();
    /**
     * Id of that layout-0 column, sent as the TYPE extra when the hot header opens the full list.
     * It stays empty until a load finds such a column.
     */
    String hotColumnId = "";
    Gson gson = new Gson();
    /**
     * Last parsed broadcast, overwritten by every incoming message before its type is checked.
     */
    BroadcastMessage broadcastMessage = new BroadcastMessage();
    /**
     * Starts false, so the barrage feed stays idle until a DanmuSHowEvent turns it on.
     * setChatList, updateDanmuList and the barrage tick all check it before restarting the timer.
     */
    private boolean danmuEnabled = false;
    public boolean hasLoaded2;
    /**
     * Room chosen by a banner click or a password event. When it is non-empty, onSubmit joins it
     * instead of clickedId and then clears it.
     */
    private String roomNo = "";
    /**
     * Kept in a field so that the same instance is passed when observeMessages registers and when
     * it unregisters.
     */
    Observer<com.netease.nimlib.sdk.msg.model.BroadcastMessage> broadcastObserver = message -> handleBroadcast(message);
    HomeRoomListFragment.BarrageTask barrageTask;
    /**
     * Replaced by restartBarrageTimer each time the feed restarts, and set to null once the feed
     * is stopped.
     */
    Timer barrageTimer = new Timer();
    private int barrageIndex = 0;


    /**
     * Runs every 200 ms once scheduled by restartBarrageTimer and posts one UI-thread runnable for
     * the next chat entry on every tick, cancelling itself once the whole chat list has been
     * posted. Stops early if the fragment is detached from its activity.
     */
    class BarrageTask extends TimerTask {
        /**
         * Position belongs to each task, so every task created by restartBarrageTimer starts the
         * list from its first entry.
         */
        private int nextIndex = 0;

        @Override
        public void run() {
            // With no list yet, the task keeps ticking without posting anything.
            if (chatList == null) {
                return;
            }
            // Once every entry has been posted, the task cancels itself. Example: with three
            // entries, the first three ticks post indexes 0, 1 and 2, and the fourth tick cancels.
            if (nextIndex >= chatList.size()) {
                cancel();
                return;
            }
            // getActivity() turns null once the fragment detaches; the task stops rather than
            // posting to a missing activity.
            if (getActivity() == null) return;
            // The index is captured before posting because nextIndex keeps advancing on the Timer
            // thread while the runnable waits for the UI thread.
            final int index = nextIndex++;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBarrageItem(index);
                }
            });


        }
    }




    /**
     * Left empty; the requests start from initData instead.
     */
    @Override
    protected void onLazyLoad() {

    }
    @Override
    protected void onHandleMessage(Message msg) {
    }

    /**
     * Returns true so that the immersion-bar setup in initImmersionBar is enabled for this
     * fragment.
     */
    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_layout;
    }

    /**
     * Sets up the whole screen. The three requests run asynchronously, so their callbacks can
     * arrive after the barrage and refresh listeners below are attached. The IM and EventBus
     * registrations made here are reversed in onDestroyView.
     */
    @Override
    protected void initData() {
        // Created before loadHomeData because the response handler appends to it.
        tabTitles = new ArrayList<>();
        loadHomeData();
        initHotList();
        loadUserInfo();
        observeMessages(true);
        EventBus.getDefault().register(this);
        initRefresh();
        barrageAdapter = new BarrageDataAdapter();
        barrageAdapter.setContext(getActivity());
        barrageview.setAdapter(barrageAdapter);
        // The barrage shows the chat square; tapping it enters the square's chat room.
        barrageview.setOnClickListener(v -> HotChatRoomActivity.start(activity2, CHAT_SQUARE_ROOM_ID));
        barrageview.setListener(new CBarrageView.BarrageListener() {
            @Override
            public void onReady(CBarrageView cBarrageView) {
                // Barrage layout: three rows of height 33, an item gap of 15 and a row speed of
                // 6000. start() is called only after every setting is applied.
                cBarrageView.setItemGap(15);
                cBarrageView.setRowNum(3);
                cBarrageView.setItemGravity(Gravity.CENTER_VERTICAL);
                cBarrageView.setRowHeight(33);
                cBarrageView.setRowSpeed(6000);
                cBarrageView.setMode(0);
                cBarrageView.start();
            }

            @Override
            public void onTick(long l, CBarrageView cBarrageView) {
                // On each barrage tick, if the list is non-empty and the feed is enabled, the view
                // is cleared and the feed restarts, so the chat list replays from its first entry.
                if (chatList != null && chatList.size() > 0 && barrageview != null) {
                    if (danmuEnabled) {
                        barrageview.clear();
                        restartBarrageTimer();
                    }
                }

            }
        });

    }

    /**
     * Builds a horizontal strip of hot rooms on a transparent background and sends item taps to
     * onHotItemClick.
     */
    private void initHotList() {
        hotTabAdapter = new HotTabListAdapter(activity2);
        hotRecyclerview.setBackgroundColor(getResources().getColor(R.color.trans));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity2);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotRecyclerview.setLayoutManager(linearLayoutManager);
        hotRecyclerview.setAdapter(hotTabAdapter);
        hotTabAdapter.setOnItemClickListener((adapter, view, position) -> onHotItemClick(adapter, view, position));
    }

    /**
     * Id of the last tapped hot room, kept for onSubmit when that room asks for a password.
     */
    private long clickedId;

    /**
     * Decides how to enter a tapped hot room. An unlocked room (isLock 0) is joined with an empty
     * password. A locked room whose id equals getSysVersion() is joined with getChannelId() as its
     * password. Any other locked room opens the password dialog.
     */
    private void onHotItemClick(BaseQuickAdapter adapter, View view, int position) {
        clickedId = hotList.get(position).getId();
        if (hotList.get(position).getIsLock() == 0) {
            joinRoom(hotTabAdapter.getData().get(position).getId() + "", "");
        } else {
            if (MyApplication.getInstance().getSysVersion().equals(hotTabAdapter.getData().get(position).getId() + "")) {
                joinRoom(hotTabAdapter.getData().get(position).getId() + "", MyApplication.getInstance().getChannelId());
            } else {
                // clickedId is kept and roomNo cleared so onSubmit can find this room once the
                // password is entered.
                roomNo = "";
                passwordDialog = new PasswordDialog(activity2, R.style.BottomCenterDialogStyle, this);     //密码框
                passwordDialog.show();
            }

        }
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) j -> onRefresh(j));
    }

    /**
     * Pull-to-refresh reloads the home data and posts a HomeChannelEvent for other subscribers.
     * The refresh indicator is closed in the callbacks of loadHomeData.
     */
    private void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout j) {
        loadHomeData();
        EventBus.getDefault().post(new HomeChannelEvent());
    }

    /**
     * Requests the home recommendation with the common request params, and the success handler
     * rebuilds each section of the screen from the response.
     */
    private void loadHomeData() {
        Map<String, String> map = HttpParams.getRequestNetArrayMap(activity2);
        // signstr is computed from the map as it stands at this point, so every other param must
        // already be in it.
        map.put("signstr", SignUtil.getInstance().sign(activity2, map));
        new BaseTask<>(activity2, RServices.get(activity2).getHomeRecommend(map))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        handleRecommend((HomeRecommendEntity) o);
                    }

                    private void handleRecommend(HomeRecommendEntity homeRecommendEntity) {
                        // A null body changes nothing on screen.
                        if (homeRecommendEntity != null) {
                            homeRecommend = homeRecommendEntity;
                            // Ends the pull-to-refresh on a non-null result; the fail path
                            // ends it as well.
                            refreshLayout.finishRefresh();
                            if (homeRecommend.getBanner() != null && homeRecommend.getBanner().size() > 0) {
                                // setupBanner only appends to bannerUrls, so the list is emptied
                                // here; otherwise each refresh would repeat the images.
                                bannerUrls.clear();
                                banner.setVisibility(View.VISIBLE);
                                setupBanner(homeRecommend.getBanner());
                            } else {
                                banner.setVisibility(View.GONE);
                            }
                            // The chat list is replaced only when the response has entries, so an
                            // empty chat square keeps the previous barrage list.
                            if (homeRecommend.getChatSquare() != null && homeRecommend.getChatSquare().getChatList() != null && homeRecommend.getChatSquare()
                                    .getChatList().size() > 0) {
                                setChatList(homeRecommend.getChatSquare().getChatList());
                            }
                            if (homeRecommend.getColumns() != null && homeRecommend.getColumns().size() > 0) {
                                hotRecommendRl.setVisibility(View.VISIBLE);
                                hotRecyclerview.setVisibility(View.VISIBLE);
                                // If several columns have layout 0, the last one sets both
                                // hotColumnId and hotList.
                                for (int i = 0; i < homeRecommend.getColumns().size(); i++) {
                                    if (homeRecommend.getColumns().get(i).getLayout() == 0) {
                                        hotColumnId = homeRecommend.getColumns().get(i).getId() + "";
                                        if (hotList != null) {
                                            hotList.clear();
                                            hotList.addAll(homeRecommend.getColumns().get(i).getContents());
                                        }
                                    }
                                }
                                hotTabAdapter.replaceData(hotList);
                                hotTabAdapter.notifyDataSetChanged();
                            } else {
                                // With no columns, both the hot header and the strip are hidden.
                                hotRecyclerview.setVisibility(View.GONE);
                                hotRecommendRl.setVisibility(View.GONE);
                            }
                            if (homeRecommend != null && homeRecommend.getColumns() != null && homeRecommend
                                    .getColumns().size() > 0) {
                                List<HomeRecommendEntity.ColumnsBean.ContentsBean> columnList = homeRecommend
                                        .getColumns().get(0).getContents();
                                // Tabs are built from the first column's contents. setupTabs
                                // returns at once on later calls once its fragments exist.
                                tabTitles.addAll(columnList);
                                /**
                                 * 按频道id重命名tab并放到固定位置
                                 */
                                for (HomeRecommendEntity.ColumnsBean.ContentsBean bean : columnList) {
                                    int id = (int) bean.getId();
                                    switch (id) {
                                        case HOT_CHANNEL_ID:
                                            bean.setTitle("热门");
                                            tabTitles.remove(0);
                                            tabTitles.add(0, bean);
                                            break;
                                        case 1004:
                                            bean.setTitle("男神");
                                            tabTitles.remove(2);
                                            tabTitles.add(2, bean);
                                            break;
                                        case 1007:
                                            bean.setTitle("女神");
                                            tabTitles.remove(1);
                                            tabTitles.add(1, bean);
                                            break;
                                        case 1008:
                                            bean.setTitle("交友");
                                            tabTitles.remove(3);
                                            tabTitles.add(3, bean);
                                            break;
                                        case (int) ATTENTION_CHANNEL_ID:
                                            bean.setTitle("关注");
                                            tabTitles.remove(4);
                                            tabTitles.add(4, bean);
                                            break;
                                    }
                                }
                                setupTabs(tabTitles);
                            }
                            if (homeRecommend != null && homeRecommend.getChatSquare() != null && homeRecommend
                                    .getChatSquare().getHeadLine() != null) {
                                // The headline card shows only when the chat square carries a
                                // headline. Its image and content are passed on as strings through
                                // the + "" concatenation.
                                leftFr.setVisibility(View.VISIBLE);
                                setAnchorInfo(
                                        homeRecommend.getChatSquare().getHeadLine().getNickname(),
                                        homeRecommend.getChatSquare().getHeadLine().getHeadimage() + "",
                                        homeRecommend.getChatSquare().getHeadLine().getContent() + "");

                            } else {
                                leftFr.setVisibility(View.GONE);
                            }
                            //显示推荐房间
                            if (!hasLoaded2) {
                                showRecommendRoom();
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // A failed request also closes the refresh indicator and shows the server
                        // message as a toast.
                        refreshLayout.finishRefresh();
                        ToastUtils.showToast(activity2, message);
                    }
                });
    }

    /**
     * Image sources handed to the banner. setupBanner appends to it and loadHomeData clears it
     * before each setup.
     */
    private List<String> bannerUrls = new ArrayList<>();

    /**
     * Appends each cover's string form to bannerUrls, then configures and starts the banner with
     * 13f rounded corners and a 4000 ms autoplay delay. The click listener captures the data list
     * passed in, so banner positions index into it.
     */
    private void setupBanner(List<HomeRecommendEntity.BannerBean> data) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            bannerUrls.add(data.get(i).getCover().toString());
        }
        // Banner configuration: images with 13f rounded corners, autoplay every 4000 ms, then start()
        // starts the banner after all settings are applied.
        banner.setBannerStyle(1);
        RequestOptions options = new RequestOptions();
        options.optionalTransform(new RoundedCornersTransform(activity2, 13f,
                RoundedCornersTransform.CornerType.ALL));
        banner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Skips loading when the host activity is already destroyed, because Glide.with on
                // a destroyed activity throws.
                if (context == null || imageView == null) return;
                if (com.elvovel.chatroom.common.utils.ActivityUtils.isActivityDestroyed((Activity) context)) {
                    return;
                }
                com.bumptech.glide.Glide.with(context).load(path).apply(options).into(imageView);
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Type 1 opens the room named by refval, and type 2 opens refval in
                // WebViewActivity; other types do nothing. roomNo is set first so that a later
                // password prompt submits to this room.
                switch (data.get(position).getType()) {
                    case 1: // 1,进入聊天间; 2,H5
                        roomNo = data.get(position).getRefval();
                        // A refval equal to getSysVersion() is joined with getChannelId() as its
                        // password, the same rule the hot strip uses.
                        if (data.get(position).getRefval().equals(MyApplication.getInstance().getSysVersion())) {
                            joinRoom(data.get(position).getRefval(), MyApplication.getInstance().getChannelId());

                        } else
                            joinRoom(data.get(position).getRefval(), "");
                        break;
                    case 2:
                        if (activity2 != null) {
                            startActivity(new Intent(activity2, WebViewActivity.class)
                                    .putExtra("webUrl", data.get(position).getRefval()));
                        }
                        break;
                }
            }
        });
        banner.setImages(bannerUrls);
        banner.setBannerAnimation(com.youth.banner.Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(4000);
        banner.setIndicatorGravity(6);
        banner.start();
    }


    /**
     * Routes IM broadcasts by the type field of their JSON content. A chatSquare broadcast reloads
     * the barrage list. The three gift-related types are parsed again as GiftEventBean and
     * re-posted on EventBus. Unknown types and content without a type are dropped.
     */
    private void handleBroadcast(com.netease.nimlib.sdk.msg.model.BroadcastMessage message) {
        broadcastMessage = gson.fromJson(message.getContent(), BroadcastMessage.class);
        if (broadcastMessage == null || broadcastMessage.getType() == null) {
            return;
        }
        if (broadcastMessage.getType().equals("chatSquare")) {  //聊天大厅
            loadDanmuList();
        } else if (broadcastMessage.getType().equals("prizeBroadNotification")
                || broadcastMessage.getType().equals("giftBroadNotification")
                || broadcastMessage.getType().equals("bonusSwitchNotification")) {  //礼物广播
            GiftEventBean wrapper = gson.fromJson(message.getContent(), GiftEventBean.class);
            if (wrapper == null || wrapper.type == null) {
                return;
            }

            String amount = MyApplication.getUserInfo().getConsumeAmount();
            //用户消费额低于100时忽略中奖广播
            if (wrapper.type.equals("prizeBroadNotification") && (!TextUtils.isEmpty
                    (amount) && Double.parseDouble(amount) < 100)) {
                return;
            }

            // Gift and prize broadcasts both go out as GiftEventWrapper. Gift broadcasts also go
            // out as GiftEventItem, unless their roomId equals getSysVersion().
            if (wrapper.type.equals("giftBroadNotification")
                    || wrapper.type.equals("prizeBroadNotification")
                    ) {
                EventBus.getDefault().post(new GiftEventWrapper(wrapper));
                if (wrapper.type.equals("giftBroadNotification")) {
                    if (wrapper.roomId.equals(MyApplication.getInstance().getSysVersion())) {
                        return;
                    }
                    EventBus.getDefault().post(new GiftEventItem(wrapper));
                }
            } else if (wrapper.type.equals("bonusSwitchNotification")) {
                // A bonus switch broadcast only carries its display value onward, wrapped in an
                // ActionHolder.
                EventBus.getDefault().post(new ActionHolder(wrapper.display));
            }

        }
    }

    /**
     * Registers or unregisters the broadcast observer and the shared custom-notification observer
     * with the same flag: initData passes true and onDestroyView passes false.
     */
    private void observeMessages(boolean register) {
        //系统广播消息
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(broadcastObserver, register);
        //自定义通知
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(ChatRoomHelper.getInstance()
                .customNotificationObserver, register);
    }


    /**
     * 更新弹幕列表
     */
    public void updateDanmuList(HotDanmuListInfo data) {
        // Refills chatList in place instead of swapping it, so a running BarrageTask sees the new
        // entries. It does nothing until a home load has set chatList. Content and headimage are
        // turned into strings with + "", and the feed restarts only when it is enabled.
        if (barrageview == null) return;
        if (chatList == null) return;
        barrageview.clear();
        chatList.clear();
        for (int i = 0; i < data.getData().getChatList().size(); i++) {
            HomeRecommendEntity.ChatSquareBean.ChatListBean chatListBean = new HomeRecommendEntity.ChatSquareBean
                    .ChatListBean();
            chatListBean.setContent(data.getData().getChatList().get(i).getContent() + "");
            chatListBean.setHeadimage(data.getData().getChatList().get(i).getHeadimage() + "");
            chatListBean.setNickname(data.getData().getChatList().get(i).getNickname());
            chatList.add(chatListBean);
        }
        if (danmuEnabled)
            restartBarrageTimer();
    }

    public void setAnchorInfo(String nickname, String headPic, String info) {

        // The text is set first, and the avatar load is skipped once the host activity is
        // destroyed. MoonUtil turns emoji tags in the info text into spans, scaled by 0.4 and
        // coloured white.
        anchorNickTv.setText(nickname);
        if (getContext() != null)
            anchorInfoTv.setText(MoonUtil.makeSpannableStringTags(getContext(),
                    info, 0.4f, Color.WHITE), TextView.BufferType.SPANNABLE);
        if (com.elvovel.chatroom.common.utils.ActivityUtils.isActivityDestroyed(activity2)) {
            return;
        }
        ImageLoader.loadImage(activity2, anchorAvatorIv, headPic, R.drawable.icon_avatar_default);
    }

    private void setChatList(List<HomeRecommendEntity.ChatSquareBean.ChatListBean> chatList) {
        // Takes over the response's list object itself; updateDanmuList later rewrites that same
        // object. The feed restarts from the first entry only when it is enabled.
        this.chatList = chatList;
        if (danmuEnabled) {
            barrageview.clear();
            restartBarrageTimer();
        }
    }

    public static boolean isActivityDead(Activity activity) {
        // True for a null, finishing or destroyed activity.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Fetches the current chat-square list and headline. A non-empty list updates the barrage. A
     * headline refreshes the card and is re-posted as a HotUserInfoBean for other subscribers;
     * without a headline the card is hidden. Failures change nothing.
     */
    public void loadDanmuList() {
        Map<String, String> map = HttpParams.getRequestNetArrayMap(getActivity());
        map.put("signstr", SignUtil.getInstance().sign(getActivity(), map));
        new BaseTask<>(getActivity(), RServices.get(getActivity()).getHostDanmuList(map))
                .handleNoBaseResponse(new BaseTask.ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        handleDanmuInfo((HotDanmuListInfo) o);
                    }

                    private void handleDanmuInfo(HotDanmuListInfo danmuInfo) {
                        if (danmuInfo != null) {
                            if (danmuInfo.getData() != null && danmuInfo.getData().getChatList().size() > 0) {
                                updateDanmuList(danmuInfo);
                            }

                            if (danmuInfo.getData() != null && danmuInfo.getData().getHeadLine() != null) {
                                HotUserInfoBean hotUserInfoBean = new HotUserInfoBean();

                                hotUserInfoBean.setContent(danmuInfo.getData().getHeadLine().getContent());
                                hotUserInfoBean.setNickname(danmuInfo.getData().getHeadLine().getNickname() + "");
                                hotUserInfoBean.setHeadimage(danmuInfo.getData().getHeadLine().getHeadimage() + "");
                                hotUserInfoBean.setLevel(danmuInfo.getData().getHeadLine().getLevel());
                                hotUserInfoBean.setSex(danmuInfo.getData().getHeadLine().getSex());
                                hotUserInfoBean.setFee(danmuInfo.getData().getHeadLine().getFee());

                                leftFr.setVisibility(View.VISIBLE);
                                setAnchorInfo(danmuInfo.getData().getHeadLine().getNickname(), danmuInfo.getData()
                                                .getHeadLine().getHeadimage(),
                                        danmuInfo.getData().getHeadLine().getContent());

                                EventBus.getDefault().post(hotUserInfoBean);
                            } else {
                                leftFr.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void createFolderRefreshStore(CreateFolderRefreshMineEvent event) {
        // A CreateFolderRefreshMineEvent reloads the barrage list.
        loadDanmuList();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void recommendRoom(SplashEvent event) {
        showRecommendRoom();
    }

    /**
     * Joins the recommended room at most once. It runs only when the stored recomendroom flag is
     * unset, the recommended room has a non-empty id, its isLock is 0 and isLoggedInFlag is false.
     * The flag is stored before joining, so later loads and splash events skip it.
     */
    private void showRecommendRoom() {
        if (!SpUtils.getInstance().getBoolean("recomendroom", false)) {
            if (homeRecommend != null && homeRecommend.getRecommendRoom() != null) {
                if (homeRecommend.getRecommendRoom().getId() != null && !homeRecommend.getRecommendRoom().getId()
                        .equals("")) {
                    if (homeRecommend.getRecommendRoom().isLock == 0) {
                        if (!MyApplication.getInstance().isLoggedInFlag) {
                            SpUtils.getInstance().putBoolean("recomendroom", true);
                            joinRoom("" + homeRecommend.getRecommendRoom().getId() + "", "");
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the current user's info, sending the same id under both userId and uid, and stores
     * it in MyApplication, where handleBroadcast reads consumeAmount. A failure keeps whatever
     * info was stored before.
     */
    private void loadUserInfo() {
        Map<String, String> map = HttpParams.getRequestNetArrayMap(activity2);
        map.put("userId", MyApplication.getUserId());
        map.put("uid", MyApplication.getUserId());
        map.put("signstr", SignUtil.getInstance().sign(activity2, map));
        new BaseTask<>(activity2, RServices.get(activity2).getUserInfoMine(map))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        handleUserInfo((UserInfo) o);
                    }

                    private void handleUserInfo(UserInfo userInfo) {
                        if (userInfo != null) {
                            MyApplication.setUserInfo(userInfo);
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    /**
     * Filled once; a non-empty list is what makes later setupTabs calls return at once.
     */
    private ArrayList<Fragment> tabFragments = new ArrayList<>();

    /**
     * Builds one page per entry, on the first call only. Channel 1011 gets HomeAttentionFragment,
     * 1002 gets HomeHotFragment and every other channel gets HomeListChannelFragment, each given
     * its id as a string. The title strip is a MagicIndicator whose adapter reads the same
     * tabTitles list.
     */
    private void setupTabs(final List<HomeRecommendEntity.ColumnsBean.ContentsBean> tabTitles) {
        if (tabFragments != null && tabFragments.size() > 0) return;
        for (int i = 0; i < tabTitles.size(); i++) {
            long id = tabTitles.get(i).getId();
            if (id == ATTENTION_CHANNEL_ID) {//关注
                tabFragments.add(HomeAttentionFragment.newInstance(String.valueOf(tabTitles
                        .get(i).getId())));
            } else if (id == HOT_CHANNEL_ID) {//热门
                tabFragments.add(HomeHotFragment.newInstance(String.valueOf(tabTitles
                        .get(i).getId())));
            } else {
                tabFragments.add(HomeListChannelFragment.newInstance(String.valueOf(tabTitles
                        .get(i).getId())));
            }
        }

        // The offscreen limit equals the page count, so every tab fragment stays alive while
        // switching tabs.
        ucViewpager.setOffscreenPageLimit(tabFragments.size());
        ucViewpager.setAdapter(new ListFragmentPagerAdapter(getChildFragmentManager(),
                tabFragments));

        CommonNavigator commonNavigator = new CommonNavigator(activity2);
        commonNavigator.setScrollPivotX(1.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorPagerTitleView colorTransitionPagerTitleView = new ScaleColorTitleView(context);
                // Titles are size 20 and switch from color_333 to main_color when selected;
                // tapping a title selects its page.
                colorTransitionPagerTitleView.setText(tabTitles.get(index).getTitle());
                colorTransitionPagerTitleView.setTextSize(20);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_333));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.main_color));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ucViewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The indicator is a fixed line, 14 dp wide and 3 dp high, drawn in main_color.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(SizeUtils.dp2px(14));
                indicator.setLineHeight(SizeUtils.dp2px(3));
                indicator.setRoundRadius(4);
                indicator.setColors(getResources().getColor(R.color.main_color));
                return indicator;
            }
        });

        ucTabLayout.setNavigator(commonNavigator);
        // Each pager callback is forwarded to the MagicIndicator so that the title strip follows
        // swipes.
        ucViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ucTabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                ucTabLayout.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                ucTabLayout.onPageScrollStateChanged(state);
            }
        });
        // Starts on the first tab, which the id reordering gives to channel 1002 when it is
        // present.
        ucViewpager.setCurrentItem(0);
    }

    @OnClick({R.id.rl_search, R.id.iv_gold_cup, R.id.hot_recommend_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                startActivity(new Intent(activity2, SearchRoomActivity.class));
                break;
            case R.id.iv_gold_cup:
                startActivity(new Intent(activity2, GiftRankActivity.class));
                break;
            case R.id.hot_recommend_rl:
                activity2.startActivity(new Intent(activity2, RecommendListActivity.class)
                        .putExtra("TYPE", hotColumnId));
                break;
        }
    }

    /**
     * Stops the current Timer and task, then schedules a fresh task with no delay and a 200 ms
     * period. A new Timer is needed because a cancelled Timer rejects new tasks, and a new task
     * because a TimerTask can be scheduled only once.
     */
    private void restartBarrageTimer() {
        if (barrageTimer != null) {
            barrageTimer.cancel();
            barrageTimer = null;
        }

        if (barrageTask != null) {
            barrageTask.cancel();
            barrageTask = null;
        }

        barrageTimer = new Timer();
        barrageTask = new HomeRoomListFragment.BarrageTask();
        barrageTimer.schedule(barrageTask, 0, 200);
    }


    /**
     * Runs on the UI thread. The index was captured when the task ran, so it is skipped if
     * chatList shrank before this runnable executed.
     */
    private void showBarrageItem(int i) {
        if (chatList == null || i >= chatList.size()) return;
        // Each entry becomes an image_text item showing the nickname, a colon and the content,
        // with the head image as its picture.
        BarrageViewBean barrageItem = new BarrageViewBean("image_text");
        barrageItem.setContent(chatList.get(i).getNickname() + ":   " + chatList.get(i).getContent());
        barrageItem.setHeadPictureUrl(chatList.get(i).getHeadimage() + "");
        barrageAdapter.add(barrageItem);
    }

    /**
     * 打开手Q加群界面。返回值：true：调用跳转QQ成功; false：调用跳转QQ失败.
     */
    public boolean openQqChat(String qqNumber) {
        // Builds a deep-link URI from a fixed prefix plus the given number. The result is true
        // when startActivity returns normally and false when it throws, for example when no
        // installed app handles the URI.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm" +
                ".qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qqNumber));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    @Override
    public void initImmersionBar() {
        // Colours the status bar with bg_color whenever the immersion bar is set up for this
        // fragment.
        ImmersionBar.with(this)
                .statusBarColor(R.color.bg_color)
                .init();
    }

    @Override
    public void onClick(Dialog dialog, int which) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (barrageview != null) {
            barrageview.destroy();
        }

        if (barrageTimer != null) {
            barrageTimer.cancel();
            barrageTimer = null;
        }
        observeMessages(false);
        EventBus.getDefault().unregister(this);

    }

    /**
     * The most recent password dialog, which showPassword checks so that a second one is not
     * opened over one that is showing.
     */
    PasswordDialog passwordDialog;

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void showPassword(ShowPasswrodDialogEvent event) {
        LogUtil2.d("--------HomeRoomListFragment--------" + danmuEnabled);
        if (event == null) return;
        if (!"HomeShowFragment".equals(event.joinChannle)) return;
        roomNo = event.roomNo;
        if (passwordDialog != null) {
            if (passwordDialog.isShowing()) {
                return;
            }
        }
        passwordDialog = new PasswordDialog(activity2, R.style.BottomCenterDialogStyle, this);
        passwordDialog.show();

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void showDanmuFragment(DanmuSHowEvent event) {
        if (event != null) {
            danmuEnabled = event.isShow;
            if (barrageview != null && event.isShow && danmuEnabled) {
                barrageview.resume();
                restartBarrageTimer();
            } else {
                if (barrageview != null) {
                    barrageview.pause();
                    if (barrageTimer != null) {
                        barrageTimer.cancel();
                        barrageTimer = null;
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen stops the shared audio player.
        super.onPause();
        AudioPlayerManager.getInstance().stop();
    }

    /**
     * 提交房间密码: 有roomNo时加入该房间,否则加入点击位置的房间
     */
    @Override
    public void onSubmit(String password) {
        // An empty password is ignored and leaves roomNo unchanged. Example: after a password
        // event with roomNo "88", submitting "abc" joins room "88" with "abc" and clears roomNo,
        // so the next submit falls back to clickedId.
        if (!"".equals(password)) {
            String toRoom = "";
            if (!"".equals(roomNo)) {
                toRoom = roomNo;
                roomNo = "";
            } else {
                toRoom = "" + clickedId;
            }
            joinRoom(toRoom + "", password);
        }
    }

    @Override
    public void onForgot(String phone) {

    }


    public void joinRoom(String roomId, String password) {
        // Every room entry on this screen ends here. When isShowDebug is set and the target
        // differs from getSysVersion(), a confirm dialog comes first: the left button joins and
        // dismisses, and the right button only dismisses. Each join passes HomeShowFragment, the
        // tag that showPassword filters on.
        if (MyApplication.isShowDebug && !roomId.equals(MyApplication.getInstance().getSysVersion())) {
            final TwoButtonDialog dialog = new TwoButtonDialog();
            dialog.setLeftText("继续");
            dialog.setRightText("取消");
            dialog.setContent("目前你正在本轮活动中，如果你是本轮的手气最差，在你退出后仍会自动送出礼物，确认不看开奖结果退出吗？");
            dialog.show(getChildFragmentManager(), null);
            dialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RoomManager.getInstance().joinRoomWithPasswordPrompt(activity2, roomId, password, "HomeShowFragment");
                    dialog.dismiss();
                }
            });
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            RoomManager.getInstance().joinRoomWithPasswordPrompt(activity2, roomId, password, "HomeShowFragment");
        }
    }

}
