/*
 * Drives the room owner's settings screen under Robolectric against the in-process TestServer
 * store. Each test signs in, creates a room owned by the signed-in user and enters it. It then
 * opens further screens by taking the intent the current screen started and building that activity
 * by hand. Assertions read both the store, to see what the server saved, and the still-open room
 * screen, to see that the change reached it. The conditions passed to TestServer.idleUntil mark
 * what each step waits for before acting or asserting.
 */
package com.elvovel.chatroom.chatroom;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chatroom.k8.R;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.activity.ChatRoomTopicActivity;
import com.elvovel.chatroom.activity.RecordingRoomActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.next;
import static com.elvovel.chatroom.chatroom.RoomSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The owner's room settings, reached from the room: the settings, the topic, the background and the voice intro. */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingTest {
    /**
     * The shared in-process store; tests read its room and follow records to see what the server
     * saved.
     */
    private Store store;
    private Store.User user;
    private Store.Room room;
    /**
     * The owner's room screen, kept open for the whole test so changes made on other screens can
     * be checked arriving in it.
     */
    private RoomActivity inRoom;

    /**
     * Runs before each test and creates a room whose owner id is the signed-in user's, so every
     * test acts as that room's owner.
     */
    @Before
    public void enterMyRoom() throws Exception {
        store = TestServer.store();
        user = RoomSession.signIn(store, "1350000");
        room = RoomSession.room(store, "3" + user.id, "周末夜话", user.id);
        room.ownerName = "用户" + user.id;
        // Storing a file under voiceUrl gives the room an existing voice intro; the deletion test
        // relies on it, because the recording screen then offers delete.
        room.info.put("voiceUrl", store.putFile("intro-" + user.id + ".aac", new byte[]{1, 2, 3}));
        inRoom = RoomSession.enter(store, RoomSession.startScreen(), room, user);
    }

    @After
    public void signOut() {
        // Runs after every test so the next one starts from a fresh session.
        RoomSession.signOut();
    }

    /**
     * Opens the settings screen from the room and returns it once loaded; every settings test
     * except the follow test starts here.
     */
    private RoomSettingActivity openSettings() throws Exception {
        assertEquals(View.VISIBLE, inRoom.findViewById(R.id.iv_setting).getVisibility());
        inRoom.findViewById(R.id.iv_setting).performClick();
        // The click only records a started intent; the settings activity is built from that intent
        // and set up here.
        RoomSettingActivity settings = Robolectric.buildActivity(RoomSettingActivity.class, next(inRoom, RoomSettingActivity.class)).setup().get();
        // Waits until the title field shows the room's current name, so the loaded values are in
        // the form before a test edits it.
        TestServer.idleUntil(() -> text(settings, R.id.et_title).equals(room.roomName));
        return settings;
    }

    @Test
    public void theOwnerChangesTheSettingsAndTheRoomShowsThem() throws Exception {
        RoomSettingActivity settings = openSettings();
        ((EditText) settings.findViewById(R.id.et_title)).setText("深夜电台");
        settings.findViewById(R.id.tv_mic).performClick();      // 排麦
        settings.findViewById(R.id.close_chat).performClick();  // 关闭公聊
        settings.findViewById(R.id.room_lock).performClick();   // 上锁: asks for a password
        // The lock click opens the password dialog, which is then the latest dialog shown.
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.verificationView)).setText("5678");
        password.findViewById(R.id.sumb_action).performClick();
        settings.findViewById(R.id.tv_save).performClick();
        // The screen finishing is awaited before the store is read field by field below.
        TestServer.idleUntil(settings::isFinishing);
        assertEquals("深夜电台", room.roomName);
        assertEquals("5678", room.password);
        // closeChat 1 and micModel 2 are the values the two toggled controls save.
        assertEquals(1, room.info.get("closeChat"));
        assertEquals(2, room.info.get("micModel"));

        // The room is told: its title, lock and public chat follow.
        TestServer.idleUntil(() -> text(inRoom, R.id.tv_room_name).equals("深夜电台"));
        // The lock icon appears on the room screen once the password is set.
        assertEquals(View.VISIBLE, inRoom.findViewById(R.id.chat_room_list_lock_img).getVisibility());
        inRoom.findViewById(R.id.iv_speak).performClick();
        assertEquals("房间已关闭公聊", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTopicAndTheBackgroundAreChangedFromTheSettings() throws Exception {
        RoomSettingActivity settings = openSettings();
        // next takes the started intent and keeps it, so the same intent can be matched when the
        // topic result is handed back below.
        settings.findViewById(R.id.layout_topic).performClick();
        Intent topicIntent = next(settings, ChatRoomTopicActivity.class);
        ChatRoomTopicActivity topic = Robolectric.buildActivity(ChatRoomTopicActivity.class, topicIntent).setup().get();
        ((EditText) topic.findViewById(R.id.et_title)).setText("聊聊电影");
        ((EditText) topic.findViewById(R.id.et_content)).setText("最近看了什么");
        // The save control is found by position, so reordering the header's children would make
        // this click a different control.
        ViewGroup header = topic.findViewById(R.id.rl_header_50);
        header.getChildAt(header.getChildCount() - 1).performClick(); // 保存
        TestServer.idleUntil(topic::isFinishing);
        assertEquals("聊聊电影", room.info.get("topicTitle"));
        // The room screen receives the new topic title too, not only the store.
        TestServer.idleUntil(() -> "聊聊电影".equals(inRoom.roomInfo.topicTitle));
        // Hands the topic screen's result code and intent back to the settings screen as
        // onActivityResult would receive them; the final save asserts that the settings keep this
        // topic.
        shadowOf(settings).receiveResult(topicIntent, shadowOf(topic).getResultCode(), shadowOf(topic).getResultIntent());

        // Drains pending main-thread work before the background picker is opened.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.layout_room_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The background picker is the first fragment in the settings screen's fragment manager.
        Fragment dialog = settings.getSupportFragmentManager().getFragments().get(0);
        RecyclerView grid = dialog.getView().findViewById(R.id.room_background_recycler);
        // The picker is filled from the server; four backgrounds must be listed before one is
        // chosen.
        TestServer.idleUntil(() -> grid.getAdapter().getItemCount() == 4);
        // A RecyclerView creates no item views until measured and laid out; the 1080 by 1920
        // bounds make the item at position 1 exist so it can be clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Choosing the item at position 1 must store backgroupId "2" in the room's info.
        TestServer.idleUntil(() -> "2".equals(room.info.get("backgroupId")));
        // The room screen's roomInfo.backgroup must equal the string form of what the store saved
        // for the chosen background.
        TestServer.idleUntil(() -> String.valueOf(room.info.get("backgroup")).equals(inRoom.roomInfo.backgroup));

        // Saving the settings keeps the topic the topic screen handed back.
        Thread.sleep(600);
        // The save after both sub-screens must still send the topic; the topic's content field is
        // saved as announcement.
        settings.findViewById(R.id.tv_save).performClick();
        TestServer.idleUntil(settings::isFinishing);
        assertEquals("聊聊电影", room.info.get("topicTitle"));
        assertEquals("最近看了什么", room.info.get("announcement"));
    }

    @Test
    public void theVoiceIntroOfTheRoomCanBeDeleted() throws Exception {
        RoomSettingActivity settings = openSettings();
        Thread.sleep(600);
        // The voice row starts RecordingRoomActivity, built from its intent in the same way as the
        // settings screen.
        settings.findViewById(R.id.layout_voice).performClick();
        RecordingRoomActivity recording = Robolectric.buildActivity(RecordingRoomActivity.class, next(settings, RecordingRoomActivity.class)).setup().get();
        // Because setup stored a voiceUrl, the recording screen shows delete.
        assertEquals("删除", text(recording, R.id.send_tv));
        recording.findViewById(R.id.voice_send).performClick();
        TestServer.idleUntil(() -> !room.info.containsKey("voiceUrl")); // then the app hears the answer
        // After the store drops voiceUrl, the screen hides the voice_send_lr controls.
        TestServer.idleUntil(() -> recording.findViewById(R.id.voice_send_lr).getVisibility() == View.GONE);
    }

    @Test
    public void theFollowControlOfTheRoomFollowsAndUnfollowsIt() throws Exception {
        // A new room starts unfollowed by this user.
        assertEquals("关注", text(inRoom, R.id.tv_room_attention));
        // The room name area toggles following; the label and store.roomFollows are checked to
        // change together.
        inRoom.findViewById(R.id.ll_room_layout).performClick();
        TestServer.idleUntil(() -> text(inRoom, R.id.tv_room_attention).equals("已关注"));
        assertTrue(store.roomFollows.get(user.id).contains(room.id));
        // Idles between the two taps so the first reply is fully applied before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        inRoom.findViewById(R.id.ll_room_layout).performClick();
        TestServer.idleUntil(() -> text(inRoom, R.id.tv_room_attention).equals("关注"));
        assertFalse(store.roomFollows.get(user.id).contains(room.id));
    }

    @Test
    public void savingRefusesAnEmptyTitleAndAnOpenBoxWithoutAGrade() throws Exception {
        RoomSettingActivity settings = openSettings();
        ((EditText) settings.findViewById(R.id.et_title)).setText("");
        Thread.sleep(600);
        // An empty title is refused without a request: the toast is read straight after the click,
        // with no wait.
        settings.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入房间标题", ShadowToast.getTextOfLatestToast());

        ((EditText) settings.findViewById(R.id.et_title)).setText("有宝箱的房间");
        settings.findViewById(R.id.close_treasure_cb).performClick(); // closed → open
        // openBox is read from the activity; one click from the starting state makes it 1.
        assertEquals(1, settings.openBox);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(600);
        settings.findViewById(R.id.tv_save).performClick();
        // An open box without a grade is refused the same way, also without a wait.
        assertEquals("请设置参档位", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        // The store still holds the title set up before the test, so neither refused save reached
        // the server.
        assertEquals("周末夜话", room.roomName);
    }
}
