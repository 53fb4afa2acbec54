/*
 * Exercises buying props with coins held by the Store: headwear and mounts through
 * PropShoppingActivity, MyPropActivity and MyPropRecordActivity, and emoji packages and skins
 * through their own screens. Each test gets a new user with a distinct phone number from the
 * static counter, sets a balance with setCoins, and drives the dialogs with confirm and tapText.
 * It then checks both the store (coins, ownedProps, the bought sets) and what the rows show. rows
 * waits for a tab's list to reach an exact count, so the tests depend on the sizes of the store's
 * catalogues.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.RoomSession;
import com.elvovel.chatroom.entity.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.idle;
import static com.elvovel.chatroom.chatroom.RoomSession.tapText;
import static com.elvovel.chatroom.chatroom.RoomSession.texts;
import static com.elvovel.chatroom.chatroom.RoomSession.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Headwear and mounts (buy for days, use, cancel, the bill), emoji packages and skins, all with the server's coins. */
@RunWith(RobolectricTestRunner.class)
public class PropShopTest {
    /**
     * Shared across tests and bumped under the class lock; "%04d" makes the first phone number
     * 13601000001.
     */
    private static int phones = 0;
    private Store store;
    private Store.User user;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        synchronized (PropShopTest.class) {
            user = store.createUser("1360100" + String.format("%04d", ++phones));
        }
        UserInfo info = new UserInfo();
        info.unid = String.valueOf(user.id);
        info.nickname = "用户" + user.id;
        RoomSession.signIn(store, user, info);
    }

    @After
    public void signOut() {
        MyApplication.clearUserSession();
    }

    /** The shop's or my props' rows of one tab (0 headwear, 1 mounts), once they arrived. */
    private static RecyclerView rows(android.support.v4.app.FragmentActivity a, int tab, int count) throws Exception {
        // Tab 0 is shown first, so tab 1 is reached only by tapping its 座驾 title.
        if (tab == 1 && ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem() != 1) {
            tapText(a.getWindow().getDecorView(), "座驾"); // the tab's title
            idle();
        }
        // The fragment for a tab is looked up by index, so the manager's fragment order must match
        // the tab order.
        TestServer.idleUntil(() -> a.getSupportFragmentManager().getFragments().size() > tab
                && a.getSupportFragmentManager().getFragments().get(tab).getView() != null);
        Fragment f = a.getSupportFragmentManager().getFragments().get(tab);
        RecyclerView list = f.getView().findViewById(R.id.recycler);
        // The test waits until both the adapter count and the laid-out children reach count, so
        // getChildAt(row) returns a real row.
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    private static void tapIn(RecyclerView list, int row, int id) {
        list.getChildAt(row).findViewById(id).performClick();
        idle();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    private Store.OwnedProp owned(String name) {
        // Returns the first of this user's props with that name, or null when the user owns none.
        for (Store.OwnedProp o : store.ownedProps) {
            if (o.userId == user.id && o.prop.get("name").getAsString().equals(name)) return o;
        }
        return null;
    }

    // ---- one test per job ----

    @Test
    public void aHeadwearBoughtFromTheMeTabIsPutOnThenTakenOffAndTheBillListsIt() throws Exception {
        store.setCoins(user, 300);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.mBottomBar).getChildAt(MainActivity.TAB_MINE).performClick();
        TestServer.idleUntil(() -> main.findViewById(R.id.rl_my_prop_shopping_rl) != null);
        idle();
        main.findViewById(R.id.rl_my_prop_shopping_rl).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        PropShoppingActivity shop = Robolectric.buildActivity(PropShoppingActivity.class, open).setup().get();

        RecyclerView heads = rows(shop, 0, 2);
        tapIn(heads, 0, R.id.item_prop_buy_tv);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString().contains("60皮蛋"));
        // 取消 closes the price dialog without buying anything.
        assertTrue(tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消")); // closes, nothing bought
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tapIn(heads, 0, R.id.item_prop_buy_tv);
        confirm();
        // After the purchase, the same dialog's button reads 立即使用, and pressing it puts the
        // headwear on; 300 - 60 leaves 240 coins.
        TestServer.idleUntil(() -> "立即使用".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm)).getText().toString()));
        assertEquals(240, store.coins(user));
        confirm();
        TestServer.idleUntil(() -> "使用成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(owned("星环头饰").inUse);
        // Wearing it copies the prop onto the profile's userHeadWear, whose icon ends with
        // prop-701.png.
        assertTrue(String.valueOf(((Map<?, ?>) user.profile.get("userHeadWear")).get("icon")).endsWith("prop-701.png"));

        MyPropActivity mine = Robolectric.buildActivity(MyPropActivity.class).setup().get();
        RecyclerView myHeads = rows(mine, 0, 1);
        assertEquals("取消使用", ((TextView) myHeads.getChildAt(0).findViewById(R.id.item_prop_use_tv)).getText().toString());
        tapIn(myHeads, 0, R.id.item_prop_use_tv);
        // The rows are fetched again on each check, so the list that redraws after the cancel is
        // the one read.
        TestServer.idleUntil(() -> !owned("星环头饰").inUse && !"取消使用".equals(((TextView) rows(mine, 0, 1).getChildAt(0).findViewById(R.id.item_prop_use_tv)).getText().toString()));

        MyPropRecordActivity bill = Robolectric.buildActivity(MyPropRecordActivity.class).setup().get();
        // The bill lists the purchase with its price and term, "60皮蛋/7天".
        TestServer.idleUntil(() -> texts(bill.getWindow().getDecorView()).contains("60皮蛋/7天"));
        assertTrue(texts(bill.getWindow().getDecorView()).contains("星环头饰"));
    }

    @Test
    public void aPaidEmojiPackageIsBoughtWithCoins() throws Exception {
        store.setCoins(user, 100);
        // The emoji shop reads the cached money as well as the server's coins, so both are set to
        // 100.
        MyApplication.getUserInfo().money = "100";
        EmojiPackageActivity emoji = Robolectric.buildActivity(EmojiPackageActivity.class).setup().get();
        RecyclerView list = emoji.findViewById(R.id.recycler);
        TestServer.idleUntil(() -> list.getChildCount() == 3);
        touch(list, 1); // 萌宠, 30
        assertEquals("确认购买表情包吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        confirm();
        // The 30-coin 萌宠 package takes the balance from 100 to 70, and its row's iv then hides.
        TestServer.idleUntil(() -> store.coins(user) == 70);
        assertTrue(store.boughtEmoji.get(user.id).contains("2"));
        TestServer.idleUntil(() -> list.getChildAt(1) != null && list.getChildAt(1).findViewById(R.id.iv).getVisibility() == View.GONE);
    }

    @Test
    public void aSkinIsBoughtOverVolleyAndChosen() throws Exception {
        store.setCoins(user, 60);
        SkinActivity skins = Robolectric.buildActivity(SkinActivity.class).setup().get();
        RecyclerView list = skins.findViewById(R.id.recycler);
        TestServer.idleUntil(() -> list.getChildCount() == 3);
        list.getChildAt(1).performClick(); // 星空, 50
        TestServer.idleUntil(() -> list.getChildAt(1).findViewById(R.id.iv_check).getVisibility() == View.VISIBLE);
        // The 50-coin 星空 skin takes 60 down to 10; the cached money and the skin URL are updated
        // to match.
        assertEquals(10, store.coins(user));
        assertEquals("10", MyApplication.getUserInfo().money);
        assertTrue(MyApplication.getSkinUrl().endsWith("skin-2.png"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void tooFewCoinsAreRefusedInEachShopAndOfferRecharge() throws Exception {
        store.setCoins(user, 100);
        PropShoppingActivity shop = Robolectric.buildActivity(PropShoppingActivity.class).setup().get();
        RecyclerView mounts = rows(shop, 1, 2);
        // The 500-coin 跑车 costs more than the 100 held, so the server refuses: a 余额不足 toast
        // appears and the dialog's button turns to 去充值, which opens WalletActivity.
        tapIn(mounts, 1, R.id.item_prop_buy_tv); // 跑车, 500
        confirm();
        TestServer.idleUntil(() -> "去充值".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm)).getText().toString()));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        confirm();
        assertEquals(WalletActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        assertNull(owned("跑车"));

        // the emoji shop checks the balance it knows before asking the server
        MyApplication.getUserInfo().money = "100";
        EmojiPackageActivity emoji = Robolectric.buildActivity(EmojiPackageActivity.class).setup().get();
        RecyclerView list = emoji.findViewById(R.id.recycler);
        TestServer.idleUntil(() -> list.getChildCount() == 3);
        // 土豪 costs 300, more than the cached 100, so the dialog appears before any request, and
        // its confirm opens RechargeListActivity.
        touch(list, 2); // 土豪, 300
        assertEquals("您的皮蛋不够了，要充值吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        confirm();
        assertEquals(RechargeListActivity.class.getName(), shadowOf(emoji).getNextStartedActivity().getComponent().getClassName());

        // the skin shop's answer 6071104
        SkinActivity skins = Robolectric.buildActivity(SkinActivity.class).setup().get();
        RecyclerView skinRows = skins.findViewById(R.id.recycler);
        TestServer.idleUntil(() -> skinRows.getChildCount() == 3);
        // 樱花 costs 400, more than the 100 held, so a dialog appears, the coins stay at 100 and
        // skin "3" is not bought.
        skinRows.getChildAt(2).performClick(); // 樱花, 400
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString().startsWith("大佬，皮蛋不足了"));
        assertEquals(100, store.coins(user));
        assertFalse(store.boughtSkins.getOrDefault(user.id, new java.util.HashSet<>()).contains("3"));
    }
}
