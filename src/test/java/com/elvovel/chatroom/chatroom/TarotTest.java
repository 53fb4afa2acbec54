/*
 * Tests the tarot cards a seated user draws in a room. The card dialog is opened from the
 * magic-emoji dialog, and the test server deals and stores each hand per room and user. The app
 * keeps turned cards in MyApplication: micSettings for the three-card hand and audioSettings for
 * the five-card hand, one slot per card, set to 1 once that card is turned. Showing the hand posts
 * a room message. Giving it up clears the stored hand and brings up a badge on the seat that
 * starts a new round.
 */
package com.elvovel.chatroom.chatroom;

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
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.idle;
import static com.elvovel.chatroom.chatroom.RoomSession.layOut;
import static com.elvovel.chatroom.chatroom.RoomSession.showing;
import static com.elvovel.chatroom.chatroom.RoomSession.shown;
import static com.elvovel.chatroom.chatroom.RoomSession.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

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
        r = RoomSession.room(store, "7" + user.id, "塔罗测试房", 900001);
        store.seats(r.id).get(0).uid = user.id;            // tarot is for those on a seat
        room = RoomSession.enter(store, RoomSession.startScreen(), r, user);
    }

    @After
    public void signOut() {
        RoomSession.signOut();
    }

    /** Picks the tarot emoji from the room's magic emojis (iv_emoji), as a user on a seat does. */
    private void pickEmoji(String title) throws Exception {
        room.findViewById(R.id.iv_emoji).performClick();
        idle();
        // The emoji grid lives in the magic dialog's first child fragment, whose view exists only
        // after that fragment is created, hence the wait below.
        com.elvovel.chatroom.chatroom.manger.dialog.MagicDialog shown = shown(room, com.elvovel.chatroom.chatroom.manger.dialog.MagicDialog.class);
        TestServer.idleUntil(() -> shown.getChildFragmentManager().getFragments().size() > 0
                && shown.getChildFragmentManager().getFragments().get(0).getView() != null);
        android.support.v7.widget.RecyclerView emojis = shown.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler);
        // Eight emojis must arrive from the server before the search.
        TestServer.idleUntil(() -> emojis.getAdapter() != null && emojis.getAdapter().getItemCount() == 8);
        // Laid out 1800 pixels tall so the item views exist to be clicked.
        layOut(emojis, 1800);
        // Only laid-out children are searched, and child i is matched with adapter item i, which
        // holds while the grid sits unscrolled at position 0; a title not found among them fails
        // the test.
        for (int i = 0; i < emojis.getChildCount(); i++) {
            if (title.equals(((com.elvovel.chatroom.entity.chatroom.Emoj) ((com.chad.library.adapter.base.BaseQuickAdapter) emojis.getAdapter()).getData().get(i)).getTitle())) {
                emojis.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no emoji " + title);
    }

    /**
     * True if the room's chat list holds a message of the given type whose content equals content;
     * a null content matches any message of that type.
     */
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
        ToleDialog dialog = showing(room, ToleDialog.class);
        assertEquals(View.VISIBLE, view(dialog, R.id.layout_short).getVisibility());
        view(dialog, R.id.s_card_one).performClick();
        // Turning the first card sets micSettings[0] to 1 once the server's card arrives.
        TestServer.idleUntil(() -> MyApplication.getInstance().micSettings[0] == 1);
        // The server keeps each dealt hand under the key room id, colon, user id.
        List<Map<String, Object>> hand = store.tarotHands.get(r.id + ":" + user.id);
        assertEquals(3, hand.size());
        // The app's first card must have the suit the server dealt first.
        assertEquals(((Number) hand.get(0).get("suit")).intValue(), MyApplication.getInstance().toleList.get(0).suit);

        view(dialog, R.id.tv_btn).performClick();   // turn the rest
        // After the rest are turned, all three slots are 1.
        assertArrayEquals(new int[]{1, 1, 1}, MyApplication.getInstance().micSettings);
        view(dialog, R.id.tv_show).performClick();
        // Showing posts a message of type 19, and every such message must carry the three cards.
        TestServer.idleUntil(() -> roomShows(19, null));
        for (Object o : room.chatAdapter.getData()) {
            ChatRoomBean bean = (ChatRoomBean) o;
            if (bean.type == 19) assertEquals(3, bean.toleBeans.size());
        }
    }

    @Test
    public void aHandGivenUpEndsTheRoundAndTheSeatsBadgeDealsANewHand() throws Exception {
        pickEmoji("五张塔罗");
        ToleDialog dialog = showing(room, ToleDialog.class);
        // The five-card hand shows layout_more where the three-card hand shows layout_short.
        assertEquals(View.VISIBLE, view(dialog, R.id.layout_more).getVisibility());
        view(dialog, R.id.b_card_one).performClick();
        TestServer.idleUntil(() -> MyApplication.getInstance().audioSettings[0] == 1);
        view(dialog, R.id.tv_btn).performClick();   // 全部翻开
        List<Map<String, Object>> first = store.tarotHands.get(r.id + ":" + user.id);
        assertEquals(5, first.size());
        view(dialog, R.id.tv_giveup).performClick();
        // Giving up posts a type 4 notice naming the user and deletes the stored hand.
        TestServer.idleUntil(() -> roomShows(4, "用户" + user.id + " 放弃了塔罗牌"));
        assertFalse(store.tarotHands.containsKey(r.id + ":" + user.id));
        // The seat list is laid out again on each check; seat 0 holds this user, so its first
        // child carries the badge.
        TestServer.idleUntil(() -> {
            layOut(room.mRecyclerPlace, 1000);
            return room.mRecyclerPlace.getChildAt(0).findViewById(R.id.iv_head_time).getVisibility() == View.VISIBLE;
        });
        room.mRecyclerPlace.getChildAt(0).findViewById(R.id.iv_head_time).performClick();
        // Tapping the badge posts the new-round notice and returns all five audioSettings slots to
        // 0.
        TestServer.idleUntil(() -> roomShows(4, "新一轮游戏开始"));
        assertArrayEquals(new int[]{0, 0, 0, 0, 0}, MyApplication.getInstance().audioSettings);

        pickEmoji("五张塔罗");
        ToleDialog second = showing(room, ToleDialog.class);
        view(second, R.id.b_card_two).performClick();
        TestServer.idleUntil(() -> MyApplication.getInstance().audioSettings[1] == 1);
        List<Map<String, Object>> hand = store.tarotHands.get(r.id + ":" + user.id);
        // The new hand must differ from the one given up.
        assertNotEquals(first, hand);   // other cards
        // Card two of the new hand is recorded in toleHistory at index 1 with the number the
        // server dealt; slot 0 stays 0 because only card two was turned.
        assertEquals(((Number) hand.get(1).get("number")).intValue(), MyApplication.getInstance().toleHistory.get(1).number);
        assertEquals(0, MyApplication.getInstance().audioSettings[0]);
    }
}
