/*
 * Gives each test the in-process API server's store and resets app-wide state that outlives a test
 * in the shared JVM. The first store call loads the store, starts ApiServer and publishes its
 * address as api.base. Later calls first wait for the app's Retrofit calls to drain, then reset IM
 * observers, the event bus, click debouncing and the room-entry time, and drop messages still
 * queued on the main looper. awaitRequests counts in-flight calls through each service's OkHttp
 * dispatcher, and idleUntil drives the main looper until a test's condition holds.
 */
package com.elvovel.chatroom;

import android.os.Looper;

import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.http.RServicesUpload;
import com.netease.nimlib.sdk.impl.NimStore;
import com.netease.nimlib.sdk.impl.ObserverList;

import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import apiserver.ApiServer;
import apiserver.Store;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The API server replacement for tests: started once on a free local port, with the app's
 * "api.base" setting pointed at it before any request is made.
 */
public final class TestServer {
    private static Store store;

    private TestServer() {
    }

    /**
     * synchronized, so two callers can't both find store null and start two servers.
     */
    public static synchronized Store store() throws Exception {
        // An earlier test's request answered now (103: no token) would sign this test's user out.
        // (Not before the first start: RServices reads the server's address once, when first used.)
        if (store != null) awaitRequests();
        // Screens left over from earlier tests still observe the IM stand-in; each test starts with
        // none, as a new process would.
        java.lang.reflect.Field observers = ObserverList.class.getDeclaredField("observers");
        observers.setAccessible(true);
        // Each public NimStore field holding an ObserverList has its private observers list
        // emptied under that list's lock; other fields are skipped.
        for (java.lang.reflect.Field kind : NimStore.class.getFields()) {
            if (!(kind.get(null) instanceof ObserverList)) continue;
            synchronized (kind.get(null)) {
                ((java.util.List<?>) observers.get(kind.get(null))).clear();
            }
        }
        // A lobby left over from an earlier test stops its barrage timer (the app's own event for a
        // hidden 首页), whose posts would keep flooding the main looper.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.elvovel.chatroom.entity.event.DanmuSHowEvent(false, 0));
        // Screens left over from earlier tests stay registered on the old event bus; each test
        // gets a bus of its own, as a new process would.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Once the cached default is cleared, the next EventBus.getDefault() builds a fresh bus.
        // The post above comes first so that it still reaches the old bus's subscribers.
        bus.set(null, null);
        // ButterKnife turns clicks back on through the main looper after each click; a test that
        // ended right after a click would leave them off for the next.
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // The flag is static and shared by every DebouncingOnClickListener, so one stale false
        // would block all clicks in the next test.
        clicks.set(null, true);
        // A room entry in an earlier test would hold this test's first entry back for a second.
        java.lang.reflect.Field entry = com.elvovel.chatroom.helper.check.RoomEntryChecker.class.getDeclaredField("lastEntryTime");
        entry.setAccessible(true);
        // Zero puts the last entry far in the past, so the first entry passes the checker at once.
        entry.set(null, 0L);
        if (store != null) {
            // An earlier test's request may still answer onto the main looper; let it arrive and
            // drop it before this test starts.
            Thread.sleep(100);
            ((org.robolectric.shadows.ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue())).reset();
        } else {
            store = Store.load(null);
            int port = new ApiServer(store).start(0);
            // The trailing slash is what Retrofit base URLs need.
            System.setProperty("api.base", "http://127.0.0.1:" + port + "/");
        }
        // The chat square starts empty: a lobby with lines keeps its barrage crossing on every
        // frame, which slows every test that builds the main screen. A test of it adds its lines.
        store.chatSquare.clear();
        return store;
    }

    /**
     * Waits until the clients behind the app's Retrofit services have no call queued or running
     * (their callbacks then wait on the main looper): a call that outlives its test's sign-out is
     * answered 103, and the app's converter signs out whoever is signed in by then.
     */
    public static void awaitRequests() {
        // Polls every 20 ms (parkNanos takes nanoseconds) for at most 10 s. It never runs the main
        // looper, so answered callbacks stay queued there.
        long end = System.currentTimeMillis() + 10000;
        while (calls() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("a request still running");
            }
            java.util.concurrent.locks.LockSupport.parkNanos(20000000);
        }
    }

    private static int calls() {
        int calls = 0;
        try {
            for (Class<?> services : new Class<?>[]{RServices.class, RServicesUpload.class}) {
                for (java.lang.reflect.Field field : services.getDeclaredFields()) {
                    if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
                    field.setAccessible(true);
                    Object api = field.get(null);
                    // Null fields (services not yet created) and fields that aren't proxies are
                    // skipped.
                    if (api == null || !Proxy.isProxyClass(api.getClass())) continue;
                    // Retrofit.create's handler is an inner class of the Retrofit that made it.
                    Object handler = Proxy.getInvocationHandler(api);
                    // The handler's enclosing Retrofit is reached through this$0, and its call
                    // factory is taken to be an OkHttpClient.
                    java.lang.reflect.Field retrofit = handler.getClass().getDeclaredField("this$0");
                    retrofit.setAccessible(true);
                    Dispatcher dispatcher = ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
                    // Queued calls wait for a dispatcher slot and running ones are executing;
                    // either can still answer later, so both count.
                    calls += dispatcher.queuedCallsCount() + dispatcher.runningCallsCount();
                }
            }
        } catch (ReflectiveOperationException e) {
            // A missing field or blocked access fails the test instead of reporting zero calls.
            throw new AssertionError(e);
        }
        return calls;
    }

    /** Runs the main looper until the condition holds (requests answer on it), at most 10 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is tested before any idling, so one already true returns at once; an
        // exception it throws ends the wait.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The sleep lets network threads post their answers before idle runs what is due on
            // the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
