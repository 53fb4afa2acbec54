/*
 * Exercises the app's push handling. A JPush broadcast reaches the app's receiver, which posts a
 * notification. ActionControllerActivity reads an action from its "push_data" JSON and starts the
 * matching screen. The main screen takes that intent through newIntent, the way a running screen
 * receives one. The Store is fetched in @Before so the server is up before any request, and @After
 * signs out through RoomSession even when a test fails. Room pushes go through pushRoom, which
 * builds the controller for room 10002, forwards its intent to the main screen and types the
 * password.
 */
package com.elvovel.chatroom.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.chatroom.k8.R;
import com.elvovel.chatroom.activity.ActionControllerActivity;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.activity.FollowFansActivity;
import com.elvovel.chatroom.activity.MainActivity;
import com.elvovel.chatroom.activity.PersonActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.RoomEntryTest;
import com.elvovel.chatroom.chatroom.RoomSession;
import com.elvovel.chatroom.entity.chatroom.ChatRoomData;
import com.elvovel.chatroom.widget.dialog.RoomSetKeyDialog;
import com.elvovel.chatroom.fragment.HomeRoomListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A JPush message reaches the app's receiver, which posts a notification that opens the push's screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Store store;

    /** The server first, so that the app's requests go to it from the first test on. */
    @Before
    public void startServer() throws Exception {
        store = TestServer.store();
    }

    @Test
    public void aPushForAUsersPageOpensItFromItsNotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The package is set so only this app's receivers get the broadcast. The EXTRA JSON
        // carries the action and uid, and MESSAGE becomes the notification text.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"action\":\"app_join_user_userdetail\",\"uid\":\"100002\"}")
                .putExtra("cn.jpush.android.MESSAGE", "晚风给你发来问候"));
        // Idling runs the receiver, which posts the notification.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be active after one push.
        assertEquals(1, manager.getActiveNotifications().length);
        Notification posted = manager.getActiveNotifications()[0].getNotification();
        assertEquals("晚风给你发来问候", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sending the content intent stands in for a tap on the notification.
        posted.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap starts its screen from the application context, so the intent is read from the
        // application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActionControllerActivity.class.getName(), opened.getComponent().getClassName());
        ActionControllerActivity controller = Robolectric.buildActivity(ActionControllerActivity.class, opened).setup().get();
        Intent next = shadowOf(controller).getNextStartedActivity();
        // The uid from the push is passed on under the extra "unid".
        assertEquals(PersonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100002", next.getStringExtra("unid"));
        // The controller finishes itself once it has started the target screen.
        assertTrue(controller.isFinishing());
    }

    @Test
    public void theFansPushOpensTheFansPage() {
        // The push data goes straight into the controller, skipping the broadcast and notification
        // steps.
        ActionControllerActivity controller = Robolectric.buildActivity(ActionControllerActivity.class, new Intent()
                .putExtra("push_data", "{\"action\":\"app_join_fans_list\"}")).setup().get();
        Intent next = shadowOf(controller).getNextStartedActivity();
        FollowFansActivity fans = Robolectric.buildActivity(FollowFansActivity.class, next).setup().get();
        // The fans push opens the pager on page 1.
        assertEquals(1, ((ViewPager) fans.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void theHomePushShowsTheHomeTabOverTheOneShowing() throws Exception {
        RoomSession.signIn(store, "1374300");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("INDEX", MainActivity.TAB_MATCH)).setup();
        ActionControllerActivity controller = Robolectric.buildActivity(ActionControllerActivity.class, new Intent()
                .putExtra("push_data", "{\"action\":\"app_join_home\"}")).setup().get();
        // The controller's started intent is handed to the running main screen, as a launch into
        // an existing instance would deliver it.
        main.newIntent(shadowOf(controller).getNextStartedActivity());
        assertTrue(main.get().currentFragment instanceof HomeRoomListFragment);

        // JPush's own home notification (type 0), tapped: its NOTIFICATION_OPENED broadcast
        main.newIntent(new Intent().putExtra("INDEX", MainActivity.TAB_MATCH));
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The category set to the package name, together with the type 0 extra, makes up the
        // notification-opened broadcast. Idling runs its receiver.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", "{\"type\":0}"));
        shadowOf(Looper.getMainLooper()).idle();
        // That receiver starts its screen from the application context, and that intent is handed
        // to the main screen as well.
        main.newIntent(shadowOf(app).getNextStartedActivity());
        assertTrue(main.get().currentFragment instanceof HomeRoomListFragment);
    }

    @Test
    public void aPushForALockedRoomAsksItsPasswordAndEnters() throws Exception {
        RoomSession.signIn(store, "1374400");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // A wrong password is refused with a toast. The second push with the right one goes
        // through.
        pushRoom(main, "0000");
        TestServer.idleUntil(() -> "房间密码错误".equals(ShadowToast.getTextOfLatestToast()));
        pushRoom(main, "1234");
        // The room screen's intent carries room 10002 as serialized ROOM_DATA.
        assertEquals("10002", ((ChatRoomData) RoomSession.next(main.get(), RoomActivity.class).getSerializableExtra("ROOM_DATA")).getId());
    }

    @Test
    public void cancellingTheSwitchKeepsTheRoomOnTheSmallRoomBar() throws Exception {
        Store.User user = RoomSession.signIn(store, "1374500");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Enters room 10004 through RoomSession, so there is a current room to switch away from.
        RoomActivity room = RoomSession.enter(store, main.get(), store.room("10004"), user);
        // the main screen (singleTask) that the push brings forward closes the room screen above it
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // The room screen is destroyed through the lifecycle while the room session itself is
        // kept.
        system.callActivityOnPause(room);
        system.callActivityOnStop(room);
        system.callActivityOnDestroy(room);
        // A message is relayed into room 10004 while its screen is gone. It must still show when
        // the room is reopened.
        RoomEntryTest.relay("10004", "777" + user.id, null, "还在吗");   // while the room is kept
        RoomSession.heard(store, String.valueOf(user.id));
        // A push for another room now asks first whether to leave the current one.
        pushRoom(main, "1234");
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(RoomSession.texts(prompt).toString(), RoomSession.texts(prompt).contains("进入这个房间前，将退出\n当前房间"));
        // tapText reports whether a view with that text was found and tapped.
        assertTrue(RoomSession.tapText(prompt, "取消"));
        View bar = main.get().findViewById(R.id.chat_room_small_parent_rl);
        // After cancelling, the small room bar stays visible on the main screen.
        assertEquals(View.VISIBLE, bar.getVisibility());
        Thread.sleep(1100); // RoomEntryChecker lets one entry through a second
        bar.performClick();
        // Tapping the bar reopens the kept room, not the pushed one.
        RoomActivity again = Robolectric.buildActivity(RoomActivity.class, RoomSession.next(main.get(), RoomActivity.class)).setup().get();
        assertEquals("10004", again.roomInfo.getId());
        // The chat list is laid out 600 pixels tall so its rows bind before their texts are read.
        RoomSession.layOut(again.mRecyclerChat, 600);
        assertTrue(RoomSession.texts(again.mRecyclerChat).toString().contains("还在吗"));
    }

    /** The push for the locked room 10002, tapped, and its password given. */
    private static void pushRoom(ActivityController<MainActivity> main, String password) throws Exception {
        // The push action and room id are fixed to the locked room 10002. Only the password varies
        // between calls.
        ActionControllerActivity controller = Robolectric.buildActivity(ActionControllerActivity.class, new Intent()
                .putExtra("push_data", "{\"action\":\"app_join_room\",\"roomId\":\"10002\"}")).setup().get();
        // The controller's intent is delivered to the existing main screen, which shows the
        // password prompt.
        main.newIntent(shadowOf(controller).getNextStartedActivity());
        // RoomSession.showing returns the RoomSetKeyDialog that the main screen is showing.
        RoomSetKeyDialog prompt = RoomSession.showing(main.get(), RoomSetKeyDialog.class);
        ((EditText) RoomSession.view(prompt, R.id.verifyEditText)).setText(password);
        RoomSession.view(prompt, R.id.tv_confirm).performClick();
    }

    /** A test that fails signs out too. */
    @After
    public void signOut() {
        // Runs after every test, passing or failing, so the next test starts signed out.
        RoomSession.signOut();
    }
}
