/*
 * Exercises the lobby's password and agreement prompts and the minimised-room bar of the main
 * screen, using Robolectric against the test server's store. Each test gets a fresh store and
 * signed-in user, and a MainActivity that is already set up; signOut runs that activity down and
 * then ends the session. Lobby tests wait for a room's row in the hot list, tap it and answer the
 * prompt dialog. Because Robolectric only records started activities, each test builds the
 * RoomActivity from the intent the main screen started. The minimising test leaves a chat line and
 * minimises the room, then destroys the room activity. While the room is gone, another member
 * changes it through the server. The test then reopens the room from the bar and finally closes it
 * from the bar.
 */
package com.elvovel.chatroom.chatroom;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.activity.MainActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.fragment.HomeHotFragment;
import com.elvovel.chatroom.fragment.HomeRoomListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.idle;
import static com.elvovel.chatroom.chatroom.RoomSession.layOut;
import static com.elvovel.chatroom.chatroom.RoomSession.next;
import static com.elvovel.chatroom.chatroom.RoomSession.rowWith;
import static com.elvovel.chatroom.chatroom.RoomSession.tapText;
import static com.elvovel.chatroom.chatroom.RoomSession.text;
import static com.elvovel.chatroom.chatroom.RoomSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The password and agreement prompts of the lobby, and minimising to the main screen's bar and leaving from it. */
@RunWith(RobolectricTestRunner.class)
public class RoomLinesAndPromptsTest {
    /**
     * Created fresh for each test; assertions read the server's state straight from it, such as
     * who agreed and who is a room member.
     */
    private Store store;
    private Store.User user;
    /**
     * Kept as a controller, not just the activity, so signOut can drive the activity's lifecycle
     * down.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() throws Exception {
        // The user is signed in before MainActivity is set up, because setup() runs the whole
        // start-up at once and the screen's first work happens as this user.
        store = TestServer.store();
        user = RoomSession.signIn(store, "1250000");
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void signOut() {
        // The activity must be torn down before signOut, which waits for outstanding requests,
        // resets room state and logs out of the IM.
        main.pause().stop().destroy();
        RoomSession.signOut();
    }

    /** Says something in the room through its chat dialog, as a user does, until the room has the line. */
    private static void say(RoomActivity room, String words) throws Exception {
        // Speaking opens the chat input as a fragment tagged "chat"; idling commits that
        // transaction so that findFragmentByTag can see it.
        room.findViewById(R.id.iv_speak).performClick();
        idle();
        Fragment chat = room.getSupportFragmentManager().findFragmentByTag("chat");
        ((EditText) chat.getView().findViewById(R.id.chat_room_msg_content_et)).setText(words);
        chat.getView().findViewById(R.id.chat_room_send_fl).performClick();
        // Polls until some entry of the room's chat adapter has exactly these words as its
        // content, not merely until the send tap has been made.
        TestServer.idleUntil(() -> {
            for (Object o : room.chatAdapter.getData()) {
                if (words.equals(((com.elvovel.chatroom.entity.ChatRoomBean) o).content)) return true;
            }
            return false;
        });
        // It then waits for the chat fragment to be removed, so the caller sees the room without
        // the input on top.
        TestServer.idleUntil(() -> room.getSupportFragmentManager().findFragmentByTag("chat") == null);
    }

    /** Whether some visible text under root contains the words. */
    private static boolean shows(View root, String words) {
        // Each text is checked with contains, so a view that shows the words inside a longer text
        // still counts, unlike texts(...).contains.
        for (String t : texts(root)) {
            if (t.contains(words)) return true;
        }
        return false;
    }

