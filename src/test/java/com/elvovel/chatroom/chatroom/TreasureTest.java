package com.elvovel.chatroom.chatroom;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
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

/** The treasure box: when a box this user sat in ends, the room shows its shares. */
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

    private Store.User other(String phone) {
        return RoomSession.other(store, phone, user);
    }

    /** A seat in the room's open box, as the box list's 抢座 asks for it. */
    private String grab(Store.User as, String boxId) throws Exception {
        return RoomSession.post(as, "v1/chatroom/treasurebox/join", "roomId=" + r.id + "&userId=" + as.id + "&boxId=" + boxId);
    }

    @Test
    public void aBoxThisUserSatInShowsTheSharesWhenItEnds() throws Exception {
        String current = RoomSession.post(user, "v1/chatroom/treasurebox/getChatRoomCurrentBox", "roomId=" + r.id + "&type=1");
        Store.TreasureBox box = store.treasureBoxes.get(r.id);
        assertTrue(current, current.contains("\"boxId\":\"" + box.boxId + "\""));
        assertTrue(grab(user, box.boxId).contains("\"code\":\"200\""));
        grab(other("1240000"), box.boxId);
        grab(other("1230000"), box.boxId);

        box.endTime = System.currentTimeMillis() - 1;   // its time is up: the next look at the room's box shares it out
        RoomSession.post(user, "v1/chatroom/treasurebox/getChatRoomCurrentBox", "roomId=" + r.id + "&type=1");
        Dialog[] shown = new Dialog[1];
        TestServer.idleUntil(() -> (shown[0] = ShadowDialog.getLatestDialog()) instanceof TreasureChestDialog && shown[0].isShowing());
        Dialog results = shown[0];
        assertEquals("用户" + user.id, ((TextView) results.findViewById(R.id.treasure_first_name)).getText().toString());
        assertEquals(String.valueOf(box.shares.get(user.id).longValue()),
                ((TextView) results.findViewById(R.id.treasure_first_price)).getText().toString());
        assertEquals(3, ((RecyclerView) results.findViewById(R.id.recyclerview_treasure_result)).getAdapter().getItemCount());
        results.findViewById(R.id.close_iv).performClick();
        assertTrue(!results.isShowing());
    }
}
