/*
 * Plays one treasure box to its end. The user grabs a seat from the box list. The test then sets
 * the box's end time to now, so the server shares the box out. The results dialog and the list's
 * ended entry are checked against the shares the store recorded. The test changes the store's box
 * object directly to add joiners and to end the box.
 */
package com.elvovel.chatroom.chatroom;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.manger.dialog.TreasureBoxListDialog;
import com.elvovel.chatroom.widget.dialog.TreasureChestDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The treasure box: a seat grabbed (抢座); when the box's time is up, the room shows its shares and lists the ended box. */
@RunWith(RobolectricTestRunner.class)
public class TreasureTest {
    private Store store;
    private Store.User user;
    private Store.Room r;
    private RoomActivity room;

    @Before
    public void enter() throws Exception {
        store = TestServer.store();
        user = RoomSession.signIn(store, "1250000");
        r = RoomSession.room(store, "8" + user.id, "宝箱测试房", 900001);
        room = RoomSession.enter(store, RoomSession.startScreen(), r, user);
    }

    @After
    public void signOut() {
        RoomSession.signOut();
    }

    @Test
    public void aBoxThisUserGrabbedASeatInShowsTheSharesWhenItsTimeIsUp() throws Exception {
        RoomDialogsTest.tool(room, "宝箱记录");   // the box open in the room, with its 抢座
        TreasureBoxListDialog list = RoomSession.shown(room, TreasureBoxListDialog.class);
        TextView grab = list.getView().findViewById(R.id.tv_grab);
        // The grab control must be visible and show the grab label before it is tapped.
        TestServer.idleUntil(() -> grab.isShown() && "抢座".equals(grab.getText().toString()));
        Store.TreasureBox box = store.treasureBoxes.get(r.id);
        // Joiners are added to the store's box before the grab, so with this user three hold
        // seats.
        box.joined.add(RoomSession.other(store, "1240000", user).id);   // two others took a seat
        box.joined.add(RoomSession.other(store, "1230000", user).id);
        grab.performClick();
        // The label change confirms that the grab succeeded.
        TestServer.idleUntil(() -> "已抢到座位".equals(grab.getText().toString()));

        box.endTime = System.currentTimeMillis();   // its time is up: the server shares it out unasked
        // A one-element array lets the lambda keep the dialog it found, since locals a lambda
        // captures must be effectively final.
        Dialog[] shown = new Dialog[1];
        TestServer.idleUntil(() -> (shown[0] = ShadowDialog.getLatestDialog()) instanceof TreasureChestDialog && shown[0].isShowing());
        Dialog results = shown[0];
        // Three rows: the two added joiners plus this user.
        assertEquals(3, ((RecyclerView) results.findViewById(R.id.recyclerview_treasure_result)).getAdapter().getItemCount());
        // This user is listed first, and the price text is the share the store recorded for them.
        assertEquals("用户" + user.id, ((TextView) results.findViewById(R.id.treasure_first_name)).getText().toString());
        assertEquals(String.valueOf(box.shares.get(user.id).longValue()),
                ((TextView) results.findViewById(R.id.treasure_first_price)).getText().toString());
        results.findViewById(R.id.close_iv).performClick();
        assertTrue(!results.isShowing());

        // the ended box is listed with its best share the next time the list opens
        list.getView().findViewById(R.id.iv_cancel).performClick();
        RoomSession.idle();
        Thread.sleep(600);
        RoomDialogsTest.tool(room, "宝箱记录");
        RecyclerView issues = RoomSession.shown(room, TreasureBoxListDialog.class).getView().findViewById(R.id.my_recycle);
        // Exactly one ended box must be listed when the list reopens.
        TestServer.idleUntil(() -> issues.getAdapter() != null && issues.getAdapter().getItemCount() == 1);
        RoomSession.layOut(issues, 1800);
        // The best share is the key of the largest value in box.shares; shares of 5, 12 and 3
        // would name the user holding 12.
        long best = java.util.Collections.max(box.shares.entrySet(), java.util.Map.Entry.comparingByValue()).getKey();
        assertEquals("手气最佳:用户" + best, ((TextView) issues.getChildAt(0).findViewById(R.id.maxtreasure_tv)).getText().toString());
    }
}
