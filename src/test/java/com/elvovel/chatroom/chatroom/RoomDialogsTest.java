/*
 * Drives the room screen's dialogs in Robolectric against the in-process Store, checking both what
 * each dialog shows and what it writes back to the Store. Each test signs a user in through
 * RoomSession, builds a room owned either by that user or by another account, and seeds Store
 * state such as mic queues, seats, mutes and gift records before entering the room. It then taps
 * bar buttons and dialog rows, calling RoomSession.idle or TestServer.idleUntil after each tap so
 * posted work and server answers finish before anything is asserted. The helpers tap, tool, tapRow
 * and manage keep that tap-then-idle order, and signOut ends the session after every test.
 */
package com.elvovel.chatroom.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.activity.RoomManageActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.chatroom.manger.dialog.CommonListDialog;
import com.elvovel.chatroom.chatroom.manger.dialog.GiftHistoryListDialog;
import com.elvovel.chatroom.chatroom.manger.dialog.MagicDialog;
import com.elvovel.chatroom.chatroom.manger.dialog.TopicDialog;
import com.elvovel.chatroom.chatroom.manger.dialog.ToolsMoreDialog;
import com.elvovel.chatroom.entity.ChatRoomBean;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.widget.dialog.LivingSettingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.layOut;
import static com.elvovel.chatroom.chatroom.RoomSession.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The room's dialogs through DialogManager: queue list, tools and audio options, magic emojis, lists, topic, rank, treasure box, and the user card's ban and close. */
@RunWith(RobolectricTestRunner.class)
public class RoomDialogsTest {
    private Store store;
    private Store.User user;
    /**
     * The screen started after sign-in; every room in these tests is entered from it, so it is
     * passed to RoomSession.enter.
     */
    private Activity list;

