package com.elvovel.chatroom.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.fragment.MessageChildFragment;
import com.elvovel.chatroom.fragment.PrivateMsgChatFragment;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Private chat from inside a room: the message button's list and the user card's 私信. */
@RunWith(RobolectricTestRunner.class)
public class RoomPrivateChatTest {
    private Store store;
    private Store.User user;
    private Store.User other;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        user = RoomSession.signIn(store, "1330000");
        other = store.createUser("1320000" + user.id % 10000);
        store.signIn(other);
        other.profile.put("nickname", "阿紫" + other.id);
        Thread.sleep(1100); // RoomEntryChecker lets one entry through a second
    }

    @After
    public void signOut() {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(ChatRoomHelper.getInstance().customNotificationObserver, false);
        com.netease.nim.uikit.api.NimUIKit.setIsPlatMute(false);
        RoomSession.signOut();
    }

    private RoomActivity enter() throws Exception {
        Store.Room room = new Store.Room();
        room.id = "3" + user.id;
        room.roomName = "私聊测试房";
        room.ownerId = other.id;
        room.ownerName = "房主";
        store.rooms.put(room.id, room);
        store.seats(room.id).get(1).uid = other.id;
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        RoomManager.getInstance().joinRoom(list, room.id);
        Intent[] next = new Intent[1];
        TestServer.idleUntil(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        RoomActivity activity = Robolectric.buildActivity(RoomActivity.class, next[0]).setup().get();
        TestServer.idleUntil(() -> store.imRooms.containsKey(room.id)
                && store.imRooms.get(room.id).contains(String.valueOf(user.id)));
        return activity;
    }

    @Test
    public void theMessageButtonListsTheChatsAndOpensOneOverTheRoom() throws Exception {
        relay("msg", "晚上好");
        TestServer.idleUntil(() -> NIMClient.getService(MsgService.class).getTotalUnreadCount() == 1);
        RoomActivity room = enter();
        assertEquals(View.VISIBLE, room.findViewById(R.id.private_chat_point_view).getVisibility());

        room.findViewById(R.id.iv_private_chat).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("ChatRoomDialog");
        MessageChildFragment contacts = (MessageChildFragment) dialog.getChildFragmentManager().getFragments().get(0);
        RecyclerView rows = contacts.getView().findViewById(R.id.rv_message);
        TestServer.idleUntil(() -> texts(rows).contains("晚上好"));

        tapFirstRow(rows);
        PrivateMsgChatFragment chat = (PrivateMsgChatFragment) contacts.getChildFragmentManager().findFragmentByTag("PrivateMsgChatFragment");
        assertTrue(texts(chat.getView()).contains("阿紫"));
        input(chat).messageEditText.setText("你好呀");
        input(chat).sendMessageButton.performClick();
        TestServer.idleUntil(() -> pending(other).contains("你好呀"));

        dialog.dismiss();
        idle();
        assertEquals(View.GONE, room.findViewById(R.id.private_chat_point_view).getVisibility());
    }

    @Test
    public void theUserCardsMessageOpensTheirChatAndAPlatformMuteHoldsItBack() throws Exception {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(ChatRoomHelper.getInstance().customNotificationObserver, true);
        RoomActivity room = enter();
        room.showUserCard(String.valueOf(other.id));
        idle();
        DialogFragment card = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("user_card");
        TestServer.idleUntil(() -> texts(card.getDialog().getWindow().getDecorView()).contains("阿紫" + other.id));
        card.getDialog().findViewById(R.id.tv_msg).performClick();
        idle();
        PrivateMsgChatFragment chat = (PrivateMsgChatFragment) room.getSupportFragmentManager().findFragmentByTag("PrivateMsgChatFragment");
        assertTrue(texts(chat.getView()).contains("阿紫" + other.id));

        relay("notify", "{\"type\":\"muteNotification\",\"userId\":" + user.id + ",\"isPlatMute\":true}");
        TestServer.idleUntil(com.netease.nim.uikit.api.NimUIKit::isIsPlatMute);
        input(chat).messageEditText.setText("被禁言了吗");
        input(chat).sendMessageButton.performClick();
        idle();
        assertEquals("您现在被全平台禁言中无法发言", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertFalse(pending(other).contains("被禁言了吗"));
    }

    @Test
    public void myOwnCardOffersNoPrivateChat() throws Exception {
        RoomActivity room = enter();
        room.showUserCard(String.valueOf(user.id));
        idle();
        DialogFragment card = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("user_card");
        TestServer.idleUntil(() -> card.getDialog() != null && texts(card.getDialog().getWindow().getDecorView()).contains("用户" + user.id));
        card.getDialog().findViewById(R.id.tv_msg).performClick();
        idle();
        assertEquals("不可以给自己发私信哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(null, room.getSupportFragmentManager().findFragmentByTag("PrivateMsgChatFragment"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapFirstRow(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1200);
        View row = rows.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0);
            rows.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    private static InputPanel input(Fragment host) throws Exception {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof com.netease.nim.uikit.business.session.fragment.MessageFragment) {
                java.lang.reflect.Field field = com.netease.nim.uikit.business.session.fragment.MessageFragment.class.getDeclaredField("inputPanel");
                field.setAccessible(true);
                return (InputPanel) field.get(f);
            }
        }
        throw new AssertionError("no message fragment");
    }

    private List<String> pending(Store.User to) {
        List<String> contents = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> item : store.imQueues.getOrDefault(String.valueOf(to.id), new ArrayList<>())) {
                contents.add(String.valueOf(item.get("content")));
            }
        }
        return contents;
    }

    /** The other client sends through the server's relay: a P2P text (msg) or a custom notification (notify). */
    private void relay(String kind, String content) throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("kind", kind);
        m.addProperty("sessionId", String.valueOf(user.id));
        m.addProperty("sessionType", "P2P");
        m.addProperty("msgType", "text");
        m.addProperty("fromAccount", String.valueOf(other.id));
        m.addProperty("fromNick", "阿紫");
        m.addProperty("content", content);
        m.addProperty("time", System.currentTimeMillis());
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.base") + "im/send").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("json=" + URLEncoder.encode(new Gson().toJson(m), "UTF-8")).getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            while (in.read() >= 0) {
            }
        }
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
