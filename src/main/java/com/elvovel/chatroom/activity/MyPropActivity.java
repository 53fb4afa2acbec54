/*
 * Shows the user's own props on two swipeable pages, one held by PropHeadMineFragment and one by
 * PropSitMineFragment, under a MagicIndicator tab strip. initTitleBar adds a text button in the
 * header that opens MyPropRecordActivity. initData sets the tab titles first and then builds the
 * pager, because the pager setup and the tab adapter both read titles. The tab strip follows the
 * pager only through the page-change callbacks forwarded at the end of initViewPager. The public
 * showScanHead and showScanSit methods reveal preview overlays, and onViewClicked hides them
 * again.
 */
package com.elvovel.chatroom.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.ArrayFragmentPagerAdapter;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.fragment.PropHeadMineFragment;
import com.elvovel.chatroom.fragment.PropSitMineFragment;
import com.elvovel.chatroom.util.ImageLoader;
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

/**
 * describe:我的道具
 */

public class MyPropActivity extends BaseActivity2 {


    @BindView(R.id.prop_shopping_scan_head_rl)
    RelativeLayout mScanHeadRL;
    @BindView(R.id.prop_shopping_scan_img)
    ImageView mScanImg;
    @BindView(R.id.prop_shopping_user_head_img)
    ImageView mHeadImg;
    @BindView(R.id.prop_shopping_scan_sit_rl)
    RelativeLayout mScanSitRL;
    @BindView(R.id.prop_shopping_scan_sit_img)
    ImageView mScanSitImg;
    @BindView(R.id.prop_shopping_question_img)
    ImageView mQuestionImg;
    @BindView(R.id.header_bottom_line_view)
    View mHeaderBottomLineView;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Tab labels. Index i labels fragments.get(i), so the two lists must stay in the same order.
     */
    private List<String> titles;
    private ArrayList<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prop_shopping;
    }

    /**
     * Uses mHeaderBottomLineView, so the view binding must already be in place when this runs.
     */
    @Override
    protected void initTitleBar(TextView titleTv, ImageView leftIv, ImageView rightIv) {
        titleTv.setText("我的道具");
        mHeaderBottomLineView.setVisibility(View.GONE);
        // The record button is built in code and added to rl_header_50 with the right icon's
        // layout params, so it is placed where that icon is laid out.
        TextView recordTv = new TextView(activityContext);
        recordTv.setText("购买记录");
        recordTv.setGravity(Gravity.CENTER);
        // 0xFF666666 is opaque grey in ARGB; setTextSize(14) is read in sp.
        recordTv.setTextColor(0xFF666666);
        recordTv.setTextSize(14);
        ((ViewGroup) findViewById(R.id.rl_header_50)).addView(recordTv, rightIv.getLayoutParams());
        recordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyPropActivity.this, MyPropRecordActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        // Arrays.asList gives a fixed-size list. Index 0 matches the head fragment and index 1
        // matches the sit fragment added in initViewPager.
        titles = Arrays.asList("头饰", "座驾");
        mQuestionImg.setVisibility(View.GONE);
        initViewPager();
    }

    private void initViewPager() {
        fragments = new ArrayList<>();

        PropHeadMineFragment propHeadMineFragment = new PropHeadMineFragment();
        fragments.add(propHeadMineFragment);
        PropSitMineFragment propSitMineFragment = new PropSitMineFragment();
        fragments.add(propSitMineFragment);

        // The limit is titles.size(), which is 2, so both pages stay alive when the user swipes
        // between them.
        mViewPager.setOffscreenPageLimit(titles.size());
        mViewPager.setAdapter(new ArrayFragmentPagerAdapter(getSupportFragmentManager(), fragments));

        CommonNavigator commonNavigator = new CommonNavigator(activityContext);
        commonNavigator.setScrollPivotX(1.2f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Returns 0 while titles is still null, so the navigator can be asked for a count
                // before initData has filled the list.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView titleView = new ScaleSelectColorTitleView(context);
                titleView.setText(titles.get(position));
                titleView.setTextSize(20);
                // Unselected titles are grey (0xff666666) and the selected one is red
                // (0xffea1f2e); ScaleSelectColorTitleView switches between them.
                titleView.setNormalColor(0xff666666);
                titleView.setSelectedColor(0xffea1f2e);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY fixes the line at the given width instead of the tab's width. dp2px
                // scales by screen density, so at density 3 the line is 48px wide and 9px high.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(SizeUtils.dp2px(16));
                indicator.setLineHeight(SizeUtils.dp2px(3));
                indicator.setColors(0xffea1f2e);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);

        // Each pager callback is forwarded unchanged; without this the indicator line and the
        // selected title would not move when the user swipes.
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
     * Each overlay closes when the user taps either the overlay itself or its own close text; both
     * ids share one case.
     */
    @OnClick({R.id.prop_shopping_scan_head_rl, R.id.prop_shopping_scan_sit_rl,
            R.id.prop_shopping_head_close_tv, R.id.prop_shopping_sit_close_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.prop_shopping_scan_head_rl:
            case R.id.prop_shopping_head_close_tv:
                mScanHeadRL.setVisibility(View.GONE);
                break;
            case R.id.prop_shopping_scan_sit_rl:
            case R.id.prop_shopping_sit_close_tv:
                mScanSitRL.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Makes the head overlay visible and loads the URL as a GIF, with the default avatar on error.
     * It also loads the current user's head image into mHeadImg next to it.
     */
    public void showScanHead(String url) {
        mScanHeadRL.setVisibility(View.VISIBLE);
        GlideApp.with(activityContext).asGif().load(url).error(R.drawable.icon_avatar_default).into(mScanImg);
        ImageLoader.loadImage(activityContext, mHeadImg, MyApplication.getUserInfo().headImage, R.drawable.icon_avatar_default);
    }

    /**
     * Unlike showScanHead, this does not force GIF decoding, so Glide picks the format from the
     * loaded data.
     */
    public void showScanSit(String url) {
        mScanSitRL.setVisibility(View.VISIBLE);
        GlideApp.with(activityContext).load(url).error(R.drawable.icon_avatar_default).into(mScanSitImg);
    }
}
