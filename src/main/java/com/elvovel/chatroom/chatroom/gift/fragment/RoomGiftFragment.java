/*
 * Splits a gift list into pages of eight and shows them in a ViewPager, one GiftFragment per page,
 * with a row of dot indicators when there is more than one page. paginateGifts must run before
 * initData, because initData builds the pages from giftPages. onPageSelected swaps the dot images
 * and keeps currentPage in step with the pager.
 */
package com.elvovel.chatroom.chatroom.gift.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.adapter.TitledFragmentPagerAdapter;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.entity.GiftData;

import java.util.ArrayList;
import java.util.List;

public class RoomGiftFragment extends BaseLoadingFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private ArrayList<Fragment> fragments;
    private TitledFragmentPagerAdapter pagerAdapter;
    // 分页后的gift list
    private ArrayList<GiftData> giftPages = new ArrayList<>();
    private List<GiftData.ListBean> gifts;
    @BindView(R.id.buble_dot_container)
    LinearLayout indicatorInside;
    /**
     * Index of the dot shown as selected; it starts at 0 to match the first dot created.
     */
    private int currentPage = 0;
    /**
     * One ImageView per page in page order, so a page position indexes its dot directly.
     */
    private List<ImageView> indicators;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        // fragments is rebuilt on every initData call, while indicators is kept if it already
        // exists.
        fragments = new ArrayList<>();
        if (indicators == null) {
            indicators = new ArrayList<>();
        }
        if (giftPages != null) {
            for (int i = 0; i < giftPages.size(); i++) {
                GiftFragment giftFragment = new GiftFragment();
                giftFragment.setGifts(giftPages.get(i).list);
                fragments.add(giftFragment);
            }
        }
        pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        createIndicators(giftPages.size());
    }

    /**
     * giftPages is only ever appended to, so each call adds its pages after any existing ones; a
     * null or empty list adds nothing.
     */
    public void paginateGifts(List<GiftData.ListBean> gifts) {
        this.gifts = gifts;
        if (gifts != null && gifts.size() > 0) {
            // 以8为每页单位，计算总页数
            float pages = (float) Math.ceil(gifts.size() / 8.0f);
            // With 19 gifts, ceil(19 / 8.0) gives 3 pages.
            pageLoop:
            for (int i = 0; i < pages; i++) {
                GiftData giftData = new GiftData();
                giftData.list = new ArrayList<>();
                if (gifts.size() > 0) {
                    // Each page starts at offset i * 8; when it reaches eight items it is stored
                    // and the outer loop moves on. For 19 gifts the pages hold 0-7, 8-15 and
                    // 16-18, the last one added after the inner loop ends. Sixteen gifts give
                    // exactly two full pages and no empty trailing page.
                    for (int j = i * 8; j < gifts.size(); j++) {
                        giftData.list.add(gifts.get(j));
                        if (giftData.list.size() == 8) {
                            giftPages.add(giftData);
                            continue pageLoop;
                        }
                    }
                }
                // 将剩余的不足8条作为分页添加到列表
                giftPages.add(giftData);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The new dot is selected first; the old one is reset only if the position actually
        // changed.
        indicators.get(position).setImageResource(R.drawable.icon_act_select);
        if (currentPage != position) {
            indicators.get(currentPage).setImageResource(R.drawable.icon_act_unselect);
            currentPage = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void createIndicators(int count) {
        // With zero or one page, no dots are made, the container's visibility stays as the layout
        // sets it, and indicators stays empty.
        if (count > 1) {
            indicatorInside.setVisibility(View.VISIBLE);
        } else {
            return;
        }
        for (int i = 0; i < count; i++) {
            // 添加页面指示点
            ImageView button = new ImageView(activity2);
            button.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // LayoutParams sizes are in pixels: each dot is 20 by 10 px with a 10 px margin on
            // each side.
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(20, 10);
            buttonLayoutParams.leftMargin = 10;
            buttonLayoutParams.rightMargin = 10;
            if (i == 0) {
                button.setImageResource(R.drawable.icon_act_select);
            } else {
                button.setImageResource(R.drawable.icon_act_unselect);
            }
            indicators.add(button);
            indicatorInside.addView(button, buttonLayoutParams);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