    /**
     * Runs before each test and fills the three fields; the Store handle is the one the room's
     * server calls read and write, so tests can seed and inspect it directly.
     */
    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        user = RoomSession.signIn(store, "1370000");
        list = RoomSession.startScreen();
    }

    @After
    public void signOut() {
        RoomSession.signOut();
    }

    /**
     * The room id is "3", the user's id, then "1" when owned or "0" when not, so the two rooms of
     * one user never share an id; for user id 42 that gives "3421" or "3420". A room that is not
     * owned belongs to an account made by RoomSession.other from the prefix "1350100".
     */
    private Store.Room newRoom(boolean owned) {
        return RoomSession.room(store, "3" + user.id + (owned ? "1" : "0"), "弹窗测试房",
                owned ? user.id : RoomSession.other(store, "1350100", user).id);
    }

    /**
     * The account is the prefix followed by the user's id modulo 10000, zero-padded to four
     * digits; prefix "1360100" and user id 123 give "13601000123". Setting the nickname and
     * signing the guest into the Store lets tests find it by name in lists and on its card.
     */
    private Store.User guest(String prefix, String nickname) {
        Store.User guest = store.createUser(prefix + String.format("%04d", user.id % 10000));
        guest.profile.put("nickname", nickname);
        store.signIn(guest);
        return guest;
    }

    /**
     * Idles after the click so whatever the click handler posts, such as showing a dialog, has run
     * before the caller looks for it.
     */
    private static void tap(RoomActivity room, int id) {
        room.findViewById(id).performClick();
        RoomSession.idle();
    }

    private static boolean isShown(RoomActivity room, Class<?> type) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return true;
        }
        return false;
    }

    /** Lays out a dialog's list and taps its row. */
    private static void tapRow(RecyclerView recycler, int index) {
        // A RecyclerView has no child views until it is measured and laid out, so this gives it
        // 1800 pixels of height first; the index counts laid-out rows, which matches the data
        // position while every row up to it fits in that height.
        layOut(recycler, 1800);
        recycler.getChildAt(index).performClick();
        RoomSession.idle();
    }

    private static int rowCount(RecyclerView recycler) {
        // A missing adapter counts as zero rows, so idleUntil predicates can poll a list before
        // the dialog has bound its adapter.
        return recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
    }

    /** Taps the tool of the "more" dialog by its name. */
    static void tool(RoomActivity room, String name) {
        // Opens the tools dialog from the bar's "more" button; the caller gets an AssertionError
        // when no row's label equals name.
        tap(room, R.id.iv_more);
        ToolsMoreDialog tools = shown(room, ToolsMoreDialog.class);
        RecyclerView recycler = tools.getView().findViewById(R.id.recycler);
        for (int i = 0; i < rowCount(recycler); i++) {
            // Lays out again on every pass so the child at i exists when its label is read.
            layOut(recycler, 1800);
            TextView label = recycler.getChildAt(i).findViewById(R.id.tv_name);
            if (name.equals(label.getText().toString())) {
                recycler.getChildAt(i).performClick();
                RoomSession.idle();
                return;
            }
        }
        throw new AssertionError("no tool " + name);
    }

    /**
     * Collects the tool names from the adapter's data rather than from views, so every item counts
     * whether it was laid out or not.
     */
    private static List<String> toolNames(RoomActivity room) {
        tap(room, R.id.iv_more);
        ToolsMoreDialog tools = shown(room, ToolsMoreDialog.class);
        RecyclerView recycler = tools.getView().findViewById(R.id.recycler);
        java.util.ArrayList<String> names = new java.util.ArrayList<>();
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter) recycler.getAdapter()).getData()) {
            names.add(((com.elvovel.chatroom.entity.MoreItem) item).getName());
        }
        // Dismisses and idles so the room is back to its plain state before the caller taps
        // anything else.
        tools.dismiss();
        RoomSession.idle();
        return names;
    }

    /** Opens a user's card from their seat and its manage list. */
    private void manage(RoomActivity activity, int seatIndex, String nickname) throws Exception {
        RoomSession.tapSeat(activity, seatIndex);
        Fragment card = activity.getSupportFragmentManager().findFragmentByTag("user_card");
        TestServer.idleUntil(() -> nickname.equals(((TextView) card.getView().findViewById(R.id.tv_user_name)).getText().toString()));
        card.getView().findViewById(R.id.tv_manger).performClick();
        RoomSession.idle();
    }

    @Test
    public void aQueuedUserSeesTheQueueAndLeavesIt() throws Exception {
        Store.Room room = newRoom(false);
        RoomActivity activity = RoomSession.enter(store, list, room, user);
        Store.User other = guest("1360100", "排麦甲");
        // The other guest is queued in the Store first, so this user's own queue request puts them
        // second.
        store.micQueues.computeIfAbsent(room.id, k -> new java.util.ArrayList<>()).add(other.id);
        RoomManager.getInstance().queueForMic(activity, room.id, MyApplication.getUserId());
        // isLooping turns true once the queue request has gone through; until then the mic button
        // would not open the queue list.
        TestServer.idleUntil(() -> MyApplication.getInstance().isLooping);

        tap(activity, R.id.iv_up_mic); // queued: the queue list, not the queue's confirmation
        CommonListDialog queue = shown(activity, CommonListDialog.class);
        TextView control = queue.getView().findViewById(R.id.mic_quen_control);
        // The position label fills in from the server, so it is awaited; with one user already
        // queued the label reads position 2 and the list has two rows.
        TestServer.idleUntil(() -> control.getText().toString().contains("当前排位2"));
        assertEquals(2, rowCount(queue.getView().findViewById(R.id.my_recycle)));

        // Tapping the control row leaves the queue; both the Store's queue and the app's looping
        // flag are awaited to show the leave went through both ends.
        queue.getView().findViewById(R.id.rl_mic_layout).performClick();
        TestServer.idleUntil(() -> !store.micQueues.get(room.id).contains(user.id));
        TestServer.idleUntil(() -> !MyApplication.getInstance().isLooping);
    }

    @Test
    public void theOwnerSeatsAQueuedUserAndUnmutesFromTheMuteList() throws Exception {
        Store.Room room = newRoom(true);
        Store.User queued = guest("1360600", "排麦己");
        store.micQueues.computeIfAbsent(room.id, k -> new java.util.ArrayList<>()).add(queued.id);
        Store.User muted = guest("1360700", "禁言庚");
        // The muted guest is put on seat 1 before entering, so the room loads with them seated and
        // their card opens from that seat.
        store.seats(room.id).get(1).uid = muted.id;
        RoomActivity activity = RoomSession.enter(store, list, room, user);
        manage(activity, 1, "禁言庚");
        RoomSession.pick("禁言");
        // getOrDefault covers the time before the mute lands, when the room has no entry in
        // mutedUntil yet.
        TestServer.idleUntil(() -> store.mutedUntil.getOrDefault(room.id, java.util.Collections.emptyMap()).containsKey(muted.id));
        // Kept as epoch milliseconds: the tolerance below allows ten seconds either way around an
        // hour from now, and the value is formatted again to check the mute list's text.
        long until = store.mutedUntil.get(room.id).get(muted.id);
        assertTrue(Math.abs(until - System.currentTimeMillis() - 3600000) < 10000); // timeModel 1: an hour

        tap(activity, R.id.iv_up_mic); // the owner: the queue list
        CommonListDialog queue = shown(activity, CommonListDialog.class);
        RecyclerView waiting = queue.getView().findViewById(R.id.my_recycle);
        // The one row is the queued guest; it comes from the server, so the test waits for it.
        TestServer.idleUntil(() -> rowCount(waiting) == 1);
        layOut(waiting, 1800);
        waiting.getChildAt(0).findViewById(R.id.iv_btn).performClick(); // 上麦
        // Seating from the queue takes seat 0 and empties the Store's queue, and the list then
        // refreshes to no rows.
        TestServer.idleUntil(() -> store.seats(room.id).get(0).uid == queued.id);
        assertTrue(store.micQueues.get(room.id).isEmpty());
        TestServer.idleUntil(() -> rowCount(waiting) == 0);
        // Dismissed so the only CommonListDialog left afterwards is the mute list the next tool
        // opens.
        queue.dismiss();
        RoomSession.idle();

        tool(activity, "禁言列表");
        CommonListDialog mutes = shown(activity, CommonListDialog.class);
        RecyclerView rows = mutes.getView().findViewById(R.id.my_recycle);
        TestServer.idleUntil(() -> rowCount(rows) == 1);
        layOut(rows, 1800);
        assertEquals("禁言庚", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Builds the expected text with the same pattern and the default time zone from the stored
        // end time, so the row must show exactly that minute.
        assertEquals("禁言至" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(until)),
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.tv_btn).performClick(); // 移除
        // The mute itself is kept in store.muted, separate from the end times in mutedUntil, and
        // removal is checked there.
        TestServer.idleUntil(() -> !store.set(store.muted, room.id).contains(muted.id));
    }

    @Test
    public void theOwnerInvitesAGuestFromTheOnlineList() throws Exception {
        Store.Room room = newRoom(true);
        RoomActivity activity = RoomSession.enter(store, list, room, user);
        Store.User other = guest("1360200", "在线乙");
        // The guest is added both to the room's members and to the IM room's accounts so the
        // online list, which has the owner and the guest, shows two rows.
        room.members.add(other.id);
        store.imRooms.get(room.id).add(String.valueOf(other.id));
        tap(activity, R.id.iv_members);
        DialogFragment online = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("online");
        RecyclerView users = online.getView().findViewById(R.id.my_recycle);
        TestServer.idleUntil(() -> rowCount(users) == 2);
        // The order of the two rows is not fixed, so the guest's row index is chosen by comparing
        // the first row's uid with the guest's id.
        int row = ((com.elvovel.chatroom.entity.chatroom.RoomUserBean) ((com.chad.library.adapter.base.BaseQuickAdapter) users.getAdapter()).getData().get(0)).uid.equals(String.valueOf(other.id)) ? 0 : 1;
        tapRow(users, row);
        Fragment card = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.elvovel.chatroom.chatroom.manger.dialog.UserCardDialog).findFirst().get();
        // The card is found by type and waited on until its view exists and its manage button is
        // visible, which it is here for the owner.
        TestServer.idleUntil(() -> card.getView() != null && card.getView().findViewById(R.id.tv_manger).getVisibility() == View.VISIBLE);
        card.getView().findViewById(R.id.tv_manger).performClick();
        RoomSession.idle();
        RoomSession.pick("邀请上麦");
        // The invitation reaches the guest as an IM message queued for their account, so the
        // guest's queue is searched for the invite action.
        TestServer.idleUntil(() -> {
            List<Map<String, Object>> waiting = store.imQueues.get(String.valueOf(other.id));
            return waiting != null && waiting.toString().contains("room_inviteMic_msg");
        });
    }

    @Test
    public void earMonitorAndMuteAllFromTheTools() throws Exception {
        Store.Room room = newRoom(false);
        RoomActivity activity = RoomSession.enter(store, list, room, user);
        // Starts from false so turning the ear monitor on shows up as true in the stored
        // preference.
        SpUtils.getInstance().putBoolean("roomEar", false);
        tool(activity, "耳返");
        assertTrue(SpUtils.getInstance().getBoolean("roomEar", false));
        tool(activity, "静音");
        assertFalse(MyApplication.isVoiceEnabled);
        tap(activity, R.id.iv_voice); // the bar's sound button turns it on again
        assertTrue(MyApplication.isVoiceEnabled);
    }

    @Test
    public void theOwnerOpensRoomManagementFromTheTools() throws Exception {
        Store.Room room = newRoom(true);
        RoomActivity activity = RoomSession.enter(store, list, room, user);
        tool(activity, "房间设置");
        LivingSettingDialog living = (LivingSettingDialog) activity.getSupportFragmentManager().findFragmentByTag("living_setting");
        living.getView().findViewById(R.id.dialog_living_setting_manage_tv).performClick();
        RoomSession.idle();
        // The next activity started from the room screen must be the room management screen.
        assertEquals(RoomManageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestHasNoAdminTools() throws Exception {
        // The room is not owned, so the tools list must lack the owner's settings and blacklist
        // tools while still having the ear monitor.
        RoomActivity asGuest = RoomSession.enter(store, list, newRoom(false), user);
        List<String> names = toolNames(asGuest);
        assertTrue(names.contains("耳返"));
        assertFalse(names.contains("房间设置"));
        assertFalse(names.contains("黑名单"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aDiceThrownIsShownAndRelayedToTheRoom() throws Exception {
        Store.Room room = newRoom(false);
        RoomActivity activity = RoomSession.enter(store, list, room, user);
        Store.User other = guest("1360300", "观众丙");
        // Adding the other account to the IM room makes the throw get queued for it, so the relay
        // can be checked.
        store.imRooms.get(room.id).add(String.valueOf(other.id));
        tap(activity, R.id.iv_emoji);
        MagicDialog magic = shown(activity, MagicDialog.class);
        // The emoji grid lives in a child fragment of MagicDialog, which is attached after the
        // dialog shows, so the test waits for its first page's view.
        TestServer.idleUntil(() -> magic.getChildFragmentManager().getFragments().size() > 0
                && magic.getChildFragmentManager().getFragments().get(0).getView() != null);
        RecyclerView emojis = magic.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler);
        TestServer.idleUntil(() -> rowCount(emojis) == 8);
        int before = activity.chatAdapter.getItemCount();
        tapRow(emojis, 2); // 骰子
        // The throw is added to this client's own chat as the last row, with a result from 1 to 6.
        ChatRoomBean row = (ChatRoomBean) activity.chatAdapter.getData().get(activity.chatAdapter.getItemCount() - 1);
        assertEquals(before + 1, activity.chatAdapter.getItemCount());
        assertEquals("dice", row.gameType);
        assertTrue(row.resultOne >= 1 && row.resultOne <= 6);
        // The copy sent to the other account must carry the same result, so the other client shows
        // the same face.
        TestServer.idleUntil(() -> {
            List<Map<String, Object>> waiting = store.imQueues.get(String.valueOf(other.id));
            return waiting != null && waiting.toString().contains("magicEmojiNotification")
                    && waiting.toString().contains("resultOne=" + row.resultOne);
        });

        // the same throw coming from the other client is shown to this one
        List<Map<String, Object>> waiting = store.imQueues.get(String.valueOf(other.id));
        // Copies the last message the other account received, puts its nickname and account on it
        // and queues it for this user, so it arrives as if the other client had sent that throw.
        Map<String, Object> sent = new java.util.HashMap<>(waiting.get(waiting.size() - 1));
        Map<String, Object> ext = new java.util.HashMap<>((Map<String, Object>) sent.get("remoteExtension"));
        ext.put("nickname", "观众丙");
        sent.put("remoteExtension", ext);
        sent.put("fromAccount", String.valueOf(other.id));
        store.imQueue(String.valueOf(user.id), sent);
        TestServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the row comes after the dice's roll
            return activity.chatAdapter.getItemCount() == before + 2;
        });
        // Position before + 1 is the second new row: the first is this client's own throw.
        ChatRoomBean theirs = (ChatRoomBean) activity.chatAdapter.getData().get(before + 1);
        assertEquals("观众丙", theirs.nickname);
        assertEquals(row.resultOne, theirs.resultOne);

        // 鼓掌, a plain emoji, shows in the chat as the picture the server serves for it
        tap(activity, R.id.iv_emoji);
        RecyclerView again = shown(activity, MagicDialog.class).getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler);
        TestServer.idleUntil(() -> rowCount(again) == 8);
        // Row 1 is the plain emoji; its chat row's icon URL must end with a file name the Store
        // serves.
        tapRow(again, 1);
        String icon = ((ChatRoomBean) activity.chatAdapter.getData().get(activity.chatAdapter.getItemCount() - 1)).iconUrl;
        assertTrue(store.files.containsKey(icon.substring(icon.lastIndexOf('/') + 1)));
    }

    @Test
    public void theGiftHistoryAndTheRankOfTheRoom() throws Exception {
        Store.Room room = newRoom(false);
        user.profile.put("nickname", "收礼人");
        Store.User giver = guest("1360400", "送礼丁");
        // A gift from the guest to this user in this room, three pieces; the history row must show
        // the giver's name and "x3".
        Store.GiftRecord record = new Store.GiftRecord();
        record.fromId = giver.id;
        record.toId = user.id;
        record.amount = 52;
        record.time = System.currentTimeMillis();
        record.roomId = room.id;
        record.giftNum = 3;
        store.giftRecords.add(record);
        RoomActivity activity = RoomSession.enter(store, list, room, user);

        tap(activity, R.id.gift_history);
        GiftHistoryListDialog history = shown(activity, GiftHistoryListDialog.class);
        RecyclerView rows = history.getView().findViewById(R.id.my_recycle);
        TestServer.idleUntil(() -> rowCount(rows) == 1);
        layOut(rows, 1800);
        assertEquals("送礼丁", ((TextView) rows.getChildAt(0).findViewById(R.id.from_name)).getText().toString());
        assertEquals("x3", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_gift)).getText().toString());
        history.dismiss();
        RoomSession.idle();

        tap(activity, R.id.rl_rank);
        DialogFragment rank = (DialogFragment) shown(activity, com.elvovel.chatroom.chatroom.manger.dialog.RankListFragmentDialog.class);
        // The rank list loads after the dialog shows, so the test waits until the receiver's
        // nickname appears among its texts.
        TestServer.idleUntil(() -> rank.getView() != null && text(rank.getView()).contains("收礼人"));
    }

    /** Every text shown under a view. */
    private static String text(View v) {
        StringBuilder b = new StringBuilder();
        // Only TextViews that are shown count, which leaves out hidden ones and those under a
        // hidden parent; each text is followed by '|'.
        if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            // Walks every child depth first, so the result keeps the order the views are laid out
            // in the tree.
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                b.append(text(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    @Test
    public void theOwnerOpensTheTopicEditorFromTheRoom() throws Exception {
        Store.Room room = newRoom(true);
        // The topic is set in the room's info before entering, so the room loads with it and the
        // topic dialog shows it.
        room.info.put("topicTitle", "今晚聊电影");
        RoomActivity activity = RoomSession.enter(store, list, room, user);
        tap(activity, R.id.tv_topic);
        TopicDialog topic = shown(activity, TopicDialog.class);
        assertEquals("今晚聊电影", ((TextView) topic.getView().findViewById(R.id.tv_content)).getText().toString());
        // The edit button is visible for the owner, and it starts the topic editor for a result.
        assertEquals(View.VISIBLE, topic.getView().findViewById(R.id.tv_edit).getVisibility());
        topic.getView().findViewById(R.id.tv_edit).performClick();
        RoomSession.idle();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(com.elvovel.chatroom.activity.ChatRoomTopicActivity.class.getName(), edit.getComponent().getClassName());
    }

    @Test
    public void theOwnerBansALoginAndClosesTheRoomForDaysFromTheCard() throws Exception {
        Store.Room room = newRoom(true);
        Store.User seated = guest("1360500", "麦上戊");
        store.seats(room.id).get(1).uid = seated.id;
        RoomActivity activity = RoomSession.enter(store, list, room, user);
        // Opens the seated guest's card and manage list for each action in turn, first the login
        // ban, then the room closing.
        manage(activity, 1, "麦上戊");
        RoomSession.pick("禁止登录");
        TestServer.idleUntil(() -> store.loginForbidden.containsKey(seated.id));

        manage(activity, 1, "麦上戊");
        RoomSession.pick("关闭房间");
        // The second pick chooses the three-day closing; the room is marked closed and the Store
        // records when the closing ends.
        RoomSession.pick("关闭3天");
        TestServer.idleUntil(() -> room.closed);
        assertTrue(store.roomClosedUntil.containsKey(room.id));
    }

    @Test
    public void aForbiddenMicIsClosedOnItsSeat() throws Exception {
        Store.Room room = newRoom(false);
        store.seats(room.id).get(0).uid = user.id;
        // Seat 0 is given to this user with state 5 and the user is forbidden from the mic before
        // entering, so the room loads that seat as it is.
        store.seats(room.id).get(0).state = 5;
        store.set(store.micForbidden, room.id).add(user.id);
        RoomActivity activity = RoomSession.enter(store, list, room, user);
        TestServer.idleUntil(() -> activity.mySeat() != null && activity.mySeat().state == 5);
        // With the seat in that state after entering, the user must not be speaking.
        assertFalse(activity.isSpeaking);
    }
}
