/*
 * Drives the app's comment, like, profile and signature screens under Robolectric against the test
 * store from TestServer, checking that what the store holds is shown and that taps change the
 * store. Each test gets a new pair of users from signIn: me, signed in through RoomSession, and
 * other, whose nickname carries its id so text lookups match only this test's user. Tests seed
 * rows straight into store lists, build an activity, then poll with TestServer.idleUntil until the
 * expected text or toast appears, because the screens load asynchronously. signOut logs out of the
 * NIM AuthService and clears the app session so the next test starts signed out.
 */
package com.elvovel.chatroom.social;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.activity.EditSignatureActivity;
import com.elvovel.chatroom.activity.MessageActivity;
import com.elvovel.chatroom.activity.PersonActivity;
import com.elvovel.chatroom.activity.PersonalInfoActivity;
import com.elvovel.chatroom.activity.PraiseActivity;
import com.elvovel.chatroom.chatroom.RoomSession;
import com.elvovel.chatroom.entity.UserInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Comments and likes on my voice packages, and a profile's gift and info tabs. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndCommentsTest {
    /**
     * Shared by every test in the class and bumped under the class lock, so each run gets new
     * phone numbers: the first signIn makes 13750000001 and 13760000001, the second ends in 0002.
     */
    private static int phones;
    private Store store;
    private Store.User me;
    private Store.User other;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        synchronized (ProfileAndCommentsTest.class) {
            me = store.createUser("1375000" + String.format("%04d", ++phones));
            other = store.createUser("1376000" + String.format("%04d", phones));
        }
        // Putting the id in the nickname keeps this user's rows apart from users left by earlier
        // tests.
        other.profile.put("nickname", "阿青" + other.id);
        UserInfo info = new UserInfo();
        info.unid = String.valueOf(me.id);
        info.nickname = "我" + me.id;
        info.shouji = me.phone;
        // me is signed in with this UserInfo as the app's own profile.
        RoomSession.signIn(store, me, info);
    }

    @After
    public void signOut() {
        NIMClient.getService(AuthService.class).logout();
        // Clearing the app session after the NIM logout leaves the next test to start signed out.
        MyApplication.clearUserSession();
    }

    /** A comment or like by other on the seeded package 501, addressed to me. */
    private Map<String, Object> row(List<Map<String, Object>> list, String... fields) {
        // Ids follow the list's size before the add, so an empty list gives id "1" and the next
        // row "2".
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(list.size() + 1));
        row.put("unid", String.valueOf(other.id));
        row.put("r_unid", String.valueOf(me.id));
        row.put("adate", "2026-01-01 10:00");
        // fields are key/value pairs that add to or override the defaults above; an odd count runs
        // past the array's end.
        for (int i = 0; i < fields.length; i += 2) {
            row.put(fields[i], fields[i + 1]);
        }
        // The row goes into the live store list, so the server serves it and the caller can later
        // read changes the app makes to it.
        list.add(row);
        return row;
    }

    @Test
    public void aCommentOnMyPackageIsListedAnsweredAndMarkedRead() throws Exception {
        // The comment targets package 501 with fid 0 and isdu 0, so it starts unread; its map is
        // kept to check the read flag at the end.
        Map<String, Object> comment = row(store.comments, "zid", "501", "fid", "0", "content", "好听", "isdu", "0");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The list loads asynchronously, so the test polls until a row shows the comment text.
        TestServer.idleUntil(() -> texts(messages.getWindow().getDecorView()).contains("评论你:好听"));

        RecyclerView rows = messages.findViewById(R.id.recycler);
        // The first row's reply button opens a dialog; the latest dialog holds both the input and
        // the submit button.
        rows.getChildAt(0).findViewById(R.id.tv_reply).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText("谢谢");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        TestServer.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reply is the newest comment, and it is addressed back to other, the author of the
        // comment being answered.
        assertEquals(String.valueOf(other.id), store.comments.get(store.comments.size() - 1).get("r_unid"));

        Thread.sleep(1100);
        // Marking everything read must flip the seeded row's isdu to "1" in the store.
        clickText(messages.getWindow().getDecorView(), "全部已读");
        TestServer.idleUntil(() -> "已读成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", comment.get("isdu"));
    }

    @Test
    public void theLikesOfMyPackagesAreListed() throws Exception {
        // A like by other on package 501 with liketype yyb, still unread.
        row(store.praises, "likeid", "501", "liketype", "yyb", "is_read", "0");
        // opened from a like push's notification, as a screen the app declares
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's own package and carries type 2 in its JSON extra;
        // idling the main looper runs the receiver, which starts the next screen.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":2}"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent opened = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getActivityInfo throws NameNotFoundException when the component is not in the manifest,
        // so this line fails the test for an undeclared screen.
        app.getPackageManager().getActivityInfo(opened.getComponent(), 0);
        // The like list is built from the exact intent the receiver started.
        PraiseActivity likes = Robolectric.buildActivity(PraiseActivity.class, opened).setup().get();
        TestServer.idleUntil(() -> texts(likes.getWindow().getDecorView()).contains("阿青" + other.id));
        assertTrue(texts(likes.getWindow().getDecorView()).contains("赞了你的语音包"));
    }

    @Test
    public void theGiftTabCountsTheGiftsTheUserReceived() throws Exception {
        // me gives other three of one gift; the profile opened is other's, so the gift counts as
        // received there.
        Store.GiftRecord record = new Store.GiftRecord();
        record.fromId = me.id;
        record.toId = other.id;
        record.giftName = "跑车";
        record.giftNum = 3;
        store.giftRecords.add(record);
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class,
                new Intent().putExtra("OTHER_USER_ID", String.valueOf(other.id))).setup().get();
        TestServer.idleUntil(() -> texts(person.getWindow().getDecorView()).contains("跑车"));
        List<String> texts = texts(person.getWindow().getDecorView());
        // The count must be the text right after the gift name in the collected texts, e.g. "×3"
        // for giftNum 3.
        assertEquals("×3", texts.get(texts.indexOf("跑车") + 1));
    }

    @Test
    public void myProfileShowsTheSignatureJustSaved() throws Exception {
        // Without OTHER_USER_ID the profile is my own; the placeholder signature shows until one
        // is saved.
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        TestServer.idleUntil(() -> texts(person.getWindow().getDecorView()).contains("这个人很懒，什么都没写"));
        EditSignatureActivity sign = Robolectric.buildActivity(EditSignatureActivity.class).setup().get();
        ((EditText) sign.findViewById(R.id.et_content)).setText("周末一起唱歌");
        sign.findViewById(R.id.tv_save).performClick();
        // The profile opened earlier must show the new signature without being rebuilt.
        TestServer.idleUntil(() -> texts(person.getWindow().getDecorView()).contains("周末一起唱歌"));
        // 编辑 shows within the screen (no 更多 on my own profile) and opens 个人资料
        assertTrue(person.findViewById(R.id.iv_editor).getGlobalVisibleRect(new android.graphics.Rect()));
        person.findViewById(R.id.iv_editor).performClick();
        // Tapping the editor icon must start PersonalInfoActivity.
        assertEquals(PersonalInfoActivity.class.getName(), org.robolectric.Shadows.shadowOf(person).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theInfoTabShowsTheUsersId() throws Exception {
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class,
                new Intent().putExtra("OTHER_USER_ID", String.valueOf(other.id))).setup().get();
        TestServer.idleUntil(() -> texts(person.getWindow().getDecorView()).contains("阿青" + other.id));
        // clickText returns false when no text view reads 资料, which fails the assertion.
        assertTrue(clickText(person.getWindow().getDecorView(), "资料"));
        RoomSession.idle();
        // The info tab shows other's id after this label.
        assertTrue(texts(person.getWindow().getDecorView()).contains("星 球  ID:" + other.id));
    }

    /**
     * Searches depth first from v for the first TextView whose text equals text exactly, clicks
     * that view itself and returns true; returns false if none matches.
     */
    private static boolean clickText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            v.performClick();
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
