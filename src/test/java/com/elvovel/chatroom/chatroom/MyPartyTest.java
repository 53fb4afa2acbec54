/*
 * Robolectric tests of the My Parties screen, opened for the signed-in user's own id. The first
 * test follows two rooms held in the store, unfollows and follows one again through the list row,
 * then enters it. The second test creates the user's own room from the same screen. It checks that
 * the room settings screen refuses in order a missing title, a missing cover, and an unticked
 * agreement. Only then does it create the room, whose cover and ownership are read back from the
 * store.
 */
package com.elvovel.chatroom.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.activity.MyPartyActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomSettingActivity;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.LinkedHashSet;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.findList;
import static com.elvovel.chatroom.chatroom.RoomSession.next;
import static com.elvovel.chatroom.chatroom.RoomSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My parties: my own room, the rooms I follow (unfollow, follow again, enter), and creating my room from there. */
@RunWith(RobolectricTestRunner.class)
public class MyPartyTest {
    private Store store;
    private Store.User user;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        user = RoomSession.signIn(store, "1330000");
        user.profile.put("authState", 2);
    }

    @After
    public void signOut() {
        RoomSession.signOut();
    }

    /** A room of someone else's, to follow. */
    private String room(String id, String name) {
        // The room is put straight into the store with owner 900001 rather than the test user, so
        // it lists as a followed room and not as the user's own.
        Store.Room room = new Store.Room();
        room.id = id;
        room.roomName = name;
        room.ownerId = 900001;
        room.ownerName = "厅主小明";
        store.rooms.put(id, room);
        return id;
    }

    private MyPartyActivity open() {
        // Passing the signed-in user's own id makes the screen show this user's parties.
        Intent intent = new Intent().putExtra("OTHER_USER_ID", String.valueOf(user.id));
        return Robolectric.buildActivity(MyPartyActivity.class, intent).setup().get();
    }

    @Test
    public void theRoomsIFollowAreListedUnfollowedFollowedAgainAndEntered() throws Exception {
        String first = room("4" + user.id, "晚安电台"), second = room("5" + user.id, "清晨读书");
        // The LinkedHashSet keeps insertion order, so the first room is the one expected at
        // adapter position 0.
        store.roomFollows.put(user.id, new LinkedHashSet<>(Arrays.asList(first, second)));
        MyPartyActivity party = open();
        assertEquals("我的派对", text(party, R.id.title_center_tv));
        RecyclerView list = party.findViewById(R.id.recyclerview);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, party.findViewById(R.id.rl_add_room).getVisibility()); // no room of my own yet
        // Without a measure and layout pass the RecyclerView attaches no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("晚安电台", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_tv)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follow_status_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unfollowing asks for confirmation in a dialog tagged "cancelatten"; its tv_confirm
        // performs the unfollow.
        DialogFragment confirm = (DialogFragment) party.getSupportFragmentManager().findFragmentByTag("cancelatten");
        confirm.getView().findViewById(R.id.tv_confirm).performClick();
        TestServer.idleUntil(() -> !store.roomFollows.get(user.id).contains(first));
        TestServer.idleUntil(() -> "房间取消关注成功".equals(ShadowToast.getTextOfLatestToast()));

        // The looper is drained so the row is rebound after the unfollow before its follow button
        // is tapped again.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follow_status_iv).performClick();
        TestServer.idleUntil(() -> store.roomFollows.get(user.id).contains(first));
        TestServer.idleUntil(() -> "房间关注成功".equals(ShadowToast.getTextOfLatestToast()));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, next(party, RoomActivity.class)).setup().get();
        assertEquals("晚安电台", text(room, R.id.tv_room_name));
        assertEquals("已关注", text(room, R.id.tv_room_attention));
        // Entering a room from the list also finishes the party screen.
        assertTrue(party.isFinishing());
    }

    @Test
    public void creatingMyRoomFromMyPartiesNeedsATitleACoverAndTheAgreement() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A 16×16 PNG is written into the public Pictures folder so the image picker has a file to
        // list.
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "cover.png"))) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MyPartyActivity party = open();
        TestServer.idleUntil(() -> party.findViewById(R.id.rl_add_room).getVisibility() == View.VISIBLE);
        party.findViewById(R.id.rl_add_layout).performClick();
        Intent createIntent = next(party, RoomSettingActivity.class);
        RoomSettingActivity create = Robolectric.buildActivity(RoomSettingActivity.class, createIntent).setup().get();
        assertEquals(View.VISIBLE, create.findViewById(R.id.rl_add_room).getVisibility());

        create.findViewById(R.id.tv_add).performClick();
        assertEquals("请输入房间标题", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_title)).setText("新开的房间");
        // Time passes and the main looper is drained between taps of tv_add, and each later retry
        // repeats this pair.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.tv_add).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.room_pic).performClick();
        Intent pickIntent = next(create, PickImageActivity.class);
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, pickIntent).setup().get();
        // findList finds the picker's ListView in its content view, and the click chooses the item
        // at position 0.
        ListView pictureList = findList(picker.findViewById(android.R.id.content));
        pictureList.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // The picker's result is handed back by hand, because the two activities are built
        // separately and nothing else delivers it.
        shadowOf(create).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.tv_add).performClick();
        assertEquals("请勾选直播协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) create.findViewById(R.id.cb_check)).setChecked(true);
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.tv_add).performClick();
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, next(create, RoomActivity.class)).setup().get();
        assertEquals("新开的房间", text(room, R.id.tv_room_name));
        Store.Room mine = null;
        // The store is searched for the room whose owner is the test user; if several matched, the
        // last one would be kept.
        for (Store.Room r : store.rooms.values()) {
            if (r.ownerId == user.id) mine = r;
        }
        assertNotNull(mine);
        // The stored cover path contains "/files/room-" followed by the new room's id, showing
        // that the chosen picture was saved for this room.
        assertTrue(String.valueOf(mine.info.get("cover")).contains("/files/room-" + mine.id));
        assertEquals(mine.id, MyApplication.getInstance().getSysVersion());   // the app is in the room it made
        assertFalse(mine.closed);
    }
}
