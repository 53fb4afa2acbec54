/*
 * Checks the input rules behind the profile screens: each test builds one activity against a store
 * user seeded by signIn, then reads the refusal from the latest toast or from the absence of a
 * started activity. signIn copies the user's id and token into MyApplication, caches a UserInfo
 * with a nickname, and grants storage and camera permissions. signOut idles the main looper before
 * clearing the session, so debounced clicks are live again for the next test.
 */
package com.elvovel.chatroom.activity;

import android.widget.EditText;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.entity.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The checks the profile and real-name screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest {
    private Store store;
    private Store.User user;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        // The seeded user's id and token are copied into MyApplication just below, so the app's
        // requests are made as this user.
        user = store.seedSignedInUser("13900000012", "profile-rules-token", "阿花");
        MyApplication.setUserId(String.valueOf(user.id));
        MyApplication.setApiToken(user.token);
        UserInfo info = new UserInfo();
        info.nickname = "阿花";
        MyApplication.setUserInfo(info);
        // The permissions are granted up front, so the screens' permission checks pass without a
        // prompt.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
    }

    @After
    public void signOut() {
        // ButterKnife's debounced clicks are re-enabled by a post on the main looper: run it, so the
        // next test's clicks land.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        MyApplication.clearUserSession();
    }

    @Test
    public void aScannedCodeUsedBeforeIsRefusedWithTheServersMessage() throws Exception {
        String code = store.newQrLogin();
        // Mapping the code to another user id marks it as already scanned before this device sees
        // it.
        store.qrLogins.put(code, 100001L); // scanned already, elsewhere
        QrCodeActivity scan = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        ((com.uuzuche.lib_zxing.activity.CaptureFragment) scan.getSupportFragmentManager()
                .findFragmentById(R.id.fl_my_container)).handleDecode(code, null);
        TestServer.idleUntil(() -> "二维码已失效".equals(ShadowToast.getTextOfLatestToast()));
        // After showing the server's 二维码已失效 message, the scan screen stays open.
        assertFalse(scan.isFinishing());
    }

    @Test

    public void anIdNumberOfTheWrongFormIsRefused() throws Exception {
        ManualRealNameIDActivity id = Robolectric.buildActivity(ManualRealNameIDActivity.class).setup().get();
        ((EditText) id.findViewById(R.id.et_name)).setText("张三");
        ((EditText) id.findViewById(R.id.et_id)).setText("11010519491231002");
        // The number typed above is 17 characters, one short of the 18 that the valid
        // 11010519491231002X used in ProfileTest has, so it is refused locally and no next screen
        // starts.
        id.findViewById(R.id.rl_next_id_certifacation).performClick();
        assertEquals("身份证号错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(id).getNextStartedActivity());
    }

    @Test
    public void aNicknameOverTheLimitIsCutAndAnEmptyOneRefused() throws Exception {
        EditNameActivity name = Robolectric.buildActivity(EditNameActivity.class).setup().get();
        EditText field = name.findViewById(R.id.et_content);
        // Twelve characters are typed; the field keeps only the first ten, and the counter reads
        // "10/10".
        field.setText("一二三四五六七八九十十一");
        assertEquals("一二三四五六七八九十", field.getText().toString());
        assertEquals("10/10", ProfileTest.text(name, R.id.et_content_sum));

        field.setText("");
        // An empty nickname is refused when saved, not while typing.
        name.findViewById(R.id.tv_save).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unchangedHobbiesAreNotSentAndAnEmptyChoiceIsRefused() throws Exception {
        // The cache holds 声控 and the server holds 电影, so the screen's "1 / 5" counts one pick
        // either way.
        MyApplication.getUserInfo().interest = "声控;";
        user.profile.put("interest", "电影;");
        HobbyActivity hobbies = Robolectric.buildActivity(HobbyActivity.class).setup().get();
        assertEquals("1 / 5", ProfileTest.text(hobbies, R.id.hobby_num_tv));
        // Backing out with nothing changed leaves the server's 电影 as it was, showing that no
        // update was sent; the sleep and idle let any delayed finish run first.
        hobbies.onBackPressed();
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(hobbies.isFinishing());
        assertEquals("电影;", user.profile.get("interest"));

        hobbies = Robolectric.buildActivity(HobbyActivity.class).setup().get();
        android.support.v7.widget.RecyclerView grid = hobbies.findViewById(R.id.recycler);
        // Tapping the first hobby, the one already chosen, unpicks it and leaves no choice, so
        // backing out is refused and the screen stays open.
        grid.getChildAt(0).findViewById(R.id.tv_hobby).performClick();
        hobbies.onBackPressed();
        assertEquals("兴趣爱好设置不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(hobbies.isFinishing());
    }

    @Test
    public void theListsTitleRowPicksNothing() throws Exception {
        ProvinceListActivity provinces = Robolectric.buildActivity(ProvinceListActivity.class).setup().get();
        android.widget.ListView list = provinces.findViewById(R.id.listview);
        // Row 0 of the province list is the title 请选择省份; clicking it starts no city screen.
        assertEquals("请选择省份", list.getAdapter().getItem(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertNull(shadowOf(provinces).getNextStartedActivity());
    }
}
