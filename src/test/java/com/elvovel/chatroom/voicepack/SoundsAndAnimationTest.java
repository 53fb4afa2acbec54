/*
 * Runs SvgaTestActivity through Robolectric until it shows its finished-playing toast, then takes
 * it through pause, stop and destroy so the teardown path runs as well; signOut clears any user
 * session left behind.
 */
package com.elvovel.chatroom.voicepack;

import android.os.Looper;

import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.activity.SvgaTestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** SvgaTestActivity plays its asset and leaves. */
@RunWith(RobolectricTestRunner.class)
public class SoundsAndAnimationTest {

    @After
    public void signOut() {
        MyApplication.clearUserSession();
    }

    @Test
    public void svgaTestPlaysItsAssetThenLeavesWithoutCrashing() throws Exception {
        ActivityController<SvgaTestActivity> svga = Robolectric.buildActivity(SvgaTestActivity.class).setup();
        TestServer.idleUntil(() -> {
            // Each poll moves the main looper on 200 ms, so the animation's frames advance toward
            // its end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "播放完毕".equals(ShadowToast.getTextOfLatestToast());
        });
        svga.pause().stop().destroy();
    }
}
