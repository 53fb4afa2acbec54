package com.elvovel.chatroom.chatroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.entity.UserInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mic seats (take, leave, queue, invite), seat administration and member moderation in a room. */
@RunWith(RobolectricTestRunner.class)
public class MicSeatTest {
    private Store store;
    private Store.User user;
    private Activity list;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        user = RoomSession.signIn(store, "1360000");
        list = Robolectric.buildActivity(Activity.class).setup().get();
        Thread.sleep(1100); // RoomEntryChecker lets one entry through a second
    }

    @After
    public void signOut() {
        RoomSession.signOut();
    }

    /** A fresh room of its own; owned by the test user when owned is true, else by someone else. */
    private Store.Room newRoom(boolean owned) {
        Store.Room room = new Store.Room();
        room.id = "2" + user.id + (owned ? "1" : "0");
        room.roomName = "麦位测试房";
        if (owned) {
            room.ownerId = user.id;
        } else {
            Store.User owner = store.createUser("1350000" + user.id % 10000);
            store.signIn(owner);
            room.ownerId = owner.id;
        }
        room.ownerName = "房主";
        store.rooms.put(room.id, room);
        return room;
    }

    private RoomActivity enter(Store.Room room) throws Exception {
        RoomManager.getInstance().joinRoom(list, room.id);
        Intent[] next = new Intent[1];
        TestServer.idleUntil(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        RoomActivity activity = Robolectric.buildActivity(RoomActivity.class, next[0]).setup().get();
        TestServer.idleUntil(() -> store.imRooms.containsKey(room.id)
                && store.imRooms.get(room.id).contains(String.valueOf(user.id)));
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the seat as a user does (its row in the seat grid). */
    private static void tapSeat(RoomActivity room, int index) {
        room.mRecyclerPlace.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        room.mRecyclerPlace.layout(0, 0, 1080, 1000);
        room.mRecyclerPlace.getChildAt(index).performClick();
        idle();
    }

    private static View dialogView(RoomActivity room, String tag, int id) {
        Fragment f = room.getSupportFragmentManager().findFragmentByTag(tag);
        return ((DialogFragment) f).getDialog().findViewById(id);
    }

    /** Picks a line of the ListDialog that is showing. */
    private static void pick(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = dialog.findViewById(R.id.listview);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (text.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** Whether the audio stand-in publishes this user's stream. */
    private boolean publishing() {
        for (String stream : com.zego.zegoliveroom.ActiveStreams.publishing()) {
            if (stream.startsWith("s-" + user.id + "-")) return true;
        }
        return false;
    }

    private Store.Seat seat(Store.Room room, int position) {
        return store.seats(room.id).get(position - 1);
    }

    @Test
    public void takingASeatPublishesTheStreamAndLeavingItStops() throws Exception {
        Store.Room room = newRoom(false);
        RoomActivity activity = enter(room);
        tapSeat(activity, 0);
        dialogView(activity, "mic_up", R.id.tv_right).performClick(); // 确定
        TestServer.idleUntil(() -> activity.mySeat() != null);
        assertEquals(user.id, seat(room, 1).uid);
        assertTrue(publishing());
        assertTrue(activity.micOn);

        tapSeat(activity, 0);
        pick("下麦");
        dialogView(activity, "mic_down", R.id.tv_left).performClick(); // 确定
        TestServer.idleUntil(() -> activity.mySeat() == null);
        assertEquals(0, seat(room, 1).uid);
        assertFalse(activity.micOn);
        assertFalse(publishing());
    }

    @Test
    public void queueingForASeatIsHeldByTheServerAndCountedInTheRoom() throws Exception {
        Store.Room room = newRoom(false);
        RoomActivity activity = enter(room);
        activity.findViewById(R.id.iv_up_mic).performClick();
        idle();
        dialogView(activity, "mic_queue", R.id.tv_right).performClick(); // 确定
        TestServer.idleUntil(() -> "1".equals(((TextView) activity.findViewById(R.id.tv_mic_num)).getText().toString()));
        assertEquals(user.id, (long) store.micQueues.get(room.id).get(0));
        assertTrue(MyApplication.getInstance().isLooping);

        RoomManager.getInstance().cancelMicQueue(activity, room.id, MyApplication.getUserId());
        TestServer.idleUntil(() -> store.micQueues.get(room.id).isEmpty());
    }

    @Test
    public void theOwnerLocksASeatAndAGuestCannotTakeIt() throws Exception {
        Store.Room room = newRoom(true);
        RoomActivity activity = enter(room);
        tapSeat(activity, 2);
        pick("锁定麦位");
        TestServer.idleUntil(() -> activity.micAdapter.getData().get(2).state == 0);
        assertEquals(0, seat(room, 3).state);

        // a guest's request for the locked seat is refused
        Store.User guest = store.createUser("1340000" + user.id % 10000);
        store.signIn(guest);
        String answer = call(guest, "v1/chatroom/mic/seat", "roomId=" + room.id + "&userId=" + guest.id + "&guestId=" + guest.id + "&position=3");
        assertTrue(answer, answer.contains("该麦位已被锁定"));
        assertEquals(0, seat(room, 3).uid);
    }

    @Test
    public void aGuestTappingALockedSeatIsRefused() throws Exception {
        Store.Room room = newRoom(false);
        seat(room, 2).state = 0;
        RoomActivity activity = enter(room);
        tapSeat(activity, 1);
        dialogView(activity, "mic_up", R.id.tv_right).performClick();
        TestServer.idleUntil(() -> "该麦位已被锁定".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(activity.mySeat());
        assertEquals(0, seat(room, 2).uid);
    }

    @Test
    public void theOwnerMutesASeatedUserFromTheUserCard() throws Exception {
        Store.Room room = newRoom(true);
        Store.User guest = store.createUser("1330000" + user.id % 10000);
        guest.profile.put("nickname", "麦上嘉宾");
        seat(room, 2).uid = guest.id;
        RoomActivity activity = enter(room);
        tapSeat(activity, 1);
        Fragment card = activity.getSupportFragmentManager().findFragmentByTag("user_card");
        TestServer.idleUntil(() -> "麦上嘉宾".equals(((TextView) card.getView().findViewById(R.id.tv_user_name)).getText().toString()));
        card.getView().findViewById(R.id.tv_manger).performClick();
        idle();
        pick("禁言");
        TestServer.idleUntil(() -> store.set(store.muted, room.id).contains(guest.id));

        tapSeat(activity, 1);
        Fragment again = activity.getSupportFragmentManager().findFragmentByTag("user_card");
        TestServer.idleUntil(() -> again.getView() != null && again.getView().findViewById(R.id.tv_manger).getVisibility() == View.VISIBLE);
        again.getView().findViewById(R.id.tv_manger).performClick();
        idle();
        pick("抱下麦");
        TestServer.idleUntil(() -> activity.micAdapter.getData().get(1).uid.isEmpty());
        assertEquals(0, seat(room, 2).uid);
    }

    @Test
    public void aMutedUserCannotSpeakAndAGuestCannotModerate() throws Exception {
        Store.Room room = newRoom(false);
        RoomActivity activity = enter(room);
        Store.User owner = store.userById(room.ownerId);
        // a guest is refused every admin action
        String refused = call(user, "v1/chatroom/member/mute", "roomId=" + room.id + "&userId=" + user.id + "&guestId=" + owner.id + "&timeModel=1&type=0");
        assertTrue(refused, refused.contains("没有管理权限"));

        String answer = call(owner, "v1/chatroom/member/mute", "roomId=" + room.id + "&userId=" + owner.id + "&guestId=" + user.id + "&timeModel=1&type=0");
        assertTrue(answer, answer.contains("\"200\""));
        TestServer.idleUntil(() -> activity.roomInfo.isMute);
        activity.findViewById(R.id.iv_speak).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("chat"));
        assertEquals("你已被禁言", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInvitedUserAcceptsAndIsSeated() throws Exception {
        Store.Room room = newRoom(false);
        RoomActivity activity = enter(room);
        seat(room, 1).state = 0;
        activity.micAdapter.getData().get(0).state = 0;
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.elvovel.chatroom.chatroom.event.StringPairHolder(String.valueOf(room.ownerId), String.valueOf(user.id)));
        idle();
        dialogView(activity, "invite_mic", R.id.tv_confirm).performClick();
        TestServer.idleUntil(() -> seat(room, 2).uid == user.id);
        TestServer.idleUntil(() -> activity.mySeat() != null);
    }

    @Test
    public void theOwnerClearsTheCharmOnTheSeats() throws Exception {
        Store.Room room = newRoom(true);
        Store.User guest = store.createUser("1320000" + user.id % 10000);
        seat(room, 1).uid = guest.id;
        seat(room, 1).charm = 520;
        RoomActivity activity = enter(room);
        assertEquals(520, activity.micAdapter.getData().get(0).charm);
        activity.findViewById(R.id.clear_charm).performClick();
        idle();
        dialogView(activity, "charm", R.id.tv_clear_all).performClick();
        TestServer.idleUntil(() -> activity.micAdapter.getData().get(0).charm == 0);
        assertEquals(0, seat(room, 1).charm);
    }

    private static String call(Store.User as, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.base") + path).openConnection();
        c.setRequestProperty("token", as.token);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            return buf.toString("UTF-8");
        }
    }
}
