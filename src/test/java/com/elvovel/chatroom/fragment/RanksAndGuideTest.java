/*
 * Covers the previous-period gift rank and the recording guide dialog. Each test signs in a
 * freshly seeded user through MyApplication, and the @After step clears the session. The rank test
 * follows the rank screen's own intent into a second GiftRankActivity, waits for its top entry,
 * and then calls the page's load-more listener directly. The guide test opens and closes the
 * dialog fragment, idling the main looper after each tap so the fragment transactions run. The
 * helper first() searches nested fragment managers breadth first. texts() here also counts
 * EditText contents.
 */
package com.elvovel.chatroom.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.activity.GiftRankActivity;
import com.elvovel.chatroom.activity.RecordingActivity;
import com.elvovel.chatroom.widget.dialog.RecordGuideDialogFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The last-period ranks (上期) and the recording guide. */
@RunWith(RobolectricTestRunner.class)
public class RanksAndGuideTest {
    private Store store;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        // The user is kept local because only its id and token are needed, for the session.
        Store.User user = store.seedSignedInUser("13600000029", "ranks-test-token", "小榜");
        MyApplication.setUserId(String.valueOf(user.id));
        MyApplication.setApiToken(user.token);
    }

    @After
    public void signOut() {
        MyApplication.clearUserSession();
    }

    @Test
    public void theLastDaysCharmRankOpensFromTheRankScreenAndHasNoMorePagesAfterItsOnlyOne() throws Exception {
        GiftRankActivity rank = Robolectric.buildActivity(GiftRankActivity.class).setup().get();
        rank.findViewById(R.id.tv_last_rank).performClick(); // 上期
        // The tap opens GiftRankActivity again, and only the intent's contents tell the two apart.
        Intent next = shadowOf(rank).getNextStartedActivity();
        assertEquals(GiftRankActivity.class.getName(), next.getComponent().getClassName());

        GiftRankActivity last = Robolectric.buildActivity(GiftRankActivity.class, next).setup().get();
        // On the last-period screen the 上期 button is hidden, so it cannot be opened from itself.
        assertEquals(View.GONE, last.findViewById(R.id.tv_last_rank).getVisibility());
        assertTrue(texts(last.getWindow().getDecorView()).contains("上日榜"));
        // Yesterday 晚风 received 888 coins from 大壮 (data.json "home.giftRecords").
        TestServer.idleUntil(() -> "晚风".equals(((TextView) last.findViewById(R.id.nickname_tv1)).getText().toString()));
        // isShown requires the view and all its ancestors to be visible, which is more than having
        // text.
        assertTrue(last.findViewById(R.id.nickname_tv1).isShown());

        // The page is a fragment nested inside the rank screen, found by the breadth-first helper.
        GiftRankLastFragment page = first(last, GiftRankLastFragment.class);
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.refresh_layout);
        // The listener is read from SmartRefreshLayout's private field and called directly,
        // skipping the pull gesture.
        Field field = SmartRefreshLayout.class.getDeclaredField("loadMoreListener");
        field.setAccessible(true);
        ((OnLoadMoreListener) field.get(refresh)).onLoadMore(refresh);
        // The period has a single page, so the footer appears at once after one load, with no
        // idling.
        assertTrue(texts(page.getView()).contains("没有更多数据了"));
    }

    @Test
    public void theRecordingGuideOpensFromItsButtonAndCloses() throws Exception {
        RecordingActivity recording = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        View help = recording.findViewById(R.id.iv_record_guide); // the header's right button
        help.performClick();
        // The show is a posted fragment transaction, so the looper must run before the fragment
        // can be found.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecordGuideDialogFragment guide = first(recording, RecordGuideDialogFragment.class);
        assertTrue(guide.getDialog().isShowing());
        assertTrue(texts(guide.getView()).contains("按住录音键，读出示例文字"));

        guide.getView().findViewById(R.id.guide_close_1_img).performClick();
        // Dismissal is posted too. Only after idling does isAdded turn false.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(guide.isAdded());
    }

    // ---- helpers ----

    private static <T extends Fragment> T first(FragmentActivity activity, Class<T> type) {
        // Starts from the activity's top-level fragments. remove(0) takes the oldest entry and
        // children are added at the end, so shallower fragments are checked first.
        List<Fragment> queue = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        while (!queue.isEmpty()) {
            Fragment f = queue.remove(0);
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            queue.addAll(f.getChildFragmentManager().getFragments());
        }
        // Reaching here means no fragment of the type exists at any depth, and the message names
        // the type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Returns the view and all its descendants, each parent before its children.
     */
    private static List<View> all(View view) {
        List<View> out = new ArrayList<>();
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Unlike the helpers in the other tests, this one also includes EditText contents.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (View v : all(view)) {
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }
}
