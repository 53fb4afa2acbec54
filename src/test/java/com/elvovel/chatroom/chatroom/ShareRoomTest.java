/*
 * Enters a room, opens its share sheet and checks the two actions it offers. Sharing to WeChat
 * shows the missing-app toast. Reporting the room starts ReportRoomActivity with the room's id and
 * name as extras.
 */
package com.elvovel.chatroom.chatroom;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.chatroom.k8.R;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.activity.ReportRoomActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a room: no share app is here, so the platform is unavailable; the sheet also reports the room. */
@RunWith(RobolectricTestRunner.class)
public class ShareRoomTest {
    private RoomActivity room;
    private Store.Room r;

    @Before
    public void enter() throws Exception {
        Store store = TestServer.store();
        Store.User user = RoomSession.signIn(store, "1200000");
        r = RoomSession.room(store, "11" + user.id, "分享测试房", 900001);
        room = RoomSession.enter(store, RoomSession.startScreen(), r, user);
    }

    @After
    public void signOut() {
        RoomSession.signOut();
    }

    /**
     * Taps the share button, runs pending main-thread work so the dialog fragment is committed,
     * and looks it up by its "share" tag; the lookup returns null if no such fragment was added.
     */
    private DialogFragment openShare() {
        room.findViewById(R.id.fl_share).performClick();
        RoomSession.idle();
        return (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("share");
    }

    @Test
    public void sharingToWeChatSaysTheAppIsMissingAndReportingOpensTheRoomReport() throws Exception {
        DialogFragment share = openShare();
        share.getDialog().findViewById(R.id.fl_wx).performClick();
        TestServer.idleUntil(() -> "没有安装应用".equals(ShadowToast.getTextOfLatestToast()));

        Thread.sleep(100);
        // The sheet is opened again for the report action.
        share = openShare();
        share.getDialog().findViewById(R.id.ll_report).performClick();
        // getNextStartedActivity reads the intent the room screen started; its target and both
        // extras are then checked.
        Intent report = shadowOf(room).getNextStartedActivity();
        assertEquals(ReportRoomActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(r.id, report.getStringExtra("ROOM_ID"));
        assertEquals("分享测试房", report.getStringExtra("room_name"));
    }
}
