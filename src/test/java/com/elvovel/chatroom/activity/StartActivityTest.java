/*
 * Checks the splash screen's timed hand-off. With no stored user, StartActivity starts nothing
 * within 1.9 seconds of setup. Within the next 0.2 seconds it starts LoginActivity and finishes
 * itself, and the login screen built from that intent shows its phone field.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void withNoStoredUserTheSplashOpensLoginAfterItsDelay() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = controller.get();

        // Robolectric's paused main looper runs only the tasks that fall due within the idled
        // time. For both checks to pass, the splash delay must be above 1900 ms and at most 2100
        // ms in total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(com.chatroom.k8.R.id.et_phone).isShown());
    }
}
