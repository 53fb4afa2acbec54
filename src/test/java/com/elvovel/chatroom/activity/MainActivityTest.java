/*
 * Drives MainActivity under Robolectric against the test API server. Each test takes the shared
 * store, seeds a signed-in user, hands its id and token to MyApplication, and signs out
 * afterwards. The tests go from the start screen to the main screen, switch bottom-bar tabs to
 * check each tab's fragment and first loaded text, and enter, minimise, reopen and leave a room to
 * check the small-room bar. Loaded text is found by walking the window's shown views while
 * TestServer.idleUntil runs the main looper until the server's answer appears.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.RoomSession;
import com.elvovel.chatroom.fragment.HomeRoomListFragment;
import com.elvovel.chatroom.fragment.MatchInfoFragment;
import com.elvovel.chatroom.fragment.MessageFragmentV3;
import com.elvovel.chatroom.fragment.MineInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Store store;
    private Store.User user;

    @Before
    public void signIn() throws Exception {
        // Must come first: it resets state left by earlier tests before this user is seeded.
        store = TestServer.store();
        // The nickname 小红 is what the mine tab is later expected to show.
        user = store.seedSignedInUser("13900000001", "main-test-token", "小红");
        MyApplication.setUserId(String.valueOf(user.id));
        MyApplication.setApiToken(user.token);
    }

    @After
    public void signOut() {
        // SpUtils keeps its preferences across tests.
        RoomSession.signOut();
    }

    @Test
    public void aStoredUserGoesFromTheStartToTheMainScreenWithTheHomeRooms() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advancing 2.1 s of looper time runs the start screen's delayed work, after which it has
        // started the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromstart", false));

        // Built from the intent the start screen sent, so MainActivity receives the fromstart
        // extra.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.currentFragment instanceof HomeRoomListFragment);
        TestServer.idleUntil(() -> texts(main).contains("深夜电台"));
    }

    @Test
    public void eachTabShowsItsFragmentWithItsFirstPage() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();

        tapTab(main, MainActivity.TAB_MATCH);
        assertTrue(main.currentFragment instanceof MatchInfoFragment);
        // the card stack redraws the list 1.5 s after asking for it
        TestServer.idleUntil(() -> {
            // Plain idle only runs tasks already due; advancing the clock 200 ms each round lets
            // the card stack's 1.5 s delay elapse.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return texts(main).contains("晚风");
        });

        tapTab(main, MainActivity.TAB_MESSAGE);
        assertTrue(main.currentFragment instanceof MessageFragmentV3);
        // Only the fragment and its visibility are checked here; MessagesTabTest covers the tab's
        // rows.
        assertTrue(main.currentFragment.isVisible());

        tapTab(main, MainActivity.TAB_MINE);
        assertTrue(main.currentFragment instanceof MineInfoFragment);
        TestServer.idleUntil(() -> texts(main).contains("小红"));

        tapTab(main, MainActivity.TAB_HOME);
        assertTrue(main.currentFragment instanceof HomeRoomListFragment);
        assertTrue(main.currentFragment.isVisible());
        screen.pause().stop().destroy(); // the home tab's barrage timer stops with its lobby
    }

    // ---- the rules these rest on ----

    @Test
    public void theIndexExtraOpensThatTabAndALeftRoomHidesTheSmallRoomOnReturn() throws Exception {
        // INDEX 2 opens the same fragment as the match tab.
        Intent intent = new Intent().putExtra("INDEX", 2);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        assertTrue(main.currentFragment instanceof MatchInfoFragment);

        // a room entered from here and minimised (收起) to the small-room bar
        Store.User member = RoomSession.signIn(store, "1220000");
        Thread.sleep(1100); // RoomEntryChecker lets one entry through a second
        // The room id is "4" followed by the member's id, giving this member a room of its own.
        RoomActivity room = RoomSession.enter(store, main, RoomSession.room(store, "4" + member.id, "小窗测试房", 900001), member);
        room.findViewById(R.id.iv_exit).performClick();
        // The exit button opens a dialog, and 收起 minimises the room instead of leaving it.
        assertTrue(RoomSession.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收起"));
        // Idling delivers the minimise back to MainActivity before the bar is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.mSmallRoomRL.getVisibility());
        // back into the room from the bar, and left from inside it (退出房间)
        Thread.sleep(1100); // RoomEntryChecker lets one entry through a second
        main.mSmallRoomRL.performClick();
        // Pausing main mirrors it going behind the room; the room is then built from the intent
        // the bar click started.
        controller.pause();
        RoomActivity again = Robolectric.buildActivity(RoomActivity.class, RoomSession.next(main, RoomActivity.class)).setup().get();
        again.findViewById(R.id.iv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick(); // 退出房间
        assertTrue(again.isFinishing());
        // The room was left while main was paused, so the bar is checked only after main resumes.
        controller.resume();
        assertEquals(View.GONE, main.mSmallRoomRL.getVisibility());
    }

    private static void tapTab(MainActivity main, int position) {
        ((ViewGroup) main.mBottomBar).getChildAt(position).performClick();
        // Idling lets the fragment switch finish before currentFragment is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(MainActivity main) {
        List<String> out = new ArrayList<>();
        collect(main.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that isn't shown is skipped with its whole subtree, so only the current tab's
        // text is collected.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            // Depth-first, with a parent's text before its children's.
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
