/*
 * Shows the message screen as a one-tab pager: one title, "消息", above a ViewPager holding one
 * MessageFragment. initData builds the title list and the fragment list in matching order and
 * gives the fragments to the pager. It then builds a CommonNavigator whose title views switch
 * pages on tap, and binds it to the pager so swipes also move the title selection. The fragment
 * also opts into the immersion-bar setup with a dark status-bar font.
 */
package com.elvovel.chatroom.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.adapter.ListFragmentPagerAdapter;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.widget.view.ScaleSelectColorTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MessageFragmentV3 extends BaseLoadingFragment implements SimpleImmersionOwner {
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Tab titles; entry i names the fragment at index i of fragments, and the navigator's getCount
     * reads this list's size.
     */
    private List<String> titles;
    private ArrayList<Fragment> fragments;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_v3;
    }

    @Override
    protected void initData() {

        titles = Arrays.asList("消息");
        fragments = new ArrayList<>();
        fragments.add(new MessageFragment());
        // The offscreen limit equals the tab count, so no page is ever further than the limit from
        // the current one and none is destroyed when switching tabs.
        mViewPager.setOffscreenPageLimit(titles.size());
        // getChildFragmentManager ties the pages to this fragment's own fragment manager rather
        // than the activity's.
        ListFragmentPagerAdapter adapter = new ListFragmentPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(activity2);
        commonNavigator.setScrollPivotX(1.2f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero titles instead of failing.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView titleView = new ScaleSelectColorTitleView(context);
                titleView.setText(titles.get(position));
                titleView.setTextSize(16);
                // Normal and selected colors are the same, so color alone never marks the selected
                // tab.
                titleView.setNormalColor(getResources().getColor(R.color.alpha_95_white));
                titleView.setSelectedColor(getResources().getColor(R.color.alpha_95_white));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the index captured when this title was built, so tapping
                        // title i shows page i.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied, so no marker is drawn under the selected title.
                return null;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator; without it,
        // swiping would not update the titles.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Returning true turns on the immersion-bar setup done in initImmersionBar.
     */
    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
