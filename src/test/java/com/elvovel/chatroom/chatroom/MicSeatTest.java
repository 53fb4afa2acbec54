/*
 * Drives a room screen under Robolectric against an in-process server store, then checks both the
 * screen's state and the store's records after each mic-seat or moderation action. Each test
 * creates its own room, owned by the signed-in user or by another user, and may preset seats, the
 * mute list or the charm before entering through RoomSession.enter. It then taps seats and presses
 * dialog buttons found by fragment tag. Server answers arrive asynchronously, so checks wait with
 * TestServer.idleUntil. The store is read back through seat(), which maps 1-based seat positions
 * onto the store's list, while the screen's micAdapter is indexed from 0.
 */
package com.elvovel.chatroom.chatroom;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.enter;
import static com.elvovel.chatroom.chatroom.RoomSession.idle;
import static com.elvovel.chatroom.chatroom.RoomSession.pick;
import static com.elvovel.chatroom.chatroom.RoomSession.tapSeat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Mic seats (take, leave, queue, invite), seat administration and member moderation in a room. */
@RunWith(RobolectricTestRunner.class)
public class MicSeatTest {
    /**
     * The server-side data that tests seed before entering a room and read back after acting.
     */
    private Store store;
    private Store.User user;
    /**
     * The start screen that RoomSession.enter launches each room from.
     */
    private Activity list;

    @Before
    public void signIn() throws Exception {
        // The store must exist before signing in, because the user is created in it; the start
        // screen comes last, once a session is in place.
        store = TestServer.store();
        user = RoomSession.signIn(store, "1360000");
        list = RoomSession.startScreen();
    }

    @After
    public void signOut() {
        // Ends the session so the next test signs in anew.
        RoomSession.signOut();
    }

    /** A fresh room of its own; owned by the test user when owned is true, else by someone else. */
    private Store.Room newRoom(boolean owned) {
        // The room id joins a fixed prefix, the user id and an ownership digit, so one user's
        // owned and unowned rooms never share an id; user id 42 gives "2421" when owned and "2420"
        // when not.
        return RoomSession.room(store, "2" + user.id + (owned ? "1" : "0"), "麦位测试房",
                owned ? user.id : RoomSession.other(store, "1350000", user).id);
    }

    /**
     * Looks up a DialogFragment by its tag and searches only its dialog's view tree; this throws
     * if no fragment with that tag is showing.
     */
    private static View dialogView(RoomActivity room, String tag, int id) {
        Fragment f = room.getSupportFragmentManager().findFragmentByTag(tag);
        return ((DialogFragment) f).getDialog().findViewById(id);
    }

    /** Whether the audio stand-in publishes this user's stream. */
    private boolean publishing() {
        for (String stream : com.zego.zegoliveroom.ActiveStreams.publishing()) {
            // The prefix ends in a dash, so user 12 does not match a stream of user 123 ("s-12-"
            // against "s-123-").
            if (stream.startsWith("s-" + user.id + "-")) return true;
        }
        return false;
    }

    private Store.Seat seat(Store.Room room, int position) {
        // Positions are 1-based here, so seat(room, 1) is the store's list entry 0 and matches
        // tapSeat(activity, 0) and micAdapter index 0.
        return store.seats(room.id).get(position - 1);
    }

    @Test
    public void takingASeatPublishesTheStreamAndLeavingItStops() throws Exception {
        // The room belongs to someone else, so tapping a free seat goes through the guest path of
        // asking to go up with the mic_up dialog.
        Store.Room room = newRoom(false);
        RoomActivity activity = enter(store, list, room, user);
        tapSeat(activity, 0);
        dialogView(activity, "mic_up", R.id.tv_right).performClick(); // 确定
        // Waits until the client has recorded its own seat before the store and the audio are
        // checked.
        TestServer.idleUntil(() -> activity.mySeat() != null);
        assertEquals(user.id, seat(room, 1).uid);
        assertTrue(publishing());
        assertTrue(activity.micOn);

        // Tapping one's own seat brings up a menu; confirming 下麦 uses tv_left in mic_down, whereas
        // mic_up confirms with tv_right.
        tapSeat(activity, 0);
        pick("下麦");
        dialogView(activity, "mic_down", R.id.tv_left).performClick(); // 确定
        TestServer.idleUntil(() -> activity.mySeat() == null);
        // In the store a free seat has uid 0.
        assertEquals(0, seat(room, 1).uid);
        assertFalse(activity.micOn);
        assertFalse(publishing());
    }

