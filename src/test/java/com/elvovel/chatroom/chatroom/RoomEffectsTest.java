/*
 * Checks what the room screen shows when members come in and when platform notices arrive, by
 * posting messages to the server's im/send endpoint as another account or as "system". relay
 * builds either a text message carrying a remoteExtension or a custom message carrying an attach
 * string, and enterMessage fills the extension an enter message has. Each test enters a room owned
 * by another account, relays, then polls the room's views or chat adapter with
 * TestServer.idleUntil until the result shows.
 */
package com.elvovel.chatroom.chatroom;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.entity.ChatRoomBean;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the room shows as members come in (mounts, enter banners) and the platform's notices. */
@RunWith(RobolectricTestRunner.class)
public class RoomEffectsTest {
    private Store store;
    private Store.User user;
    private Activity list;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        user = RoomSession.signIn(store, "1280000");
        list = RoomSession.startScreen();
    }

    @After
    public void signOut() {
        RoomSession.signOut();
    }

    /**
     * The room id is "5" followed by the user's id, and it is owned by account 900001, not by the
     * signed-in user.
     */
    private Store.Room newRoom() {
        return RoomSession.room(store, "5" + user.id, "特效测试房", 900001);
    }

    /** A message another client (or the platform, as "system") sends to the room through the relay. */
    private static void relay(Store.Room room, String account, JsonObject ext, JsonObject attach) throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("kind", "msg");
        m.addProperty("sessionId", room.id);
        m.addProperty("sessionType", "ChatRoom");
        m.addProperty("fromAccount", account);
        m.addProperty("fromNick", "另一位");
        m.addProperty("time", System.currentTimeMillis());
        m.addProperty("content", "");
        // The extension wins: with ext given the message is text and attach is ignored; with ext
        // null the message is custom and attach must not be null.
        if (ext != null) {
            m.addProperty("msgType", "text");
            m.add("remoteExtension", ext);
        } else {
            m.addProperty("msgType", "custom");
            m.addProperty("attach", attach.toString());
        }
        // The JSON is URL-encoded into the form body, and the account goes both in the form and in
        // fromAccount.
        RoomSession.post(null, "im/send", "account=" + account + "&json=" + URLEncoder.encode(m.toString(), "UTF-8"));
    }

    private static JsonObject enterMessage(String nickname, String vehicleUrl, String joinTip, String tailImg) {
        JsonObject ext = new JsonObject();
        ext.addProperty("action", "room_enter_msg");
        ext.addProperty("nickname", nickname);
        // The user id and level are sent as strings; each test varies only the nickname, mount
        // URL, join tip and tail image.
        ext.addProperty("userId", "1");
        ext.addProperty("content", "进入了房间");
        ext.addProperty("level", "3");
        ext.addProperty("headimage", "");
        ext.addProperty("vehicleUrl", vehicleUrl);
        ext.addProperty("joinTip", joinTip);
        ext.addProperty("tailImg", tailImg);
        return ext;
    }

    private static String text(View scope, int id) {
        TextView view = scope.findViewById(id);
        // Gives null when the id is not under scope, so the predicates compare with the literal's
        // equals and tolerate a missing view.
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void aMemberWithAMountAnnouncesItAndOthersMountsAndEnterBannersShow() throws Exception {
        Store.Decoration mount = store.addDecoration(user, store.prop("503")); // 跑车座驾
        // The mount is put in use before entering, so the room's join carries it.
        mount.inUse = true;
        Store.Room room = newRoom();
        String other = "888" + user.id;
        // The other account is in the IM room before this user enters, so it receives the enter
        // message.
        store.imRooms.computeIfAbsent(room.id, k -> new java.util.LinkedHashSet<>()).add(other);
        RoomActivity activity = RoomSession.enter(store, list, room, user);

        // the others are told, with the mount the server named in the join answer
        String[] polled = new String[1];
        // The one-element array lets the lambda keep the last poll's answer for the assertion
        // message below.
        TestServer.idleUntil(() -> (polled[0] = RoomSession.post(null, "im/poll", "account=" + other)).contains("room_enter_msg"));
        // The enter message the others receive must name the mount's file and the join text with
        // the mount's name.
        assertTrue(polled[0], polled[0].contains("decoration-503.svga") && polled[0].contains("驾驶 跑车座驾 进入房间"));

        // another member's mount plays over the room with its join tip
        relay(room, other, enterMessage("阿杰", activity.roomInfo.vehicleUrl, "阿杰 驾驶 白马 进入房间", ""), null);
        // (the stand-in's fixed timeline ends at once: its line keeps the text it was played with)
        TestServer.idleUntil(() -> "阿杰 驾驶 白马 进入房间".equals(text(activity.findViewById(R.id.ll_svga_mount_parent), R.id.tv_desc)));
    }

    @Test
    public void thePlatformsNoticesReachTheRoom() throws Exception {
        // Public notices and warnings come from the account "system" as custom messages whose
        // attach has a type and content.
        Store.Room room = newRoom();
        RoomActivity activity = RoomSession.enter(store, list, room, user);
        JsonObject notice = new JsonObject();
        notice.addProperty("type", "sysRoomPublicNotice");
        notice.addProperty("content", "请文明聊天，共建绿色房间");
        relay(room, "system", null, notice);
        JsonObject warning = new JsonObject();
        warning.addProperty("type", "sysRoomWarningNotice");
        warning.addProperty("content", "本房间存在违规内容，请整改");
        relay(room, "system", null, warning);
        TestServer.idleUntil(() -> {
            int found = 0;
            for (Object o : activity.chatAdapter.getData()) {
                ChatRoomBean bean = (ChatRoomBean) o;
                // The chat rows are matched by both content and type, 12 for the public notice and
                // 11 for the warning, and both must be present.
                if (bean.type == 12 && "请文明聊天，共建绿色房间".equals(bean.content)) found++;
                if (bean.type == 11 && "本房间存在违规内容，请整改".equals(bean.content)) found++;
            }
            return found == 2;
        });
    }

    @Test
    public void anotherMembersEntryWithAnEffectIsOneLine() throws Exception {
        Store.Room room = newRoom();
        RoomActivity activity = RoomSession.enter(store, list, room, user);
        String other = "888" + user.id;
        // First the member-in notification the IM sends as the other account enters, then that
        // account's own enter message with a tail image.
        JsonObject in = new JsonObject(); // the IM's member-in notice, as the other's enter sends it
        in.addProperty("kind", "msg");
        in.addProperty("sessionId", room.id);
        in.addProperty("sessionType", "ChatRoom");
        in.addProperty("msgType", "notification");
        in.addProperty("fromAccount", other);
        in.addProperty("content", "晚风 进入了房间");
        in.addProperty("notifyType", "ChatRoomMemberIn");
        in.add("targets", new com.google.gson.Gson().toJsonTree(new String[]{other}));
        in.add("targetNicks", new com.google.gson.Gson().toJsonTree(new String[]{"晚风"}));
        RoomSession.post(null, "im/send", "account=" + other + "&json=" + URLEncoder.encode(in.toString(), "UTF-8"));
        relay(room, other, enterMessage("晚风", "", "", "tail.png"), null); // with an enter effect
        // The enter banner shows the name when the enter message has an effect.
        TestServer.idleUntil(() -> "晚风".equals(text(activity.findViewById(R.id.ll_enter_parent), R.id.tv_name)));
        int lines = 0;
        for (Object o : activity.chatAdapter.getData()) {
            // String.valueOf keeps rows with no content from failing; the two messages together
            // must leave exactly one line saying the member came in.
            if (String.valueOf(((ChatRoomBean) o).content).contains("进入了房间")) lines++;
        }
        assertEquals(1, lines);
    }
}
