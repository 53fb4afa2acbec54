/*
 * Drives the lobby, the recommended list, search with follow, and the gift rank screens against
 * the Store. Each test checks what the screens show and what the Store records. Sign-in writes a
 * freshly seeded user's id and token into MyApplication. The @After step clears the session, the
 * room state left by the test that enters a room, and every follow the user made. A screen that a
 * tap would open is built from the intent RoomSession.next returns. Pages inside the home tab are
 * reached through child(), which waits for the home fragment to create them.
 */
package com.elvovel.chatroom.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.activity.GiftRankActivity;
import com.elvovel.chatroom.activity.MainActivity;
import com.elvovel.chatroom.activity.RecommendListActivity;
import com.elvovel.chatroom.activity.SearchRoomActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.RoomSession;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.rowWith;
import static com.elvovel.chatroom.chatroom.RoomSession.text;
import static com.elvovel.chatroom.chatroom.RoomSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home and discovery: the lobby, its channel lists, the recommended list, search and the ranks. */
@RunWith(RobolectricTestRunner.class)
public class HomeDiscoveryTest {
    private Store store;
    private Store.User user;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        // A seeded user that is already signed in on the server. Its id and token go into the app
        // session below.
        user = store.seedSignedInUser("13600000009", "home-test-token", "小新");
        MyApplication.setUserId(String.valueOf(user.id));
        MyApplication.setApiToken(user.token);
    }

    @After
    public void signOut() {
        MyApplication.clearUserSession();
        // The lobby test enters room 10001. Without this reset, that room state would carry into
        // later tests.
        MyApplication.getInstance().resetRoomState();
        // Removes the user's whole entry from the follows map, dropping every follow the search
        // test stored.
        store.follows.remove(user.id);
    }

    // ---- one per job ----

    @Test
    public void theLobbyShowsItsChannelsAndRoomsAndATapEntersTheRoom() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the home tab to create its hot-channel page before the lookup.
        HomeHotFragment hot = child(main, HomeHotFragment.class);
        TestServer.idleUntil(() -> rowWith(hot.getView(), "欢乐语音厅") != null);
        List<String> texts = texts(main.getWindow().getDecorView());
        // The label is passed as the failure message, so a failed check names the missing tab.
        for (String tab : new String[]{"热门", "女神", "男神", "交友", "关注", "热门推荐"}) {
            assertTrue(tab, texts.contains(tab));
        }

        // Gathers the texts of the row that holds the room name, to check the ID shown beside it.
        List<String> row = texts(rowWith(hot.getView(), "欢乐语音厅"));
        assertTrue(row.toString(), row.contains("ID : 10001")); // the one ID, as the room's header shows it
        rowWith(hot.getView(), "欢乐语音厅").performClick();
        // The room screen is built from the intent the row tap started.
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, RoomSession.next(main, RoomActivity.class)).setup().get();
        // Membership is stored by the time setup returns, with no idling needed.
        assertTrue(store.room("10001").members.contains(user.id));
        // The label is the member count followed by 人, so 3 members shows "3人". It is compared
        // against the live Store so other members do not break it.
        TestServer.idleUntil(() -> text(room, R.id.tv_on_line_num).equals(store.room("10001").members.size() + "人"));
        assertEquals("欢乐语音厅", text(room, R.id.tv_room_name));
        assertEquals("ID:10001", text(room, R.id.tv_room_id));
        assertEquals("厅主小明", text(room, R.id.tv_name));
        // The mic list always holds eight seats.
        assertEquals(8, room.micAdapter.getItemCount());
        // getSysVersion is expected to hold the id of the room just entered.
        assertEquals("10001", MyApplication.getInstance().getSysVersion());
    }

    @Test
    public void theRecommendedListShowsTheHotChannel() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View more = main.findViewById(R.id.hot_recommend_rl); // 热门推荐
        // The entry appears only after its data loads, so the click waits for it to be visible.
        TestServer.idleUntil(() -> more.getVisibility() == View.VISIBLE);
        more.performClick();
        RecommendListActivity list = Robolectric.buildActivity(RecommendListActivity.class, RoomSession.next(main, RecommendListActivity.class)).setup().get();
        TestServer.idleUntil(() -> texts(list.getWindow().getDecorView()).contains("欢乐语音厅"));
    }

    @Test
    public void searchFindsAUserAndFollowingIsStored() throws Exception {
        SearchRoomActivity search = Robolectric.buildActivity(SearchRoomActivity.class).setup().get();
        search(search, "晚风");
        TestServer.idleUntil(() -> rowWith(search.findViewById(R.id.search_room_recycler), "晚风") != null);
        // The followed user is looked up by phone in the Store, to check the follow against its
        // id.
        long wind = store.userByPhone("13600000001").id;

        // Clicks the follow icon inside the matched result row, not the row itself.
        rowWith(search.findViewById(R.id.search_room_recycler), "晚风").findViewById(R.id.follow_status_iv).performClick();
        TestServer.idleUntil(() -> store.follows(user.id, wind));
    }

    @Test
    public void theCharmRankPutsTheMostGiftedFirst() throws Exception {
        // Other tests give gifts too: today 晚风 and 小红 receive far more than they do.
        gift("13600000001", 2000000);
        // The amounts are large and stamped with the current time, so both count for today and
        // outrank gifts from other tests.
        gift("13600000003", 1000000);
        GiftRankActivity rank = Robolectric.buildActivity(GiftRankActivity.class).setup().get();
        // The first place is awaited. The second place and its gap are read at once after it.
        TestServer.idleUntil(() -> "晚风".equals(((TextView) rank.findViewById(R.id.nickname_tv1)).getText().toString()));
        assertEquals("小红", ((TextView) rank.findViewById(R.id.nickname_tv2)).getText().toString());
        // the second shows how far it is behind the first
        assertEquals("距上一名" + (receivedToday("13600000001") - receivedToday("13600000003")),
                ((TextView) rank.findViewById(R.id.iv_level_tv2)).getText().toString());
    }

    /**
     * Sums every amount sent to the user since local midnight. With only the two gifts above, the
     * gap label is "距上一名" followed by 2000000 − 1000000 = 1000000.
     */
    private long receivedToday(String phone) {
        long id = store.userByPhone(phone).id, sum = 0;
        // Midnight is taken in the system default zone, so a record counts only if it is stamped
        // at or after the start of the local day.
        long midnight = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (Store.GiftRecord record : store.giftRecords) {
            // Records for other users, or from before midnight, add 0.
            sum += record.toId == id && record.time >= midnight ? record.amount : 0;
        }
        return sum;
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void pagingStopsAtTheLastPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeHotFragment hot = child(main, HomeHotFragment.class);
        RecyclerView list = hot.getView().findViewById(R.id.recyclerview);
        // The first page holds 10 rooms.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        int rooms = 0;
        // The expected total is the number of rooms in the Store that are not closed.
        for (Store.Room room : store.rooms.values()) {
            rooms += room.closed ? 0 : 1;
        }
        SmartRefreshLayout refresh = hot.getView().findViewById(R.id.refresh_layout);
        int all = rooms;
        // Loads one page per pass until every open room is listed. A page that added nothing would
        // leave its wait unmet.
        while (list.getAdapter().getItemCount() < all) {
            // Copied per pass so the lambda below captures a fixed value.
            int before = list.getAdapter().getItemCount();
            loadMore(refresh);
            TestServer.idleUntil(() -> list.getAdapter().getItemCount() > before);
        }
        // One more load after the last page must add nothing and instead show the end-of-data
        // footer.
        loadMore(refresh);
        assertEquals(all, list.getAdapter().getItemCount());
        assertTrue(texts(hot.getView()).contains("没有更多数据了"));
    }

    @Test
    public void aSearchWithNoHitsShowsTheEmptyState() throws Exception {
        SearchRoomActivity search = Robolectric.buildActivity(SearchRoomActivity.class).setup().get();
        search(search, "没有这个人");
        View empty = search.findViewById(R.id.search_empty_tv);
        // The empty-state text appears once the result arrives, and the list container is hidden.
        TestServer.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.search_lr).getVisibility());
    }

    // ---- helpers ----

    private static void search(SearchRoomActivity search, String keyword) {
        ((TextView) search.findViewById(R.id.search_room_et)).setText(keyword);
        search.findViewById(R.id.search_room_cancel_tv).performClick(); // 搜索
    }

    /** Pulls up as a user would at the end of the list: the layout's load-more listener runs. */
    private static void loadMore(SmartRefreshLayout refresh) throws Exception {
        // SmartRefreshLayout keeps its listener in a private field named loadMoreListener, so
        // reflection reaches it. Calling it skips the drag and its animation.
        Field field = SmartRefreshLayout.class.getDeclaredField("loadMoreListener");
        field.setAccessible(true);
        ((OnLoadMoreListener) field.get(refresh)).onLoadMore(refresh);
    }

    /**
     * Adds a gift record straight to the Store from the signed-in user, stamped now so it falls
     * within today.
     */
    private void gift(String toPhone, long amount) {
        Store.GiftRecord record = new Store.GiftRecord();
        record.fromId = user.id;
        record.toId = store.userByPhone(toPhone).id;
        record.amount = amount;
        record.time = System.currentTimeMillis();
        store.giftRecords.add(record);
    }

    /** The home tab's child page of that type, once the home tab has made it. */
    private static <T extends Fragment> T child(MainActivity main, Class<T> type) throws Exception {
        // Waits until the page exists and then looks it up again, since the waiting lambda cannot
        // return it.
        TestServer.idleUntil(() -> find(main, type) != null);
        return find(main, type);
    }

    private static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        // Valid only while the home tab is the current one, since any other current fragment fails
        // this cast. Only the home fragment's direct children are searched.
        HomeRoomListFragment home = (HomeRoomListFragment) main.currentFragment;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
