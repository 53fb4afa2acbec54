/*
 * Shows a shop screen whose tabs come from the server. initData requests the shop props, and the
 * response sets the balance and builds one pager page for each classify id 15, 12 or 14, keeping
 * titles in step with the pages. The buy button reads the selection held by the current page's
 * BaseShopFragment and posts a signed purchase request. On success it updates the balance, posts a
 * UrlHolder with the bought id and opens a success dialog chosen by the page's classify. onResume
 * fetches again only to refresh the balance. The activity is registered with EventBus from
 * onCreate to onDestroy, and a RoomEventMarker event reveals the bottom layout.
 */
package com.elvovel.chatroom.chatroom.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.WalletActivity;
import com.elvovel.chatroom.adapter.TitledFragmentPagerAdapter;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.chatroom.event.RoomEventMarker;
import com.elvovel.chatroom.chatroom.event.UrlHolder;
import com.elvovel.chatroom.chatroom.shop.base.BaseShopFragment;
import com.elvovel.chatroom.chatroom.shop.dialog.BuySuccessDialog;
import com.elvovel.chatroom.entity.ClassifyData;
import com.elvovel.chatroom.entity.ShopData;
import com.elvovel.chatroom.entity.chatroom.GiftListData;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.dialog.TwoButtonDialog;
import com.elvovel.chatroom.widget.view.ScaleSelectColorTitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopActivity extends ChatroomActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    /**
     * Tab titles for the navigator. setupTabs clears and refills this list, and the navigator
     * adapter reads it live, so its count follows each refill.
     */
    private List<String> titles = new ArrayList<>();
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Pages in pager order. Each setupTabs call replaces this with a new list, and the buy button
     * indexes it with the pager's current item. It stays null until the first shop response has
     * been handled.
     */
    private ArrayList<Fragment> fragments;
    @BindView(R.id.header_tv_text)
    TextView tvTitle;
    @BindView(R.id.tv_but)
    TextView tvBtn;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.header_back)
    ImageView back;
    @BindView(R.id.rl_money_layout)
    RelativeLayout moneyLayout;
    @BindView(R.id.ll_bottom)
    LinearLayout bottomLayout;
    @BindView(R.id.tv_rechage)
    TextView tvRechage;

    /**
     * Pager index to open once tabs are built. It is assigned only when tabId is "15", taking that
     * page's index, and is otherwise left at its initial 0 or at an earlier value.
     */
    int tabPosition = 0;
    /**
     * Classify id passed by the launching intent in the "tabId" extra; null when the extra is
     * absent.
     */
    String tabId;

    private GiftListData giftListData;
    /**
     * Created lazily by showBuySuccessDialog and reused for every later purchase.
     */
    private BuySuccessDialog buySuccessDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for the showBottom subscriber to receive events; onDestroy unregisters it.
        registerEventBus(this);
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        Intent intent = getIntent();
        if (intent != null) {
            tabId = intent.getStringExtra("tabId");
        }

        tvTitle.setText(getResources().getString(R.string.mine_mall));
        // Requests page 1 with 12 items; the response both sets the balance and builds the tabs
        // through setupTabs.
        loadShopData(1, 12);
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Purchases are refused whenever getUserPassword returns anything but an empty
                // string; the toast reads that youth mode cannot buy.
                if (!MyApplication.getInstance().getUserPassword().equals("")) {
                    ToastUtils.showToast(ShopActivity.this, "青少年模式不可购买");
                    return;
                }
                // The pager position indexes fragments directly. Titles and fragments line up
                // because classify ids other than 15, 12 and 14 add neither a title nor a page.
                int currentPosition = mViewPager.getCurrentItem();
                BaseShopFragment shopFragment = (BaseShopFragment) fragments.get(currentPosition);
                // No item has been tapped on this page yet, so the user is asked to choose a
                // product first.
                if (shopFragment.selectedProps == null) {
                    ToastUtils.showStatusMessage(activityContext, "选择购买产品");
                    return;
                }
                // A TreeMap keeps the parameters in sorted key order when they are handed to
                // SignUtil for the request signature.
                Map<String, String> params = new TreeMap();
                params.put("propId", String.valueOf(shopFragment.selectedProps.id));
                final HttpTask httpTask = new HttpTask<>(activityContext,
                        RServices.getRequest(activityContext).purchaseProp(shopFragment.selectedProps.id,
                                SignUtil.getInstance().sign(activityContext, params)));
                HttpTask.ResponseCodeListener responseCodeListener
                        = new HttpTask.ResponseCodeListener() {

                    @Override
                    public void onSuccess(Object o) {
                        handleBuyResult((ShopData) o);
                    }

                    /**
                     * 购买成功后处理
                     */
                    void handleBuyResult(final ShopData shopData) {
                        // The purchase response carries the new balance, which is shown at once.
                        tvMoney.setText(String.valueOf(shopData.balance));
                        // Subscribed fragments match this id against their items;
                        // ShopChannelFragment marks the matching item as owned.
                        EventBus.getDefault().post(new UrlHolder(shopFragment.selectedProps.id));
                        // Classify 15, 12 and 14 map to dialog types 1, 2 and 3. Any other
                        // classify shows no dialog, though the balance and event updates above
                        // still happen.
                        switch (shopFragment.classify) {
                            case "15":
                                showBuySuccessDialog(1);
                                break;
                            case "12":
                                showBuySuccessDialog(2);
                                break;
                            case "14":
                                showBuySuccessDialog(3);
                                break;
                        }
                    }

                    @Override
                    public void onFail(String result, int code) {
                        // Code 107 opens the recharge prompt from initPage. Every other code only
                        // shows the server's message.
                        if (code == 107) {
                            initPage();
                        } else {
                            ToastUtils.showStatusMessage(activityContext, result);
                        }
                    }
                };
                httpTask.handleCodeResponse(responseCodeListener);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance area and the recharge text both open WalletActivity with no extras,
                // unlike initPage, which adds IS_FROM_CHAT_ROOM.
                Intent intent = new Intent(ShopActivity.this, WalletActivity.class);
                startActivity(intent);
            }
        });

        tvRechage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopActivity.this, WalletActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 显示购买成功弹窗
     *
     * @param type 按所购商品分类决定的弹窗类型
     */
    private void showBuySuccessDialog(int type) {
        if (buySuccessDialog == null) {
            buySuccessDialog = new BuySuccessDialog();
        }
        // An open dialog is dismissed first so the same instance can be shown again with the new
        // type.
        if (buySuccessDialog.getDialog() != null && buySuccessDialog.getDialog().isShowing()) {
            buySuccessDialog.dismiss();
        }
        // The dialog is shown only when the fragment is not attached, visible or being removed,
        // because the same fragment instance cannot be added to the manager twice.
        if (!buySuccessDialog.isAdded()
                && !buySuccessDialog.isVisible() && !buySuccessDialog.isRemoving()) {
            buySuccessDialog.setType(type);
            buySuccessDialog.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * 根据tab的个数，填充内容
     *
     * @param classifyData
     */
    private void setupTabs(List<ClassifyData> classifyData) {
        //添加数据
        fragments = new ArrayList<>();
        // Each name is added and then removed in the default case, so titles and pages grow
        // together. For example, ids 15, 9, 14 yield two titles and two pages, at tabs 0 and 1.
        titles.clear();
        for (int i = 0; i < classifyData.size(); i++) {
            titles.add(classifyData.get(i).name);
            switch (classifyData.get(i).id) {
                case "15":
                    // Only id 15 can be preselected. tabPosition takes the index this page is
                    // about to get, for example 1 when one page precedes it.
                    if (tabId != null && !tabId.equals("") && tabId.equals("15")) {
                        tabPosition = fragments.size();
                    }
                    ShopHeadFragment headFragment = new ShopHeadFragment();
                    headFragment.setClassify(classifyData.get(i).id);
                    fragments.add(headFragment);
                    break;
                case "12":
                    // Id 12 uses the same ShopHeadFragment class as id 15 and differs only by its
                    // classify.
                    ShopHeadFragment driverFragment = new ShopHeadFragment();
                    driverFragment.setClassify(classifyData.get(i).id);
                    fragments.add(driverFragment);
                    break;
                case "14":
                    ShopChannelFragment chargeFragment = new ShopChannelFragment();
                    chargeFragment.setClassify(classifyData.get(i).id);
                    fragments.add(chargeFragment);
                    break;
                default:
                    titles.remove(titles.size() - 1);
                    break;
            }
        }
        if (mViewPager != null) {
            // A new adapter replaces any previous one, so a rebuild shows the fresh fragment list.
            mViewPager.setAdapter(new TitledFragmentPagerAdapter(
                    getSupportFragmentManager(), fragments));
        }


        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(1.2f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleSelectColorTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(22);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_333));
                // Normal and selected colors are equal, so the title color does not change on
                // selection.
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_333));
                simplePagerTitleView.setOnClickListener(v -> {
                    selectTab(index, v);
                });
                return simplePagerTitleView;
            }

            private void selectTab(int index, View v) {
                MyApplication.getInstance().playMode = 1;
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                    mViewPager.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 16 dp width set below rather than at
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(10);
                indicator.setLineWidth(SizeUtils.dp2px(16));
                indicator.setLineHeight(SizeUtils.dp2px(3));
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                return indicator;
            }
        });

        if (mMagicIndicator != null) {
            mMagicIndicator.setNavigator(commonNavigator);
        }

        if (mViewPager != null) {
            // Forwards pager scrolling to the indicator so swipes move the tab highlight. Each
            // setupTabs call adds another listener.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    mMagicIndicator.onPageScrolled(i, v, i1);
                }

                @Override
                public void onPageSelected(int i) {
                    mMagicIndicator.onPageSelected(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    mMagicIndicator.onPageScrollStateChanged(i);
                }
            });
        }

        if (mViewPager != null) {
            // Opens the page chosen from tabId, or page 0 when none matched.
            mViewPager.setCurrentItem(tabPosition);
        }
    }

    /**
     * 获取商城信息
     */
    private void loadShopData(int pageNum, int pageSize) {
        // Signed the same way as a purchase: the parameters in a TreeMap go to SignUtil, and the
        // result is sent with the request.
        Map<String, String> params = new TreeMap();
        params.put("pagenum", String.valueOf(pageNum));
        params.put("pagesize", String.valueOf(pageSize));
        final HttpTask httpTask = new HttpTask<>(activityContext,
                RServices.getRequest(activityContext).getShopProps(pageNum, pageSize,
                        SignUtil.getInstance().sign(activityContext, params)));
        HttpTask.ResponseErrorListener responseErrorListener
                = new HttpTask.ResponseErrorListener() {

            @Override
            public void onSuccess(Object o) {
                handleShopData((ShopData) o);
            }

            /**
             * 商城数据处理
             *
             * @param shopData
             */
            void handleShopData(final ShopData shopData) {
                // Unbinding sets tvMoney to null, so the balance is written only while the views
                // are bound.
                if (tvMoney != null) {
                    tvMoney.setText(String.valueOf(shopData.balance));
                }
                // Rebuilds all tabs and pages from the returned classify list.
                setupTabs(shopData.classifyData);
            }

            @Override
            public void onFail(String result) {
                ToastUtils.showStatusMessage(activityContext, result);
            }
        };
        httpTask.handleErroResponse(responseErrorListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests page 1 with 10 items on every resume but only uses the balance; tabs are not
        // rebuilt here.
        Map<String, String> params = new TreeMap();
        params.put("pagenum", String.valueOf(1));
        params.put("pagesize", String.valueOf(10));
        final HttpTask httpTask = new HttpTask<>(activityContext,
                RServices.getRequest(activityContext).getShopProps(1, 10,
                        SignUtil.getInstance().sign(activityContext, params)));
        HttpTask.ResponseErrorListener responseErrorListener
                = new HttpTask.ResponseErrorListener() {

            @Override
            public void onSuccess(Object o) {
                handleShopData((ShopData) o);
            }

            /**
             * 商城数据处理
             *
             * @param shopData
             */
            void handleShopData(final ShopData shopData) {
                if (tvMoney != null) {
                    tvMoney.setText(String.valueOf(shopData.balance));
                }
            }

            @Override
            public void onFail(String result) {
                ToastUtils.showStatusMessage(activityContext, result);
            }
        };
        httpTask.handleErroResponse(responseErrorListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 余额不足时提示去充值
     */
    private void initPage() {
        // A new dialog is created each time. Only its right button gets a listener, which opens
        // WalletActivity with IS_FROM_CHAT_ROOM set to true.
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog();
        twoButtonDialog.setContent(getResources().getString(R.string.money_un_enough_hint));
        twoButtonDialog.setLeftText("再想想");
        twoButtonDialog.setRightText("去充值");
        twoButtonDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityContext != null) {
                    Intent intent = new Intent(activityContext, WalletActivity.class);
                    intent.putExtra("IS_FROM_CHAT_ROOM", true);
                    activityContext.startActivity(intent);
                }
            }
        });
        twoButtonDialog.show(getSupportFragmentManager(), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBottom(RoomEventMarker targetMarker) {
        // Reveals the bottom layout; ShopChannelFragment posts RoomEventMarker whenever an item is
        // tapped.
        bottomLayout.setVisibility(View.VISIBLE);
    }
}
