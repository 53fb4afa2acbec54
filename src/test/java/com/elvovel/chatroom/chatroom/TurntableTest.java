/*
 * Gives the user 60 coins in a new room and spins the turntable found in the activity banner. The
 * store's coin balance and bag are checked against what the result dialog shows. A second spin
 * with the remaining coins must be refused with a toast and leave the balance unchanged.
 */
package com.elvovel.chatroom.chatroom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.turnable.dialog.TurnAbleGiftDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

import static org.junit.Assert.assertEquals;

/** The turntable from the room's activity banner: a turn costs coins and its prize goes to the bag. */
@RunWith(RobolectricTestRunner.class)
public class TurntableTest {
    private Store store;
    private Store.User user;
    private RoomActivity room;

    @Before
    public void enter() throws Exception {
        store = TestServer.store();
        user = RoomSession.signIn(store, "1210000");
        room = RoomSession.enterNewRoom(store, user, "9" + user.id, "转盘测试房");
    }

    @After
    public void signOut() {
        RoomSession.signOut();
    }

    /**
     * Depth-first search, in child order, for the first ImageView with a click listener under
     * root; the banner's turntable is taken to be that first one, and null is returned if there is
     * none.
     */
    private static ImageView firstImage(View root) {
        if (root instanceof ImageView && root.hasOnClickListeners()) return (ImageView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ImageView found = firstImage(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aTurnFromTheBannerCostsCoinsAndItsPrizeGoesToTheBagUntilTheCoinsRunOut() throws Exception {
        store.setCoins(user, 60);
        ImageView turntable = firstImage(room.findViewById(R.id.rl_act_layout));
        turntable.performClick();
        TurnAbleGiftDialog dialog = RoomSession.showing(room, TurnAbleGiftDialog.class);
        // 60 coins become 10, so one turn costs 50 here.
        assertEquals(10, store.coins(user));
        int won = 0;
        // Adds up every count in the bag; exactly one prize item must have been won.
        for (int n : store.bag(user.id).values()) won += n;
        assertEquals(1, won);
        android.support.v7.widget.RecyclerView prizes = dialog.getDialog().findViewById(R.id.recycle_img);
        // Laid out 600 pixels tall so the first prize row exists.
        RoomSession.layOut(prizes, 600);
        String prize = ((TextView) prizes.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        assertEquals(prize, true, prize.endsWith("*1"));   // one of that gift won, not its price
        String total = ((TextView) dialog.getDialog().findViewById(R.id.tv_total)).getText().toString();
        // Only the start and end of the total line are checked, not the value between them.
        assertEquals(total, true, total.startsWith("总价值") && total.endsWith("萌币"));
        dialog.getDialog().findViewById(R.id.tv_btn).performClick();
        RoomSession.idle();

        turntable.performClick();                  // 10 coins are not a turn
        TestServer.idleUntil(() -> "余额不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
        // 10 is below the 50 a turn took, so the refused turn leaves the balance at 10.
        assertEquals(10, store.coins(user));
    }
}
