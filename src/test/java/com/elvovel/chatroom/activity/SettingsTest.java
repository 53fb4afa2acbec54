/*
 * Runs each settings and account task end to end under Robolectric against the server replacement.
 * signedIn makes a user in the Store and puts the same session into the app; then a screen is
 * built, fields are filled and views tapped. Each result is checked in both the app and the Store.
 * Asynchronous results are awaited with TestServer.idleUntil on a toast, a started activity or
 * Store state. The static helpers are shared with SettingsRulesTest, and the @After step clears
 * the session that MyApplication keeps.
 */
package com.elvovel.chatroom.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.AppConstants;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.widget.PasswordView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings and account jobs, each driven through its screens against the API server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = TestServer.store();
    }

    /** The app's preferences object outlives a test here: leave no session for the next one. */
    @After
    public void signOutLocally() {
        MyApplication.clearUserSession();
    }

    /** A signed-in user, made on the server and stored in the app as a sign-in leaves it. */
    static Store.User signedIn(Store store, String phone, String password) {
        // After store.signIn, user.token holds the token that the app's session copies below.
        Store.User user = store.createUser(phone);
        user.password = password;
        store.signIn(user);
        // Sets the three pieces a real sign-in leaves in the app: user id, API token and UserInfo.
        MyApplication.setUserId(String.valueOf(user.id));
        MyApplication.setApiToken(user.token);
        Gson gson = new Gson();
        // Round-trips user.info() through JSON so that UserInfo is filled the way Gson fills it
        // from a server reply, with the same field names and types.
        MyApplication.setUserInfo(gson.fromJson(gson.toJson(user.info()), UserInfo.class));
        // Stores the phone under LOG_ID; for a user made with no phone this stores null.
        SpUtils.getInstance().putString("LOG_ID", phone);
        return user;
    }

    /**
     * The id must name an EditText on the screen, or the cast throws.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads any TextView as a String; the tests use it to wait for text that the screen fills in
     * later.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view, then lets the main looper run (ButterKnife takes a second tap only after that). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Same as the Activity form, but for a view inside a dialog, such as its confirm button.
     */
    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row; rows guarded against fast repeats need half a second between taps. */
    static void tapRow(Activity activity, int id) throws InterruptedException {
        // 600 ms is more than the half-second guard, so a row tapped soon after another is not
        // dropped as a repeat.
        Thread.sleep(600);
        click(activity, id);
    }

    static Intent nextScreen(Activity activity) throws Exception {
        // peekNextStartedActivity only looks, so the wait leaves the intent queued;
        // getNextStartedActivity then removes it, and another call would return the next one or
        // null.
        TestServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static void toast(String text) throws Exception {
        // idleUntil's AssertionError is replaced by one that names both the expected text and the
        // latest toast text, which is null if no toast was shown.
        try {
            TestServer.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast " + text + " but saw " + ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void settingsRowsDoNotDisturbVersionCacheAboutAndYouthMode() throws Exception {
        Store.User user = signedIn(store, "13700000001", "secret1");
        // A 2 * 1024 * 1024 = 2,097,152-byte file in the cache dir is what makes the cache row
        // read 2.00MB below.
        java.io.File cached = new java.io.File(MyApplication.getInstance().getCacheDir(), "cached.bin");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(cached)) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();

        // Waits for the update check's answer to reach the version row before the update row is
        // tapped, so the dialog that opens carries the release note checked next.
        TestServer.idleUntil(() -> "NEW".equals(text(settings, R.id.tv_version)));
        tapRow(settings, R.id.rl_update);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("修复已知问题"));

        // Each toggle must reach the server before the next one: chatNotification first turns to
        // 1, then back to 0.
        click(settings, R.id.toggle_btn);
        TestServer.idleUntil(() -> Integer.valueOf(1).equals(user.profile.get("chatNotification")));
        click(settings, R.id.toggle_btn);
        TestServer.idleUntil(() -> Integer.valueOf(0).equals(user.profile.get("chatNotification")));

        // 2,097,152 / 1,048,576 = 2.00 MB with two decimals; after cleaning, the empty cache reads
        // 0MB and the file is gone.
        assertEquals("2.00MB", text(settings, R.id.cache_size_tv));
        tapRow(settings, R.id.rl_clean_cache);
        // Nothing is cleared until the confirm button of the dialog opened by the row is tapped.
        click(ShadowDialog.getLatestDialog(), R.id.tv_confirm);
        assertEquals("0MB", text(settings, R.id.cache_size_tv));
        assertFalse(cached.exists());

        tapRow(settings, R.id.rl_about);
        // getNextStartedActivity removes each intent in turn, so each row's check sees only the
        // screen that row started.
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertTrue(about.getStringExtra("webUrl").endsWith("aboutUs.html"));

        tapRow(settings, R.id.black_rl);
        assertEquals(BlackListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        tapRow(settings, R.id.rl_young_mode);
        Intent young = shadowOf(settings).getNextStartedActivity();
        // Built from the intent that settings sent; entering 2580 and confirming turns youth mode
        // on and stores 2580 under youthPasswordKey.
        YoungModelActivity youth = Robolectric.buildActivity(YoungModelActivity.class, young).setup().get();
        ((PasswordView) youth.findViewById(R.id.verificationView)).setText("2580");
        click(youth, R.id.tv_confirm);
        assertTrue(YoungModelActivity.isYouthMode());
        assertEquals("2580", SpUtils.getInstance().getString(AppConstants.youthPasswordKey));

        // With youth mode already on, a plain screen checks entries against the stored code: 1111
        // leaves the mode on, and 2580 turns it off.
        youth = Robolectric.buildActivity(YoungModelActivity.class).setup().get();
        ((PasswordView) youth.findViewById(R.id.verificationView)).setText("1111");
        click(youth, R.id.tv_confirm);
        assertTrue(YoungModelActivity.isYouthMode());
        ((PasswordView) youth.findViewById(R.id.verificationView)).setText("2580");
        click(youth, R.id.tv_confirm);
        assertFalse(YoungModelActivity.isYouthMode());
    }

    @Test
    public void signingOutEndsTheSessionOnTheServerAndReturnsToLogin() throws Exception {
        Store.User user = signedIn(store, "13700000002", "secret1");
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        click(settings, R.id.rl_logout);
        // Sign-out runs only after the confirm dialog's button is tapped; nextScreen then waits
        // until the login screen is started.
        click(ShadowDialog.getLatestDialog(), R.id.tv_confirm);

        Intent next = nextScreen(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Checked on both sides: the server token is gone, the app is signed out and settings is
        // closing.
        assertNull(user.token);
        assertFalse(MyApplication.isLoggedIn());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void changingThePasswordIsHeldByTheServer() throws Exception {
        Store.User user = signedIn(store, "13700000003", "secret1");
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        click(settings, R.id.rl_password);
        // Built from the intent settings started; for a signed-in user the old-password field is
        // shown, so all three fields are filled.
        EditPassWordActivity edit = Robolectric.buildActivity(EditPassWordActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.old_password_fl).getVisibility());
        type(edit, R.id.et_old_password, "secret1");
        type(edit, R.id.et_password1, "newpass1");
        type(edit, R.id.et_password2, "newpass1");
        click(edit, R.id.tv_confirm);

        // Once the success toast appears, the server's record holds the new password and the
        // screen is closing.
        toast("修改成功!");
        assertEquals("newpass1", user.password);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void bindingAMobileNumberWithItsSmsCode() throws Exception {
        // No phone and an empty password, so the bind screen starts from an unbound account.
        Store.User user = signedIn(store, null, "");
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        click(settings, R.id.rl_bind_phone);
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        type(bind, R.id.et_phone, "13700000004");
        click(bind, R.id.get_ver_tv);
        toast("发送验证码成功！");
        // Types the code the Store last issued for this phone under the bind purpose, as the owner
        // would read it from the SMS.
        type(bind, R.id.et_verfi, store.lastCode("bind", "13700000004"));
        click(bind, R.id.tv_next);

        toast("绑定成功");
        assertEquals("13700000004", user.phone);
        // The bound phone also shows in the server's user info as bindPhone equal to 1.
        assertEquals(1, user.info().get("bindPhone"));
    }

    @Test
    public void accountAndSecurityWeChatBindReportsNoWeChatAndUnbindClearsIt() throws Exception {
        Store.User user = signedIn(store, "13700000005", "secret1");
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        tapRow(settings, R.id.rl_account_info_setting);
        Intent account = shadowOf(settings).getNextStartedActivity();
        MineSettingUserInfoActivity page = Robolectric.buildActivity(MineSettingUserInfoActivity.class, account).setup().get();
        // The page shows the signed-in phone, and shows WeChat as unbound while the profile has no
        // open id; tapping WeChat then only reports that the app is not installed.
        assertEquals("13700000005", text(page, R.id.tv_phone_type));
        assertEquals("未绑定", text(page, R.id.tv_weixin_type));
        click(page, R.id.rl_weixin);
        toast("微信未安装");

        // The bound state is set by hand on both sides, the server profile and the app's cached
        // UserInfo, and a new page is built so it reads that state.
        user.profile.put("weChatOpenId", "wx-openid-5");
        UserInfo info = MyApplication.getUserInfo();
        info.weChatOpenId = "wx-openid-5";
        MyApplication.setUserInfo(info);
        page = Robolectric.buildActivity(MineSettingUserInfoActivity.class).setup().get();
        click(page, R.id.rl_weixin);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tv_left in the dialog unbinds: the server's open id becomes an empty string and the page
        // label goes back to unbound.
        click(dialog, R.id.tv_left);

        toast("取消微信绑定");
        assertEquals("", user.profile.get("weChatOpenId"));
        assertEquals("未绑定", text(page, R.id.tv_weixin_type));
    }

    @Test
    public void cancellingTheAccountWithItsSmsCodeSignsOut() throws Exception {
        Store.User user = signedIn(store, "13700000006", "secret1");
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        tapRow(settings, R.id.rl_unsubscribe);
        // The path runs settings row, notice screen, code screen; each screen is built from the
        // intent the one before it started.
        UnsubscribeActivity notice = Robolectric.buildActivity(UnsubscribeActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        click(notice, R.id.tv_continue_cancel);
        UnsubscribePsdActivity code = Robolectric.buildActivity(UnsubscribePsdActivity.class, shadowOf(notice).getNextStartedActivity()).setup().get();
        click(code, R.id.tv_get_code);
        toast("发送验证码成功！");
        ((PasswordView) code.findViewById(R.id.verificationView)).setText(store.lastCode("delete", "13700000006"));
        // Confirming with the code the Store issued under the delete purpose, entered in the
        // PasswordView above.
        click(code, R.id.rl_youth_confirm_mode);

        // nextScreen waits for the audit screen; by then the Store lists the account as cancelled
        // and its token is gone.
        Intent audit = nextScreen(code);
        assertEquals(UnsubscribeAuditActivity.class.getName(), audit.getComponent().getClassName());
        assertTrue(store.cancelled.contains(user.id));
        assertNull(user.token);
        UnsubscribeAuditActivity auditPage = Robolectric.buildActivity(UnsubscribeAuditActivity.class, audit).setup().get();
        // Going back from the audit screen leads to login, with no session left in the app.
        auditPage.onBackPressed();
        assertEquals(LoginActivity.class.getName(), shadowOf(auditPage).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MyApplication.isLoggedIn());
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        Store.User user = signedIn(store, "13700000007", "secret1");
        ServiceFeedbackActivity service = Robolectric.buildActivity(ServiceFeedbackActivity.class).setup().get();
        // The contact number arrives from the server after the screen opens, so it is awaited
        // before anything is typed.
        TestServer.idleUntil(() -> "800100200".equals(text(service, R.id.tv_contact_way)));
        assertEquals("客服联系QQ：", text(service, R.id.tv_service));
        type(service, R.id.et_content, "房间里听不到声音");
        click(service, R.id.tv_save);
        toast("反馈成功");
        // The newest feedback entry must hold the typed content and the signed-in user's id as a
        // string.
        assertEquals("房间里听不到声音", store.feedback.get(store.feedback.size() - 1).get("content"));
        assertEquals(String.valueOf(user.id), store.feedback.get(store.feedback.size() - 1).get("userId"));

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(feedback, R.id.et_content, "希望增加夜间模式");
        type(feedback, R.id.et_contact, "13700000007");
        click(feedback, R.id.tv_submit);
        // For this screen the wait is on it finishing; then the newest Store entry must hold the
        // new text.
        TestServer.idleUntil(feedback::isFinishing);
        assertEquals("希望增加夜间模式", store.feedback.get(store.feedback.size() - 1).get("content"));
    }

    @Test
    public void helpArticlesOpenTheirPage() throws Exception {
        signedIn(store, "13700000008", "secret1");
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        tapRow(settings, R.id.rl_use_way);
        StrategyActivity strategy = Robolectric.buildActivity(StrategyActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView list = strategy.findViewById(R.id.recycler);
        // Waits until the adapter holds the three articles the server returned.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // An exact 1080x1920 measure and layout makes the RecyclerView create its row views;
        // without a layout pass it has no children and getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.getChildAt(0);
        assertEquals("如何创建自己的房间", ((TextView) first.findViewById(R.id.tv_text)).getText().toString());
        // Tapping the first row opens WebViewActivity with that article's page.
        first.performClick();
        Intent page = shadowOf(strategy).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("webUrl").endsWith("create_room.html"));
    }
}
