/*
 * Checks routes into a room through the entry check: a profile's room button, the older search
 * screen, and an owner's saved cover showing up for a follower in the lobby. Each test signs in a
 * user, with a second user owning a room whose id is "5" plus the first user's id. It then taps
 * through the screens and asserts on the store's room members or on the listed cover.
 * RoomSession.next waits for an activity of the given class to be started and returns its intent.
 */
package com.elvovel.chatroom.chatroom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.activity.MainSeekActivity;
import com.elvovel.chatroom.activity.PersonActivity;
import com.elvovel.chatroom.activity.MainActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomSettingActivity;
import com.elvovel.chatroom.entity.HomeChannelListBean;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.fragment.HomeAttentionFragment;
import com.elvovel.chatroom.fragment.HomeRoomListFragment;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.next;
import static com.elvovel.chatroom.chatroom.RoomSession.rowWith;
import static com.elvovel.chatroom.chatroom.RoomSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding a room and entering it through the "can I enter" check: from a profile and from the legacy search. */
@RunWith(RobolectricTestRunner.class)
public class FindAndEnterRoomTest {
    private Store store;
    private Store.User user;
    private Store.User owner;
    private Store.Room room;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        user = RoomSession.signIn(store, "1310000");
        owner = RoomSession.other(store, "1311000", user);
        room = RoomSession.room(store, "5" + user.id, "寻房" + user.id, owner.id);
        Thread.sleep(1100); // RoomEntryChecker lets one entry through a second
    }

    @After
    public void signOut() {
        RoomSession.signOut();
    }

    @Test
    public void theProfilesRoomButtonEntersTheirRoom() throws Exception {
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class,
                new Intent().putExtra("OTHER_USER_ID", String.valueOf(owner.id))).setup().get();
        View button = person.findViewById(R.id.person_room_ll);
        // Waits for the owner's profile data to arrive before the click, since the button is
        // hidden until then.
        TestServer.idleUntil(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        next(person, RoomActivity.class);
        // The user appearing among the store room's members shows that the entry check passed and
        // the user joined.
        assertTrue(room.members.contains(user.id));
    }

    @Test
    public void theLegacySearchFindsARoomByItsNameAndEntersIt() throws Exception {
        MainSeekActivity seek = Robolectric.buildActivity(MainSeekActivity.class).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        // The result list is looked up repeatedly because it may not exist until the page's
        // fragments are created.
        TestServer.idleUntil(() -> (list[0] = seek.findViewById(R.id.frag_seek_room_recycler)) != null);
        EditText box = seek.findViewById(R.id.et_seek);
        box.setText("电台");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
        TestServer.idleUntil(() -> {
            RoomSession.layOut(list[0], 1600); // the page's list, laid out on the screen
            return texts(list[0]).contains("主播电台");
        });
        for (String name : new String[]{"主播电台", "深夜电台", "女神电台"}) { // each hit's row within the list
            View row = rowWith(list[0], name);
            // A bottom within the list's height means the row is visible in the laid-out list, not
            // cut off below it.
            assertTrue(name, row != null && row.getBottom() <= list[0].getHeight());
        }
        View row = rowWith(list[0], "女神电台");
        assertTrue(row.findViewById(R.id.tv_room_id).getHeight() > 0); // the row shows its owner and ID too

        row.performClick();
        next(seek, RoomActivity.class);
        // Joining is checked on store room 10005, the room the tapped row leads to.
        assertTrue(store.room("10005").members.contains(user.id));
    }

    @Test
    public void aCoverTheOwnerSavesShowsInTheLobby() throws Exception {
        Store.Room mine = RoomSession.room(store, "7" + user.id, "封面房" + user.id, user.id);
        // The user owns this room, so its settings screen can change the cover.
        RoomActivity inRoom = RoomSession.enter(store, RoomSession.startScreen(), mine, user);
        inRoom.findViewById(R.id.iv_setting).performClick();
        RoomSettingActivity settings = Robolectric.buildActivity(RoomSettingActivity.class, next(inRoom, RoomSettingActivity.class)).setup().get();
        // Waits for the settings to show the room name loaded from the store before choosing a
        // picture.
        TestServer.idleUntil(() -> RoomSession.text(settings, R.id.et_title).equals(mine.roomName));
        // A 32x32 PNG is written to the public pictures folder, so the picker's list has a file
        // with this name.
        String file = "cover-" + user.id + ".png";
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, file))) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        settings.findViewById(R.id.room_pic).performClick(); // 房间封面: the device's pictures
        // The picker is started for a result. The test builds PickImageActivity from a copy of
        // that intent and hands its result back through receiveResult, playing out the round trip
        // by hand.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, new Intent(pick)).setup().get();
        ListView pictures = RoomSession.findList(picker.getWindow().getDecorView());
        int at = 0;
        while (!file.equals(pictures.getAdapter().getItem(at))) at++;
        pictures.performItemClick(pictures.getChildAt(at), at, at);
        shadowOf(settings).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settings.findViewById(R.id.tv_save).performClick();
        TestServer.idleUntil(settings::isFinishing);

        // Someone who follows me sees my room in the lobby's 关注 channel, with the cover I saved.
        store.follow(owner.id, user.id);
        // Signs in as the owner, who now follows the user, with an empty UserInfo.
        RoomSession.signIn(store, owner, new UserInfo());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait repeats tapText until the 关注 tab exists and has been tapped.
        TestServer.idleUntil(() -> RoomSession.tapText(main.findViewById(R.id.uc_tablayout), "关注"));
        RoomSession.idle();
        // The visible HomeAttentionFragment among the lobby's child fragments holds the list of
        // followed rooms.
        RecyclerView rooms = ((HomeRoomListFragment) main.currentFragment).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeAttentionFragment && f.isVisible()).findFirst().get().getView().findViewById(R.id.recyclerview);
        TestServer.idleUntil(() -> texts(rooms).contains(mine.roomName));
        // Row 0 is the saved room. Its cover must point at the store's file for that room and
        // equal the cover kept in the room's info.
        HomeChannelListBean.ResultBean listed = (HomeChannelListBean.ResultBean)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rooms.getAdapter()).getData().get(0);
        assertTrue(listed.cover.startsWith(store.baseUrl + "files/room-" + mine.id));
        assertEquals(mine.info.get("cover"), listed.cover);
    }
}
