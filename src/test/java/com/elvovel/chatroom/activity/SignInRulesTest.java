/*
 * Checks the refusals that sign-in depends on: a wrong SMS code, a wrong password, and a session
 * the server no longer accepts. The first test reuses SignInTest's code-request helper and watches
 * toasts, the started-activity queue and the Store. The second test calls the user-info API
 * directly through BaseTask with a signed request. tearDown clears the static session after each
 * test.
 */
package com.elvovel.chatroom.activity;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules sign-in rests on: refused codes, passwords and signatures, and the "103" sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SignInRulesTest {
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

    @Test
    public void aWrongCodeOrPasswordIsRefusedWithTheServersMessage() throws Exception {
        LoginActivity login = SignInTest.loginScreenWithCode(store, "13900000011");
        // Types a code that cannot match: 000000 unless that is what was sent, then 111111.
        SignInTest.type(login, R.id.et_verfi, "000000".equals(store.lastCode("login", "13900000011")) ? "111111" : "000000");
        login.findViewById(R.id.tv_submit).performClick();
        TestServer.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(MyApplication.isLoggedIn());
        // A refused code creates no account on the server, and the app stays signed out.
        assertNull(store.userByPhone("13900000011"));

        // A second user with a known password; the password screen is then given a different one.
        store.createUser("13900000012").password = "secret1";
        LoginPasswordActivity screen = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        SignInTest.type(screen, R.id.et_phone, "13900000012");
        SignInTest.type(screen, R.id.et_password, "secret2");
        screen.findViewById(R.id.tv_submit).performClick();
        TestServer.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(MyApplication.isLoggedIn());
    }

    @Test
    public void aStaleTokenAnswered103SignsTheAppOut() throws Exception {
        MyApplication.setUserId("100999");
        MyApplication.setApiToken("stale-token");
        // Built the way the app builds a request: the base parameters, then userId, then signstr
        // computed over the map as it stands with userId already in it.
        Map<String, String> params = HttpParams.getRequestNetArrayMap(RuntimeEnvironment.getApplication());
        params.put("userId", "100999");
        params.put("signstr", SignUtil.getInstance().sign(RuntimeEnvironment.getApplication(), params));
        // A one-element array lets the anonymous listener store the message; a success leaves it
        // null, so the wait below never ends.
        final String[] failure = new String[1];
        new BaseTask<UserInfo>(RuntimeEnvironment.getApplication(), RServices.get(RuntimeEnvironment.getApplication()).getUserInfoMine(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo info) {
                    }

                    @Override
                    public void onFail(String msg) {
                        failure[0] = msg;
                    }
                });
        TestServer.idleUntil(() -> failure[0] != null);
        // After the failure the app holds no session: it is not logged in and its API token is an
        // empty string.
        assertFalse(MyApplication.isLoggedIn());
        assertEquals("", MyApplication.getApiToken());
    }
}
