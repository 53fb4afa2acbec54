/*
 * Exercises the chat square through MainActivity's barrage and through HotChatRoomActivity opened
 * with roo_id "chatSquare". The server's square is store.chatSquare, a list of maps whose last
 * entry is the newest. signIn seeds a signed-in user and copies it into MyApplication, including a
 * headline price of 10, then logs into NIM. signOut reverses this and sets coins to 0, so no test
 * inherits another's balance. Tests send through send() and wait with TestServer.idleUntil on the
 * store or the view tree; texts() flattens non-editable text, and dialog() finds the confirm
 * TwoButtonDialog among the square's child fragments.
 */
package com.elvovel.chatroom.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.activity.HotChatRoomActivity;
import com.elvovel.chatroom.activity.MainActivity;
import com.elvovel.chatroom.activity.WalletActivity;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.widget.dialog.TwoButtonDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat square: the lobby's barrage, its chat room, and sending there (plain and headline). */
@RunWith(RobolectricTestRunner.class)
public class ChatSquareTest {
    /**
     * Server-side data: the square's lines and the user's coin balance.
     */
    private Store store;
    private Store.User user;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        // Creates a user that the store treats as already signed in with this token.
        user = store.seedSignedInUser("13600000019", "square-test-token", "小方");
        MyApplication.setUserId(String.valueOf(user.id));
        MyApplication.setApiToken(user.token);
        UserInfo info = new UserInfo();
        info.id = user.id;
        info.nickname = "小方";
        info.level = "1";
        // The price a headline costs; with 30 coins a confirmed headline leaves 20, and with none
        // the send leads to the wallet.
        info.headlinePrice = "10";
        MyApplication.setUserInfo(info);
        // Logging into NIM lets room messages and the square's broadcast reach the client.
        NIMClient.getService(AuthService.class).login(new LoginInfo(String.valueOf(user.id), user.yunxinToken));
    }

    @After
    public void signOut() {
        NIMClient.getService(AuthService.class).logout();
        MyApplication.clearUserSession();
        // Coins go back to 0 so the low-balance path holds in any test that sets none.
        store.setCoins(user, 0);
    }

    @Test
    public void theLobbyRunsTheSquareAndATapOpensItsRoom() throws Exception {
        Map<String, Object> line = new java.util.LinkedHashMap<>();   // a line in the square (each test starts with none)
        line.put("nickname", "小鱼");
        line.put("headimage", "");
        line.put("content", "大家晚上好");
        // 0 makes this a plain line rather than a headline.
        line.put("isHeadline", 0);
        store.chatSquare.add(line);
        // setup() takes the activity through create, start and resume, so the home tab is showing.
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        View barrage = main.findViewById(R.id.barrageview);
        // the main screen opens on the home tab: its barrage runs from the first show
        // Items cross the view and leave it again: what passed through is collected as it enters.
        List<String> shown = new ArrayList<>();
        ((ViewGroup) barrage).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Texts are taken as each item is added, because the barrage may remove an item
                // before a later check would see it.
                shown.addAll(texts(child));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // The barrage shows "nickname:   content" with three spaces after the colon.
        TestServer.idleUntil(() -> shown.contains("小鱼:   大家晚上好"));

        barrage.performClick();
        // Robolectric records the started intent without launching the screen, so only its class
        // and extras are checked.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HotChatRoomActivity.class.getName(), next.getComponent().getClassName());
        // The extra key is spelled "roo_id", as the screen reads it.
        assertEquals("chatSquare", next.getStringExtra("roo_id"));
        screen.pause().stop().destroy(); // the barrage's timer ends with the lobby
    }

    @Test
    public void aMessageSentInTheSquareIsStoredAndShown() throws Exception {
        // Opens the square and waits until its message list exists.
        ChatRoomHotMessageFragment square = openSquare();
        send(square, "晚上好呀");
        TestServer.idleUntil(() -> lastSquareMessage() != null && "晚上好呀".equals(lastSquareMessage().get("content")));
        // The store keeps the sender's uid as a string.
        assertEquals(String.valueOf(user.id), lastSquareMessage().get("uid"));
        // The shown line starts with the sender's name, so only the end of each text is matched.
        TestServer.idleUntil(() -> texts(square.getView()).stream().anyMatch(t -> t.endsWith("晚上好呀")));
    }

    @Test
    public void aHeadlineThatAnswersAfterTheSquareClosedIsDropped() throws Exception {
        Map<String, Object> line = new java.util.LinkedHashMap<>();
        line.put("nickname", "小鱼");
        line.put("headimage", "");
        line.put("content", "头条在此");
        // A headline line carries a level and a fee besides the flag.
        line.put("isHeadline", 1);
        line.put("level", 1);
        line.put("fee", 10);
        store.chatSquare.add(line);
        synchronized (store) {   // the server answers once the user has left
            org.robolectric.android.controller.ActivityController<HotChatRoomActivity> room = Robolectric.buildActivity(HotChatRoomActivity.class,
                    new Intent().putExtra("roo_id", "chatSquare")).setup();
            ChatRoomHotMessageFragment square = (ChatRoomHotMessageFragment) room.get().getSupportFragmentManager()
                    .findFragmentById(R.id.chat_room_message_fragment);
            TestServer.idleUntil(() -> square.msgListPanel != null);   // the headline is asked for
            // The square is destroyed while the store is still held, so its request can only be
            // answered after it has closed.
            room.pause().stop().destroy();
        }
        // Fifty rounds of 20 ms give the late answer about a second to be dispatched on the main
        // looper; the test passes if nothing throws.
        for (int i = 0; i < 50; i++) {   // its late answer lands on the closed square without a crash
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    // ---- the branches the send rests on ----

    @Test
    public void anEmptyMessageIsRefused() throws Exception {
        ChatRoomHotMessageFragment square = openSquare();
        // Whitespace-only input counts as empty.
        send(square, "   ");
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        // Drains the main looper before the second send so the first refusal has fully run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // a message refused within the 15 s after the last send stays in the box
        send(square, "你好");
        assertEquals("15s内不能重复发送哦~", ShadowToast.getTextOfLatestToast());
        assertEquals("你好", square.inputPanel.messageEditText.getText().toString());
    }

    @Test
    public void aHeadlineAsksToConfirmAndALowBalanceLeadsToTheWallet() throws Exception {
        ChatRoomHotMessageFragment square = openSquare();
        // The headline toggle makes the next send a headline, which asks for confirmation first.
        square.getView().findViewById(R.id.toutiao_iv).performClick(); // 上头条
        send(square, "上头条啦");
        // The confirm dialog is a child fragment of the square, so it is found through dialog().
        TestServer.idleUntil(() -> dialog(square) != null);
        dialog(square).getView().findViewById(R.id.tv_right).performClick(); // 继续发送
        // This test adds no coins, so after confirming the app shows a dialog offering 去充值.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("去充值"));
        // The dialog's button is found by its text anywhere in the dialog's decor view.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去充值");
        Intent next = shadowOf(square.getActivity()).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aConfirmedHeadlineIsChargedAndBecomesTheHeadline() throws Exception {
        // 30 coins less the price of 10 leaves the 20 awaited below.
        store.setCoins(user, 30);
        // The lobby is built first so it is alive to receive the headline broadcast.
        org.robolectric.android.controller.ActivityController<MainActivity> lobby = Robolectric.buildActivity(MainActivity.class).setup();
        ChatRoomHotMessageFragment square = openSquare();
        square.getView().findViewById(R.id.toutiao_iv).performClick();
        send(square, "我的头条");
        TestServer.idleUntil(() -> dialog(square) != null);
        dialog(square).getView().findViewById(R.id.tv_right).performClick();
        // the charge answers first, then the app pushes the message
        TestServer.idleUntil(() -> store.coins(user) == 20 && lastSquareMessage() != null
                && "我的头条".equals(lastSquareMessage().get("content")));
        // The store records the headline flag as the integer 1.
        assertEquals(1, lastSquareMessage().get("isHeadline"));
        // the lobby under the square hears of it (IM broadcast chatSquare) and shows it as its headline
        TextView headline = lobby.get().findViewById(R.id.anchor_info_tv);
        // Waits until the lobby's headline view shows the new text.
        TestServer.idleUntil(() -> headline.getText().toString().contains("我的头条"));
        lobby.pause().stop().destroy();
    }

    // ---- helpers ----

    private ChatRoomHotMessageFragment openSquare() throws Exception {
        // setup() runs the activity to resumed before its fragment is looked up.
        HotChatRoomActivity room = Robolectric.buildActivity(HotChatRoomActivity.class,
                new Intent().putExtra("roo_id", "chatSquare")).setup().get();
        ChatRoomHotMessageFragment square = (ChatRoomHotMessageFragment) room.getSupportFragmentManager()
                .findFragmentById(R.id.chat_room_message_fragment);
        // The message list panel is built after setup, so the square is not usable until it is
        // set.
        TestServer.idleUntil(() -> square.msgListPanel != null);
        return square;
    }

    /**
     * Sends without waiting; callers wait for the effect they expect.
     */
    private static void send(ChatRoomHotMessageFragment square, String text) {
        square.inputPanel.messageEditText.setText(text);
        square.inputPanel.sendMessageButton.performClick();
    }

    private Map<String, Object> lastSquareMessage() {
        List<Map<String, Object>> all = store.chatSquare;
        // Returns null when the square has no lines yet, which lets the waits above test before
        // reading.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static TwoButtonDialog dialog(Fragment host) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            // A dialog whose view is null has not been created yet or is already torn down, so it
            // is skipped.
            if (f instanceof TwoButtonDialog && f.getView() != null) {
                return (TwoButtonDialog) f;
            }
        }
        return null;
    }

    private static void click(View root, String text) {
        // Clicks every TextView in the subtree whose text matches, not only the first.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // EditText is left out so text typed into the input box is never counted as a shown
        // message; visibility is not checked.
        if (view instanceof TextView && !(view instanceof EditText)) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
