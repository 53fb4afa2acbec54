/*
 * Exercises egg smashing inside a room: buying keys with coins, opening one or ten eggs, and
 * matching prizes against the store's bag and the prize line in the room chat. Each test signs in
 * a user and enters a new room. It then sets coins, key counts or profile fields in the store
 * before tapping through EggAnimDialog and the dialogs it opens. RoomSession's showing and view
 * find the shown dialog fragments and their views, idle drains the looper between taps, and
 * TestServer.idleUntil waits for the server's answers.
 */
package com.elvovel.chatroom.chatroom;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.activity.MainActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.egg.dialog.EggAnimDialog;
import com.elvovel.chatroom.chatroom.egg.dialog.EggBuyNewDialog;
import com.elvovel.chatroom.chatroom.egg.dialog.EggGiftDialog;
import com.elvovel.chatroom.chatroom.egg.dialog.EggSetDialog;
import com.elvovel.chatroom.chatroom.egg.dialog.EggWebDialog;
import com.elvovel.chatroom.chatroom.egg.dialog.KeyBoardDialog;
import com.elvovel.chatroom.entity.ChatRoomBean;
import com.elvovel.chatroom.widget.dialog.TwoButtonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.idle;
import static com.elvovel.chatroom.chatroom.RoomSession.showing;
import static com.elvovel.chatroom.chatroom.RoomSession.tapText;
import static com.elvovel.chatroom.chatroom.RoomSession.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Egg smashing in a room: keys bought with coins (a count typed on the keyboard), eggs opened, prizes in the bag, the prize line in the chat by the coins spent. */
@RunWith(RobolectricTestRunner.class)
public class EggTest {
    private Store store;
    private Store.User user;
    private RoomActivity room;

    @Before
    public void enter() throws Exception {
        store = TestServer.store();
        user = RoomSession.signIn(store, "1270000");
        // The room id is "6" followed by the user's id, so each user gets a distinct room.
        room = RoomSession.enterNewRoom(store, user, "6" + user.id, "砸蛋测试房");
    }

    @After
    public void signOut() {
        RoomSession.signOut();
    }

