/*
 * Robolectric tests that drive the room's gift dialog against the in-process store from TestServer
 * and check both the screen and the store's coins, bag and gift records. Each test builds a room
 * with newRoom and enters it through RoomSession.enter from the screen that signIn started. It
 * then opens the dialog with openGifts, picks a gift and receivers with tapGift and tapUser, and
 * presses send. TestServer.idleUntil then waits until the chat list, a toast or the store shows
 * the result. signIn must run before each test and signOut after it, because static application
 * fields and the store's giftRecords outlive a single test.
 */
package com.elvovel.chatroom.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.activity.WalletActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.event.GiftEventHolder;
import com.elvovel.chatroom.chatroom.gift.dialog.RoomGiftDialog;
import com.elvovel.chatroom.entity.ChatRoomBean;
import com.elvovel.chatroom.widget.dialog.TwoButtonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.enter;
import static com.elvovel.chatroom.chatroom.RoomSession.idle;
import static com.elvovel.chatroom.chatroom.RoomSession.post;
import static com.elvovel.chatroom.chatroom.RoomSession.shown;
import static com.elvovel.chatroom.chatroom.RoomSession.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sending gifts in a room: paid gifts, continuous send, the bag, and the branches the dialog checks. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    private Store store;
    private Store.User user;
    /**
     * The guest seated by newRoom(true), or placed later by aGiftNeedsSomeoneToReceiveIt. It stays
     * null for a room without a guest.
     */
    private Store.User seated;
    /**
     * The screen that signIn starts; the first four tests enter their room from it.
     */
    private Activity list;
    /** The gift records before the test: the ranks that other tests read are left as they were. */
    private int records;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        user = RoomSession.signIn(store, "1330000");
        // Taken before the test sends anything, so signOut can trim back exactly to this count.
        records = store.giftRecords.size();
        // These are static or singleton fields, so a value set by an earlier test in the same
        // process would otherwise carry into this one.
        MyApplication.giftData = null;
        MyApplication.roomType = 0;
        MyApplication.getInstance().playMode = 1;
        list = RoomSession.startScreen();
    }

    @After
    public void signOut() {
        RoomSession.signOut();
        // Holds the store's monitor so reading the size and clearing the tail happen as one step
        // against other code that synchronizes on the store.
        synchronized (store) {
            // Removes only the records added during the test: with records 5 and size 8, indices 5
            // to 7 go and earlier entries keep their order.
            store.giftRecords.subList(records, store.giftRecords.size()).clear();
        }
    }

    /** A room of its own, with another user on its first seat when withGuest is true. */
    private Store.Room newRoom(boolean withGuest) {
        // The room id is "3" followed by the user's id, so each user gets a room of its own (user
        // id 42 gives "342").
        Store.Room room = RoomSession.room(store, "3" + user.id, "礼物测试房", 900001);
        if (withGuest) {
            // The phone number is built from the last four digits of the user's id, e.g. id 12345
            // gives "13200002345", so guests of different users differ.
            seated = store.createUser("1320000" + user.id % 10000);
            seated.profile.put("nickname", "麦上嘉宾");
            // Store seat 0 holds the guest; in the dialog's user list that guest is row 1, because
            // row 0 means everyone seated.
            store.seats(room.id).get(0).uid = seated.id;
        }
        return room;
    }

    /** The row at index of the visible grid of gifts (the bag's when it shows). */
    private static void tapGift(RoomGiftDialog dialog, int index) throws Exception {
        // The bag frame and the view pager each hold their own recycler_gift, so the search is
        // scoped to whichever grid is on screen.
        View scope = view(dialog, R.id.frame_bag).getVisibility() == View.VISIBLE
                ? view(dialog, R.id.frame_bag) : view(dialog, R.id.viewPager);
        RecyclerView[] grid = new RecyclerView[1];
        // A one-element array lets the lambda keep the grid it found. The wait ends once the grid
        // exists and has a child at index, because rows are bound asynchronously.
        TestServer.idleUntil(() -> (grid[0] = scope.findViewById(R.id.recycler_gift)) != null
                && grid[0].getChildCount() > index);
        grid[0].getChildAt(index).performClick();
        idle();
    }

    private static void tapUser(RoomGiftDialog dialog, int index) {
        // Row 0 is the everyone-seated choice and row 1 is the first seated user, as the tests use
        // it.
        RecyclerView users = (RecyclerView) view(dialog, R.id.recyclerMics);
        users.getChildAt(index).performClick();
        idle();
    }

    private static RoomGiftDialog openGifts(RoomActivity room) throws Exception {
        room.findViewById(R.id.iv_gift).performClick();
        idle();
        RoomGiftDialog dialog = shown(room, RoomGiftDialog.class);
        // The progress bar hides once the gift list has loaded; tapping a gift before that would
        // find no rows.
        TestServer.idleUntil(() -> view(dialog, R.id.progress_bar).getVisibility() == View.GONE);
        return dialog;
    }

    private static boolean roomShowsGift(RoomActivity room, String giftName, int count) {
        // Matches both name and count exactly, so the single-rose message does not satisfy a wait
        // for 66.
        for (Object o : room.chatAdapter.getData()) {
            ChatRoomBean bean = (ChatRoomBean) o;
            if (giftName.equals(bean.giftName) && bean.giftNum == count) return true;
        }
        return false;
    }

    @Test
    public void aGiftMovesCoinsTheRoomSeesItAndContinuousSendRunsOutOfCoinsIntoTheWallet() throws Exception {
        Store.Room room = newRoom(true);
        // 1000 coins cover a 10-coin rose and a 66-rose batch, but not 520 roses.
        store.setCoins(user, 1000);
        RoomActivity activity = enter(store, list, room, user);
        RoomGiftDialog dialog = openGifts(activity);
        assertEquals("1000", ((TextView) view(dialog, R.id.tv_count)).getText().toString());
        tapGift(dialog, 0);                 // 玫瑰, 10 coins
        tapUser(dialog, 1);                 // the guest on seat 1
        view(dialog, R.id.tv_send).performClick();
        TestServer.idleUntil(() -> roomShowsGift(activity, "玫瑰", 1));
        // 1000 minus one 10-coin rose leaves 990.
        assertEquals(990, store.coins(user));
        assertEquals(seated.id, store.giftRecords.get(store.giftRecords.size() - 1).toId);

        // the continuous-send panel: 66 more at once
        View panel = activity.findViewById(R.id.rl_sendgift_small_66);
        // The panel's grandparent is the container that shows the continuous-send buttons after a
        // send.
        assertTrue(((View) panel.getParent().getParent()).isShown());
        panel.performClick();
        TestServer.idleUntil(() -> roomShowsGift(activity, "玫瑰", 66));
        // 66 roses at 10 coins cost 660, so 990 falls to 330.
        assertEquals(330, store.coins(user));

        // 520 more are more than the coins: the recharge offer leads to the wallet
        activity.findViewById(R.id.rl_sendgift_small_520).performClick();
        TwoButtonDialog[] shortDialog = new TwoButtonDialog[1];
        TestServer.idleUntil(() -> {
            // The offer has no tag, so each fragment is scanned by type until one is a
            // TwoButtonDialog.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof TwoButtonDialog) shortDialog[0] = (TwoButtonDialog) f;
            }
            return shortDialog[0] != null;
        });
        assertEquals(330, store.coins(user));
        view(shortDialog[0], R.id.tv_right).performClick(); // 去充值
        Intent wallet = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        assertTrue(wallet.getBooleanExtra("IS_FROM_CHAT_ROOM", false));
        // back from the wallet brings the running room forward (one room screen, singleTask), not a second one
        WalletActivity walletScreen = Robolectric.buildActivity(WalletActivity.class, wallet).setup().get();
        walletScreen.onBackPressed();
        Intent back = shadowOf(walletScreen).getNextStartedActivity();
        // The check reads the manifest launch mode of the component that back starts. singleTask
        // reuses the running instance instead of stacking a second room screen.
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK, activity.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
    }

    @Test
    public void theUserCardsTipOpensTheGiftsWithThatUserAsTheReceiver() throws Exception {
        Store.Room room = newRoom(true);
        store.setCoins(user, 100);
        RoomActivity activity = enter(store, list, room, user);
        RoomSession.tapSeat(activity, 0);
        // The user card is a dialog fragment tagged "user_card"; its views live in the dialog
        // window's decor view, not the activity's.
        View card = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("user_card")).getDialog().getWindow().getDecorView();
        TestServer.idleUntil(() -> RoomSession.texts(card).contains("麦上嘉宾"));
        // tapText returns false when no view on the card shows that text.
        assertTrue(RoomSession.tapText(card, "打赏"));
        idle();
        RoomGiftDialog dialog = shown(activity, RoomGiftDialog.class);
        TestServer.idleUntil(() -> view(dialog, R.id.progress_bar).getVisibility() == View.GONE);
        tapGift(dialog, 0);                 // 玫瑰; the guest is already ticked
        view(dialog, R.id.tv_send).performClick();
        TestServer.idleUntil(() -> roomShowsGift(activity, "玫瑰", 1));
        assertEquals(seated.id, store.giftRecords.get(store.giftRecords.size() - 1).toId);
    }

    @Test
    public void aBagGiftIsTakenFromTheBagAndAnEmptyBagHasNothingToSend() throws Exception {
        Store.Room room = newRoom(true);
        // Gift 102 is put into the bag three times, and coins are set so the test can show none
        // are spent.
        store.bag(user.id).put(102L, 3);
        store.setCoins(user, 500);
        RoomActivity activity = enter(store, list, room, user);
        RoomGiftDialog dialog = openGifts(activity);
        view(dialog, R.id.tv_bag).performClick();
        TestServer.idleUntil(() -> view(dialog, R.id.bag_total).getVisibility() == View.VISIBLE);
        assertEquals("价值:60金币", ((TextView) view(dialog, R.id.bag_total)).getText().toString());
        tapGift(dialog, 0);                 // 棒棒糖 x3
        tapUser(dialog, 0);                 // everyone seated
        view(dialog, R.id.tv_send).performClick();
        TestServer.idleUntil(() -> roomShowsGift(activity, "棒棒糖", 1));
        // One of the three bag gifts was sent, leaving 2.
        assertEquals(2, (int) store.bag(user.id).get(102L));
        assertEquals(500, store.coins(user));   // no coins taken

        // emptied on the server: a new look at the bag shows nothing to choose
        store.bag(user.id).clear();
        activity.getGiftManager().dismissGiftDialog();
        idle();
        RoomGiftDialog again = openGifts(activity);
        // the continuous-send panel of the last send goes while the gifts are open again
        assertFalse(activity.findViewById(R.id.rl_sendgift_small_66).isShown());
        view(again, R.id.tv_bag).performClick();
        TestServer.idleUntil(() -> view(again, R.id.frame_bag).getVisibility() == View.VISIBLE);
        idle();
        // An empty bag hides the value line, and no gift is chosen.
        assertEquals(View.GONE, view(again, R.id.bag_total).getVisibility());
        tapUser(again, 1);
        view(again, R.id.tv_send).performClick();
        assertEquals("请先选择礼物！", ShadowToast.getTextOfLatestToast());
    }

    /** The server's answers to repeat sends, as the bag's grid receives them. */
    public static class RepeatAnswers {
        /**
         * Each answer's bizId is kept in arrival order, so the test can compare the first repeat's
         * id with the second's.
         */
        final List<String> bizIds = new ArrayList<>();

        @Subscribe
        public void onAnswer(GiftEventHolder holder) {
            bizIds.add(holder.giftEvent.bizId);
        }
    }

    @Test
    public void repeatBagSendsCarryTheBizIdThatTheServerGave() throws Exception {
        Store.Room room = newRoom(true);
        // 200 bag gifts are enough for two 66-gift repeats after the first single send.
        store.bag(user.id).put(102L, 200);
        RoomActivity activity = enter(store, list, room, user);
        RoomGiftDialog dialog = openGifts(activity);
        view(dialog, R.id.tv_bag).performClick();
        TestServer.idleUntil(() -> view(dialog, R.id.bag_total).getVisibility() == View.VISIBLE);
        tapGift(dialog, 0);                 // 棒棒糖
        tapUser(dialog, 0);                 // everyone seated
        view(dialog, R.id.tv_send).performClick();
        TestServer.idleUntil(() -> roomShowsGift(activity, "棒棒糖", 1));
        RepeatAnswers answers = new RepeatAnswers();
        EventBus.getDefault().register(answers);
        try {
            activity.findViewById(R.id.rl_sendgift_small_66).performClick();
            // Each repeat waits for its answer before the next click, so the second send can carry
            // the bizId the first answer returned.
            TestServer.idleUntil(() -> answers.bizIds.size() == 1);
            activity.findViewById(R.id.rl_sendgift_small_66).performClick();
            TestServer.idleUntil(() -> answers.bizIds.size() == 2);
        } finally {
            // The default bus is a process-wide singleton, so the subscriber must leave it even
            // when a wait fails.
            EventBus.getDefault().unregister(answers);
        }
        assertEquals(answers.bizIds.get(0), answers.bizIds.get(1));
    }

    @Test
    public void aGiftNeedsSomeoneToReceiveIt() throws Exception {
        Store.Room empty = newRoom(false);
        store.setCoins(user, 100);
        RoomActivity activity = enter(store, list, empty, user);
        RoomGiftDialog dialog = openGifts(activity);
        tapGift(dialog, 0);
        view(dialog, R.id.tv_send).performClick();
        // With no one seated, send stops before any request with this toast.
        assertEquals("没有可以送礼物的对象", ShadowToast.getTextOfLatestToast());
        activity.getGiftManager().dismissGiftDialog();
        idle();

        seated = store.createUser("1310000" + user.id % 10000);
        // The guest is written to the store and then passed to the open screen through
        // updateMicList, so the dialog's user list includes them.
        store.seats(empty.id).get(2).uid = seated.id;
        activity.updateMicList(new java.util.ArrayList<>(java.util.Arrays.asList(seatBean(seated, 3))));
        RoomGiftDialog again = openGifts(activity);
        // The gift chosen before the dismiss is still selected, but no receiver is ticked, so a
        // different toast appears.
        view(again, R.id.tv_send).performClick(); // the gift is still chosen, nobody ticked
        assertEquals("请选择需要赠送的对象！", ShadowToast.getTextOfLatestToast());
    }

    private static com.elvovel.chatroom.entity.chatroom.RoomUserBean seatBean(Store.User u, int position) {
        com.elvovel.chatroom.entity.chatroom.RoomUserBean bean = new com.elvovel.chatroom.entity.chatroom.RoomUserBean();
        // The bean carries the uid as a string, while the store keeps it as a number.
        bean.uid = String.valueOf(u.id);
        bean.position = position;
        bean.state = 1;
        return bean;
    }

    @Test
    public void aMarqueeGiftInAnotherRoomShowsItsBannerAndTheBannerTakesYouThere() throws Exception {
        Store.Room here = newRoom(false);
        Store.Room there = RoomSession.room(store, "4" + user.id, "隔壁房间", 900001);
        Store.User giver = RoomSession.other(store, "1300000", user);
        giver.profile.put("nickname", "土豪");
        store.setCoins(giver, 10000);
        Store.User taker = store.createUser("1290000" + user.id % 10000);
        taker.profile.put("nickname", "幸运儿");

        // the lobby (which hears the server's broadcasts) stays under the room
        com.elvovel.chatroom.activity.MainActivity main = Robolectric.buildActivity(com.elvovel.chatroom.activity.MainActivity.class).setup().get();
        RoomActivity activity = enter(store, main, here, user);
        // The giver sends gift 104 to the other room with an empty bizId. Only the broadcast can
        // bring the banner into this room.
        post(giver, "v1/chatroom/reward/reward", "roomId=" + there.id + "&giftId=104&number=1&toUids="
                + taker.id + "&bizId=&userId=" + giver.id + "&type=1");
        // The banner view may not be inflated yet, so a missing send_name counts as not done
        // rather than failing.
        TestServer.idleUntil(() -> {
            TextView name = activity.findViewById(R.id.send_name);
            return name != null && "土豪".equals(name.getText().toString());
        });
        assertEquals("幸运儿", ((TextView) activity.findViewById(R.id.get_name)).getText().toString());

        Thread.sleep(1100); // RoomEntryChecker
        activity.findViewById(R.id.gift_layout).performClick();
        // RoomSession.next returns the next started intent for RoomActivity.
        Intent next = RoomSession.next(activity, RoomActivity.class);
        // The room passed in ROOM_DATA must be the room the gift was sent to, not the current one.
        assertEquals(there.id, ((com.elvovel.chatroom.entity.chatroom.ChatRoomData) next.getSerializableExtra("ROOM_DATA")).getId());
    }
}
