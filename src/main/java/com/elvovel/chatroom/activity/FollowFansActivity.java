/*
 * Shows two swipeable list pages, one per title, with a tab strip above them whose highlight
 * follows the pager. initData reads the starting page from the launching intent and builds one
 * FollowFansListFragment per title, each with a TYPE argument. It then calls initPage, which needs
 * fragments and titles already filled. initPage connects the pager adapter, the navigator that
 * draws the titles and the underline, and a listener that passes every pager event to the
 * indicator, keeping the two in step. The back icon and the system back key both just finish the
 * activity.
 */
package com.elvovel.chatroom.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.adapter.ListFragmentPagerAdapter;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.fragment.FollowFansListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class FollowFansActivity extends ChatroomActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Pages for the pager, in the same order as titles, so index i in one list matches index i in
     * the other.
     */
    private ArrayList<Fragment> fragments;
    private List<String> titles;
    //第几页
    private int initialPage;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_fans_list;
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Index of the tab to open on. An intent without the extra opens index 0 (关注); 1 opens 粉丝.
        initialPage = getIntent().getIntExtra("USER_FANS_FOCUS",0);
        fragments = new ArrayList<>();
        titles = Arrays.asList("关注","粉丝");
         // TYPE is the position plus one, so the first title's fragment gets 1 and the second gets
         // 2.
         for (int i = 0;i<titles.size();i++){
             FollowFansListFragment fragment = new FollowFansListFragment();
             Bundle bundle = new Bundle();
             bundle.putInt("TYPE",i+1);
             fragment.setArguments(bundle);
             fragments.add(fragment);
         }
        // Must run after the list is built, because the adapter and the offscreen limit read
        // fragments.
        initPage();
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    private void initPage() {
        // A limit equal to the page count (2 here) keeps every page's fragment alive instead of
        // recreating it when it is swiped off screen.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new ListFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        //初始化头部
        CommonNavigator commonNavigator = new CommonNavigator(activityContext);
        commonNavigator.setScrollPivotX(0.25f);
        // Adjust mode makes the titles share the navigator's width instead of scrolling, so with
        // two titles each takes half.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from titles, so the tab strip and the pager agree only while
                // titles and fragments have the same length.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView simplePagerTitleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setPadding(48, 0, 48, 0);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.tv99));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title's position is also its page's position, so the index selects the
                        // matching page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 16dp, rather than at
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(SizeUtils.dp2px(16.0f));
                indicator.setLineHeight(SizeUtils.dp2px(3.0f));
                indicator.setRoundRadius(4f);
                indicator.setColors(getResources().getColor(R.color.main_color));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Passing on all three callbacks lets the indicator move the line during a drag, not just
        // jump when the page changes.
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

        // The indicator is told the start page directly, so its highlight is right even if the
        // pager raises no page event for it. The listener above is already attached when
        // setCurrentItem runs.
        mMagicIndicator.onPageSelected(initialPage);
        mViewPager.setCurrentItem(initialPage);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
