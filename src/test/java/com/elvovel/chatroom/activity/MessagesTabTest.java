/*
 * Checks the messages tab against the test API server. A fresh user is created and signed in, and
 * the tab waits for its rows. Tapping the system-message row must start SystemMessageActivity,
 * which is then built from that intent and expected to show the server's welcome line.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.RoomSession;
import com.elvovel.chatroom.entity.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab's rows: the system messages the server holds. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {
    @Before
    public void signIn() throws Exception {
        Store store = TestServer.store();
        // The last three digits come from the clock, since the store and its users last for the
        // whole run.
        Store.User user = store.createUser("13650000" + String.format("%03d", (int) (System.nanoTime() % 1000)));
        UserInfo info = new UserInfo();
        info.unid = String.valueOf(user.id);
        // The UserInfo carries only unid, set to the store user's id.
        RoomSession.signIn(store, user, info);
    }

    @After
    public void signOut() {
        // Clears the session so the next test starts signed out.
        MyApplication.clearUserSession();
    }

    @Test
    public void theMessagesTabOpensTheSystemMessagesTheServerHolds() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.mBottomBar).getChildAt(MainActivity.TAB_MESSAGE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View messages = main.currentFragment.getView();
        // The row text 評论 appears once the tab has loaded, so the system-message row is tapped
        // only after it.
        TestServer.idleUntil(() -> texts(messages).contains("评论"));
        messages.findViewById(R.id.rl_system_message).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records a started intent without launching it, so the activity is built from
        // that intent here.
        SystemMessageActivity system = Robolectric.buildActivity(SystemMessageActivity.class, next).setup().get();
        TestServer.idleUntil(() -> texts(system.getWindow().getDecorView()).contains("欢迎来到K8语音，文明聊天，快乐交友。"));
    }
}
