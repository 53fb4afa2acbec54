/*
 * Each test walks one profile job through the app's real screens, backed by a Store user seeded in
 * signIn, then checks both the server's profile map and what the screens show when loaded again.
 * Screens opened with startActivityForResult are built from the captured intent, and their result
 * is handed back with receiveResult, since Robolectric does not run that chain itself. pickInto
 * and the photo test write small PNG files into the public Pictures folder, where
 * PhotoSelectActivity lists them. text and achievements are shared helpers; ProfileRulesTest also
 * uses text.
 */
package com.elvovel.chatroom.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.entity.UserInfo;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.winfo.photoselector.PhotoSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.findList;
import static com.elvovel.chatroom.chatroom.RoomSession.next;
import static com.elvovel.chatroom.chatroom.RoomSession.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per job of "Me and my profile", each driving the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private Store store;
    private Store.User user;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        user = store.seedSignedInUser("13900000011", "profile-test-token", "老王");
        MyApplication.setUserId(String.valueOf(user.id));
        MyApplication.setApiToken(user.token);
        // The cached UserInfo starts empty, so anything the screens show afterwards has come from
        // the server.
        MyApplication.setUserInfo(new UserInfo());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
        // Runs any work posted during setup before a test builds its first screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void signOut() {
        // ButterKnife's debounced clicks are re-enabled by a post on the main looper: run it, so the
        // next test's clicks land.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        MyApplication.clearUserSession();
    }

    @Test
    public void theMeTabShowsMyDataAndItsRowsOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) main.mBottomBar).getChildAt(MainActivity.TAB_MINE).performClick();
        // The Me tab loads the user from the server; the test waits until the nickname 老王 shows
        // before reading the ID line.
        TestServer.idleUntil(() -> "老王".equals(text(main, R.id.tv_username)));
        assertEquals("ID:" + user.id, text(main, R.id.tv_id));

        // Idling between taps lets the debounced click handling come back on, so the next row's
        // click is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_my_gift).performClick();
        assertEquals(MyGiftActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_real_name_auth).performClick();
        assertEquals(ManualRealNameAgreementActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myProfileFieldsAreSavedOnTheServerAndShownAgain() throws Exception {
        EditNameActivity name = Robolectric.buildActivity(EditNameActivity.class).setup().get();
        ((EditText) name.findViewById(R.id.et_content)).setText("王大锤");
        name.findViewById(R.id.tv_save).performClick();
        // The edit screen finishes only once the save has gone through, and by then the server
        // holds the new nickname.
        TestServer.idleUntil(name::isFinishing);
        assertEquals("王大锤", user.profile.get("nickname"));

        EditSignatureActivity sign = Robolectric.buildActivity(EditSignatureActivity.class).setup().get();
        ((EditText) sign.findViewById(R.id.et_content)).setText("今天也要开心");
        // The keyboard's action key comes with no key event.
        ((EditText) sign.findViewById(R.id.et_content)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        sign.findViewById(R.id.tv_save).performClick();
        TestServer.idleUntil(() -> "今天也要开心".equals(user.profile.get("introduction")));

        // The interests are put straight onto the server to check only how they are shown, not how
        // they are picked.
        user.profile.put("interest", "声控;时尚;");

        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TestServer.idleUntil(() -> "王大锤".equals(text(info, R.id.et_name)));
        assertEquals("今天也要开心", text(info, R.id.et_signature_tv));
        // "声控;时尚;" is shown as each item followed by two spaces.
        assertEquals("声控  时尚  ", text(info, R.id.tv_love));

        info.findViewById(R.id.rl_gender).performClick();
        // The gender row opens a dialog; its item1 sets sex to 1 on the server, which then shows
        // as 男.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.item1_tv).performClick();
        TestServer.idleUntil(() -> Integer.valueOf(1).equals(user.profile.get("sex")));
        // The server holds it before its answer reaches the screen, which then shows it.
        TestServer.idleUntil(() -> "男".equals(text(info, R.id.tv_gender)));
    }

    @Test

    public void aPhotoPickedInThePickerIsUploadedToMyProfile() throws Exception {
        // A 32x32 PNG in Pictures gives the picker one file to list.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        RecyclerView grid = info.findViewById(R.id.user_info_recycle_pic);
        // Before any upload the grid has a single child, and its click starts the picker for a
        // result.
        TestServer.idleUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;

        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, pick).setup().get();
        ListView list = findList(picker.getWindow().getDecorView());
        // In this grid the picked row still needs 确定, whereas pickInto's slots finish on the row
        // click alone.
        list.performItemClick(list.getChildAt(0), 0, 0);
        tapText(picker.getWindow().getDecorView(), "确定");
        assertTrue(picker.isFinishing());
        shadowOf(info).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The upload is done once the server's picList holds one entry, after which the grid grows
        // to two items.
        TestServer.idleUntil(() -> user.profile.get("picList") instanceof List && ((List<?>) user.profile.get("picList")).size() == 1);
        TestServer.idleUntil(() -> grid.getAdapter().getItemCount() == 2);
    }

    @Test
    public void anAvatarPickedInThePickerIsUploadedAndShownAgain() throws Exception {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        pickInto(info, R.id.iv_pic, "face.png");
        // The stored headImage URL contains "avatar-"; stripping everything through "/files/"
        // leaves the key under which the store keeps the file.
        TestServer.idleUntil(() -> String.valueOf(user.profile.get("headImage")).contains("avatar-"));
        assertTrue(store.files.containsKey(String.valueOf(user.profile.get("headImage")).replaceAll(".*/files/", "")));

        // Shown again from the server's data: the Me tab's picture is the stored one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) main.mBottomBar).getChildAt(MainActivity.TAB_MINE).performClick();
        // The Me tab reloads the user and caches the server's headImage, so the two must match.
        TestServer.idleUntil(() -> user.profile.get("headImage").equals(MyApplication.getUserInfo().headImage));
    }

    @Test
    public void myHobbiesAreSavedAndShownAgain() throws Exception {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.rl_love).performClick();
        Intent open = shadowOf(info).getNextStartedActivityForResult().intent;
        // The intent is copied before use, so the original can still be passed to receiveResult
        // below.
        HobbyActivity hobbies = Robolectric.buildActivity(HobbyActivity.class, new Intent(open)).setup().get();
        RecyclerView grid = hobbies.findViewById(R.id.recycler);
        // Children 0 and 15 are 声控 and 美食, saved in tap order as "声控;美食;".
        grid.getChildAt(0).findViewById(R.id.tv_hobby).performClick();
        grid.getChildAt(15).findViewById(R.id.tv_hobby).performClick();
        hobbies.onBackPressed();
        TestServer.idleUntil(hobbies::isFinishing);
        assertEquals("声控;美食;", user.profile.get("interest"));
        // Only after the result is handed back does the info screen show the new hobbies.
        shadowOf(info).receiveResult(open, shadowOf(hobbies).getResultCode(), shadowOf(hobbies).getResultIntent());
        assertEquals("声控  美食  ", text(info, R.id.tv_love));
    }

    @Test
    public void myPlaceIsSavedAndShownAfterARestart() throws Exception {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.rl_loc).performClick();
        Intent open = shadowOf(info).getNextStartedActivityForResult().intent;
        ProvinceListActivity provinces = Robolectric.buildActivity(ProvinceListActivity.class, new Intent(open)).setup().get();
        ListView list = provinces.findViewById(R.id.listview);
        // Province row 11 and then city row 2 end up as 浙江 and 宁波.
        list.performItemClick(list.getChildAt(11), 11, 11);
        Intent cityOpen = shadowOf(provinces).getNextStartedActivityForResult().intent;
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, new Intent(cityOpen)).setup().get();
        Thread.sleep(600);
        ListView cityList = cities.findViewById(R.id.listview);
        cityList.performItemClick(cityList.getChildAt(2), 2, 2);
        assertTrue(cities.isFinishing());
        // The results go back up the chain by hand, from city to province to info, and each screen
        // finishes once it has passed its answer on.
        shadowOf(provinces).receiveResult(cityOpen, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertTrue(provinces.isFinishing());
        shadowOf(info).receiveResult(open, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
        TestServer.idleUntil(() -> "宁波".equals(user.profile.get("cities")));
        assertEquals("浙江", user.profile.get("provinces"));

        PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // A new screen reads the place from the server and joins the two parts with "·".
        TestServer.idleUntil(() -> "浙江·宁波".equals(text(again, R.id.tv_loc)));
    }

    @Test

    public void settingsNewcomerTasksClaimADoneAchievementsRewardOnce() throws Exception {
        // Filling these five fields meets the condition of the 初来乍到 achievement, so its reward can
        // be claimed.
        for (String field : new String[]{"headImage", "introduction", "birthday", "cities", "interest"}) {
            user.profile.put(field, "filled"); // 初来乍到: the profile filled in
        }
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_new_task).performClick(); // 新手任务
        AchievementTask task = Robolectric.buildActivity(AchievementTask.class, next(settings, AchievementTask.class)).setup().get();
        ((android.support.v4.view.ViewPager) task.findViewById(R.id.vp)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = achievements(task);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The first achievement shows 领取; claiming it adds 10 to the user's task coins, after
        // which the row reads 已领取.
        TestServer.idleUntil(() -> list.getChildCount() > 0 && "领取".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText().toString()));
        list.getChildAt(0).findViewById(R.id.tv_state).performClick();
        TestServer.idleUntil(() -> store.taskCoins.getOrDefault(user.id, 0) == 10);
        TestServer.idleUntil(() -> "已领取".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText().toString()));
    }

    @Test

    public void theRealNameFlowPutsMyAccountUnderReview() throws Exception {
        ManualRealNameAgreementActivity agreement = Robolectric.buildActivity(ManualRealNameAgreementActivity.class).setup().get();
        agreement.findViewById(R.id.rl_artificial).performClick();
        Intent next = shadowOf(agreement).getNextStartedActivity();
        ManualRealNameIDActivity id = Robolectric.buildActivity(ManualRealNameIDActivity.class, next).setup().get();
        ((EditText) id.findViewById(R.id.et_name)).setText("张三");
        ((EditText) id.findViewById(R.id.et_id)).setText("11010519491231002X");
        shadowOf(Looper.getMainLooper()).idle();
        // A valid 18-character number moves the flow on and is passed to the next screen as
        // USER_REAL_ID.
        id.findViewById(R.id.rl_next_id_certifacation).performClick();
        next = shadowOf(id).getNextStartedActivity();
        assertEquals("11010519491231002X", next.getStringExtra("USER_REAL_ID"));

        ManualRealNameIdPicsActivity pics = Robolectric.buildActivity(ManualRealNameIdPicsActivity.class, next).setup().get();
        pickInto(pics, R.id.iv_id_front, "front.png");
        pickInto(pics, R.id.iv_id_back, "back.png");
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting both ID pictures finishes the screen, opens ManualRealNameSuccessActivity and
        // leaves the server with authState 1, certification "0" and the real name in
        // realNameRequests.
        pics.findViewById(R.id.tv_id_submit).performClick();
        TestServer.idleUntil(pics::isFinishing);
        assertEquals(ManualRealNameSuccessActivity.class.getName(), shadowOf(pics).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, user.profile.get("authState"));
        assertEquals("0", user.profile.get("certification"));
        assertEquals("张三", store.realNameRequests.get(user.id).get("realName"));
    }

    @Test
    public void scanningACodeSignsMeInElsewhere() throws Exception {
        String code = store.newQrLogin();
        QrCodeActivity scan = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        CaptureFragment capture = (CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        capture.handleDecode(code, null);
        TestServer.idleUntil(scan::isFinishing);
        // The store maps the scanned code to this user's id, which is how the sign-in elsewhere is
        // recorded.
        assertEquals(Long.valueOf(user.id), store.qrLogins.get(code));
    }

    static RecyclerView achievements(AchievementTask task) {
        // The achievements page is found by type among the task screen's fragments; if it is
        // absent, the test fails with an AssertionError.
        for (android.support.v4.app.Fragment f : task.getSupportFragmentManager().getFragments()) {
            if (f instanceof AchievementFrg) {
                return f.getView().findViewById(R.id.rv_task_list);
            }
        }
        throw new AssertionError("no achievements page");
    }

    /** Taps the picture slot, picks the file in the picker and hands its answer back. */
    static void pickInto(Activity screen, int slot, String fileName) throws Exception {
        // The file is written before the slot is tapped, so the picker lists it when it opens.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.findViewById(slot).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, new Intent(pick)).setup().get();
        ListView list = findList(picker.getWindow().getDecorView());
        // Earlier picks stay on disk (the screen sends them later): click this file's row.
        int at = 0;
        while (!fileName.equals(list.getAdapter().getItem(at))) at++;
        // at ends on the row whose adapter item equals fileName, since earlier picks are still on
        // disk and listed too.
        list.performItemClick(list.getChildAt(at), at, at);
        assertTrue(picker.isFinishing());
        // Handing the picker's result back is what makes the screen send the picked file.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns "" when the view is missing, so idleUntil conditions can compare text before the
        // view exists.
        return view == null ? "" : view.getText().toString();
    }
}
