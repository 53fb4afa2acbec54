package com.elvovel.chatroom.chatroom;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.egg.dialog.EggAnimDialog;
import com.elvovel.chatroom.chatroom.egg.dialog.EggBuyNewDialog;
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
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Egg smashing in a room: keys bought with coins (a count typed on the keyboard), eggs opened, prizes in the bag. */
@RunWith(RobolectricTestRunner.class)
public class EggTest {
    private Store store;
    private Store.User user;
    private RoomActivity room;

    @Before
    public void enter() throws Exception {
        store = TestServer.store();
        user = RoomSession.signIn(store, "1270000");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Thread.sleep(1100); // RoomEntryChecker
        Store.Room r = new Store.Room();
        r.id = "6" + user.id;
        r.roomName = "砸蛋测试房";
        r.ownerId = 900001;
        r.ownerName = "房主";
        store.rooms.put(r.id, r);
        room = GiftTest.enter(list, store, user, r);
    }

    @After
    public void signOut() {
        RoomSession.signOut();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends DialogFragment> T shown(Class<T> type) throws Exception {
        Object[] found = new Object[1];
        TestServer.idleUntil(() -> {
            for (Fragment f : room.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    private static View view(DialogFragment dialog, int id) {
        return dialog.getDialog().findViewById(id);
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    private static void tapText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tapText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    @Test
    public void keysBoughtByATypedCountOpenEggsWhosePrizesGoToTheBag() throws Exception {
        store.setCoins(user, 1000);
        room.findViewById(R.id.tv_play).performClick();
        EggAnimDialog eggs = shown(EggAnimDialog.class);
        assertEquals("0", text(eggs, R.id.tv_prop));
        view(eggs, R.id.iv_play_one).performClick();
        assertEquals("道具数量不足", ShadowToast.getTextOfLatestToast());
        idle();
        view(eggs, R.id.iv_buy).performClick();
        EggBuyNewDialog buy = shown(EggBuyNewDialog.class);
        TestServer.idleUntil(() -> "10把".equals(text(buy, R.id.tv_day_one)));
        Thread.sleep(600);                          // one dialog each half second (ActivityUtils)
        view(buy, R.id.rl_three).performClick();   // a count of its own, typed on the keyboard
        KeyBoardDialog keys = shown(KeyBoardDialog.class);
        tapText(view(keys, R.id.keyboardview), "3");
        view(keys, R.id.tv_confirm).performClick();
        idle();
        assertEquals("60金币", text(buy, R.id.tv_money_three));
        view(buy, R.id.tv_buy).performClick();
        TestServer.idleUntil(() -> "3".equals(text(eggs, R.id.tv_prop)));
        assertEquals(940, store.coins(user));

        idle();
        view(eggs, R.id.iv_play_one).performClick();
        TestServer.idleUntil(() -> "2".equals(text(eggs, R.id.tv_prop)));
        int prizes = 0;
        for (int n : store.bag(user.id).values()) prizes += n;
        assertEquals(1, prizes);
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
        room.showEggPool();
        EggAnimDialog eggs = shown(EggAnimDialog.class);
        view(eggs, R.id.iv_buy).performClick();
        EggBuyNewDialog buy = shown(EggBuyNewDialog.class);
        TestServer.idleUntil(() -> "50把".equals(text(buy, R.id.tv_day_two)));
        view(buy, R.id.ll_two).performClick();
        idle();
        view(buy, R.id.tv_buy).performClick();      // 50 keys: 1000 coins
        TwoButtonDialog recharge = shown(TwoButtonDialog.class);
        assertEquals(100, store.coins(user));
        assertEquals("去充值", text(recharge, R.id.tv_right));
        recharge.dismiss();
        idle();

        view(eggs, R.id.iv_paly_introl).performClick();  // the rules page
        EggWebDialog web = shown(EggWebDialog.class);
        String url = shadowOf((android.webkit.WebView) view(web, R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://h5.eggroom.example:9445//play.html") && url.endsWith("&poolId=1"));
        web.dismiss();
        idle();

        view(eggs, R.id.iv_set).performClick();      // the pool switch
        EggSetDialog set = shown(EggSetDialog.class);
        view(set, R.id.toggle_btn).performClick();
        set.dismiss();
        TestServer.idleUntil(() -> store.poolSwitch.containsKey(user.id));
        assertEquals(1, (int) store.poolSwitch.get(user.id));
        MyApplication.getInstance();
    }
}
