/*
 * Starts single screens with Robolectric (song packages, my songs, reward lists, the personal
 * centre with its floating window, a report, and registration) and checks that each shows or
 * submits data through the in-process server. Each test seeds the store first, then builds the
 * activity and waits with TestServer.idleUntil until texts() over visible views holds the expected
 * strings. tapText, find, shown and tap locate views by their text or position and press them.
 * Floating windows are looked up on Robolectric's window manager by class name, since they belong
 * to no activity. signIn puts a seeded user's id and token into MyApplication, and signOut clears
 * the session; the registration tests also clear it first so they start signed out.
 */
package com.elvovel.chatroom.voicepack;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvovel.chatroom.DeviceMedia;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.activity.AddSongActivity;
import com.elvovel.chatroom.activity.MainActivity;
import com.elvovel.chatroom.activity.RewardListActivity;
import com.elvovel.chatroom.activity.newPersonageFragment;
import com.elvovel.chatroom.activity.SongListActivity;
import com.elvovel.chatroom.util.MusicPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The voice-package part and the screens the host starts, each showing its first data from the server. */
@RunWith(RobolectricTestRunner.class)
public class VoicePackTest {
    private Store store;
    private Store.User user;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        // Creates a user that the store treats as already signed in with this token.
        user = store.seedSignedInUser("13900000014", "voicepack-test-token", "小包");
        MyApplication.setUserId(String.valueOf(user.id));
        MyApplication.setApiToken(user.token);
    }

    @After
    public void signOut() {
        MyApplication.clearUserSession();
    }

    @Test
    public void aSongPackageOpensItsSongList() throws Exception {
        // The user starts with no saved songs.
        store.songsOf(user.id).clear();
        AddSongActivity add = Robolectric.buildActivity(AddSongActivity.class).setup().get();
        // Waits for the first package row, which appears only once the server's answer arrives.
        TestServer.idleUntil(() -> texts(add).contains("热门歌曲"));
        assertTrue(texts(add).contains("经典老歌")); // the second package's row is drawn too
        // The row's text view need not be clickable; tapText climbs to the ancestor that handles
        // the click.
        tapText(add, "热门歌曲");
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(SongListActivity.class.getName(), next.getComponent().getClassName());

        // The recorded intent is fed to a new SongListActivity so it opens with the chosen
        // package's extras.
        SongListActivity list = Robolectric.buildActivity(SongListActivity.class, next).setup().get();
        TestServer.idleUntil(() -> texts(list).contains("晴天"));
    }

    @Test
    public void mySongsListWhatTheServerHoldsForMe() throws Exception {
        store.songsOf(user.id).clear();
        // A single saved song, so the count label must read "1首".
        store.songsOf(user.id).add(2001L);
        com.elvovel.chatroom.activity.MySongActivity songs = Robolectric.buildActivity(com.elvovel.chatroom.activity.MySongActivity.class).setup().get();
        TestServer.idleUntil(() -> texts(songs).contains("月亮代表我的心"));
        assertEquals(true, texts(songs).contains("1首"));
        songs.findViewById(com.chatroom.k8.R.id.my_song_title_back_img).performClick();
        // The back image finishes the activity at once, with no server round trip.
        assertEquals(true, songs.isFinishing());
    }

    @Test
    public void theRewardListsShowWhoRewardedAPackage() throws Exception {
        Map<String, Object> reward = new LinkedHashMap<>();
        // fid ties the reward to package "501", the id both screens are opened with.
        reward.put("fid", "501");
        reward.put("unid", "100999");
        reward.put("nickname", "打赏者");
        reward.put("paymoney", "5");
        store.rewards.add(reward);

        RewardListActivity list = Robolectric.buildActivity(RewardListActivity.class, new Intent().putExtra("id", "501")).setup().get();
        TestServer.idleUntil(() -> texts(list).contains("打赏者"));

        // The same package opened with record set must also list the reward.
        RewardListActivity record = Robolectric.buildActivity(RewardListActivity.class,
                new Intent().putExtra("id", "501").putExtra("record", true)).setup().get();
        TestServer.idleUntil(() -> texts(record).contains("打赏者"));
    }

    @Test
    public void thePersonalCentreShowsMeAndMyPackagesAndItsSwitchOpensTheFloatingWindow() throws Exception {
        // Robolectric then reports that drawing overlays is allowed, so the floating window can be
        // added.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        Store.Folder mine = new Store.Folder(); // a folder made in 我的收藏
        // Takes the next folder id and advances the counter for any later folder.
        mine.id = store.nextFolderId++;
        mine.owner = user.id;
        mine.name = "周末开黑语录";
        mine.music.add("1101"); // 你好呀 (voicePack.floatMusic)
        store.folders.add(mine);
        MyApplication.isVoiceEnabled = true; // the menu asks for the folders (not a list kept from before)
        // INDEX opens MainActivity directly on the personal tab.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("INDEX", MainActivity.TAB_PERSONAGE)).setup();
        MainActivity host = screen.get();
        assertTrue(host.currentFragment instanceof newPersonageFragment);
        newPersonageFragment centre = (newPersonageFragment) host.currentFragment;
        // Both the nickname and the "ID:" label come from the first profile load.
        TestServer.idleUntil(() -> texts(host).contains("小包") && texts(host).contains("ID:" + user.id));
        // A follow change loads the profile again, over the fan count that the first load stored.
        user.profile.put("nickname", "小包包");
        // Posting the follow event on the default EventBus makes the page load again; the changed
        // nickname shows that a second load happened.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.elvovel.chatroom.entity.event.AttenEvent());
        TestServer.idleUntil(() -> texts(host).contains("小包包"));
        // 作品 switches to the list of the user's own voice packages.
        tapText(host, "作品"); // my voice packages
        TestServer.idleUntil(() -> texts(host).contains("搞笑日常"));
        TestServer.idleUntil(() -> find(host.getWindow().getDecorView(), "搞笑日常").getHeight() > 0); // the page is laid out, not 0x0

        com.elvovel.chatroom.fragment.PersonalCenterFragment settings = null;
        // The settings fragment is a child of the centre; if several match, the last one is used.
        for (Fragment f : centre.getChildFragmentManager().getFragments()) {
            if (f instanceof com.elvovel.chatroom.fragment.PersonalCenterFragment) settings = (com.elvovel.chatroom.fragment.PersonalCenterFragment) f;
        }
        // This switch shows the floating touch button.
        settings.getView().findViewById(com.chatroom.k8.R.id.iv_switch).performClick();
        TestServer.idleUntil(() -> floating("AssistTouchLayout") != null);
        // The touch button gets raw down and up events from tap() rather than performClick.
        tap(floating("AssistTouchLayout"));
        // Opening the menu lists the user's folders, including the one seeded above.
        TestServer.idleUntil(() -> floating("FloatMenuView") != null && texts(floating("FloatMenuView")).contains("周末开黑语录"));

        // A greeting's sound plays the file the server serves, to its end.
        DeviceMedia.install();
        // The first row opens the folder and the second plays the greeting inside it.
        for (String row : new String[]{"周末开黑语录", "你好呀"}) {
            TestServer.idleUntil(() -> {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // the menu's lists lay out
                return shown(floating("FloatMenuView"), row) != null;
            });
            View tapped = shown(floating("FloatMenuView"), row);
            while (!tapped.hasOnClickListeners()) tapped = (View) tapped.getParent();
            tapped.performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Playback has started right after the tap is processed.
        assertTrue(MusicPlayer.isPlaying);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the tone lasts 0.4 s
        // After 500 ms of clock the 0.4 s tone has ended.
        assertFalse(MusicPlayer.isPlaying);
        floating("FloatMenuView").findViewById(com.chatroom.k8.R.id.titleleft_iv).performClick(); // back to the folders

        // The delay picker keeps the choice in MyApplication.
        View menu = floating("FloatMenuView");
        // Opens the delay picker, which reuses the menu's list view.
        menu.findViewById(com.chatroom.k8.R.id.tv_delayed).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v7.widget.RecyclerView list = menu.findViewById(com.chatroom.k8.R.id.listview);
        // Child 3 of the picker's laid-out rows yields a delay time of 3.
        list.getChildAt(3).performClick();
        assertEquals(true, MyApplication.isDelayEnabled());
        assertEquals(3, MyApplication.getDelayTime());
        // The floating window is closed and the delay turned off so later tests start without
        // either.
        com.elvovel.chatroom.widget.floatwindow.FloatWindowHelper.getInstance().closeFloatWindow(host);
        MyApplication.setDelayEnabled(false);
        // Ends the lobby's lifecycle so its barrage timer does not outlive the test.
        screen.pause().stop().destroy(); // the home tab's barrage timer stops with its lobby
    }

    @Test
    public void aLegacyReportOfACommentReachesTheServer() throws Exception {
        // A report of type "pl" on item 77, which the store records as pid.
        android.content.Intent extras = new android.content.Intent().putExtra("id", "77").putExtra("nickname", "晚风")
                .putExtra("content", "你好").putExtra("type", "pl");
        com.elvovel.chatroom.activity.ReportActivity report = Robolectric.buildActivity(com.elvovel.chatroom.activity.ReportActivity.class, extras).setup().get();
        // This choice is stored as the content 广告骚扰.
        report.findViewById(com.chatroom.k8.R.id.rb_3).performClick();
        report.findViewById(com.chatroom.k8.R.id.tv_submit).performClick();
        // The screen finishes once the server accepts the report, so finishing marks completion.
        TestServer.idleUntil(report::isFinishing);
        // The report just made is the store's newest entry.
        Map<String, Object> last = store.commentReports.get(store.commentReports.size() - 1);
        assertEquals("77", last.get("pid"));
        assertEquals("广告骚扰", last.get("content"));
    }

    @Test
    public void theLegacyRegistrationMakesMyAccount() throws Exception {
        // Starts signed out, as a new user would be.
        MyApplication.clearUserSession();
        com.elvovel.chatroom.activity.RegisterActivity register = Robolectric.buildActivity(com.elvovel.chatroom.activity.RegisterActivity.class).setup().get();
        ((android.widget.EditText) register.findViewById(com.chatroom.k8.R.id.et_phone)).setText("13900001414");
        Thread.sleep(600); // the screen drops a second tap within half a second
        // Requests a code; for registration the store files it under "login" for this phone.
        register.findViewById(com.chatroom.k8.R.id.tv_repeate).performClick();
        TestServer.idleUntil(() -> store.lastCode("login", "13900001414") != null);
        ((android.widget.EditText) register.findViewById(com.chatroom.k8.R.id.et_coder)).setText(store.lastCode("login", "13900001414"));
        ((android.widget.EditText) register.findViewById(com.chatroom.k8.R.id.et_pwd)).setText("pw1414");
        ((android.widget.EditText) register.findViewById(com.chatroom.k8.R.id.et_pwd1)).setText("pw1414");
        // The same spacing again before the submit tap.
        Thread.sleep(600);
        register.findViewById(com.chatroom.k8.R.id.tv_submit).performClick();
        TestServer.idleUntil(register::isFinishing);
        // The store keeps the chosen password for the new account.
        assertEquals("pw1414", store.userByPhone("13900001414").password);
        // Registration also signs in: the app's token is the new account's token.
        assertEquals(store.userByPhone("13900001414").token, MyApplication.getApiToken());
    }

    @Test
    public void theLegacyScreenInForgetModeResetsMyPassword() throws Exception {
        MyApplication.clearUserSession();
        // An existing account whose password the reset must replace.
        store.createUser("13900001416").password = "old1416";
        // isforget puts the screen in reset mode, where codes are filed under "forget".
        Intent forget = new Intent().putExtra("isforget", true);
        com.elvovel.chatroom.activity.RegisterActivity register = Robolectric.buildActivity(com.elvovel.chatroom.activity.RegisterActivity.class, forget).setup().get();
        ((android.widget.EditText) register.findViewById(com.chatroom.k8.R.id.et_phone)).setText("13900001416");
        Thread.sleep(600);
        register.findViewById(com.chatroom.k8.R.id.tv_repeate).performClick();
        TestServer.idleUntil(() -> store.lastCode("forget", "13900001416") != null);
        ((android.widget.EditText) register.findViewById(com.chatroom.k8.R.id.et_coder)).setText(store.lastCode("forget", "13900001416"));
        ((android.widget.EditText) register.findViewById(com.chatroom.k8.R.id.et_pwd)).setText("new1416");
        ((android.widget.EditText) register.findViewById(com.chatroom.k8.R.id.et_pwd1)).setText("new1416");
        Thread.sleep(600);
        register.findViewById(com.chatroom.k8.R.id.tv_submit).performClick();
        TestServer.idleUntil(register::isFinishing);
        assertEquals("new1416", store.userByPhone("13900001416").password);
    }

    @Test
    public void registrationRefusesMismatchedPasswordsAndAWrongCode() throws Exception {
        MyApplication.clearUserSession();
        // No code is requested, so the code entered below was never sent.
        com.elvovel.chatroom.activity.RegisterActivity register = Robolectric.buildActivity(com.elvovel.chatroom.activity.RegisterActivity.class).setup().get();
        ((android.widget.EditText) register.findViewById(com.chatroom.k8.R.id.et_phone)).setText("13900001415");
        ((android.widget.EditText) register.findViewById(com.chatroom.k8.R.id.et_coder)).setText("000000");
        ((android.widget.EditText) register.findViewById(com.chatroom.k8.R.id.et_pwd)).setText("pw1");
        ((android.widget.EditText) register.findViewById(com.chatroom.k8.R.id.et_pwd1)).setText("pw2");
        // The same half-second spacing before the submit tap as in the registration test.
        Thread.sleep(600);
        register.findViewById(com.chatroom.k8.R.id.tv_submit).performClick();
        // Mismatched passwords are refused at once, before any request, so no wait is needed.
        assertEquals("两次密码不一致！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((android.widget.EditText) register.findViewById(com.chatroom.k8.R.id.et_pwd1)).setText("pw1");
        Thread.sleep(600);
        register.findViewById(com.chatroom.k8.R.id.tv_submit).performClick();
        // Once the passwords match, the request goes out and the server rejects the unsent code.
        TestServer.idleUntil(() -> "验证码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The store created no account for this phone.
        assertEquals(null, store.userByPhone("13900001415"));
        // The screen stays open after the refusal.
        assertEquals(false, register.isFinishing());
    }

    /** A floating window of the given class now on the window manager, or null. */
    private static View floating(String simpleName) {
        Object wm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        // Robolectric's window manager shadow lists every view added to it; the first view whose
        // class simple name matches is returned.
        for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            if (v.getClass().getSimpleName().equals(simpleName)) return v;
        }
        return null;
    }

    /** A finger's tap: down and up at the view's middle. */
    private static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        // Coordinates are relative to the view, so x and y are its centre in its own space.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event shares the down time and comes 50 ms later, so the view sees one short
        // press.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The shown text view under view with this text, or null. */
    private static View shown(View view, String text) {
        // isShown filters out hidden views carrying the same text, so only a visible one can be
        // tapped.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void tapText(android.app.Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        // Climbs to the nearest ancestor with a click listener, stopping at the root view.
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View view, String text) {
        // Unlike shown(), find() ignores visibility and returns the first match in depth-first
        // order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = find(((ViewGroup) view).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static List<String> texts(android.app.Activity activity) {
        List<String> out = new ArrayList<>();
        // Starts from the activity's decor view, so text in dialogs with windows of their own is
        // not included.
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view ends the walk for its whole subtree, so only visible text is collected,
        // EditText input included.
        if (!view.isShown()) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
