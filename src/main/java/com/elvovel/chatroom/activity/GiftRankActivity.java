/*
 * Shows two ranking pages under a tab strip, built in initData and wired up in initPage. A boolean
 * LAST extra chooses which fragment class fills the pages and whether the link to the
 * earlier-period screen is shown. That link opens another instance of this same activity with LAST
 * set, and in that instance the link is hidden. Each page fragment gets its position as
 * RANK_TYPE_NAME and 0 as FROM_WHERE. initPage connects the pager, the navigator that draws the
 * titles and the underline, and a listener that passes every pager event to the indicator; the
 * pager starts at its first page.
 */
package com.elvovel.chatroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.adapter.ListFragmentPagerAdapter;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.fragment.RankListChildFragment;
import com.elvovel.chatroom.fragment.RankListChildLastFragment;
import com.elvovel.chatroom.widget.view.ScaleSelectColorTitleView;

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

public class GiftRankActivity extends ChatroomActivity {
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private ArrayList<Fragment> fragments;
    private List<String> titles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_rank;
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        fragments = new ArrayList<>();
        titles = Arrays.asList("魅力榜", "财富榜");
        // LAST: the same screen over the periods before (上日/上周/上月), opened from its 上期 button.
        boolean last = getIntent().getBooleanExtra("LAST", false);
        View lastRank = findViewById(R.id.tv_last_rank);
        // Without the extra, LAST is false and the link is shown. In the LAST instance the link is
        // GONE, so that screen cannot open another one from here.
        lastRank.setVisibility(last ? View.GONE : View.VISIBLE);
        // Inside the lambda, this is the activity, so it serves both as the Intent's context and
        // as the class to start.
        lastRank.setOnClickListener(v -> startActivity(new Intent(this, GiftRankActivity.class).putExtra("LAST", true)));
        for (int i = 0; i < titles.size(); i++) {
            // Both classes are held as a Fragment, so the rest of the loop is the same for either
            // one.
            Fragment fragment = last ? new RankListChildLastFragment() : new RankListChildFragment();
            Bundle bundle = new Bundle();
            // The position also serves as the rank kind: 0 for 魅力榜 and 1 for 财富榜, matching the
            // title order.
            bundle.putInt("RANK_TYPE_NAME", i);
            bundle.putInt("FROM_WHERE", 0);
            fragment.setArguments(bundle);
            //判断是否已经添加
            if (!fragment.isAdded()) {
                fragments.add(fragment);
            }
        }

        // Runs after fragments and titles are filled, because the adapter, the page limit and the
        // tab count all read them.
        initPage();
    }

    private void initPage() {

        // A limit of 2 keeps both rank pages alive while the user switches between them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new ListFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        CommonNavigator commonNavigator = new CommonNavigator(activityContext);
        // Adjust mode is not enabled here, so titles keep their own widths and the navigator can
        // scroll. The pivot sets where the selected title settles.
        commonNavigator.setScrollPivotX(1.2f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // ScaleSelectColorTitleView is held as a SimplePagerTitleView, so the standard
                // text, color and click setters below apply to it.
                SimplePagerTitleView simplePagerTitleView = new ScaleSelectColorTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_666));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_color));
                simplePagerTitleView.setOnClickListener(v -> selectPage(index, v));
                return simplePagerTitleView;
            }

            private void selectPage(int index, View v) {
                // A title's position equals its page's position, so the index alone selects the
                // page.
                mViewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 16dp line under the selected title instead of one as
                // wide as the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(SizeUtils.dp2px(16.0f));
                indicator.setLineHeight(SizeUtils.dp2px(3.0f));
                indicator.setColors(getResources().getColor(R.color.main_color));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Passing on all three callbacks lets the line follow a drag, not just jump when a page
        // settles.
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
     * The header's back button goes through onBackPressed, so it behaves the same as the system
     * back key.
     */
    @OnClick(R.id.header_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
