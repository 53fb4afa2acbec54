package com.elvovel.chatroom.chatroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.Activity.ChatRoomClosedActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.entity.ChatRoomBean;
import com.elvovel.chatroom.entity.event.ShowPasswrodDialogEvent;
import com.elvovel.chatroom.widget.dialog.AcceptAgreementDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.next;
import static com.elvovel.chatroom.chatroom.RoomSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Entering a room (open, locked, agreement), leaving, minimising, the chat relay and a closed room. */
@RunWith(RobolectricTestRunner.class)
public class RoomEntryTest {
    private Store store;
    private Store.User user;
    private Activity list;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        user = RoomSession.signIn(store, "1390000");
        list = RoomSession.startScreen();
    }

    @After
    public void signOut() {
        RoomSession.signOut();
    }

    private RoomActivity enter(String roomId) throws Exception {
        RoomManager.getInstance().joinRoom(list, roomId);
        return Robolectric.buildActivity(RoomActivity.class, next(list, RoomActivity.class)).setup().get();
    }

    @Test
    public void enteringAnOpenRoomShowsItsTitleSeatsAndOnlineCount() throws Exception {
        RoomActivity room = enter("10001");
        TestServer.idleUntil(() -> text(room, R.id.tv_on_line_num).equals("1人"));
        assertEquals("欢乐语音厅", text(room, R.id.tv_room_name));
        assertEquals("ID:10001", text(room, R.id.tv_room_id));
        assertEquals("厅主小明", text(room, R.id.tv_name));
        assertEquals(8, room.micAdapter.getItemCount());
        assertEquals("10001", MyApplication.getInstance().getSysVersion());
        assertTrue(store.room("10001").members.contains(user.id));
    }

    public static class PasswordAsked {
        final List<String> rooms = new ArrayList<>();

        @Subscribe
        public void on(ShowPasswrodDialogEvent event) {
            rooms.add(event.roomNo);
        }
    }

    @Test
    public void aLockedRoomAsksForItsPasswordRefusesAWrongOneAndEntersWithTheRightOne() throws Exception {
        PasswordAsked asked = new PasswordAsked();
        EventBus.getDefault().register(asked);
        try {
            RoomManager.getInstance().joinRoomWithPasswordPrompt(list, "10002", "", "HomeShowFragment");
            TestServer.idleUntil(() -> asked.rooms.size() == 1);
            assertEquals("10002", asked.rooms.get(0));
            Thread.sleep(1100);
            RoomManager.getInstance().joinRoom(list, "10002", "0000", "HomeShowFragment");
            TestServer.idleUntil(() -> asked.rooms.size() == 2);
            assertNull(shadowOf(list).getNextStartedActivity());
            Thread.sleep(1100);
            RoomManager.getInstance().joinRoom(list, "10002", "1234", "HomeShowFragment");
            RoomActivity room = Robolectric.buildActivity(RoomActivity.class, next(list, RoomActivity.class)).setup().get();
            assertEquals("私密小屋", text(room, R.id.tv_room_name));
            assertEquals("1234", MyApplication.getInstance().getChannelId());
        } finally {
            EventBus.getDefault().unregister(asked);
        }
    }

    @Test
    public void theBroadcastAgreementIsAskedAndAcceptingEntersTheRoom() throws Exception {
        RoomManager.getInstance().joinRoomWithPasswordPrompt(list, "10003", "", "HomeShowFragment");
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AcceptAgreementDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_accept).performClick();   // not ticked: refused locally
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets clicks through again
        ((CheckBox) dialog.findViewById(R.id.cb_check)).setChecked(true);
        Thread.sleep(1100);
        dialog.findViewById(R.id.tv_accept).performClick();
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, next(list, RoomActivity.class)).setup().get();
        assertTrue(store.agreed.contains(user.id));
        assertEquals("主播电台", text(room, R.id.tv_room_name));
    }

    @Test
    public void leavingClearsTheRoomStateAndMinimisingKeepsItUntilComingBack() throws Exception {
        RoomActivity room = enter("10001");
        room.findViewById(R.id.iv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick(); // 收起
        assertTrue(room.isFinishing());
        assertEquals("10001", MyApplication.getInstance().getSysVersion());

        // Coming back: the same room without a new join.
        RoomManager.getInstance().joinRoom(list, "10001");
        Intent back = shadowOf(list).getNextStartedActivity();
        assertNull(back.getSerializableExtra("ROOM_DATA"));
        RoomActivity again = Robolectric.buildActivity(RoomActivity.class, back).setup().get();
        assertEquals("欢乐语音厅", text(again, R.id.tv_room_name));

        again.findViewById(R.id.iv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick(); // 退出房间
        TestServer.idleUntil(() -> !store.room("10001").members.contains(user.id));
        assertTrue(again.isFinishing());
        assertEquals("0", MyApplication.getInstance().getSysVersion());
        assertFalse(MyApplication.isInRoom());
    }

    @Test
    public void aMessageSentInTheRoomReachesAnotherClientAndTheirsIsShown() throws Exception {
        RoomActivity room = enter("10001");
        String other = "777" + user.id;
        TestServer.idleUntil(() -> store.imRooms.containsKey("10001")
                && store.imRooms.get("10001").contains(String.valueOf(user.id)));
        relay(other, "ChatRoomMemberIn", null);

        room.findViewById(R.id.iv_speak).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment chat = room.getSupportFragmentManager().findFragmentByTag("chat");
        ((EditText) chat.getView().findViewById(R.id.chat_room_msg_content_et)).setText("大家好");
        chat.getView().findViewById(R.id.chat_room_send_fl).performClick();
        TestServer.idleUntil(() -> RoomSession.post(null, "im/poll", "account=" + other).contains("大家好"));
        assertTrue(hasMessage(room, "大家好"));

        relay(other, null, "你好呀");
        TestServer.idleUntil(() -> hasMessage(room, "你好呀"));
    }

    @Test
    public void aRoomTheServerClosesShowsTheClosedScreen() throws Exception {
        Store.User owner = RoomSession.other(store, "1370000", user);
        Store.Room closing = RoomSession.room(store, "19" + user.id, "将关闭的房间", owner.id);

        RoomActivity room = enter(closing.id);
        TestServer.idleUntil(() -> store.imRooms.containsKey(closing.id));
        String answer = RoomSession.post(owner, "v1/chatroom/closeChatRoom", "roomId=" + closing.id + "&userId=" + owner.id + "&day=1");
        assertTrue(answer, answer.contains("\"200\""));

        TestServer.idleUntil(room::isFinishing);
        Intent closed = shadowOf(room).getNextStartedActivity();
        assertEquals(ChatRoomClosedActivity.class.getName(), closed.getComponent().getClassName());
        assertEquals("0", MyApplication.getInstance().getSysVersion());
        Thread.sleep(1100);
        RoomManager.getInstance().joinRoom(list, closing.id);  // a closed room can't be entered
        TestServer.idleUntil(() -> "该房间已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    private static boolean hasMessage(RoomActivity room, String content) {
        for (Object o : room.chatAdapter.getData()) {
            String text = ((ChatRoomBean) o).content;
            if (text != null && text.contains(content)) return true;
        }
        return false;
    }

    /** A second client in room 10001, through the relay as the IM stand-in speaks to it. */
    private void relay(String account, String notifyType, String text) throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("kind", "msg");
        m.addProperty("sessionId", "10001");
        m.addProperty("sessionType", "ChatRoom");
        m.addProperty("fromAccount", account);
        m.addProperty("fromNick", "另一位");
        m.addProperty("time", System.currentTimeMillis());
        if (notifyType != null) {
            m.addProperty("msgType", "notification");
            m.addProperty("notifyType", notifyType);
            JsonArray targets = new JsonArray();
            targets.add(account);
            m.add("targets", targets);
            JsonArray nicks = new JsonArray();
            nicks.add("另一位");
            m.add("targetNicks", nicks);
        } else {
            m.addProperty("msgType", "text");
            m.addProperty("content", "");
            JsonObject ext = new JsonObject();
            ext.addProperty("action", "room_normal_msg");
            ext.addProperty("content", text);
            ext.addProperty("nickname", "另一位");
            ext.addProperty("userId", account);
            ext.addProperty("level", 1);
            ext.addProperty("userType", 0);
            ext.addProperty("sex", 0);
            ext.addProperty("headimage", "");
            m.add("remoteExtension", ext);
        }
        RoomSession.post(null, "im/send", "json=" + URLEncoder.encode(new Gson().toJson(m), "UTF-8"));
    }
}