    /** A lobby row (the hot list) that shows the room's name, once listed. */
    private View lobbyRow(String name) throws Exception {
        // A one-element array lets the polling lambda hand the found row back out.
        View[] row = new View[1];
        TestServer.idleUntil(() -> {
            // Looked up afresh on every poll, because the hot list fragment and its view may only
            // exist once the lobby has loaded; the cast assumes the current fragment is the room
            // list.
            HomeRoomListFragment home = (HomeRoomListFragment) main.get().currentFragment;
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                // rowWith returns null until the list has laid out a row that shows the name, so
                // polling continues until it does.
                if (f instanceof HomeHotFragment && f.getView() != null) row[0] = rowWith(f.getView(), name);
            }
            return row[0] != null;
        });
        return row[0];
    }

    /**
     * Depth-first search that returns the first EditText whose hint equals the text. A missing
     * hint becomes the string "null" through String.valueOf, so a field without a hint never
     * matches a real hint.
     */
    private static EditText fieldWithHint(View root, String hint) {
        if (root instanceof EditText && hint.equals(String.valueOf(((EditText) root).getHint()))) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = fieldWithHint(((ViewGroup) root).getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theLobbysPasswordPromptEntersALockedRoom() throws Exception {
        // The first attempt uses a wrong password: the server refuses it, the loading dialog
        // closes and no room screen is started.
        lobbyRow("私密小屋").performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        List<String> texts = texts(prompt.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("请输入房间密码"));
        fieldWithHint(prompt.getWindow().getDecorView(), "请输入4位密码").setText("0000");
        // Waits more than a second before confirming, the spacing the app enforces between room
        // entries according to the comments elsewhere here.
        Thread.sleep(1100);
        assertTrue(tapText(prompt.getWindow().getDecorView(), "确定"));
        // Captured right after the confirm tap, while the loading dialog is still the latest one,
        // so that the wait below watches this dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestServer.idleUntil(() -> !loading.isShowing());   // the server refused it
        // getNextStartedActivity removes the intent it returns; null here means the refusal
        // started nothing at all.
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        lobbyRow("私密小屋").performClick();
        prompt = ShadowDialog.getLatestDialog();
        fieldWithHint(prompt.getWindow().getDecorView(), "请输入4位密码").setText("1234");
        Thread.sleep(1100);
        assertTrue(tapText(prompt.getWindow().getDecorView(), "确定"));
        // With the right password the main screen starts RoomActivity, which is built here from
        // that intent.
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, next(main.get(), RoomActivity.class)).setup().get();
        assertEquals("私密小屋", text(room, R.id.tv_room_name));
        assertEquals("1234", MyApplication.getInstance().getChannelId());
    }

    @Test
    public void theBroadcastAgreementTickedAndAcceptedEntersTheRoomFromTheLobby() throws Exception {
        lobbyRow("主播电台").performClick();
        // This test waits for the agreement dialog instead of reading the latest dialog at once,
        // because the check needs the dialog showing with its accept button's text present.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("同意并进入"));
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(tapText(prompt, "同意并进入"));   // not ticked: refused here
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast());
        idle(); // ButterKnife lets clicks through again
        tapText(prompt, "我已阅读并同意");        // the check box's label ticks it
        // Again waits more than a second before the entry tap that should succeed.
        Thread.sleep(1100);
        assertTrue(tapText(prompt, "同意并进入"));
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, next(main.get(), RoomActivity.class)).setup().get();
        // The agreement is recorded on the server under the user's id, not only in the UI.
        assertTrue(store.agreed.contains(user.id));
        assertEquals("主播电台", text(room, R.id.tv_room_name));
    }

    @Test
    public void minimisingShowsTheMainScreensBarWhichBringsBackTheSameRoomWithItsChat() throws Exception {
        // The room id is "5" followed by the user id; the bar is later expected to show it as
        // "ID:5" plus the id.
        RoomActivity room = RoomSession.enterNewRoom(store, user, "5" + user.id, "收起测试房");
        say(room, "马上回来");
        // The exit button opens a dialog; 收起 minimises instead of leaving, so the room starts
        // MainActivity and finishes itself.
        room.findViewById(R.id.iv_exit).performClick();
        assertTrue(tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收起"));
        assertEquals(MainActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertTrue(room.isFinishing());
        // Idling lets the main screen update its bar after the room finished.
        idle();
        View bar = main.get().findViewById(R.id.chat_room_small_parent_rl);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(texts(bar).contains("收起测试房"));
        assertTrue(texts(bar).contains("ID:5" + user.id));

        // the finished room goes, as on a device; meanwhile another member takes seat 1 and speaks
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Robolectric does not destroy a finished activity on its own, so the rest of its
        // lifecycle is run here; whatever the reopened room shows must come from outside this
        // instance.
        system.callActivityOnPause(room);
        system.callActivityOnStop(room);
        system.callActivityOnDestroy(room);
        Store.User other = RoomSession.other(store, "1240000", user);
        other.profile.put("nickname", "麦上来客");
        // The other member takes the seat through the server's API, not through the UI.
        RoomSession.post(other, "v1/chatroom/mic/seat", "roomId=5" + user.id + "&position=1");
        RoomEntryTest.relay("5" + user.id, String.valueOf(other.id), null, "我先上麦了");
        RoomSession.heard(store, String.valueOf(user.id));   // the relay's messages arrive while the bar shows
        Thread.sleep(1100); // RoomEntryChecker lets one entry through a second
        bar.performClick();
        RoomActivity again = Robolectric.buildActivity(RoomActivity.class, next(main.get(), RoomActivity.class)).setup().get();
        assertEquals("收起测试房", text(again, R.id.tv_room_name));
        // Both lists are laid out at fixed heights so that their rows exist as children to read.
        layOut(again.mRecyclerChat, 600);
        assertTrue(shows(again.mRecyclerChat, "马上回来"));
        assertTrue(shows(again.mRecyclerChat, "我先上麦了"));
        layOut(again.mRecyclerPlace, 1000);
        assertTrue(shows(again.mRecyclerPlace.getChildAt(0), "麦上来客"));

        // minimised again, the bar's close button leaves the room
        again.findViewById(R.id.iv_exit).performClick();
        assertTrue(tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收起"));
        idle();
        // The bar's close icon, as opposed to the bar itself, leaves the room. The bar hides, the
        // app stops counting as in a room, and the server in time drops the user from the room's
        // members.
        main.get().findViewById(R.id.chat_room_small_icon_img).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(MyApplication.isInRoom());
        TestServer.idleUntil(() -> !store.room("5" + user.id).members.contains(user.id));
    }
}
