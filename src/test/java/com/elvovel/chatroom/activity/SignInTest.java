/*
 * Drives each sign-in route through its screens against the server replacement: SMS code for a new
 * user, password, password reset by code, and the first profile. Codes are read back from the
 * Store with lastCode, keyed by purpose and phone, as the phone's owner would read the SMS. Each
 * test ends on the next activity, taken with nextScreen, and checks what the Store and
 * MyApplication now hold. SignInRulesTest also uses type, loginScreenWithCode and nextScreen, and
 * tearDown clears the static session.
 */
package com.elvovel.chatroom.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in jobs, each driven through its screens against the API server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = TestServer.store();
    }

    /** The session lives in statics that outlive a test; the next test starts signed out. */
    @After
    public void tearDown() {
        MyApplication.clearUserSession();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static Intent nextScreen(Activity activity) throws Exception {
        TestServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Asks for a code on the login screen and answers it as the phone's owner would. */
    static LoginActivity loginScreenWithCode(Store store, String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        login.findViewById(R.id.get_ver_tv).performClick();
        // The code is read only after the send toast, so it is the one this request produced.
        TestServer.idleUntil(() -> "发送验证码成功！".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_verfi, store.lastCode("login", phone));
        return login;
    }

    /**
     * Signs in by phone and password on a fresh screen and returns the intent it starts, which is
     * MainActivity on success.
     */
    static Intent passwordLogin(String phone, String password) throws Exception {
        LoginPasswordActivity screen = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        type(screen, R.id.et_phone, phone);
        type(screen, R.id.et_password, password);
        screen.findViewById(R.id.tv_submit).performClick();
        return nextScreen(screen);
    }

    @Test
    public void aNewUserSignsInByCodeAndIsSentToSetAPasswordWithTheSessionStored() throws Exception {
        LoginActivity login = loginScreenWithCode(store, "13900000001");
        // Submitting the code signs in a phone the server had no account for; the next screen is
        // SetPassWordActivity.
        login.findViewById(R.id.tv_submit).performClick();

        Intent next = nextScreen(login);
        assertEquals(SetPassWordActivity.class.getName(), next.getComponent().getClassName());
        Store.User user = store.userByPhone("13900000001");
        assertEquals(String.valueOf(user.id), MyApplication.getUserId());
        assertEquals(user.token, MyApplication.getApiToken());
        assertEquals("13900000001", MyApplication.getUserInfo().mobile);
        // The sign-in also logged the app in to NIMClient, whose status is now LOGINED.
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aUserWithAPasswordSignsInByPasswordAndReachesTheMainScreen() throws Exception {
        Store.User user = store.createUser("13900000002");
        user.password = "secret1";

        Intent next = passwordLogin("13900000002", "secret1");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user.token, MyApplication.getApiToken());
    }

    @Test
    public void aForgottenPasswordIsResetByCodeAndTheNewOneSignsIn() throws Exception {
        store.createUser("13900000003").password = "oldpass";
        ForgetPasswordActivity unknown = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // An unregistered number: the expected toast appears, and the last dialog shown during the
        // request is closed again.
        type(unknown, R.id.et_phone, "13900000093");
        unknown.findViewById(R.id.get_ver_tv).performClick();
        TestServer.idleUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.et_phone, "13900000003");
        forget.findViewById(R.id.get_ver_tv).performClick();
        // Waits on the Store instead of a toast: the code exists once the server has issued it.
        TestServer.idleUntil(() -> store.lastCode("forget", "13900000003") != null);
        type(forget, R.id.et_verfi, store.lastCode("forget", "13900000003"));
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife lets the next click through on the main looper
        forget.findViewById(R.id.tv_next).performClick();
        Intent toSet = shadowOf(forget).getNextStartedActivity();
        assertEquals(SetPassWordActivity.class.getName(), toSet.getComponent().getClassName());

        // Setting the new password leads back to login; the password login below shows the server
        // now accepts the new one.
        SetPassWordActivity set = Robolectric.buildActivity(SetPassWordActivity.class, toSet).setup().get();
        type(set, R.id.et_password1, "newpass");
        type(set, R.id.et_password2, "newpass");
        set.findViewById(R.id.tv_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(set).getComponent().getClassName());

        assertEquals(MainActivity.class.getName(), passwordLogin("13900000003", "newpass").getComponent().getClassName());
    }

    @Test
    public void theFirstTimeProfileIsSavedAndLeadsToTheMainScreen() throws Exception {
        // Server sign-in plus id and token only, so the app holds no UserInfo yet, as right after
        // a first sign-in.
        Store.User user = store.createUser("13900000004");
        store.signIn(user);
        MyApplication.setUserId(String.valueOf(user.id));
        MyApplication.setApiToken(user.token);
        LoginUserInfoActivity screen = Robolectric.buildActivity(LoginUserInfoActivity.class).setup().get();
        type(screen, R.id.et_nickname, "小明");
        screen.findViewById(R.id.tv_sex_female).performClick();
        screen.findViewById(R.id.tv_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the saved birthday reads
        // 1995-05-20.
        picker.updateDate(1995, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picked date reach the screen and the click guard reset before submit is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_submit).performClick();

        assertEquals(MainActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
        assertEquals("小明", user.profile.get("nickname"));
        // Choosing female stores sex as 0.
        assertEquals(0, user.profile.get("sex"));
        assertEquals("1995-05-20", user.profile.get("birthday"));
        assertEquals("小明", MyApplication.getUserInfo().nickname);
    }

    @Test
    public void theWeChatAndQqButtonsSayTheAppIsMissing() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_wechat).performClick();
        // The WeChat toast is already there right after the tap, but the QQ toast comes later and
        // is awaited, after an idle that lets the second tap through.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.iv_qq).performClick();
        TestServer.idleUntil(() -> "qq未安装".equals(ShadowToast.getTextOfLatestToast()));
    }
}
