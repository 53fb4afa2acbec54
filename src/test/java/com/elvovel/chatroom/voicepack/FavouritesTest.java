/*
 * Checks the favourites screens against the test store: the folder screen's create and delete, and
 * the personal centre's collected list with uncollect. signIn builds a known state for one user:
 * it drops that user's folders and collected items left in the shared store, adds one folder and
 * the collected entry yyb:501, adds the user to favoritesInitialised and sets the app's user id
 * and token directly. Each change goes through a dialog, then waitFor polls, moving the main
 * looper 20 ms per step, until the list shows it.
 */
package com.elvovel.chatroom.voicepack;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.activity.MainActivity;
import com.elvovel.chatroom.chatroom.RoomSession;
import com.elvovel.chatroom.activity.PersonStoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import apiserver.Store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites: my folders and what I collected, from the server, on 我的收藏 and the personal centre's tab. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    private Store store;
    private Store.User user;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        user = store.seedSignedInUser("13900000021", "favourites-test-token", "小藏");
        // The store is shared, so other runs may have left folders or collected items for this
        // phone's user.
        store.folders.removeIf(f -> f.owner == user.id);
        store.collectedBy(user.id).clear();
        Store.Folder folder = new Store.Folder();
        // Takes the next free folder id and moves the counter on, so later folders get other ids.
        folder.id = store.nextFolderId++;
        folder.owner = user.id;
        folder.name = "通勤语音";
        store.folders.add(folder);
        store.favoritesInitialised.add(user.id);
        store.collectedBy(user.id).add("yyb:501");
        MyApplication.setUserId(String.valueOf(user.id));
        MyApplication.setApiToken(user.token);
    }

    @After
    public void signOut() {
        MyApplication.clearUserSession();
    }

    @Test
    public void myFoldersShowANewOneAppearsAndADeletedOneGoes() throws Exception {
        Intent intent = new Intent().putExtra(PersonStoreActivity.EXTRA_UNID, String.valueOf(user.id));
        PersonStoreActivity screen = Robolectric.buildActivity(PersonStoreActivity.class, intent).setup().get();
        // 搞笑日常 is the row for the collected yyb:501, listed along with the folder.
        waitFor(() -> VoicePackTest.texts(screen).contains("通勤语音")
                && VoicePackTest.texts(screen).contains("搞笑日常"));

        screen.findViewById(R.id.iv_addfav).performClick();
        // The add button opens an AlertDialog; its first EditText takes the name and the positive
        // button creates the folder.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(ask.getWindow().getDecorView(), EditText.class)).setText("睡前故事");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> VoicePackTest.texts(screen).contains("睡前故事"));

        // A long press on a row opens the delete confirmation, and confirm taps its tv_confirm.
        longPressRow(screen.findViewById(R.id.listview), "通勤语音");
        confirm();
        waitFor(() -> !VoicePackTest.texts(screen).contains("通勤语音"));
        // Only the pressed folder goes; the one just made stays.
        assertTrue(VoicePackTest.texts(screen).contains("睡前故事"));
    }

    @Test
    public void thePersonalCentreTabListsMyFoldersAndACollectedPackageUntilUncollected() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("INDEX", MainActivity.TAB_PERSONAGE)).setup();
        MainActivity host = screen.get();
        RecyclerView collected = host.findViewById(R.id.mylike_listview);   // the centre's 收藏夹 tab
        waitFor(() -> VoicePackTest.texts(host).contains("通勤语音")
                && RoomSession.texts(collected).contains("搞笑日常"));

        // Uncollecting the row must also drop yyb:501 from the store's set for this user.
        longPressRow(collected, "搞笑日常");
        confirm();
        waitFor(() -> !RoomSession.texts(collected).contains("搞笑日常"));
        assertFalse(store.collectedBy(user.id).contains("yyb:501"));
        screen.pause().stop().destroy(); // the home tab's barrage timer stops with its lobby
    }

    /** Waits for the answer and lets the screen draw its next frame (the list lays out its new rows then). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each poll first runs 20 ms of the main looper, so posted layout passes happen before the
        // condition is read.
        TestServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    private static void confirm() {
        // Uses the dialog shown last, so it must be called right after the action that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Only rows attached as children are searched, so the row must be laid out; the row whose
     * tv_title reads title gets a long click, and no match fails the test with the title in the
     * message.
     */
    private static void longPressRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_title);
            if (text != null && title.equals(text.getText().toString())) {
                list.getChildAt(i).performLongClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Depth first, returns the first view that is an instance of type, the root included, or null.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
