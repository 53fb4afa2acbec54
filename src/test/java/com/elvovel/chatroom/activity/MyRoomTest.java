/*
 * Drives the main screen's my-room button on a Robolectric-built MainActivity, backed by a test
 * Store. The first test creates a room: each screen is built from the intent the screen before it
 * started, and the test ends by reading the new room back from the store's rooms. The second test
 * checks that the create page refuses a missing label or an empty name, and that an unverified
 * user gets a dialog instead of a new screen. Clicks rely on the main looper being idled so their
 * posted work runs, and signOut tears down the home activity and the session after every test.
 */
package com.elvovel.chatroom.activity;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.RoomSession;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.entity.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.next;
import static com.elvovel.chatroom.chatroom.RoomSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating my room from the main screen's 我的房间 (real-name gate, name, label, welcome text) and entering it. */
@RunWith(RobolectricTestRunner.class)
public class MyRoomTest {
    /**
     * The store the app's requests reach; the tests seed the user's profile in it and read created
     * rooms back from it.
     */
    private Store store;
    private Store.User user;
    /**
     * Kept as a controller rather than an activity so signOut can drive it through pause, stop and
     * destroy.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        // The returned user's profile map is what the server hands back, so the puts below shape
        // what the main screen loads.
        user = RoomSession.signIn(store, "1370000");
        // Verification is set both on the server profile and on the app's cached UserInfo, so the
        // loaded copy and the local copy agree; the second test later flips only the server's
        // value to "2".
        user.profile.put("certification", "1");
        user.profile.put("nickname", "房主" + user.id);   // as the main screen loads it
        UserInfo info = MyApplication.getUserInfo();
        info.nickname = "房主" + user.id;
        info.certification = "1";
        MyApplication.setUserInfo(info);
        // setup runs the full create-start-resume sequence, so the main screen is live and its
        // buttons can be clicked.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(1100); // RoomEntryChecker lets one entry through a second
    }

    @After
    public void signOut() {
        // The lifecycle calls go in the order a real activity passes through them, before the
        // session is cleared.
        home.pause().stop().destroy();
        RoomSession.signOut();
    }

    /** The main screen's 我的房间 (iv_add): my room, or the page to create it. */
    private void tapMyRoom() {
        home.get().findViewById(R.id.iv_add).performClick();
        // Idling runs the click's posted work, including any startActivity, before a caller reads
        // the started intent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RoomManageActivity openCreatePage() throws Exception {
        tapMyRoom();
        // Robolectric records a started activity without launching it, so the recorded intent is
        // fed to a new controller by hand.
        return Robolectric.buildActivity(RoomManageActivity.class, next(home.get(), RoomManageActivity.class)).setup().get();
    }

    @Test
    public void aVerifiedUserCreatesARoomAndEntersIt() throws Exception {
        RoomManageActivity manage = openCreatePage();
        // With no room yet, the page opens in create mode, and its default name is the nickname
        // plus "的房间": for user id 5 that is "房主5的房间".
        assertEquals("创建房间", text(manage, R.id.header_tv_text));
        assertEquals("房主" + user.id + "的房间", text(manage, R.id.room_manage_name_tv));

        manage.findViewById(R.id.room_manage_room_name_rl).performClick();
        RoomNameActivity name = Robolectric.buildActivity(RoomNameActivity.class, next(manage, RoomNameActivity.class)).setup().get();
        ((EditText) name.findViewById(R.id.room_name_et)).setText("周末夜话");
        name.saveTv.performClick();
        // No result is handed back by hand here, so the name reaches the create page only through
        // work run by this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("周末夜话", text(manage, R.id.room_manage_name_tv));

        manage.findViewById(R.id.room_manage_welcome_rl).performClick();
        RoomWelcomeActivity welcome = Robolectric.buildActivity(RoomWelcomeActivity.class, next(manage, RoomWelcomeActivity.class)).setup().get();
        ((EditText) welcome.findViewById(R.id.room_welcome_et)).setText("欢迎来玩");
        welcome.saveTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("欢迎来玩", text(manage, R.id.room_manage_welcome_tv));

        manage.findViewById(R.id.room_manage_mark_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The newest fragment in the manager is taken as the label dialog that the click just
        // opened.
        Fragment dialog = manage.getSupportFragmentManager().getFragments().get(manage.getSupportFragmentManager().getFragments().size() - 1);
        RecyclerView grid = dialog.getView().findViewById(R.id.dialog_choose_mark_recycle);
        // The grid's items come from the server asynchronously, so the test waits until all six
        // have arrived before touching them.
        TestServer.idleUntil(() -> grid.getAdapter().getItemCount() == 6);
        // Measuring and laying out makes RecyclerView create view holders; without it
        // findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick(); // 相亲
        // The layout is redone after the first click, so a holder exists for position 0 as well.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick(); // the group's title picks nothing
        dialog.getView().findViewById(R.id.dialog_choose_mark_finish_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The title click in between left the earlier pick of 相亲 in place.
        assertEquals("相亲", text(manage, R.id.room_manage_mark_tv));

        manage.findViewById(R.id.room_manage_open_tv).performClick();
        // The create page finishes only after the server has answered the open request.
        TestServer.idleUntil(manage::isFinishing);
        Store.Room room = null;
        // The loop keeps the last room owned by this user; if none exists, room stays null and the
        // next assert throws.
        for (Store.Room r : store.rooms.values()) {
            if (r.ownerId == user.id) {
                room = r;
            }
        }
        assertEquals("周末夜话", room.roomName);
        assertEquals("欢迎来玩", room.info.get("welcome"));
        assertEquals("相亲", room.info.get("labelName"));

        // The same button now goes into the room.
        Thread.sleep(1100);
        // The one-per-second entry check is why a full second is slept before this second tap.
        tapMyRoom();
        RoomActivity inRoom = Robolectric.buildActivity(RoomActivity.class, next(home.get(), RoomActivity.class)).setup().get();
        assertEquals("周末夜话", text(inRoom, R.id.tv_room_name));
        // Entering the room adds this user to the room's members on the server.
        assertTrue(room.members.contains(user.id));
    }

    @Test
    public void theCreatePageRefusesAnEmptyNameOrNoLabelAndAnUnverifiedUserIsAskedToVerify() throws Exception {
        RoomManageActivity manage = openCreatePage();
        // The default name is still set, so the first refusal seen is the one for the missing
        // label.
        manage.findViewById(R.id.room_manage_open_tv).performClick();   // no label picked yet
        assertEquals("请选择一个标签~", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) manage.findViewById(R.id.room_manage_name_tv)).setText("");
        // Now both the name and the label are missing, and the name toast wins, so the name is
        // checked before the label.
        manage.findViewById(R.id.room_manage_open_tv).performClick();
        assertEquals("请填写房间名字~", ShadowToast.getTextOfLatestToast());
        // Neither refusal started another screen.
        assertNull(shadowOf(manage).getNextStartedActivity());

        // not verified (the server's info, as 我的 loads it), 我的's my-room icon asks to verify
        user.profile.put("certification", "2");
        ((ViewGroup) home.get().mBottomBar).getChildAt(MainActivity.TAB_MINE).performClick();
        // The Me tab reloads the user from the server, so the cached certification turns "2" only
        // after that request has answered.
        TestServer.idleUntil(() -> "2".equals(MyApplication.getUserInfo().certification));
        Thread.sleep(600); // ClickUtil lets one tap through each 500 ms
        home.get().findViewById(R.id.person_center_my_room_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Instead of opening a page, the icon shows a dialog offering 去认证, and no activity is
        // started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(RoomSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("去认证"));
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }
}
