/*
 * Checks the social screens against the test store: a profile's follow button and counts, the room
 * link for a seated user, the follow list, private chat over the relay, the blacklist and reports.
 * signIn makes a new me and other for each test and, besides the RoomSession sign-in, logs me into
 * the NIM AuthService with my yunxinToken. Store state is set directly, screens are built with
 * Robolectric, and every asynchronous result is awaited with TestServer.idleUntil. signOut undoes
 * both sign-ins so tests do not share a session.
 */
package com.elvovel.chatroom.social;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.RoomSession;
import com.elvovel.chatroom.activity.FollowFansActivity;
import com.elvovel.chatroom.activity.MoreUserInfoActivity;
import com.elvovel.chatroom.activity.PersonActivity;
import com.elvovel.chatroom.activity.PrivateMsgActivity;
import com.elvovel.chatroom.activity.ReportRoomActivity;
import com.elvovel.chatroom.entity.UserInfo;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.inputPanel;
import static com.elvovel.chatroom.chatroom.RoomSession.pending;
import static com.elvovel.chatroom.chatroom.RoomSession.relay;
import static com.elvovel.chatroom.chatroom.RoomSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The social jobs: a profile and following, follows and fans, private messages, blacklist, report. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    /**
     * Class-wide counter bumped under the class lock; the first test gets 13710000001 and
     * 13720000001, the next ones end in 0002 and so on.
     */
    private static int phones;
    private Store store;
    private Store.User me;
    private Store.User other;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        synchronized (SocialTest.class) {
            me = store.createUser("1371000" + String.format("%04d", ++phones));
            other = store.createUser("1372000" + String.format("%04d", phones));
        }
        // The nickname holds the id, so text matching finds only this test's other.
        other.profile.put("nickname", "阿紫" + other.id);
        UserInfo info = new UserInfo();
        info.unid = String.valueOf(me.id);
        info.nickname = "我" + me.id;
        RoomSession.signIn(store, me, info);
        // The NIM login uses me's id as the account and yunxinToken as the token.
        NIMClient.getService(AuthService.class).login(new LoginInfo(String.valueOf(me.id), me.yunxinToken));
    }

    @After
    public void signOut() {
        NIMClient.getService(AuthService.class).logout();
        MyApplication.clearUserSession();
    }

    /**
     * Opens other's profile and returns only once the nickname has loaded, so callers can read
     * counts and press buttons right away.
     */
    private PersonActivity openProfile() throws Exception {
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class,
                new Intent().putExtra("OTHER_USER_ID", String.valueOf(other.id))).setup().get();
        TestServer.idleUntil(() -> texts(person.getWindow().getDecorView()).contains("阿紫" + other.id));
        return person;
    }

    @Test
    public void aProfileShowsTheUserAndFollowsThem() throws Exception {
        PersonActivity person = openProfile();
        // A new user starts with no follows and no fans.
        assertTrue(texts(person.getWindow().getDecorView()).contains("关注 0  粉丝 0"));
        person.findViewById(R.id.person_attention_rl).performClick();
        TestServer.idleUntil(() -> texts(person.getWindow().getDecorView()).contains("已关注"));
        // The follow is stored as me following other, and other's fan count on the open profile
        // rises to 1.
        assertTrue(store.follows(me.id, other.id));
        assertTrue(texts(person.getWindow().getDecorView()).contains("关注 0  粉丝 1"));
    }

    @Test
    public void theSeatedGuestsProfileOffersHerRoom() throws Exception {
        // 晚风 sits on 深夜电台's first seat (data.json "home.seated"), so she is in that room
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, new Intent()
                .putExtra("OTHER_USER_ID", String.valueOf(store.userByPhone("13600000001").id))).setup().get();
        // Once the profile has loaded the room's name, the go-to-room row must be visible.
        TestServer.idleUntil(() -> texts(person.getWindow().getDecorView()).contains("深夜电台"));
        assertEquals(View.VISIBLE, person.findViewById(R.id.rl_go_room).getVisibility());
    }

    @Test
    public void followsAndFansListTheFollowedUser() throws Exception {
        // The follow is put straight into the store; the list screen must load it when it opens.
        store.follow(me.id, other.id);
        FollowFansActivity list = Robolectric.buildActivity(FollowFansActivity.class).setup().get();
        TestServer.idleUntil(() -> texts(list.getWindow().getDecorView()).contains("阿紫" + other.id));
    }

    @Test

    public void aPrivateMessageFromTheProfileGoesThroughTheRelayAndAnAnswerArrives() throws Exception {
        PersonActivity person = openProfile();
        // The click only records a started activity; the chat screen is then built from that
        // intent.
        person.findViewById(R.id.person_private_chat_rl).performClick();   // 私聊
        PrivateMsgActivity chat = Robolectric.buildActivity(PrivateMsgActivity.class, RoomSession.next(person, PrivateMsgActivity.class)).setup().get();
        assertTrue(texts(chat.getWindow().getDecorView()).contains("阿紫" + other.id));
        // Typing into the chat's input panel and pressing send must put the message into the
        // store's pending list for other.
        InputPanel input = inputPanel(chat.getSupportFragmentManager());
        input.messageEditText.setText("你好呀");
        input.sendMessageButton.performClick();
        TestServer.idleUntil(() -> pending(store, String.valueOf(other.id)).contains("你好呀"));

        // other then sends an answer through the relay to me, and the open chat must show it.
        relay("msg", other, me, "晚上好");
        // A row reads "name: text".
        TestServer.idleUntil(() -> texts(chat.getWindow().getDecorView()).contains("阿紫: 晚上好"));
    }

    @Test
    public void theBlacklistScreenListsABlockedUserAndTakesThemOff() throws Exception {
        // A message from other comes first and is awaited until it counts as unread, so a
        // conversation with other exists before blocking.
        relay("msg", other, me, "你好");
        TestServer.idleUntil(() -> NIMClient.getService(MsgService.class).getTotalUnreadCount() > 0);
        MoreUserInfoActivity more = Robolectric.buildActivity(MoreUserInfoActivity.class, new Intent()
                .putExtra("PRI_USER_ID", String.valueOf(other.id)).putExtra("PRI_USER_NICKNAME", "阿紫")).setup().get();
        // The blacklist switch must record me blocking other in the store.
        more.findViewById(R.id.ct_black).performClick();
        TestServer.idleUntil(() -> store.blocks(String.valueOf(me.id), String.valueOf(other.id)));

        com.elvovel.chatroom.activity.BlackListActivity list = Robolectric.buildActivity(com.elvovel.chatroom.activity.BlackListActivity.class).setup().get();
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.recyclerview);
        TestServer.idleUntil(() -> texts(rows).contains("阿紫"));
        // The first row's status icon removes the block; the toast, the store and then the NIM
        // blacklist all have to agree before the row is checked.
        rows.getChildAt(0).findViewById(R.id.black_status_iv).performClick();
        TestServer.idleUntil(() -> "移出黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.idleUntil(() -> !store.blocks(String.valueOf(me.id), String.valueOf(other.id)));
        // The add's answer, however late, is posted by now; the removal's answer is the list that stands.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.idleUntil(() -> !NIMClient.getService(FriendService.class).isInBlackList(String.valueOf(other.id)));
        // The unblocked user's row must have gone from the list.
        assertFalse(texts(rows).contains("阿紫"));
    }

    @Test

    public void aReportOfAtLeastTenCharactersIsSentAndAShorterOneRefused() throws Exception {
        ReportRoomActivity report = Robolectric.buildActivity(ReportRoomActivity.class, new Intent()
                .putExtra("PRI_USER_ID", String.valueOf(other.id)).putExtra("PRI_USER_NICKNAME", "阿紫")).setup().get();
        // The categories load from the server; clickText taps the row that holds 诈骗广告.
        TestServer.idleUntil(() -> texts(report.getWindow().getDecorView()).contains("诈骗广告"));
        clickText(report.getWindow().getDecorView(), "诈骗广告");
        // Kept so the refused attempt can be shown to add nothing and the accepted one exactly one
        // report.
        int before = store.reports.size();
        ((TextView) report.findViewById(R.id.et_content)).setText("太短了");
        Thread.sleep(1100); // ClickUtil lets one submit through at a time
        report.findViewById(R.id.tv_confirm).performClick();
        // A text under ten characters is refused on the spot with a toast, so the assertion needs
        // no waiting.
        assertEquals("举报内容少于10字符", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife lets clicks through again
        Thread.sleep(1100);
        ((TextView) report.findViewById(R.id.et_content)).setText("他在私聊里发诈骗链接，请处理");
        report.findViewById(R.id.tv_confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the submit is posted 100 ms on
        TestServer.idleUntil(() -> store.reports.size() == before + 1);
        // The new report sits at index before; it names other and carries classify 3 from the
        // chosen category.
        assertEquals(String.valueOf(other.id), store.reports.get(before).get("appellee"));
        assertEquals("3", store.reports.get(before).get("classify"));
    }

    // ---- helpers ----

    private static boolean clickText(View v, String text) {
        // Finds the first TextView reading text depth first, then climbs to the child of its
        // nearest RecyclerView ancestor and clicks that row, since list rows take the click; with
        // no RecyclerView above, the climb stops at the topmost view. Returns false when nothing
        // matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View row = v;
            while (row.getParent() instanceof View && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            row.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