    @Test
    public void queueingForASeatIsHeldByTheServerAndCountedInTheRoom() throws Exception {
        Store.Room room = newRoom(false);
        RoomActivity activity = enter(store, list, room, user);
        // This button asks to join the queue rather than to take a particular seat.
        activity.findViewById(R.id.iv_up_mic).performClick();
        idle();
        dialogView(activity, "mic_queue", R.id.tv_right).performClick(); // 确定
        // The room's queue counter must read "1" once the server holds the single queued user.
        TestServer.idleUntil(() -> "1".equals(((TextView) activity.findViewById(R.id.tv_mic_num)).getText().toString()));
        // The cast unboxes the queue entry, so the long overload of assertEquals compares the
        // values.
        assertEquals(user.id, (long) store.micQueues.get(room.id).get(0));
        assertTrue(MyApplication.getInstance().isLooping);
    }

    @Test
    public void theOwnerLocksASeat() throws Exception {
        Store.Room room = newRoom(true);
        RoomActivity activity = enter(store, list, room, user);
        // Adapter index 2 is store seat 3.
        tapSeat(activity, 2);
        pick("锁定麦位");
        // State 0 marks a locked seat in both the adapter and the store.
        TestServer.idleUntil(() -> activity.micAdapter.getData().get(2).state == 0);
        assertEquals(0, seat(room, 3).state);
    }

    @Test
    public void aGuestTappingALockedSeatIsRefused() throws Exception {
        Store.Room room = newRoom(false);
        // Seat 2 is locked before entering, so the room loads it already locked; the tap at index
        // 1 targets it.
        seat(room, 2).state = 0;
        RoomActivity activity = enter(store, list, room, user);
        tapSeat(activity, 1);
        dialogView(activity, "mic_up", R.id.tv_right).performClick();
        TestServer.idleUntil(() -> "该麦位已被锁定".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(activity.mySeat());
        // The locked seat is still free after the refusal.
        assertEquals(0, seat(room, 2).uid);
    }

    @Test
    public void theOwnerTakesASeatedUserOffTheMicFromTheUserCard() throws Exception {
        Store.Room room = newRoom(true);
        // The guest's number reuses the last four digits of the user id; id 12345 gives
        // "13300002345", so each user gets its own guest.
        Store.User guest = store.createUser("1330000" + user.id % 10000);
        guest.profile.put("nickname", "麦上嘉宾");
        // The guest sits at position 2, which is adapter index 1.
        seat(room, 2).uid = guest.id;
        RoomActivity activity = enter(store, list, room, user);
        // Keeps the player object as it is before the kick so it can be compared by identity
        // afterwards.
        Object music = MyApplication.getInstance().getMediaPlayer();   // the owner's music panel was opened
        tapSeat(activity, 1);
        // As owner, tapping a seated user opens the user_card fragment rather than a seat menu.
        Fragment card = activity.getSupportFragmentManager().findFragmentByTag("user_card");
        // Waits for the card to load the guest's nickname before its manage button is used.
        TestServer.idleUntil(() -> "麦上嘉宾".equals(((TextView) card.getView().findViewById(R.id.tv_user_name)).getText().toString()));
        card.getView().findViewById(R.id.tv_manger).performClick();
        idle();
        pick("抱下麦");
        // The adapter marks a vacated seat with an empty uid string, while the store uses 0.
        TestServer.idleUntil(() -> activity.micAdapter.getData().get(1).uid.isEmpty());
        assertEquals(0, seat(room, 2).uid);
        assertSame(music, MyApplication.getInstance().mediaPlayer);   // the owner's own music is left playing
        // Clears the player so later tests start without this one's.
        MyApplication.getInstance().mediaPlayer = null;
    }

    @Test
    public void aMutedUserCannotSpeakUntilTheMuteEnds() throws Exception {
        Store.Room room = newRoom(false);
        // store.set returns the room's mute set; the user is added before entering so the room
        // starts muted.
        store.set(store.muted, room.id).add(user.id);
        RoomActivity activity = enter(store, list, room, user);
        activity.findViewById(R.id.iv_speak).performClick();
        idle();
        // No chat fragment opens while muted.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("chat"));
        assertEquals("你已被禁言", ShadowToast.getTextOfLatestToast());

        synchronized (store) { // its time is up: the server lifts it and tells the room
            // An expiry equal to the current time makes the mute already due; computeIfAbsent
            // creates the room's map when none exists.
            store.mutedUntil.computeIfAbsent(room.id, k -> new java.util.HashMap<>()).put(user.id, System.currentTimeMillis());
        }
        TestServer.idleUntil(() -> "你已被解除禁言".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(store.set(store.muted, room.id).contains(user.id)); // off the mute list
        activity.findViewById(R.id.iv_speak).performClick();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("chat"));
    }

    @Test
    public void anInvitedUserAcceptsAndIsSeated() throws Exception {
        Store.Room room = newRoom(false);
        seat(room, 1).state = 0;   // locked: the first free seat is 2
        RoomActivity activity = enter(store, list, room, user);
        // The first invitation is dismissed to check 取消; a second one is then accepted.
        invite(room, activity);
        dialogView(activity, "invite_mic", R.id.tv_cancel).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("invite_mic"));   // 取消 closes it

        invite(room, activity);
        assertEquals("取消", ((TextView) dialogView(activity, "invite_mic", R.id.tv_cancel)).getText().toString());
        assertEquals("上麦", ((TextView) dialogView(activity, "invite_mic", R.id.tv_confirm)).getText().toString());
        dialogView(activity, "invite_mic", R.id.tv_confirm).performClick();
        // Seat 1 is locked, so acceptance lands the user on seat 2.
        TestServer.idleUntil(() -> seat(room, 2).uid == user.id);
        TestServer.idleUntil(() -> activity.mySeat() != null);
    }

