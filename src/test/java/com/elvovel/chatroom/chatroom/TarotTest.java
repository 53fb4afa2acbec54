package com.elvovel.chatroom.chatroom;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.game.dialog.ToleDialog;
import com.elvovel.chatroom.entity.ChatRoomBean;
import com.elvovel.chatroom.entity.event.ToleEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import apiserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Tarot in a room: cards dealt by the server, turned over, shown to the room or given up. */
@RunWith(RobolectricTestRunner.class)
public class TarotTest {
    private Store store;
    private Store.User user;
    private Store.Room r;
    private RoomActivity room;

    @Before
    public void enter() throws Exception {
        store = TestServer.store();
        user = RoomSession.signIn(store, "1260000");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Thread.sleep(1100); // RoomEntryChecker
        r = new Store.Room();
        r.id = "7" + user.id;
        r.roomName = "塔罗测试房";
        r.ownerId = 900001;
        r.ownerName = "房主";
        store.rooms.put(r.id, r);
        room = GiftTest.enter(list, store, user, r);
    }

    @After
    public void signOut() {
        RoomSession.signOut();
    }

    private ToleDialog cards() throws Exception {
        ToleDialog[] found = new ToleDialog[1];
        TestServer.idleUntil(() -> {
            for (Fragment f : room.getSupportFragmentManager().getFragments()) {
                if (f instanceof ToleDialog && ((DialogFragment) f).getDialog() != null) found[0] = (ToleDialog) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View view(DialogFragment dialog, int id) {
        return dialog.getDialog().findViewById(id);
    }

    private boolean roomShows(int type, String content) {
        for (Object o : room.chatAdapter.getData()) {
            ChatRoomBean bean = (ChatRoomBean) o;
            if (bean.type == type && (content == null || content.equals(bean.content))) return true;
        }
        return false;
    }

    @Test
    public void threeCardsAreDealtTurnedAndShownToTheRoom() throws Exception {
        EventBus.getDefault().post(new ToleEvent("30", "tarot3")); // the tarot emoji, as EmoFragment posts it
        ToleDialog dialog = cards();
        assertEquals(View.VISIBLE, view(dialog, R.id.layout_short).getVisibility());
        view(dialog, R.id.s_card_one).performClick();
        TestServer.idleUntil(() -> MyApplication.getInstance().micSettings[0] == 1);
        List<Map<String, Object>> hand = store.tarotHands.get(r.id + ":" + user.id);
        assertEquals(3, hand.size());
        assertEquals(((Number) hand.get(0).get("suit")).intValue(), MyApplication.getInstance().toleList.get(0).suit);

        view(dialog, R.id.tv_btn).performClick();   // turn the rest
        assertArrayEquals(new int[]{1, 1, 1}, MyApplication.getInstance().micSettings);
        view(dialog, R.id.tv_show).performClick();
        TestServer.idleUntil(() -> roomShows(19, null));
        for (Object o : room.chatAdapter.getData()) {
            ChatRoomBean bean = (ChatRoomBean) o;
            if (bean.type == 19) assertEquals(3, bean.toleBeans.size());
        }
    }

    @Test
    public void givingUpFiveCardsTellsTheRoomAndDropsTheHand() throws Exception {
        EventBus.getDefault().post(new ToleEvent("31", "tarot5"));
        ToleDialog dialog = cards();
        assertEquals(View.VISIBLE, view(dialog, R.id.layout_more).getVisibility());
        view(dialog, R.id.b_card_three).performClick();
        TestServer.idleUntil(() -> MyApplication.getInstance().audioSettings[2] == 1);
        assertEquals(5, store.tarotHands.get(r.id + ":" + user.id).size());
        view(dialog, R.id.tv_giveup).performClick();
        TestServer.idleUntil(() -> roomShows(4, "用户" + user.id + " 放弃了塔罗牌"));
        assertFalse(store.tarotHands.containsKey(r.id + ":" + user.id));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
