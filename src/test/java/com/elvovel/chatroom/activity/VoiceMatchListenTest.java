package com.elvovel.chatroom.activity;

import android.os.Looper;
import android.view.ViewGroup;

import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import apiserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** 声音交友: playing a card's voice uses one of my listens. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMatchListenTest {
    private Store store;
    private Store.User user;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        user = store.createUser("1314000" + System.nanoTime() % 10000);
        store.signIn(user);
        MyApplication.setUserId(String.valueOf(user.id));
        MyApplication.setApiToken(user.token);
    }

    @After
    public void signOut() {
        MyApplication.clearUserSession();
    }

    @Test
    public void playingTheTopCardUsesAListen() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) screen.get().mBottomBar).getChildAt(MainActivity.TAB_MATCH).performClick();
        TestServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the card stack's delayed refresh
            long[] left = store.listens.get(user.id);
            return left != null && left[0] == 2;
        });
        screen.pause().stop().destroy();
    }
}
