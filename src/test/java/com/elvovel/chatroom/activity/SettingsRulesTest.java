/*
 * Drives the password, phone-binding and account-cancellation screens with input that must be
 * refused, and checks that nothing changes in the app or on the server replacement. Each test
 * signs a user in through SettingsTest.signedIn, which writes the session into MyApplication, so
 * the @After step must clear it for the next test. Steps use SettingsTest's type, click and toast
 * helpers. toast waits for the refusal message before the Store and the screen are checked.
 */
package com.elvovel.chatroom.activity;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.widget.PasswordView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.Store;

import static com.elvovel.chatroom.activity.SettingsTest.click;
import static com.elvovel.chatroom.activity.SettingsTest.signedIn;
import static com.elvovel.chatroom.activity.SettingsTest.toast;
import static com.elvovel.chatroom.activity.SettingsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The checks the account screens and the server make: old password, phone number, SMS codes. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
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

    @Test
    public void aWrongOldPasswordIsRefusedAndThePasswordKept() throws Exception {
        Store.User user = signedIn(store, "13700000011", "secret1");
        EditPassWordActivity edit = Robolectric.buildActivity(EditPassWordActivity.class).setup().get();
        type(edit, R.id.et_old_password, "wrong11");
        type(edit, R.id.et_password1, "newpass1");
        type(edit, R.id.et_password2, "newpass1");
        click(edit, R.id.tv_confirm);
        toast("原密码错误");
        // The server keeps the old password and the screen stays open, so a refusal neither
        // changes data nor ends the screen.
        assertEquals("secret1", user.password);
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aBadPhoneNumberOrAWrongCodeDoesNotBind() throws Exception {
        Store.User user = signedIn(store, null, "");
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        // Seven digits is too short a number, so the bind screen refuses it before the good number
        // is tried.
        type(bind, R.id.et_phone, "1370000");
        click(bind, R.id.get_ver_tv);
        toast("请输入正确的手机号");

        type(bind, R.id.et_phone, "13700000012");
        click(bind, R.id.get_ver_tv);
        toast("发送验证码成功！");
        String sent = store.lastCode("bind", "13700000012");
        // Picks a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(bind, R.id.et_verfi, "000000".equals(sent) ? "111111" : "000000");
        click(bind, R.id.tv_next);
        toast("验证码错误");
        assertNull(user.phone);
    }

    @Test
    public void aWrongCancellationCodeKeepsTheAccount() throws Exception {
        Store.User user = signedIn(store, "13700000014", "secret1");
        UnsubscribePsdActivity code = Robolectric.buildActivity(UnsubscribePsdActivity.class).setup().get();
        click(code, R.id.tv_get_code);
        toast("发送验证码成功！");
        // The cancellation code has four digits and is entered in the PasswordView; as above, 0000
        // or 1111 is chosen so it never matches what was sent.
        String sent = store.lastCode("delete", "13700000014");
        ((PasswordView) code.findViewById(R.id.verificationView)).setText("0000".equals(sent) ? "1111" : "0000");
        click(code, R.id.rl_youth_confirm_mode);
        toast("验证码错误");
        // After the refusal the account is not cancelled, the server token is still there, and no
        // next screen was started.
        assertFalse(store.cancelled.contains(user.id));
        assertNotNull(user.token);
        assertNull(shadowOf(code).getNextStartedActivity());
    }
}
