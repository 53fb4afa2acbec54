/*
 * Builds a two-tab ranking screen. initData creates one RankListChildFragment per title and passes
 * each its tab index under "RANK_TYPE_NAME", then setupNavigator puts those children in a
 * ViewPager and links it to a MagicIndicator tab strip. The titles list and the fragments list
 * share one index order, so for tab i the title, the page and the argument value are all i.
 * Tapping a title moves the pager, and the pager's scroll callbacks are passed to the indicator so
 * the strip follows swipes. setupNavigator reads both lists, so it must run after they are filled.
 */
package com.elvovel.chatroom.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chatroom.k8.R;
import com.elvovel.chatroom.adapter.ListFragmentPagerAdapter;
import com.elvovel.chatroom.base.BaseLoadingFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 魅力榜-财富榜 Fragment
 */

public class RankListFragment extends BaseLoadingFragment {


    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Child pages in tab order, filled by initData and handed to the pager adapter.
     */
    private ArrayList<Fragment> fragments;
    private List<String> titles;

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        // The order here sets each page's index. Arrays.asList returns a fixed-size list, so
        // adding a tab means editing this literal.
        titles = Arrays.asList("魅力榜","财富榜");
        for (int i = 0; i < titles.size(); i++) {
            RankListChildFragment fragment = new RankListChildFragment();
            Bundle bundle = new Bundle();
            // The first title gets 0 and the second gets 1; each child reads this key to learn
            // which ranking it shows.
            bundle.putInt("RANK_TYPE_NAME",i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
            // Called only after the loop, so the adapter and the offscreen limit see the complete
            // list.
            setupNavigator();
    }


    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_list;
    }


    //绑定导航
    private void setupNavigator() {
        // The limit equals the page count, 2, so both pages stay attached and are not recreated
        // when the user swipes between them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mViewPager.setAdapter(new ListFragmentPagerAdapter(getChildFragmentManager(), fragments));
        final CommonNavigator navigator = new CommonNavigator(activity2);
        navigator.setScrollPivotX(0.25f);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Returns 0 when titles is null, so the strip shows no tabs instead of throwing.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setText(titles.get(index));
                title.setTextSize(16);
                // Uses the dp_44 dimension as left and right padding, with no vertical padding.
                title.setPadding(activity2.getResources().getDimensionPixelSize(R.dimen.dp_44), 0, activity2.getResources().getDimensionPixelSize(R.dimen.dp_44), 0);
                title.setNormalColor(getResources().getColor(R.color.white));
                title.setSelectedColor(getResources().getColor(R.color.main_color));
                // Each title captures its own final index, so a tap jumps straight to the matching
                // page.
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the fixed width set below (16dp) instead of
                // matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(SizeUtils.dp2px(16));
                indicator.setLineHeight(SizeUtils.dp2px(3));
                // The radius is passed as raw pixels, unlike the width and height, which are
                // converted from dp.
                indicator.setRoundRadius(4);
                indicator.setColors(getResources().getColor(R.color.main_color));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(navigator);
        // Without these three calls the indicator would not track swipes, and only title taps
        // would change its selection.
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
}
