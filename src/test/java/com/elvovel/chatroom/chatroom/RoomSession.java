/*
 * Gives the room tests, and tests of other screens, a signed-in user and the helpers they share.
 * signIn creates a user in the store and signs them in to the server, the app and the IM; signOut
 * waits for requests to finish, resets room state and logs out. enter() joins a room the way the
 * app does, then builds RoomActivity from the recorded intent and waits until the store's IM room
 * lists the user. The remaining helpers walk view trees for texts, rows and taps, and lay lists
 * out so their rows exist. They also find dialogs among the fragments and talk to the server over
 * HTTP, including its IM relay and the relay's queues.
 */
package com.elvovel.chatroom.chatroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.entity.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user of its own signed in to the app and the IM, as the room tests start from, and signed out after;
 * with what those tests and the other screens' tests share: entering rooms, finding shown dialogs, the
 * texts of views, taps on rows and texts, requests to the server and the IM relay.
 */
public final class RoomSession {
    /**
     * Counts sign-ins in this JVM; it is read and incremented only inside the synchronized signIn.
     */
    private static int phones = 0;

    private RoomSession() {
    }

    public static synchronized Store.User signIn(Store store, String phonePrefix) throws Exception {
        // Builds the phone from the prefix, the counter padded to four digits and the remainder of
        // System.nanoTime() modulo 100. For example, prefix 1250000, count 3 and a remainder of 42
        // give "1250000000342".
        Store.User user = store.createUser(phonePrefix + String.format("%04d", ++phones) + (System.nanoTime() % 100));
        MyApplication.saveYunxinToken(user.yunxinToken);
        UserInfo info = new UserInfo();
        info.nickname = "用户" + user.id;
        info.level = "1";
        signIn(store, user, info);
        // Clears any room state left over from earlier tests before the IM login.
        MyApplication.getInstance().resetRoomState();
        // Logs in to the IM last, using the user's id as the account and the user's IM token.
        NIMClient.getService(AuthService.class).login(new LoginInfo(String.valueOf(user.id), user.yunxinToken));
        return user;
    }

    /** Signs the user in to the server and the app (not the IM), the app knowing them as info. */
    public static void signIn(Store store, Store.User user, UserInfo info) {
        // The server session comes first; then the app is given the same id, token and profile.
        store.signIn(user);
        MyApplication.setUserId(String.valueOf(user.id));
        MyApplication.setApiToken(user.token);
        MyApplication.setUserInfo(info);
    }

    public static void signOut() {
        // Waits for requests still in flight, so they finish before the session they use is
        // cleared.
        TestServer.awaitRequests();
        MyApplication.getInstance().resetRoomState();
        NIMClient.getService(AuthService.class).logout();
        MyApplication.clearUserSession();
    }

    /** A screen to enter rooms from, after the second RoomEntryChecker waits between entries. */
    public static Activity startScreen() throws InterruptedException {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Thread.sleep(1100); // RoomEntryChecker lets one entry through a second
        return list;
    }

    /** A room in the store, owned by ownerId (named 房主). */
    public static Store.Room room(Store store, String id, String roomName, long ownerId) {
        Store.Room room = new Store.Room();
        room.id = id;
        room.roomName = roomName;
        room.ownerId = ownerId;
        room.ownerName = "房主";
        // Rooms are keyed by id, so reusing an id replaces the earlier room.
        store.rooms.put(room.id, room);
        return room;
    }

    /** Enters a new room of someone else's (900001) from a new start screen. */
    public static RoomActivity enterNewRoom(Store store, Store.User user, String id, String roomName) throws Exception {
        Activity list = startScreen();
        // 900001 is passed as the owner, so the room belongs to someone other than the test user.
        return enter(store, list, room(store, id, roomName, 900001), user);
    }

    /** Another user, signed in to the server, whose phone ends in this user's id. */
    public static Store.User other(Store store, String phonePrefix, Store.User user) {
        // The phone is the prefix followed by the last four digits of the user's id, without
        // padding. For example, 1320000 and id 123456 give "13200003456".
        Store.User other = store.createUser(phonePrefix + user.id % 10000);
        store.signIn(other);
        return other;
    }

    /** Enters the room from the given screen as the app does, and waits until the IM room has this user. */
    public static RoomActivity enter(Store store, Activity from, Store.Room room, Store.User user) throws Exception {
        // joinRoom starts RoomActivity from `from`; Robolectric only records that intent, so the
        // activity is built from it here.
        RoomManager.getInstance().joinRoom(from, room.id);
        RoomActivity activity = Robolectric.buildActivity(RoomActivity.class, next(from, RoomActivity.class)).setup().get();
        TestServer.idleUntil(() -> store.imRooms.containsKey(room.id)
                && store.imRooms.get(room.id).contains(String.valueOf(user.id)));
        return activity;
    }

