/*
 * Checks private messaging from inside a room against the test server's IM relay. Each test signs
 * in a user and another user whose nickname is 阿紫 plus their id. enter() builds a room owned by
 * the other user, with them in seat 1. Messages reach this user by being posted to the relay, and
 * what this user sends is checked in the relay's pending queue for the other account. The tests
 * use the other user's card, opened from seat 1, with its 私信 and @TA, as well as the room's
 * message button and the user's own card from the online list. ChatRoomHelper's notification
 * observer and the platform mute flag live outside the activity, so signOut unregisters the
 * observer and clears the flag.
 */
package com.elvovel.chatroom.chatroom;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.manger.dialog.OnlineUserDialog;
import com.elvovel.chatroom.fragment.MessageChildFragment;
import com.elvovel.chatroom.fragment.PrivateMsgChatFragment;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.idle;
import static com.elvovel.chatroom.chatroom.RoomSession.inputPanel;
import static com.elvovel.chatroom.chatroom.RoomSession.pending;
import static com.elvovel.chatroom.chatroom.RoomSession.relay;
import static com.elvovel.chatroom.chatroom.RoomSession.texts;
import static com.elvovel.chatroom.chatroom.RoomSession.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Private chat from inside a room: the message button's list and the user card's 私信; the card's @TA. */
@RunWith(RobolectricTestRunner.class)
public class RoomPrivateChatTest {
    private Store store;
    private Store.User user;
    private Store.User other;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        user = RoomSession.signIn(store, "1330000");
        // The other user is created after this one, since their phone number is derived from this
        // user's id.
        other = RoomSession.other(store, "1320000", user);
        other.profile.put("nickname", "阿紫" + other.id);
        Thread.sleep(1100); // RoomEntryChecker lets one entry through a second
    }

    @After
    public void signOut() {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(ChatRoomHelper.getInstance().customNotificationObserver, false);
        com.netease.nim.uikit.api.NimUIKit.setIsPlatMute(false);
        RoomSession.signOut();
    }

    private RoomActivity enter() throws Exception {
        // The room id is "3" followed by the user id, and the other user owns the room.
        Store.Room room = RoomSession.room(store, "3" + user.id, "私聊测试房", other.id);
        // The other user is given seat index 1 in the store before entering, so the room loads
        // with them seated and card() can tap that seat.
        store.seats(room.id).get(1).uid = other.id;
        // A bare Activity is enough as the screen the room is entered from.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        return RoomSession.enter(store, list, room, user);
    }

    /** Their card, from their seat, once it shows their name. */
    private View card(RoomActivity room) throws Exception {
        RoomSession.tapSeat(room, 1); // their seat
        // tapSeat has already idled, so the card's fragment transaction is committed by the time
        // it is looked up by its tag.
        DialogFragment card = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("user_card");
        // Waiting for the name means the card has finished loading the other user's profile.
        TestServer.idleUntil(() -> texts(card.getDialog().getWindow().getDecorView()).contains("阿紫" + other.id));
        return card.getDialog().getWindow().getDecorView();
    }

    @Test
    public void theMessageButtonListsTheChatsAndOpensOneOverTheRoom() throws Exception {
        // The message is relayed before entering, so the room opens with one unread message and
        // shows the unread point.
        relay("msg", other, user, "晚上好");
        TestServer.idleUntil(() -> NIMClient.getService(MsgService.class).getTotalUnreadCount() == 1);
        RoomActivity room = enter();
        assertEquals(View.VISIBLE, room.findViewById(R.id.private_chat_point_view).getVisibility());

        room.findViewById(R.id.iv_private_chat).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("ChatRoomDialog");
        // The first child fragment of the dialog is taken to be the contacts list.
        MessageChildFragment contacts = (MessageChildFragment) dialog.getChildFragmentManager().getFragments().get(0);
        RecyclerView rows = contacts.getView().findViewById(R.id.rv_message);
        TestServer.idleUntil(() -> texts(rows).contains("晚上好"));

        // touch is used instead of performClick, because this list gets its clicks from an
        // item-touch listener.
        touch(rows, 0);
        PrivateMsgChatFragment chat = (PrivateMsgChatFragment) contacts.getChildFragmentManager().findFragmentByTag("PrivateMsgChatFragment");
        assertTrue(texts(chat.getView()).contains("阿紫"));
        inputPanel(chat.getChildFragmentManager()).messageEditText.setText("你好呀");
        inputPanel(chat.getChildFragmentManager()).sendMessageButton.performClick();
        // Success is judged by the relay's queue for the other account, not by anything in the UI.
        TestServer.idleUntil(() -> pending(store, String.valueOf(other.id)).contains("你好呀"));

        dialog.dismiss();
        idle();
        // After the chat has been opened and the dialog closed, the unread point must be hidden
        // again.
        assertEquals(View.GONE, room.findViewById(R.id.private_chat_point_view).getVisibility());
    }

    @Test
    public void theUserCardsMessageOpensTheirChatAndAPlatformMuteHoldsItBack() throws Exception {
        // Registers the app's custom-notification observer, so the relayed mute notice below can
        // reach the app.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(ChatRoomHelper.getInstance().customNotificationObserver, true);
        RoomActivity room = enter();
        assertTrue(RoomSession.tapText(card(room), "私信"));
        idle();
        PrivateMsgChatFragment chat = (PrivateMsgChatFragment) room.getSupportFragmentManager().findFragmentByTag("PrivateMsgChatFragment");
        assertTrue(texts(chat.getView()).contains("阿紫" + other.id));

        // A custom notification ("notify") saying this user is muted platform-wide.
        relay("notify", other, user, "{\"type\":\"muteNotification\",\"userId\":" + user.id + ",\"isPlatMute\":true}");
        TestServer.idleUntil(com.netease.nim.uikit.api.NimUIKit::isIsPlatMute);
        inputPanel(chat.getChildFragmentManager()).messageEditText.setText("被禁言了吗");
        inputPanel(chat.getChildFragmentManager()).sendMessageButton.performClick();
        idle();
        assertEquals("您现在被全平台禁言中无法发言", ShadowToast.getTextOfLatestToast());
        // A short pause gives any send time to reach the relay, since the absence of a message
        // cannot be waited for.
        Thread.sleep(300);
        assertFalse(pending(store, String.valueOf(other.id)).contains("被禁言了吗"));
    }

    @Test
    public void theUserCardsAtOpensTheRoomChatAddressedToThem() throws Exception {
        RoomActivity room = enter();
        assertTrue(RoomSession.tapText(card(room), "@TA"));
        idle();
        Fragment chat = room.getSupportFragmentManager().findFragmentByTag("chat");
        // The input holds "@", the nickname and a trailing space.
        assertEquals("@阿紫" + other.id + " ", ((TextView) chat.getView().findViewById(R.id.chat_room_msg_content_et)).getText().toString());
    }

    @Test
    public void myOwnCardOffersNoPrivateChat() throws Exception {
        RoomActivity room = enter();
        room.findViewById(R.id.iv_members).performClick(); // the online list: my own row
        idle();
        RecyclerView online = RoomSession.showing(room, OnlineUserDialog.class).getView().findViewById(R.id.my_recycle);
        // Only this user is in the online list, because the other user never joins the IM room.
        TestServer.idleUntil(() -> online.getAdapter().getItemCount() == 1);
        RoomSession.layOut(online, 1000);
        online.getChildAt(0).performClick();
        DialogFragment card = RoomSession.showing(room, com.elvovel.chatroom.chatroom.manger.dialog.UserCardDialog.class);
        // Waits until the card shows the nickname "用户" plus the id, which signIn gave this user.
        TestServer.idleUntil(() -> texts(card.getDialog().getWindow().getDecorView()).contains("用户" + user.id));
        assertTrue(RoomSession.tapText(card.getDialog().getWindow().getDecorView(), "私信"));
        idle();
        assertEquals("不可以给自己发私信哦~", ShadowToast.getTextOfLatestToast());
        // Besides the toast, no private chat fragment has been added.
        assertEquals(null, room.getSupportFragmentManager().findFragmentByTag("PrivateMsgChatFragment"));
    }
}
