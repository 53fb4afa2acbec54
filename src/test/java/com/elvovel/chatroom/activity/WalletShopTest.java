/*
 * Drives the wallet, recharge, prop shop and dress-up screens under Robolectric against the test
 * store, checking both what the screens show and what the store records. Each test signs in a
 * fresh user and sets coins, second passwords or session fields before any screen opens. It then
 * taps views and waits with TestServer.idleUntil for the screen or the store to change. The
 * helpers next, toast and dialog wrap the waits for a started activity, a toast text and a newly
 * shown dialog. For dialog, take the count from shown just before the tap, so it returns the
 * dialog that tap opened.
 */
package com.elvovel.chatroom.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.RoomSession;
import com.elvovel.chatroom.chatroom.shop.ShopActivity;
import com.elvovel.chatroom.chatroom.shop.dialog.BuySuccessDialog;
import com.elvovel.chatroom.chatroom.shop.dress.DressActivity;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.widget.dialog.TwoButtonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.tapText;
import static com.elvovel.chatroom.chatroom.RoomSession.text;
import static com.elvovel.chatroom.chatroom.RoomSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet (balance, second password, gates), recharge (unpaid), the Volley recharge list, the prop mall and dress-up. */
@RunWith(RobolectricTestRunner.class)
public class WalletShopTest {
    /**
     * Counter shared by every test in the class and bumped under the class lock, so no two signIns
     * here create users with the same phone.
     */
    private static int phones = 0;
    private Store store;
    private Store.User user;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        synchronized (WalletShopTest.class) {
            // The counter is padded to four digits, so the third test's user gets the prefix
            // followed by 0003; past 9999 the number grows a fifth digit.
            user = store.createUser("1370000" + String.format("%04d", ++phones));
        }
        UserInfo info = new UserInfo();
        info.nickname = "用户" + user.id;
        info.shouji = user.phone;
        // The withdrawal test lowers authState to 0 and shouji to "0" to reach its refusals; the
        // other tests keep these values.
        info.authState = 2;
        RoomSession.signIn(store, user, info);
        // Every test starts with second_password kept as 0 in SpUtils; the store-side password
        // each test needs is put into store.secondPasswords instead.
        SpUtils.getInstance().putInt("second_password", 0);
        Thread.sleep(600); // ClickUtil lets one tap through each 500 ms
    }

    @After
    public void signOut() {
        // Drops the signed-in user, so the next test's signIn starts from no session.
        MyApplication.clearUserSession();
    }

    /**
     * getNextStartedActivity hands each started intent out once. The one-element array therefore
     * keeps the first non-null result, since a second call would return the next intent or null.
     */
    private static Intent next(Activity a) throws Exception {
        final Intent[] next = new Intent[1];
        TestServer.idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Keeps idling until the latest toast equals text, so a toast that reads differently does not
     * end the wait.
     */
    private static void toast(String text) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets the debounced clicks through again
        TestServer.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next dialog shown after the ones already counted. */
    private static Dialog dialog(int shown) throws Exception {
        // Lets the requests before it answer first (the wallet's own loads share the looper).
        for (int i = 0; i < 25; i++) {
            // The sleep lets answers from background threads post their callbacks, which the
            // following idle then runs. 25 rounds of 20 ms give them about half a second.
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        TestServer.idleUntil(() -> ShadowDialog.getShownDialogs().size() > shown);
        // Index shown is the first dialog after the ones already counted, so a dialog from an
        // earlier step is never returned.
        return ShadowDialog.getShownDialogs().get(shown);
    }

    /**
     * Count of dialogs shown so far in this test. Read it just before the tap whose dialog
     * dialog(int) should return.
     */
    private static int shown() {
        return ShadowDialog.getShownDialogs().size();
    }

    /**
     * Waits until at least position + 1 rows exist (two rows for position 1), then clicks the
     * child at that index. Child indexes match adapter positions only while the list is
     * unscrolled.
     */
    private static void tapRow(RecyclerView list, int position) throws Exception {
        TestServer.idleUntil(() -> list.getChildCount() > position);
        list.getChildAt(position).performClick();
    }

    /**
     * Opens the wallet and waits until paopao_total_tv shows the store's balance as plain digits,
     * so every test begins after the balance load has answered.
     */
    private WalletActivity wallet() throws Exception {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TestServer.idleUntil(() -> text(wallet, R.id.paopao_total_tv).equals(String.valueOf(store.coins(user))));
        return wallet;
    }

    // ---- one test per job ----

    @Test
    public void walletShowsTheBalanceAndExchangeGoesThroughTheSecondPassword() throws Exception {
        // A store-side password of 123456 makes the exchange tap open the password dialog rather
        // than the prompt to set one.
        store.setCoins(user, 320);
        store.secondPasswords.put(user.id, "123456");
        WalletActivity wallet = wallet();
        int shown = shown();
        wallet.findViewById(R.id.exchange_yingfu_tv).performClick();
        Dialog password = dialog(shown);
        EditText field = password.findViewById(R.id.eidt_password);
        assertEquals("请输入二级密码", String.valueOf(field.getHint()));
        assertTrue(texts(password.getWindow().getDecorView()).containsAll(Arrays.asList("输入二级密码", "取消", "确定")));
        assertNotNull(((ImageView) password.findViewById(R.id.password_iv)).getDrawable()); // the eye, hidden state
        field.setText("123456");
        assertTrue(tapText(password.getWindow().getDecorView(), "确定"));
        Intent web = next(wallet);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The exchange page gets a walletToken that the store maps back to this user's id.
        // Unboxing the store's value makes assertEquals compare two longs.
        assertEquals("https://h5.wallet.example:9445/#/exchange", web.getStringExtra("webUrl"));
        assertEquals(user.id, (long) store.walletTokens.get(web.getStringExtra("walletToken")));
    }

    @Test
    public void withoutASecondPasswordTheWalletLeadsToSettingOne() throws Exception {
        // This user has no store-side password, so the dialog from cash_money_tv offers to set
        // one, and its confirm opens SecondPsdSettingActivity.
        WalletActivity wallet = wallet();
        int shown = shown();
        wallet.findViewById(R.id.cash_money_tv).performClick();
        dialog(shown).findViewById(R.id.tv_confirm).performClick();
        Intent setting = next(wallet);
        assertEquals(SecondPsdSettingActivity.class.getName(), setting.getComponent().getClassName());
        SecondPsdSettingActivity screen = Robolectric.buildActivity(SecondPsdSettingActivity.class, setting).setup().get();
        ((EditText) screen.findViewById(R.id.et_password)).setText("654321");
        ((EditText) screen.findViewById(R.id.et_confirm_password)).setText("654321");
        screen.findViewById(R.id.tv_confirm).performClick();
        // The setting screen closes once the store has accepted the matching pair, after which the
        // store holds 654321.
        TestServer.idleUntil(screen::isFinishing);
        assertEquals("654321", store.secondPasswords.get(user.id));
    }

    @Test
    public void theHeaderChangesASetSecondPassword() throws Exception {
        store.secondPasswords.put(user.id, "111111");
        WalletActivity wallet = wallet();
        // With 111111 already set, the header's tv_save opens the change screen rather than the
        // setting one.
        wallet.findViewById(R.id.tv_save).performClick();
        Intent change = next(wallet);
        assertEquals(SecondPsdChangeActivity.class.getName(), change.getComponent().getClassName());
        SecondPsdChangeActivity screen = Robolectric.buildActivity(SecondPsdChangeActivity.class, change).setup().get();
        ((EditText) screen.findViewById(R.id.et_old_password)).setText("111111");
        ((EditText) screen.findViewById(R.id.et_password)).setText("222222");
        ((EditText) screen.findViewById(R.id.et_confirm_password)).setText("222222");
        // The old password must match the store's 111111 and the two new fields must agree, after
        // which the store holds 222222.
        screen.findViewById(R.id.tv_confirm).performClick();
        TestServer.idleUntil(screen::isFinishing);
        assertEquals("222222", store.secondPasswords.get(user.id));
    }

    @Test
    public void aWechatRechargeMakesAnOrderAndEndsUnpaid() throws Exception {
        store.setCoins(user, 10);
        WalletActivity wallet = wallet();
        wallet.findViewById(R.id.rechage_yingfu_tv).performClick();
        Intent intent = next(wallet);
        assertEquals(RechargeActivity.class.getName(), intent.getComponent().getClassName());
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        // Waits until ll_wechat_pay is visible before tapping, so the price rows and pay options
        // have loaded.
        TestServer.idleUntil(() -> recharge.findViewById(R.id.ll_wechat_pay).getVisibility() == View.VISIBLE);
        tapRow(recharge.findViewById(R.id.recycler), 1);
        recharge.findViewById(R.id.ll_wechat_pay).performClick();
        // Counting orders just before confirm shows that this one tap creates exactly one order.
        // The payment still ends with the toast that the app is not installed.
        int orders = store.orders.size();
        recharge.findViewById(R.id.tv_confirm).performClick();
        toast("微信未安装");
        assertEquals(orders + 1, store.orders.size());
    }

    @Test
    public void theVolleyRechargeListOrdersThroughTheServer() throws Exception {
        RechargeListActivity list = Robolectric.buildActivity(RechargeListActivity.class).setup().get();
        ListView view = list.findViewById(R.id.listview);
        // The list fills from the server through Volley; the test waits for its three items before
        // reading the description and tapping.
        TestServer.idleUntil(() -> view.getAdapter().getCount() == 3);
        assertEquals("1元可兑换10萌币", text(list, R.id.tv_disc));
        int shown = shown();
        // performItemClick with position 0 and id 0 acts as a tap on the first row, which opens a
        // dialog; its item2_tv option is the one that places an order.
        view.performItemClick(view, 0, 0);
        int orders = store.orders.size();
        ((TextView) dialog(shown).findViewById(R.id.item2_tv)).performClick();
        toast("微信未安装");
        assertEquals(orders + 1, store.orders.size());
    }

    @Test
    public void theShopSellsAPropForCoinsAndDressUpPutsItOn() throws Exception {
        store.setCoins(user, 999);
        // The shop is built only up to postCreate, so resume can run later. The balance change
        // before that resume tests whether showing the shop again reloads the balance.
        org.robolectric.android.controller.ActivityController<ShopActivity> opening = Robolectric.buildActivity(ShopActivity.class).create().start().postCreate(null);
        ShopActivity shop = opening.get();
        ViewPager pager = shop.findViewById(R.id.viewPager);
        // Waits for both the first balance of 999 and the three-page adapter before changing
        // coins, so the later 1000 comes from the resume's reload.
        TestServer.idleUntil(() -> "999".equals(text(shop, R.id.tv_money)) && pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        store.setCoins(user, 1000);
        opening.resume().visible();   // showing again refreshes the balance; its answer is in before the purchase
        TestServer.idleUntil(() -> "1000".equals(text(shop, R.id.tv_money)));
        // Fragment 0 is the shop's first page; tapping its row 0 selects that prop.
        Fragment head = shop.getSupportFragmentManager().getFragments().get(0);
        tapRow(head.getView().findViewById(R.id.recyclerview), 0);
        // The buy tap waits until selectedProps is set, since the row tap's selection can land on
        // a later looper pass.
        TestServer.idleUntil(() -> ((com.elvovel.chatroom.chatroom.shop.base.BaseShopFragment) head).selectedProps != null);
        shop.findViewById(R.id.tv_but).performClick();
        // 1000 coins minus 900 left shows the first prop costs 100. The shown text and the store
        // must both agree, with one decoration added.
        TestServer.idleUntil(() -> "900".equals(text(shop, R.id.tv_money)));
        assertEquals(900, store.coins(user));
        assertEquals(1, store.decorationsOf(user).size());
        assertTrue(shop.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BuySuccessDialog));

        // Dress-up reads the user's decorations from the store. Tapping its first row puts that
        // one on, which the store records as inUse.
        DressActivity dress = Robolectric.buildActivity(DressActivity.class).setup().get();
        ViewPager dressPager = dress.findViewById(R.id.viewPager);
        TestServer.idleUntil(() -> dressPager.getAdapter() != null && dressPager.getAdapter().getCount() == 3);
        Fragment dressHead = dress.getSupportFragmentManager().getFragments().get(0);
        tapRow(dressHead.getView().findViewById(R.id.recyclerview), 0);
        TestServer.idleUntil(() -> store.decorationsOf(user).get(0).inUse);
        assertEquals("星光头饰", store.decorationsOf(user).get(0).prop.get("name").getAsString());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void tooFewCoinsAreRefusedAndOfferRecharge() throws Exception {
        // 50 coins are too few for row 1's prop. The buy tap therefore shows a TwoButtonDialog
        // offering recharge, and coins and decorations stay as they were.
        store.setCoins(user, 50);
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        ViewPager pager = shop.findViewById(R.id.viewPager);
        TestServer.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        Fragment head = shop.getSupportFragmentManager().getFragments().get(0);
        tapRow(head.getView().findViewById(R.id.recyclerview), 1);
        shop.findViewById(R.id.tv_but).performClick();
        TestServer.idleUntil(() -> shop.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TwoButtonDialog));
        assertEquals(50, store.coins(user));
        assertTrue(store.decorationsOf(user).isEmpty());
    }

    @Test
    public void aWrongSecondPasswordIsRefused() throws Exception {
        store.secondPasswords.put(user.id, "123456");
        WalletActivity wallet = wallet();
        int shown = shown();
        wallet.findViewById(R.id.exchange_yingfu_tv).performClick();
        Dialog password = dialog(shown);
        ((EditText) password.findViewById(R.id.eidt_password)).setText("000000");
        assertTrue(tapText(password.getWindow().getDecorView(), "确定"));
        TestServer.idleUntil(() -> "二级密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(wallet).getNextStartedActivity());
        // Tokens from other tests may still be in the store, so the check is only that none maps
        // to this user.
        assertTrue(store.walletTokens.isEmpty() || !store.walletTokens.containsValue(user.id));
    }

    @Test
    public void anAlipayRechargeMakesAnOrderAndEndsUnpaid() throws Exception {
        // Built without an intent, unlike the wallet's route, so the screen loads its price list
        // on its own.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TestServer.idleUntil(() -> recharge.findViewById(R.id.ll_ali_pay).getVisibility() == View.VISIBLE);
        tapRow(recharge.findViewById(R.id.recycler), 0);
        recharge.findViewById(R.id.ll_ali_pay).performClick();
        int orders = store.orders.size();
        recharge.findViewById(R.id.tv_confirm).performClick();
        // The payment-failed toast comes after the order has been made, so the order count still
        // rises by one.
        toast("支付失败");
        assertEquals(orders + 1, store.orders.size());
    }

    @Test
    public void withdrawalNeedsRealNameAndTheProfitPageABoundPhone() throws Exception {
        // Only the app's session is changed, not the store. authState 0 brings the real-name
        // refusal, and shouji "0" makes the profit page ask to bind a phone.
        UserInfo info = MyApplication.getUserInfo();
        info.authState = 0;
        info.shouji = "0";
        MyApplication.setUserInfo(info);
        WalletActivity wallet = wallet();
        wallet.findViewById(R.id.cash_money_tv).performClick();
        toast("未实名制认证，无法提现");
        int shown = shown();
        wallet.findViewById(R.id.rl_withdraw).performClick();
        // With shouji at "0", the confirm in rl_withdraw's dialog starts BindMobileActivity.
        dialog(shown).findViewById(R.id.tv_confirm).performClick();
        assertEquals(BindMobileActivity.class.getName(), next(wallet).getComponent().getClassName());
    }
}
