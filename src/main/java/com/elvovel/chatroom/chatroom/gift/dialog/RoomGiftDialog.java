/*
 * A bottom-anchored dialog in which the user picks a gift, its recipients and a count. initViews
 * resets the shared play mode in MyApplication, fills the horizontal recipient list and shows gift
 * categories from a SpUtils cache before it asks RoomManager for a fresh list. Results come back
 * through EventBus handlers on the main thread: the gift list builds one RoomGiftFragment tab per
 * category, the bag list fills a separate frame, and balance updates change the money label.
 * Sending reads the checked recipients and the gift held in MyApplication.giftData and passes them
 * to the GiftSelectListener. setData must therefore be called before the views are built.
 */
package com.elvovel.chatroom.chatroom.gift.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.WalletActivity;
import com.elvovel.chatroom.adapter.TitledFragmentPagerAdapter;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.chatroom.event.TabMarker;
import com.elvovel.chatroom.chatroom.event.TimeHolder;
import com.elvovel.chatroom.chatroom.gift.fragment.RoomGiftFragment;
import com.elvovel.chatroom.chatroom.gift.view.GiftViewHelper;
import com.elvovel.chatroom.entity.GiftData;
import com.elvovel.chatroom.entity.UserMicAdapter;
import com.elvovel.chatroom.entity.chatroom.GiftListData;
import com.elvovel.chatroom.entity.chatroom.RoomUserBean;
import com.elvovel.chatroom.entity.event.GiftBagListEvent;
import com.elvovel.chatroom.entity.event.GiftListEvent;
import com.elvovel.chatroom.util.CommonUtil;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.popup.GiftNumPop;
import com.elvovel.chatroom.widget.view.ScaleSelectColorTitleView;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomGiftDialog extends BaseDialogFragment {

    @BindView(R.id.recyclerMics)
    RecyclerView mRecycleGiftMics;

    @BindView(R.id.tv_count)
    TextView mTvMoney;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tv_send)
    TextView giftSend;

    @BindView(R.id.ll_num)
    LinearLayout numLayout;

    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.ll_gift)
    LinearLayout giftLayout;

    @BindView(R.id.tv_bag)
    TextView tvBag;

    @BindView(R.id.frame_bag)
    FrameLayout bagLayout;

    @BindView(R.id.rl_money_layout)
    RelativeLayout moneyLayout;

    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    @BindView(R.id.bag_total)
    TextView bagTotal;

    /**
     * Set in onAttach and used for colors and strings. Only some uses check it for null;
     * formatValue does not.
     */
    private Context context;
    /**
     * Supplied by setData and handed to the recipient adapter in setupViews.
     */
    ArrayList<RoomUserBean> userList;
    private List<String> tabTitles = new ArrayList<>();
    private UserMicAdapter micAdapter;
    private ArrayList<Fragment> fragments;
    //礼物的数据
    private GiftListData giftData;
    //余额
    private long balance;
    private boolean isFirstShow = true;
    /**
     * Number of gifts to send. -1 is shown as "All In", and the value is kept across openings in
     * MyApplication.roomType.
     */
    private int giftNum = 1;
    /**
     * Receives the chosen gift, recipients, count and balance from sendGift.
     */
    private GiftSelectListener giftAnimator;
    private GiftViewHelper giftViewHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so that list responses requested during initViews reach the
        // @Subscribe handlers; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Pins the dialog to the bottom edge at full screen width.
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(wl);
        wl.dimAmount = 0.0f;// 背景透明度
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Called a second time because dimAmount was changed after the first setAttributes call;
        // this call applies the change.
        window.setAttributes(wl);
    }

    @Override
    protected int getLayoutId() {
        // Relies on getDialog() already returning a dialog at the point where the base class asks
        // for the layout id.
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
        return R.layout.dialog_room_gift;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        onReady();
        // playMode 0 means the bag was shown last; its selected gift is not kept
        if (MyApplication.getInstance().playMode == 0) {
            MyApplication.giftData = null;
        }
        // Mode 1 marks the category tabs as active; the bag button below switches the mode to 0.
        MyApplication.getInstance().playMode = 1;
        setupViews();
        // The bag view is filled later by getBagGiftList, when the GiftBagListEvent arrives.
        tvBag.setOnClickListener(view -> {
            if (context != null) {
                tvBag.setTextColor(context.getResources().getColor(R.color.main_color));
            }
            MyApplication.getInstance().playMode = 0;
            requestBagGifts();
        });
        moneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the wallet screen and closes the dialog.
                startActivity(new Intent(getContext(), WalletActivity.class));
                dismiss();
            }
        });
    }

    /**
     * Stores the recipients and the listener; sendGift calls the listener without a null check.
     */
    public void setData(ArrayList<RoomUserBean> userList, GiftSelectListener giftAnimator) {
        this.userList = userList;
        this.giftAnimator = giftAnimator;
    }

    /**
     * Builds one tab and one RoomGiftFragment per category. tabTitles is cleared first, so the
     * call that follows cached data and the one that follows fresh data do not stack titles.
     */
    private void setupTabs(ArrayList<GiftData> responses) {
        fragments = new ArrayList<>();
        tabTitles.clear();
        for (int i = 0; i < responses.size(); i++) {
            tabTitles.add(responses.get(i).name);
            RoomGiftFragment giftFragment = new RoomGiftFragment();
            giftFragment.paginateGifts(responses.get(i).list);
            fragments.add(giftFragment);
        }
        TitledFragmentPagerAdapter homePagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(homePagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());

        // Sets the pivot the navigator uses when it scrolls the tab strip to follow the selected
        // tab.
        commonNavigator.setScrollPivotX(1.2f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new ScaleSelectColorTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(position));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_666));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.main_color));
                // A title tap runs selectTab with the tab's position.
                simplePagerTitleView.setOnClickListener(view -> selectTab(position, view));
                return simplePagerTitleView;
            }

            // Leaves the bag view: it restores mode 1, shows the pager at the tapped page, hides
            // the bag frame and its total, and resets the bag button color.
            private void selectTab(int position, View view) {
                MyApplication.getInstance().playMode = 1;
                mViewPager.setCurrentItem(position);
                bagLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
                bagTotal.setVisibility(View.GONE);
                if (context != null) {
                    tvBag.setTextColor(context.getResources().getColor(R.color.colorWhite));
                }
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No underline indicator is drawn; only the title colors mark the selected tab.
                return null;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);
        // Forwards pager events to the MagicIndicator so the title strip follows swipes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Shows the categories stored under "GIFT_BEAN" at once, then always asks for a fresh list.
     * Any exception during parsing still leads to the request.
     */
    private void loadCachedGifts() {
        try {
            Gson gson = new Gson();
            String str_user = SpUtils.getInstance().getString("GIFT_BEAN");
            if (!TextUtils.isEmpty(str_user)) {
                Type type = new TypeToken<List<GiftData>>() {
                }.getType();
                giftData.categories = gson.fromJson(str_user, type);
                // Tabs are built only for a non-empty cached list; the fresh response rebuilds
                // them anyway.
                if (giftData.categories != null && giftData.categories.size() > 0)
                    setupTabs(giftData.categories);//显示
            }
            requestGifts();
        } catch (Exception e) {
            requestGifts();
        }
    }


    public void setupViews() {
        // roomType 0 means no count has been kept, so it is seeded with the current giftNum (1).
        // Otherwise the kept count is restored, e.g. 10 from a previous opening.
        if (MyApplication.roomType == 0) {
            MyApplication.roomType = giftNum;
        } else {
            giftNum = MyApplication.roomType;
        }
        bagLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mRecycleGiftMics.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        micAdapter = new UserMicAdapter(null);
        mRecycleGiftMics.setAdapter(micAdapter);
        micAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 toggles every row: item 0 flips, and every other row takes the same
                // new state, except the current user, who is always unchecked. Other rows toggle
                // one at a time, and selecting oneself shows a toast instead.
                List<RoomUserBean> list = micAdapter.getData();
                int index = position;
                if (index == 0) {
                    boolean isChecked = list.get(0).isChecked;
                    for (int i = 0; i < list.size(); i++) {
                        if (i == 0) {
                            list.get(i).isChecked = !isChecked;
                        } else {
                            if (!CommonUtil.isCurrentUser(list.get(i).uid)) {
                                list.get(i).isChecked = !isChecked;
                            } else {
                                list.get(i).isChecked = false;
                            }
                        }
                    }
                } else {
                    if (!CommonUtil.isCurrentUser(list.get(index).uid)) {
                        list.get(index).isChecked = !list.get(index).isChecked;
                    } else {
                        ToastUtils.showStatusMessage(getContext(), "不能送礼物给自己哦~");
                    }
                }
                // A full refresh is needed because a tap on position 0 can change every row.
                micAdapter.notifyDataSetChanged();
            }
        });
        // Cached tabs are loaded before the recipients are handed to the adapter; a fresh request
        // is sent either way.
        loadCachedGifts();
        micAdapter.setNewData(userList);
        giftSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift();
            }
        });
        numLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                // Screen coordinates of the count button, used to place the popup next to it.
                numLayout.getLocationOnScreen(location);
                GiftNumPop popupGiftNum = new GiftNumPop((Activity) getContext(), giftNum);
                popupGiftNum.setNumSelectListener(new GiftNumPop.OnNumSelectListener() {
                    @Override
                    public void onClick(int position) {
                        // The popup hands back the chosen count, with -1 standing for "All In";
                        // the count is also stored in roomType for the next opening.
                        giftNum = position;
                        if (giftNum == -1) {
                            tvNum.setText("All In");
                        } else
                            tvNum.setText(String.valueOf(giftNum));
                        MyApplication.roomType = giftNum;
                    }
                });
                popupGiftNum.setSelectedValue(giftNum);
                // x = button left - half the popup width + button width. For a button at x 500
                // with a width of 80 and a popup 200 wide, x = 500 - 100 + 80 = 480. y is fixed at
                // 300 px.
                popupGiftNum.showAtLocation(giftLayout, Gravity.NO_GRAVITY, location[0] - popupGiftNum.getWidth() / 2 + numLayout.getWidth(), 300);
            }
        });
        if (giftNum == -1) {
            tvNum.setText("All In");
        } else
            tvNum.setText(String.valueOf(giftNum));
    }

    private void requestGifts() {
        RoomManager.getInstance().getGiftList(getContext(), MyApplication.getInstance().getSysVersion(), MyApplication.getUserId());
    }

    private void requestBagGifts() {
        RoomManager.getInstance().getMyGiftBag(getContext(), MyApplication.getUserId());
    }

    private void sendGift() {
        List<RoomUserBean> list = micAdapter.getData();
        // A list with only one entry is treated as having no one to send to.
        if (list.size() == 1) {
            ToastUtils.showStatusMessage(getContext(), "没有可以送礼物的对象");
            return;
        }
        StringBuilder sbf = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // Rows with a null uid or a uid of "0" are skipped even when checked.
            if (list.get(i).isChecked && (list.get(i).uid != null && !list.get(i).uid.equals("0"))) {
                sbf.append(list.get(i).uid);
                sbf.append(",");
            }
        }
        String uids = sbf.toString();
        if (TextUtils.isEmpty(uids)) {
            ToastUtils.showStatusMessage(getContext(), "请选择需要赠送的对象！");
            return;
        }
        // Drops the trailing comma, e.g. "12,34," becomes "12,34".
        uids = uids.substring(0, uids.length() - 1);
        // The selected gift comes from the shared MyApplication.giftData, and -1 marks that none
        // is chosen.
        long giftId = (MyApplication.giftData != null) ? MyApplication.giftData.id : -1;
        if (giftId == -1) {
            ToastUtils.showStatusMessage(getContext(), "请先选择礼物！");
            return;
        }
        // The balance passed on is the one cached from the last gift-list response.
        giftAnimator.onGiftChosen(MyApplication.giftData, uids, giftNum, balance);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBalance(TimeHolder timeHolder) {
        // The balance shown here comes from the event's time field.
        mTvMoney.setText(String.valueOf(timeHolder.time));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGiftData(GiftListEvent event) {
        if (event == null || event.dataList == null) return;
        giftData = event.dataList;
        // The progress bar stays visible until a non-null gift list has arrived.
        mProgressBar.setVisibility(View.GONE);//所有应该有数据才消失
        balance = giftData.balance;
        mTvMoney.setText(String.valueOf(giftData.balance));
        setupTabs(giftData.categories);
        //所有的数据加载完，赠送里边数据，存本地
        Gson gson = new Gson();
        String gift_bean = gson.toJson(event.dataList);
        // Caches the whole response as JSON under "GIFT_BEAN" for loadCachedGifts to use on the
        // next opening.
        SpUtils.getInstance().putString("GIFT_BEAN", gift_bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBagGiftList(GiftBagListEvent event) {
        // Swaps the category pager for the bag frame; selectTab swaps them back.
        bagLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.GONE);
        RoomGiftFragment giftFragment = new RoomGiftFragment();
        giftFragment.paginateGifts(event.dataList.list);
        // The total value is shown only when it is positive; otherwise its visibility is left as
        // it was.
        if (event.dataList.amount > 0) {
            bagTotal.setVisibility(View.VISIBLE);
            bagTotal.setText(formatValue(event.dataList.amount));
        }
        // commitAllowingStateLoss lets the replace go ahead even after the fragment state has been
        // saved, where commit would throw.
        getChildFragmentManager().beginTransaction().replace(R.id.frame_bag, giftFragment).commitAllowingStateLoss();
    }

    private String formatValue(long value) {
        // Values under 10000 are shown in full. Larger ones are shown in units of 10000 with a "w"
        // suffix, e.g. 25000 gives "2.5w".
        if (value < 10000) {
            return "价值:" + value + context.getResources().getString(R.string.mb_name);
        } else {
            return "价值:" + formatNumber(value, 10000) + "w" + context.getResources().getString(R.string.mb_name);
        }
    }

    public static String formatNumber(long num, int level) {
        // Float division with one decimal place, e.g. 12345 / 10000 = 1.2345, which is formatted
        // as "1.2".
        return new DecimalFormat("0.0").format(num / (float) level);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // TabMarker is posted before unregistering so that other subscribers learn the dialog has
        // closed.
        EventBus.getDefault().post(new TabMarker());
        EventBus.getDefault().unregister(this);
    }
}
