/*
 * Hosts four bottom-bar tabs plus a fifth page with no bar item. It keeps one fragment per tab in
 * an array and switches between them by hiding and showing, so each fragment keeps its state.
 * Intents arrive at creation and through onNewIntent; handleIntent picks a tab, enters a room or
 * opens a private chat, then removes its extras. While a room is minimised, a SmallRoomEvent fills
 * and shows the small-room view. Tapping that view rejoins through RoomManager, and its close
 * button leaves the room on the server, the IM chat room and the audio room. onResume hides the
 * view if the room id was cleared elsewhere, and a static reference lets finishMainActivity close
 * the screen from outside.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.chatroom.view.SmallRoomView;
import com.elvovel.chatroom.entity.event.DanmuSHowEvent;
import com.elvovel.chatroom.entity.event.ExitRoomEvent;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.entity.PushBean;
import com.elvovel.chatroom.entity.chatroom.ChatRoomData;
import com.elvovel.chatroom.entity.event.SmallRoomEvent;
import com.elvovel.chatroom.fragment.HomeRoomListFragment;
import com.elvovel.chatroom.fragment.MatchInfoFragment;
import com.elvovel.chatroom.fragment.MessageFragmentV3;
import com.elvovel.chatroom.fragment.MineInfoFragment;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.ClickUtil;
import com.elvovel.chatroom.util.ImageLoader;
import com.elvovel.chatroom.util.LoginChecker2;
import com.elvovel.chatroom.widget.bottombar.BottomBarLayout;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: the bottom bar with its tabs, the add and speak buttons, the floating small-room
 * view while a room is minimised, and the new-user guide views.
 */
public class MainActivity extends ChatroomActivity {
    /**
     * Set in initData and cleared in onDestroy only when it still points at this activity, so a
     * newer screen's reference survives an older one's destruction.
     */
    private static MainActivity instance;

    LinearLayout mGuideBottomBgLL;
    View mGuideBottomAddBgView;
    BottomBarLayout mBottomBar;
    RelativeLayout dragLayout;
    SmallRoomView mSmallRoomRL;
    ImageView mSmallRoomHeadIMg;
    TextView mSmallRoomNameTv;
    TextView mSmallRoomIdTv;
    ImageView mRoomCloseImg;
    ImageView mRoomAnimImg;
    ImageView mIvAdd;
    ImageView ivSpeak;

    /** The tab fragment now shown. */
    public Fragment currentFragment;

    /** Tab positions, as the INDEX extra counts them (2 = voice dating). */
    public static final int TAB_HOME = 0;
    public static final int TAB_MESSAGE = 1;
    public static final int TAB_MATCH = 2;
    public static final int TAB_MINE = 3;
    /** The legacy personal centre (newPersonageFragment): INDEX 4 shows it, no bottom-bar item. */
    public static final int TAB_PERSONAGE = 4;

