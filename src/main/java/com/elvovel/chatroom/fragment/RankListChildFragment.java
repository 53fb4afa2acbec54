/*
 * Builds a three-page ViewPager of GiftRankFragment pages, one per title, under a MagicIndicator
 * tab strip. initData reads the rank kind, room id and origin from the arguments. For each page it
 * derives a rank type with RankUtil.getRankType and the tab index, then calls initNavigator.
 * initNavigator attaches the pager adapter, the titles and the indicator, and keeps the strip and
 * pager in step. Each page change stores the selected index in SpUtils under "RANK_TYPE_WK".
 */
package com.elvovel.chatroom.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.adapter.ListFragmentPagerAdapter;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.util.RankUtil;
import com.elvovel.chatroom.util.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 送礼排行榜 子Fragment
 */

public class RankListChildFragment extends BaseLoadingFragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Pages in tab order; the page at index i belongs to titles.get(i).
     */
    private ArrayList<Fragment> fragments;
    /**
     * A fixed-size list from Arrays.asList; its size drives both the pager pages and the strip
     * count.
     */
    private List<String> titles;


    @Override
    protected int getLayoutId() {
        return R.layout.rank_child_layout;
    }


    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        titles = Arrays.asList("今日榜", "本周榜", "本月榜");
        // Arguments must be set before the view is built, because getArguments returns null
        // otherwise and getInt would throw NullPointerException. Missing int keys read as 0 and a
        // missing string as null.
        Bundle argument = getArguments();
        int rankTypeName = argument.getInt("RANK_TYPE_NAME");
        String roomId = argument.getString("ROOM_ID");
        int fromWhere = argument.getInt("FROM_WHERE");
        for (int i = 0; i < titles.size(); i++) {
            GiftRankFragment giftRankFragment = new GiftRankFragment();
            Bundle bundle = new Bundle();
            // The page type comes from the outer rank kind and the tab index; for example, the
            // second tab uses getRankType(rankTypeName, 1).
            bundle.putInt("RANK_TYPE_WK", RankUtil.getRankType(rankTypeName, i));
            bundle.putString("ROOM_ID", roomId);
            bundle.putInt("FROM_WHERE", fromWhere);
            giftRankFragment.setArguments(bundle);
            fragments.add(giftRankFragment);
        }
        initNavigator();
    }

    private void initNavigator() {
        // A limit equal to the page count (3) keeps every page alive once created, so switching
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // The child fragment manager makes this fragment the owner of the rank pages.
        mViewPager.setAdapter(new ListFragmentPagerAdapter(getChildFragmentManager(), fragments));
        CommonNavigator commonNavigator = new CommonNavigator(activity2);
        commonNavigator.setScrollPivotX(0.25f);
        // Adjust mode makes the titles share the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard returns 0 if the strip asks before initData has set titles.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // position indexes titles directly, so getCount and the title list must stay the
                // same size.
                simplePagerTitleView.setText(titles.get(position));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_999));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a title only moves the pager; the page-change listener below
                        // then updates the strip.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(getResources().getColor(R.color.alpha_10_white));
                return indicator;
            }

        });
        mMagicIndicator.setNavigator(commonNavigator);

        // Forwards all three pager events to the indicator so the strip follows swipes as well as
        // clicks.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Stores the tab index as a string, not the RankUtil type; for example, selecting
                // the third tab stores "2". RankListChildLastFragment writes to the same key.
                SpUtils.getInstance().putString("RANK_TYPE_WK", "" + position);
                mMagicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