    /** The owner's client invites this user: a room message through the IM relay; its dialog shows. */
    private void invite(Store.Room room, RoomActivity activity) throws Exception {
        // The message takes the shape of an IM chat-room text from the owner; its remoteExtension
        // carries the invite action with the owner's and the guest's ids as strings.
        com.google.gson.JsonObject m = new com.google.gson.JsonObject();
        m.addProperty("kind", "msg");
        m.addProperty("sessionId", room.id);
        m.addProperty("sessionType", "ChatRoom");
        m.addProperty("fromAccount", String.valueOf(room.ownerId));
        m.addProperty("msgType", "text");
        m.addProperty("content", "");
        m.addProperty("time", System.currentTimeMillis());
        com.google.gson.JsonObject ext = new com.google.gson.JsonObject();
        ext.addProperty("action", "room_inviteMic_msg");
        ext.addProperty("userId", String.valueOf(room.ownerId));
        ext.addProperty("guestId", String.valueOf(user.id));
        m.add("remoteExtension", ext);
        // The JSON is URL-encoded because it travels as the value of the form field json.
        RoomSession.post(null, "im/send", "json=" + java.net.URLEncoder.encode(m.toString(), "UTF-8"));
        TestServer.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("invite_mic") != null);
        // One more idle lets the shown dialog settle before its buttons are clicked.
        idle();
    }

    @Test
    public void theOwnerClearsTheCharmOnTheSeats() throws Exception {
        Store.Room room = newRoom(true);
        Store.User guest = store.createUser("1320000" + user.id % 10000);
        seat(room, 1).uid = guest.id;
        seat(room, 1).charm = 520;
        RoomActivity activity = enter(store, list, room, user);
        // Adapter index 0 already shows the seeded 520, so the clear below is seen to change a
        // loaded value.
        assertEquals(520, activity.micAdapter.getData().get(0).charm);
        activity.findViewById(R.id.clear_charm).performClick();
        idle();
        // 全选 first shows as the code draws it while not all are ticked: white on the blue
        TextView selectAll = (TextView) dialogView(activity, "charm", R.id.tv_select_all);
        // 0xFFFFFFFF is opaque white as an ARGB int.
        assertEquals(0xFFFFFFFF, selectAll.getCurrentTextColor());
        // The drawables are separate instances, so their constant states are compared to show they
        // come from the same resource.
        assertEquals(activity.getResources().getDrawable(R.drawable.bg_clear_charm_btn).getConstantState(), selectAll.getBackground().getConstantState());
        // 清空 clears every seat without a prior selection.
        dialogView(activity, "charm", R.id.tv_clear_all).performClick();
        TestServer.idleUntil(() -> activity.micAdapter.getData().get(0).charm == 0);
        assertEquals(0, seat(room, 1).charm);
    }
}
