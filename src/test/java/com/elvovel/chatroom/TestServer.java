package com.elvovel.chatroom;

import android.os.Looper;

import java.util.concurrent.Callable;

import apiserver.ApiServer;
import apiserver.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * The API server replacement for tests: started once on a free local port, with the app's
 * "api.base" setting pointed at it before any request is made.
 */
public final class TestServer {
    private static Store store;

    private TestServer() {
    }

    public static synchronized Store store() throws Exception {
        // A lobby left over from an earlier test stops its barrage timer (the app's own event for a
        // hidden 首页), whose posts would keep flooding the main looper.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.elvovel.chatroom.entity.event.DanmuSHowEvent(false, 0));
        // Screens left over from earlier tests stay registered on the old event bus; each test
        // gets a bus of its own, as a new process would.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // ButterKnife turns clicks back on through the main looper after each click; a test that
        // ended right after a click would leave them off for the next.
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // A room entry in an earlier test would hold this test's first entry back for a second.
        java.lang.reflect.Field entry = com.elvovel.chatroom.helper.check.RoomEntryChecker.class.getDeclaredField("lastEntryTime");
        entry.setAccessible(true);
        entry.set(null, 0L);
        if (store != null) {
            // An earlier test's request may still answer onto the main looper; let it arrive and
            // drop it before this test starts.
            Thread.sleep(100);
            ((org.robolectric.shadows.ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue())).reset();
        } else {
            store = Store.load(null);
            int port = new ApiServer(store).start(0);
            System.setProperty("api.base", "http://127.0.0.1:" + port + "/");
        }
        // The chat square starts empty: a lobby with lines keeps its barrage crossing on every
        // frame, which slows every test that builds the main screen. A test of it adds its lines.
        store.chatSquare.clear();
        return store;
    }

    /** Runs the main looper until the condition holds (requests answer on it), at most 10 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
