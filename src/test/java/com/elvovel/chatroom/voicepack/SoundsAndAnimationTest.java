package com.elvovel.chatroom.voicepack;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvovel.chatroom.DeviceMedia;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.activity.PersonActivity;
import com.elvovel.chatroom.activity.SvgaTestActivity;
import com.elvovel.chatroom.activity.newPersonageFragment;
import com.elvovel.chatroom.fragment.PersonalCenterFragment;
import com.elvovel.chatroom.util.MusicPlayer;
import com.elvovel.chatroom.widget.floatwindow.FloatWindowHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import apiserver.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The floating window's seeded sound plays; SvgaTestActivity plays its asset and leaves. */
@RunWith(RobolectricTestRunner.class)
public class SoundsAndAnimationTest {

    @After
    public void signOut() {
        MyApplication.clearUserSession();
    }

    @Test
    public void aFloatingWindowSoundPlaysTheFileTheServerServes() throws Exception {
        Store store = TestServer.store();
        Store.User user = store.seedSignedInUser("13900000022", "float-sound-token", "小声");
        MyApplication.setUserId(String.valueOf(user.id));
        MyApplication.setApiToken(user.token);
        DeviceMedia.install();
        Store.Folder mine = new Store.Folder(); // my favourite folder with a seeded sound (voicePack.floatMusic)
        mine.id = store.nextFolderId++;
        mine.owner = user.id;
        mine.name = "常用语音";
        mine.music.add("1101");
        store.folders.add(mine);
        MyApplication.isVoiceEnabled = true;
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        PersonActivity host = Robolectric.buildActivity(PersonActivity.class).setup().get();
        // The switch and the helper outlive a test: start from the switch off and no windows.
        MyApplication.setFloatWindowShown(false);
        FloatWindowHelper.getInstance().removeSmallWindow(host);
        newPersonageFragment centre = new newPersonageFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, centre).commitNow();
        TestServer.idleUntil(() -> centre.getChildFragmentManager().getFragments().size() > 0);
        for (Fragment f : centre.getChildFragmentManager().getFragments()) {
            if (f instanceof PersonalCenterFragment) f.getView().findViewById(com.chatroom.k8.R.id.iv_switch).performClick();
        }
        TestServer.idleUntil(() -> floating("AssistTouchLayout") != null);
        tap(floating("AssistTouchLayout"));
        waitForText("常用语音");
        tapRow(text(floating("FloatMenuView"), "常用语音"));
        waitForText("你好呀");
        tapRow(text(floating("FloatMenuView"), "你好呀"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MusicPlayer.isPlaying);
        // The tone lasts 0.4 s; then the player is done with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(!MusicPlayer.isPlaying);
        // and leave them so for the next test.
        FloatWindowHelper.getInstance().closeFloatWindow(host);
        FloatWindowHelper.getInstance().removeSmallWindow(host);
        MyApplication.setFloatWindowShown(false);
    }

    @Test
    public void svgaTestPlaysItsAssetThenLeavesWithoutCrashing() throws Exception {
        ActivityController<SvgaTestActivity> svga = Robolectric.buildActivity(SvgaTestActivity.class).setup();
        TestServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "播放完毕".equals(ShadowToast.getTextOfLatestToast());
        });
        svga.pause().stop().destroy();
    }

    private static View floating(String simpleName) {
        Object wm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            if (v.getClass().getSimpleName().equals(simpleName)) return v;
        }
        return null;
    }

    /** Waits for the menu to show the text, letting it draw its frames (its lists lay out their rows then). */
    private static void waitForText(String text) throws Exception {
        TestServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return floating("FloatMenuView") != null && text(floating("FloatMenuView"), text) != null;
        });
    }

    private static void tapRow(View row) {
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
    }

    private static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    private static View text(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
