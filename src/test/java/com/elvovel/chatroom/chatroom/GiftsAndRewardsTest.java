/*
 * Robolectric test that sends one gift in a room and then checks every screen that reads the
 * result from the test store. It looks at the sender's gift list, the sender's daily tasks, and
 * the receiver's wallet, which it reaches after signing in as the guest. The setup and teardown
 * are the same as in GiftTest: the static catalogue is cleared, and the gift records added by the
 * test are trimmed away afterwards.
 */
package com.elvovel.chatroom.chatroom;

import android.support.v7.widget.RecyclerView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.activity.AchievementTask;
import com.elvovel.chatroom.activity.MyGiftActivity;
import com.elvovel.chatroom.activity.WalletActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.gift.dialog.RoomGiftDialog;
import com.elvovel.chatroom.entity.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.enter;
import static com.elvovel.chatroom.chatroom.RoomSession.idle;
import static com.elvovel.chatroom.chatroom.RoomSession.shown;
import static com.elvovel.chatroom.chatroom.RoomSession.text;
import static com.elvovel.chatroom.chatroom.RoomSession.texts;
import static com.elvovel.chatroom.chatroom.RoomSession.view;

/** What a gift leaves behind: 我的礼物, today's tasks, the receiver's earnings, the giver's coins. */
@RunWith(RobolectricTestRunner.class)
public class GiftsAndRewardsTest {
    private Store store;
    private Store.User user;
    private int records;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        user = RoomSession.signIn(store, "1312000");
        // Taken before the send so that signOut removes only what this test adds.
        records = store.giftRecords.size();
        MyApplication.giftData = null; // as a new process: no catalogue kept from an earlier room
        MyApplication.roomType = 0;
    }

    @After
    public void signOut() {
        RoomSession.signOut();
        synchronized (store) {
            // The lock keeps the trim from interleaving with other code that holds the store's
            // lock.
            store.giftRecords.subList(records, store.giftRecords.size()).clear(); // the ranks other tests read
        }
    }

    @Test
    public void aGiftSentInARoomShowsInMyGiftsDoesTodaysTaskAndIsTheReceiversEarnings() throws Exception {
        // The "6" prefix keeps this room's id apart from those the other test classes create.
        Store.Room room = RoomSession.room(store, "6" + user.id, "送礼房", 900001);
        Store.User guest = RoomSession.other(store, "1313000", user);
        guest.profile.put("nickname", "收礼嘉宾");
        store.seats(room.id).get(0).uid = guest.id;
        store.setCoins(user, 1000);
        RoomActivity inRoom = enter(store, RoomSession.startScreen(), room, user);
        inRoom.findViewById(R.id.iv_gift).performClick();
        idle();
        RoomGiftDialog gifts = shown(inRoom, RoomGiftDialog.class);
        RecyclerView[] grid = new RecyclerView[1];
        // These are the same steps as GiftTest.tapGift, written inline; the grid is looked up in
        // the wait because it appears only after the gift data loads.
        TestServer.idleUntil(() -> (grid[0] = view(gifts, R.id.viewPager).findViewById(R.id.recycler_gift)) != null
                && grid[0].getChildCount() > 0);
        grid[0].getChildAt(0).performClick();      // 玫瑰
        idle();
        ((RecyclerView) view(gifts, R.id.recyclerMics)).getChildAt(1).performClick(); // the guest on seat 1
        idle();
        view(gifts, R.id.tv_send).performClick();
        // The coins reaching 990 (1000 minus one 10-coin rose) is the signal that the send
        // finished in the store, which the screens below read.
        TestServer.idleUntil(() -> store.coins(user) == 990);

        MyGiftActivity mine = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        TestServer.idleUntil(() -> text(mine, R.id.tv_total).equals("礼物总数量1件")
                && texts(mine.findViewById(R.id.recycler)).contains("收礼嘉宾"));

        AchievementTask tasks = Robolectric.buildActivity(AchievementTask.class).setup().get();
        TestServer.idleUntil(() -> texts(tasks.getWindow().getDecorView()).contains("大 大神！！今天 通 通关了！！"));

        RoomSession.signOut();
        // Signing in as the guest lets the wallet show the receiver's side of the same gift.
        RoomSession.signIn(store, guest, new UserInfo());
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The receiver's earnings equal the 10 coins the rose cost.
        TestServer.idleUntil(() -> text(wallet, R.id.earnings_tv).equals("10"));
    }
}
