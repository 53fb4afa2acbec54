package com.elvovel.chatroom.chatroom;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chatroom.k8.R;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.activity.MainSeekActivity;
import com.elvovel.chatroom.activity.PersonActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.next;
import static com.elvovel.chatroom.chatroom.RoomSession.texts;
import static org.junit.Assert.assertTrue;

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
        TestServer.idleUntil(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        next(person, RoomActivity.class);
        assertTrue(room.members.contains(user.id));
    }

    @Test
    public void theLegacySearchFindsARoomByItsNameAndEntersIt() throws Exception {
        MainSeekActivity seek = Robolectric.buildActivity(MainSeekActivity.class).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        TestServer.idleUntil(() -> (list[0] = seek.findViewById(R.id.frag_seek_room_recycler)) != null);
        EditText box = seek.findViewById(R.id.et_seek);
        box.setText("寻房" + user.id);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
        TestServer.idleUntil(() -> {
            RoomSession.layOut(list[0], 1600); // the page's list, laid out on the screen
            return list[0].getChildCount() > 0 && texts(list[0].getChildAt(0)).contains("寻房" + user.id);
        });

        list[0].getChildAt(0).performClick();
        next(seek, RoomActivity.class);
        assertTrue(room.members.contains(user.id));
    }
}