    /**
     * Reads a TextView inside a dialog fragment, so the fragment's view must already exist; use it
     * only on a showing dialog.
     */
    private static String text(DialogFragment dialog, int id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    @Test
    public void keysBoughtByATypedCountOpenEggsWhosePrizesGoToTheBag() throws Exception {
        // 1000 coins. Three typed keys cost 60, so 1000 - 60 = 940 remain after the purchase.
        store.setCoins(user, 1000);
        room.findViewById(R.id.tv_play).performClick();
        EggAnimDialog eggs = showing(room, EggAnimDialog.class);
        android.view.View strip = view(eggs, R.id.recycler);
        // Laying the strip out makes the RecyclerView create its child rows; without a layout it
        // has none to count.
        RoomSession.layOut(strip, 56);
        assertEquals(3, ((android.view.ViewGroup) strip).getChildCount()); // the pool's three prizes side by side
        view(eggs, R.id.iv_play_one).performClick();
        // With no keys yet, one egg is refused at once with a toast.
        assertEquals("道具数量不足", ShadowToast.getTextOfLatestToast());
        // Draining the looper between taps lets the next tap's handling go through.
        idle();
        view(eggs, R.id.iv_buy).performClick();
        EggBuyNewDialog buy = showing(room, EggBuyNewDialog.class);
        // Waits for the price options to load before choosing a count, so the first option already
        // reads 10把.
        TestServer.idleUntil(() -> "10把".equals(text(buy, R.id.tv_day_one)));
        Thread.sleep(600);                          // one dialog each half second (ActivityUtils)
        view(buy, R.id.rl_three).performClick();   // a count of its own, typed on the keyboard
        KeyBoardDialog keys = showing(room, KeyBoardDialog.class);
        tapText(view(keys, R.id.keyboardview), "3");
        view(keys, R.id.tv_confirm).performClick();
        idle();
        // Three keys at 20 coins each give 60金币, the price worked out again from the typed count.
        assertEquals("60金币", text(buy, R.id.tv_money_three));
        view(buy, R.id.tv_buy).performClick();
        TestServer.idleUntil(() -> !buy.isAdded());   // the purchase's answer came: 购买成功
        // The key count on the egg dialog rises to the 3 bought, and the store charged exactly 60.
        assertEquals("3", text(eggs, R.id.tv_prop));
        assertEquals(940, store.coins(user));

        idle();
        view(eggs, R.id.iv_play_one).performClick();
        // One egg uses one key (3 to 2), and the counts in the bag add up to exactly one prize.
        TestServer.idleUntil(() -> "2".equals(text(eggs, R.id.tv_prop)));
        int prizes = 0;
        for (int n : store.bag(user.id).values()) prizes += n;
        assertEquals(1, prizes);
        // The prize line is a chat item of type 16 whose content starts with 砸金蛋获得. It can arrive
        // after the key count updates, so the test waits for it separately.
        TestServer.idleUntil(() -> {
            for (Object o : room.chatAdapter.getData()) {
                ChatRoomBean bean = (ChatRoomBean) o;
                if (bean.type == 16 && bean.content.startsWith("砸金蛋获得")) return true;
            }
            return false;
        });
        idle();
        view(eggs, R.id.iv_play_ten).performClick(); // 2 keys are not 10
        assertEquals("道具数量不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tooFewCoinsForKeysOffersTheWalletAndTheSettingsAndPagesOpen() throws Exception {
        store.setCoins(user, 100);
        // Opens the egg dialog directly rather than through tv_play.
        room.showEggPool();
        EggAnimDialog eggs = showing(room, EggAnimDialog.class);
        view(eggs, R.id.iv_buy).performClick();
        EggBuyNewDialog buy = showing(room, EggBuyNewDialog.class);
        TestServer.idleUntil(() -> "50把".equals(text(buy, R.id.tv_day_two)));
        view(buy, R.id.ll_two).performClick();
        idle();
        view(buy, R.id.tv_buy).performClick();      // 50 keys: 1000 coins
        // Against a balance of 100 the purchase is refused with a TwoButtonDialog, and the store's
        // balance stays 100.
        TwoButtonDialog recharge = showing(room, TwoButtonDialog.class);
        assertEquals(100, store.coins(user));
        assertEquals("去充值", text(recharge, R.id.tv_right));
        recharge.dismiss();
        idle();

        view(eggs, R.id.iv_paly_introl).performClick();  // the rules page
        EggWebDialog web = showing(room, EggWebDialog.class);
        // Only the start of the rules page's URL and its poolId=1 ending are checked, so the query
        // between them may vary.
        String url = shadowOf((android.webkit.WebView) view(web, R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://h5.eggroom.example:9445//play.html") && url.endsWith("&poolId=1"));
        web.dismiss();
        idle();

        view(eggs, R.id.iv_set).performClick();      // the pool switch
        EggSetDialog set = showing(room, EggSetDialog.class);
        // A small switch (toggle_live_type's 56dp x 28dp), not one that covers the room.
        assertEquals(Math.round(28 * room.getResources().getDisplayMetrics().density), view(set, R.id.toggle_btn).getHeight());
        view(set, R.id.toggle_btn).performClick();
        set.dismiss();
        TestServer.idleUntil(() -> store.poolSwitch.containsKey(user.id));
        assertEquals(1, (int) store.poolSwitch.get(user.id));
    }

    @Test
    public void tenEggsShowTheirPrizesWithTheCountsPutInTheBag() throws Exception {
        // Ten keys are put straight into the store, so ten eggs can be played without buying.
        store.eggKeys.put(user.id, 10);
        room.showEggPool();
        EggAnimDialog eggs = showing(room, EggAnimDialog.class);
        TestServer.idleUntil(() -> "10".equals(text(eggs, R.id.tv_prop)));
        view(eggs, R.id.iv_play_ten).performClick();
        EggGiftDialog prizes = showing(room, EggGiftDialog.class);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) view(prizes, R.id.recycle_img);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A tall layout lets every prize row be created, so the loop below sees all of them.
        RoomSession.layOut(list, 1200);
        int total = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            String shown = ((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
            // Each row reads title*count; a row showing X*3 gives name X and count 3. That count
            // must equal the bag's count for the gift id that the title maps to.
            String name = shown.substring(0, shown.indexOf('*'));
            int count = Integer.parseInt(shown.substring(shown.indexOf('*') + 1));
            assertEquals(shown, (int) store.bag(user.id).get(giftId(name)), count);
            total += count;
        }
        // The counts across the rows add up to the ten eggs played.
        assertEquals(10, total);
    }

    @Test
    public void theEggPrizeLineShowsInTheChatForAConsumeAmountOf100OrMoreNotBelow() throws Exception {
        user.profile.put("consumeAmount", "99");   // coins this user spent before
        store.eggKeys.put(user.id, 2);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new android.content.Intent().putExtra("INDEX", MainActivity.TAB_MINE)).setup();   // 我的 loads the user's info
        // The session's consumeAmount changes only when the 我的 tab loads the profile. Waiting for
        // 99 makes sure the first egg is judged below 100.
        TestServer.idleUntil(() -> "99".equals(MyApplication.getUserInfo().getConsumeAmount()));
        room.showEggPool();
        EggAnimDialog eggs = showing(room, EggAnimDialog.class);
        TestServer.idleUntil(() -> "2".equals(text(eggs, R.id.tv_prop)));
        view(eggs, R.id.iv_play_one).performClick();
        TestServer.idleUntil(() -> "1".equals(text(eggs, R.id.tv_prop)));
        RoomSession.heard(store, String.valueOf(user.id));   // the room heard of the prize

        user.profile.put("consumeAmount", "100");
        main.pause().resume();   // back on 我的, which loads the info again
        TestServer.idleUntil(() -> "100".equals(MyApplication.getUserInfo().getConsumeAmount()));
        assertEquals(0, prizeLines());   // none for the first egg, below 100
        idle();
        view(eggs, R.id.iv_play_one).performClick();
        TestServer.idleUntil(() -> prizeLines() == 1);   // the second egg's, at 100
        // Tears the main activity down so it does not outlast the test.
        main.pause().stop().destroy();
    }

    /**
     * Counts every chat item of type 16, the type the prize line has in the first test.
     */
    private int prizeLines() {
        int lines = 0;
        for (Object o : room.chatAdapter.getData()) {
            if (((ChatRoomBean) o).type == 16) lines++;
        }
        return lines;
    }

    /** The catalogue's id of the gift with that title. */
    private long giftId(String title) {
        // Walks each category's list under gifts, and the first title match wins. A title found
        // nowhere fails the test with an AssertionError.
        for (com.google.gson.JsonElement c : store.catalogue.getAsJsonObject("gifts").getAsJsonArray("categories")) {
            for (com.google.gson.JsonElement g : c.getAsJsonObject().getAsJsonArray("list")) {
                if (title.equals(g.getAsJsonObject().get("title").getAsString())) return g.getAsJsonObject().get("id").getAsLong();
            }
        }
        throw new AssertionError("no gift " + title);
    }
}