    public static void idle() {
        // Runs only the main-looper tasks due now; the clock does not advance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a line of the ListDialog that is showing. */
    public static void pick(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = dialog.findViewById(R.id.listview);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (text.equals(items.getAdapter().getItem(i))) {
                // No view is passed; the position and the id are both the item's index.
                items.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** A request to the server as that user (none: no token), its answer's text. */
    public static String post(Store.User as, String path, String form) throws Exception {
        // The base URL comes from the api.base system property; the token header is set only when
        // a user is given.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.base") + path).openConnection();
        if (as != null) c.setRequestProperty("token", as.token);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            // getInputStream throws for error status codes, so a refused request fails the calling
            // test with an IOException.
            return buf.toString("UTF-8");
        }
    }

    /** The other client sends to this user through the server's relay: a P2P text (msg) or a custom notification (notify). */
    public static void relay(String kind, Store.User from, Store.User to, String content) throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("kind", kind);
        m.addProperty("sessionId", String.valueOf(to.id));
        m.addProperty("sessionType", "P2P");
        m.addProperty("msgType", "text");
        m.addProperty("fromAccount", String.valueOf(from.id));
        m.addProperty("fromNick", "阿紫");
        m.addProperty("content", content);
        m.addProperty("time", System.currentTimeMillis());
        // Sent without a token, as a form field named json holding the URL-encoded message.
        post(null, "im/send", "json=" + URLEncoder.encode(new Gson().toJson(m), "UTF-8"));
    }

    /** The contents the relay holds for an IM account, not yet fetched. */
    public static List<String> pending(Store store, String account) {
        List<String> contents = new ArrayList<>();
        // Reads under the store's monitor, the same lock that heard() takes.
        synchronized (store) {
            // An unknown account yields an empty list.
            for (Map<String, Object> item : store.imQueues.getOrDefault(account, new ArrayList<>())) {
                contents.add(String.valueOf(item.get("content")));
            }
        }
        return contents;
    }

    /** Waits until the account's poller took its queue and asked again (so what it took is posted to the main looper), then runs it. */
    public static void heard(Store store, String account) throws Exception {
        // First waits for the queue to empty, meaning the poller took it. Then it removes the
        // account from imOnline and waits for it to return, which proves a later poll happened
        // after the take.
        TestServer.idleUntil(() -> pending(store, account).isEmpty());
        synchronized (store) {
            store.imOnline.remove(account);   // each poll puts it back
        }
        TestServer.idleUntil(() -> {
            synchronized (store) {
                return store.imOnline.contains(account);
            }
        });
        // Only now are the taken messages posted, so idling delivers them to the app.
        idle();
    }

    /** The input panel of the chat (nim's MessageFragment) among these fragments. */
    public static InputPanel inputPanel(FragmentManager fragments) throws Exception {
        for (Fragment f : fragments.getFragments()) {
            if (f instanceof MessageFragment) {
                // The panel is a private field of MessageFragment and is read by reflection; the
                // first MessageFragment found is used.
                Field field = MessageFragment.class.getDeclaredField("inputPanel");
                field.setAccessible(true);
                return (InputPanel) field.get(f);
            }
        }
        throw new AssertionError("no message fragment");
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError(type.getSimpleName() + " is not showing");
    }

    /** The dialog of that type, once its window is up. */
    @SuppressWarnings("unchecked")
    public static <T extends DialogFragment> T showing(FragmentActivity screen, Class<T> type) throws Exception {
        Object[] found = new Object[1];
        TestServer.idleUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // Matches only fragments whose dialog exists; if several match, the last one found
                // is returned.
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** The screen started from this one, once it started; it is of that type. */
    public static Intent next(Activity from, Class<?> type) throws Exception {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call needs its own started
        // activity; the type is asserted after an intent arrives.
        TestServer.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    public static View view(DialogFragment dialog, int id) {
        // Looks the id up in the dialog's window, which requires the dialog to have been created.
        return dialog.getDialog().findViewById(id);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row of a list (under root) that shows the text, or null. */
    public static View rowWith(View root, String text) {
        // Looks at a RecyclerView's direct children, returning the first whose texts include the
        // text exactly. If none matches, it goes on to search inside them.
        if (root instanceof android.support.v7.widget.RecyclerView) {
            ViewGroup list = (ViewGroup) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View row = rowWith(((ViewGroup) root).getChildAt(i), text);
                if (row != null) return row;
            }
        }
        return null;
    }

    /** The texts of the visible text views under root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Invisible and gone views are skipped together with everything under them; texts come in
        // depth-first order.
        if (v.getVisibility() != View.VISIBLE) return;
        // Subclasses of TextView, such as buttons and edit fields, are collected too.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Clicks the first text view under v that shows this text. */
    public static boolean tapText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // Visibility is not checked here. A matching view without a click listener returns
            // false, and the search then goes on to later views.
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tapText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The first list view under view. */
    public static ListView findList(View view) {
        // Returns the first ListView found depth-first, or null.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays a list out on a screen 1080 wide and height high, so that its rows are there to tap. */
    public static void layOut(View list, int height) {
        // Exact specs at 1080 wide by the given height mean a RecyclerView creates only the rows
        // that fit in that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    /** Taps the seat as a user does (its row in the seat grid). */
    public static void tapSeat(RoomActivity room, int index) {
        // Each tap lays out the seat grid 1000 high, so the seat's index is the index of its
        // child.
        layOut(room.mRecyclerPlace, 1000);
        room.mRecyclerPlace.getChildAt(index).performClick();
        idle();
    }

    /** A finger's tap on a row of a list whose clicks come from an item-touch listener. */
    public static void touch(RecyclerView list, int row) {
        layOut(list, 1600);
        View child = list.getChildAt(row);
        // Both events share one time, given as both the down time and the event time.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Each event lands at the centre of the row, with no meta state.
            MotionEvent e = MotionEvent.obtain(t, t, action, child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        // Idling runs whatever the listener posted in response to the tap.
        idle();
    }
}
