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
        store.seats(r.id).get(0).uid = user.id;            // tarot is for those on a seat
        room = GiftTest.enter(list, store, user, r);
    }

    @After
    public void signOut() {
        RoomSession.signOut();
    }

    /** Picks the tarot emoji from the room's magic emojis (iv_emoji), as a user on a seat does. */
    private void pickEmoji(String title) throws Exception {
        room.findViewById(R.id.iv_emoji).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.elvovel.chatroom.chatroom.manger.dialog.MagicDialog magic = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.elvovel.chatroom.chatroom.manger.dialog.MagicDialog) magic = (com.elvovel.chatroom.chatroom.manger.dialog.MagicDialog) f;
        }
        final com.elvovel.chatroom.chatroom.manger.dialog.MagicDialog shown = magic;
        TestServer.idleUntil(() -> shown.getChildFragmentManager().getFragments().size() > 0
                && shown.getChildFragmentManager().getFragments().get(0).getView() != null);
        android.support.v7.widget.RecyclerView emojis = shown.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler);
        TestServer.idleUntil(() -> emojis.getAdapter() != null && emojis.getAdapter().getItemCount() == 8);
        emojis.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        emojis.layout(0, 0, 1080, 1800);
        for (int i = 0; i < emojis.getChildCount(); i++) {
            if (title.equals(((com.elvovel.chatroom.entity.chatroom.Emoj) ((com.chad.library.adapter.base.BaseQuickAdapter) emojis.getAdapter()).getData().get(i)).getTitle())) {
                emojis.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no emoji " + title);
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
        pickEmoji("三张塔罗");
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
        pickEmoji("五张塔罗");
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