    /**
     * Indexed by the tab constants, with one slot per tab including TAB_PERSONAGE; a slot stays
     * null until that tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[5];
    /** The room shown in the small-room view while it is minimised. */
    private ChatRoomData smallRoomData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        instance = this;
        // Items are added in order, so bar positions 0 to 3 match TAB_HOME to TAB_MINE.
        mBottomBar.addItem(R.drawable.tab_home_normal, R.drawable.tab_home_selected, "首页");
        mBottomBar.addItem(R.drawable.tab_message_normal, R.drawable.tab_message_selected, "消息");
        mBottomBar.addItem(R.drawable.tab_match_normal, R.drawable.tab_match_selected, "声音交友");
        mBottomBar.addItem(R.drawable.tab_mine_normal, R.drawable.tab_mine_selected, "我的");
        mBottomBar.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                showTab(position);
            }
        });
        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建/进入我的房间
                if (!ClickUtil.isFastClick() && LoginChecker2.isLogin(MainActivity.this)) {
                    // The fast-click guard is checked first, so a repeated tap is dropped before
                    // the login check runs.
                    ChatRoomHelper.getInstance().checkCertification(MainActivity.this);
                }
            }
        });
        mSmallRoomRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToRoom();
            }
        });
        mRoomCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveSmallRoom();
            }
        });
        if (getIntent().getBooleanExtra("fromstart", false) && MyApplication.isLoggedIn()) {
            // A session restored at start has not signed in to the IM yet.
            ChatRoomHelper.getInstance().loginYunxin();
        }
        // Home is selected before the intent is handled, so an INDEX extra then overrides it.
        mBottomBar.setCurrentItem(TAB_HOME);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent matches the one just handled.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * INDEX picks the tab; action toRoom enters roomId (a locked room asks its password), join_im
     * opens the private chat in extras.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("INDEX")) {
            int index = intent.getIntExtra("INDEX", TAB_HOME);
            // INDEX 4 has no bar item, so it goes straight to showTab; any other value is handed
            // to the bar.
            if (index == TAB_PERSONAGE) showTab(index); else mBottomBar.setCurrentItem(index);
        }
        String action = intent.getStringExtra("action");
        if ("toRoom".equals(action)) {
            String roomId = intent.getStringExtra("roomId");
            if (!TextUtils.isEmpty(roomId)) {
                ChatRoomHelper.getInstance().enterRoom(this, roomId);
            }
        } else if ("join_im".equals(action)) {
            String extras = intent.getStringExtra("extras");
            // The extras hold a PushBean as JSON; an empty string opens no chat.
            PushBean pushBean = TextUtils.isEmpty(extras) ? null : new Gson().fromJson(extras, PushBean.class);
            // A uid is required; the head image and nickname are passed as they are.
            if (pushBean != null && !TextUtils.isEmpty(pushBean.uid)) {
                ChatRoomHelper.getInstance().openPrivateChat(this, pushBean.uid, pushBean.headImage, pushBean.nickname);
            }
        }
        // Handled once: a later onNewIntent or recreation does not act on it again.
        intent.removeExtra("action");
        intent.removeExtra("INDEX");
    }

    private Fragment createTab(int position) {
        switch (position) {
            case TAB_MESSAGE:
                return new MessageFragmentV3();
            case TAB_MATCH:
                return new MatchInfoFragment();
            case TAB_MINE:
                return new MineInfoFragment();
            case TAB_PERSONAGE:
                return new newPersonageFragment();
            default:
                // Any other position falls back to the home list, though showTab already limits
                // positions to 0 through 4.
                return new HomeRoomListFragment();
        }
    }

    /** Shows the tab's fragment (made the first time) and hides the one shown before. */
    private void showTab(int position) {
        // Positions outside 0 to 4 are ignored here, so for example -1 or 5 changes nothing.
        if (position < 0 || position >= fragments.length) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = fragments[position];
        if (fragment == null) {
            fragment = createTab(position);
            fragments[position] = fragment;
            // Added once with tag "tab" plus the position; later calls only show and hide it.
            transaction.add(R.id.fl_content, fragment, "tab" + position);
        }
        if (currentFragment != null && currentFragment != fragment) {
            transaction.hide(currentFragment);
        }
        transaction.show(fragment);
        // commitAllowingStateLoss lets a switch run even after state has been saved; if the
        // activity is then restored, that change can be lost.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
        // The lobby's barrage runs only while its tab shows, the first one too (the tab's index is
        // the event's page). This screen's own lobby is told, not every one on the bus.
        if (fragments[TAB_HOME] instanceof HomeRoomListFragment) {
            ((HomeRoomListFragment) fragments[TAB_HOME]).showDanmuFragment(new DanmuSHowEvent(position == TAB_HOME, position));
        }
    }

    /** The room was minimised: its small view shows its cover, name and number. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmallRoomEvent(SmallRoomEvent event) {
        // Stored before the null check, so a null payload clears the held data but leaves the view
        // as it was.
        smallRoomData = event.getData();
        if (smallRoomData == null) {
            return;
        }
        mSmallRoomNameTv.setText(smallRoomData.getRoomName());
        // Shows the room number when there is one, otherwise the room's id.
        String number = TextUtils.isEmpty(smallRoomData.getRoomNo()) ? smallRoomData.getId() : smallRoomData.getRoomNo();
        mSmallRoomIdTv.setText("ID:" + number);
        ImageLoader.loadImage(this, mSmallRoomHeadIMg, smallRoomData.getCover(), R.drawable.icon_avatar_default);
        mSmallRoomRL.setVisibility(View.VISIBLE);
    }

    /** Back into the minimised room: the room screen is brought forward, no new join. */
    private void backToRoom() {
        String roomId = MyApplication.getInstance().getSysVersion();
        // "0" means the room was already left, so the stale view is only hidden.
        if ("0".equals(roomId)) {
            hideSmallRoom();
            return;
        }
        // Uses the room id stored in MyApplication, not smallRoomData.
        RoomManager.getInstance().joinRoom(this, roomId);
    }

    /** Leaves the minimised room: the server, the IM chat room and the audio room, and the room state. */
    private void leaveSmallRoom() {
        String roomId = MyApplication.getInstance().getSysVersion();
        if (!"0".equals(roomId)) {
            // A TreeMap hands the signer its entries in sorted key order; only the id is signed.
            Map<String, String> param = new TreeMap<>();
            param.put("id", roomId);
            new HttpTask<>(this, RServices.getRequest(this).leaveRoom(roomId, SignUtil.getInstance().sign(this, param)))
                    .handleErroResponse(new HttpTask.ResponseErrorListener<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                        }

                        @Override
                        public void onFail(String msg) {
                        }
                    });
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        }
        // Runs even when no room id is stored, so the audio room and room fields are always reset;
        // getAudioRoom creates the room first if none exists yet.
        MyApplication.getInstance().getAudioRoom().logoutRoom();
        MyApplication.getInstance().resetRoomState();
        // Posted after the reset, so subscribers already see the cleared room state.
        EventBus.getDefault().post(new ExitRoomEvent());
        hideSmallRoom();
    }

    private void hideSmallRoom() {
        smallRoomData = null;
        mSmallRoomRL.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The room may have been left from inside it.
        if (mSmallRoomRL.getVisibility() == View.VISIBLE && "0".equals(MyApplication.getInstance().getSysVersion())) {
            hideSmallRoom();
        }
    }

    /** Closes the main screen, as signing out does. */
    public static void finishMainActivity() {
        if (instance != null) {
            instance.finish();
        }
    }

    /** Shows or hides the guide's dark bar over the bottom bar and its cut-out over the add button. */
    public void setGuideViewsVisible(boolean bottomVisible, boolean addVisible) {
        mGuideBottomBgLL.setVisibility(bottomVisible ? View.VISIBLE : View.GONE);
        // The add cut-out becomes INVISIBLE rather than GONE, so it keeps its place in the layout
        // while hidden.
        mGuideBottomAddBgView.setVisibility(addVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
