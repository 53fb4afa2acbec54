/*
 * Covers entering a room through RoomManager.joinRoom, leaving it, chat between this client and
 * another account through the server's IM endpoints, and a room the server closes. enter joins
 * from the start screen and builds the RoomActivity from the intent that screen started, relay
 * posts a member-in notification or a chat message as another account, and hasMessage scans the
 * room's chat adapter. Tests wait on Store and activity state with TestServer.idleUntil rather
 * than fixed delays, except for one short sleep before entering a closed room again.
 */
package com.elvovel.chatroom.chatroom;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.Activity.ChatRoomClosedActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.entity.ChatRoomBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.next;
import static com.elvovel.chatroom.chatroom.RoomSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Entering a room, leaving it, the chat relay and a closed room. */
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

    /**
     * Robolectric only records a started activity, so the intent joinRoom started from the list is
     * taken with next and the room activity is built and brought up with it.
     */
    private RoomActivity enter(String roomId) throws Exception {
        RoomManager.getInstance().joinRoom(list, roomId);
        return Robolectric.buildActivity(RoomActivity.class, next(list, RoomActivity.class)).setup().get();
    }

    @Test
    public void leavingClearsTheRoomState() throws Exception {
        RoomActivity again = enter("10001");
        again.findViewById(R.id.iv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick(); // 退出房间
        // Leaving removes the user from the server's room members; afterwards the screen is
        // finishing, the app's system version is back to "0" and the app reports no room.
        TestServer.idleUntil(() -> !store.room("10001").members.contains(user.id));
        assertTrue(again.isFinishing());
        assertEquals("0", MyApplication.getInstance().getSysVersion());
        assertFalse(MyApplication.isInRoom());
    }

    @Test
    public void aMessageSentInTheRoomReachesAnotherClientAndTheirsIsShown() throws Exception {
        String mine = RoomSession.room(store, "16" + user.id, "我的书房", user.id).id;   // the owner's own line shows too
        RoomActivity room = enter(mine);
        String other = "777" + user.id;
        // Waits until the server's IM room holds this user, so the other account's messages have
        // someone in the room to reach.
        TestServer.idleUntil(() -> store.imRooms.containsKey(mine)
                && store.imRooms.get(mine).contains(String.valueOf(user.id)));
        // The other account enters first with a member-in notification before any chat.
        relay(mine, other, "ChatRoomMemberIn", null);

        // The speak button shows the chat input fragment tagged "chat", which the idle lets
        // attach.
        room.findViewById(R.id.iv_speak).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment chat = room.getSupportFragmentManager().findFragmentByTag("chat");
        ((EditText) chat.getView().findViewById(R.id.chat_room_msg_content_et)).setText("大家好");
        chat.getView().findViewById(R.id.chat_room_send_fl).performClick();
        String[] polled = {""};
        // Each poll's answer is appended rather than replaced, so the assertion message shows
        // everything the other account received.
        TestServer.idleUntil(() -> (polled[0] += RoomSession.post(null, "im/poll", "account=" + other)).contains("大家好"));
        assertTrue(polled[0], polled[0].contains("\"userType\":3"));   // the owner's role: the other's chat shows 房主
        assertTrue(hasMessage(room, "大家好"));

        // The other account's reply is a plain text message with the normal chat action in its
        // extension.
        relay(mine, other, null, "你好呀");
        TestServer.idleUntil(() -> hasMessage(room, "你好呀"));
        // The chat list is laid out at 600 pixels so its rows exist before their texts are read.
        RoomSession.layOut(room.mRecyclerChat, 600);   // both lines show in the room's chat
        List<String> shown = RoomSession.texts(room.mRecyclerChat);
        assertTrue(shown.toString(), shown.toString().contains("大家好") && shown.toString().contains("你好呀"));
        assertTrue(shown.toString(), shown.contains("房主"));   // my own line carries the badge the others see
    }

    @Test
    public void aRoomTheServerClosesShowsTheClosedScreen() throws Exception {
        Store.User owner = RoomSession.other(store, "1370000", user);
        Store.Room closing = RoomSession.room(store, "19" + user.id, "将关闭的房间", owner.id);

        RoomActivity room = enter(closing.id);
        TestServer.idleUntil(() -> store.imRooms.containsKey(closing.id));
        // The owner closes the room on the server for one day while this user is inside.
        RoomSession.post(owner, "v1/chatroom/closeChatRoom", "roomId=" + closing.id + "&userId=" + owner.id + "&day=1");

        TestServer.idleUntil(room::isFinishing);
        // The room screen finishing starts the closed screen, which is built from that intent and
        // must say the room is closed.
        ChatRoomClosedActivity closed = Robolectric.buildActivity(ChatRoomClosedActivity.class, next(room, ChatRoomClosedActivity.class)).setup().get();
        assertTrue(RoomSession.texts(closed.getWindow().getDecorView()).contains("该房间已关闭"));
        closed.findViewById(R.id.iv_cancel).performClick();
        assertTrue(closed.isFinishing());
        // Cancelling finishes the closed screen and leaves the system version at "0".
        assertEquals("0", MyApplication.getInstance().getSysVersion());
        Thread.sleep(1100);
        RoomManager.getInstance().joinRoom(list, closing.id);  // a closed room can't be entered
        TestServer.idleUntil(() -> "该房间已关闭".equals(ShadowToast.getTextOfLatestToast()));
        // Entering the closed room again only shows the closed toast and starts no activity.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    private static boolean hasMessage(RoomActivity room, String content) {
        // Rows with null content are skipped; the match is by substring.
        for (Object o : room.chatAdapter.getData()) {
            String text = ((ChatRoomBean) o).content;
            if (text != null && text.contains(content)) return true;
        }
        return false;
    }

    /** A second client in the room, through the relay as the IM stand-in speaks to it. */
    public static void relay(String roomId, String account, String notifyType, String text) throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("kind", "msg");
        m.addProperty("sessionId", roomId);
        m.addProperty("sessionType", "ChatRoom");
        m.addProperty("fromAccount", account);
        m.addProperty("fromNick", "另一位");
        m.addProperty("time", System.currentTimeMillis());
        // A notifyType makes a notification that names the account as its target and ignores text;
        // without one the message is text whose extension carries text with the normal chat
        // action.
        if (notifyType != null) {
            m.addProperty("msgType", "notification");
            m.addProperty("notifyType", notifyType);
            m.addProperty("content", "另一位 进入了房间");   // as the IM stand-in's clients send it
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
        // Unlike im/send calls that also name the account in the form, only the JSON is posted, so
        // the sender is known from fromAccount.
        RoomSession.post(null, "im/send", "json=" + URLEncoder.encode(new Gson().toJson(m), "UTF-8"));
    }
}
