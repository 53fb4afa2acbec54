/*
 * Builds a tabbed page of dress-up categories from one server request. initData sets up the header
 * and then sends a signed request for the decoration list. Only a successful answer reaches
 * setupTabs, which turns the returned classify entries into pages; until then the pager and
 * indicator stay empty. setupTabs fills two parallel lists, fragments and titles, whose indexes
 * must match: the pager adapter gets the fragments, the navigator reads the titles, and
 * ViewPagerHelper keeps the two views in step on swipes and taps.
 */
package com.elvovel.chatroom.chatroom.shop.dress;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chatroom.k8.R;
import com.elvovel.chatroom.adapter.TitledFragmentPagerAdapter;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.chatroom.shop.dress.fragment.DressChannelFragment;
import com.elvovel.chatroom.chatroom.shop.dress.fragment.DressEnterFragment;
import com.elvovel.chatroom.chatroom.shop.dress.fragment.DressHeadFragment;
import com.elvovel.chatroom.entity.ClassifyData;
import com.elvovel.chatroom.entity.ShopData;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.view.ScaleSelectColorTitleView;
import com.gyf.immersionbar.ImmersionBar;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Dress-up centre: the props the user bought, one page per kind (as the shop's tabs: "15"
 * headwear, "12" mounts, "14" effects); tapping one puts it on (useProp).
 */
public class DressActivity extends ChatroomActivity {
    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;
    /**
     * Tab labels that the navigator adapter reads on demand. Index i must name fragment i, which
     * setupTabs keeps by adding a title only after a page was added.
     */
    private final List<String> titles = new ArrayList<>();
    /**
     * Replaced by a new list on every setupTabs call, and null until the first successful
     * response.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dress;
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mMagicIndicator = findViewById(R.id.magic_indicator);
        mViewPager = findViewById(R.id.viewPager);
        ((TextView) findViewById(R.id.header_tv_text)).setText("装扮中心");
        findViewById(R.id.header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // TreeMap iterates its keys in sorted order, pagenum before pagesize. The map holds the
        // same page number and size as the arguments to getDecorationList, but the signature is
        // computed from this map and not from those arguments, so change both together.
        Map<String, String> params = new TreeMap<>();
        params.put("pagenum", "1");
        params.put("pagesize", "12");
        new HttpTask<ShopData>(activityContext, RServices.getRequest(activityContext).getDecorationList(1, 12,
                SignUtil.getInstance().sign(activityContext, params)))
                .handleErroResponse(new HttpTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        ShopData data = (ShopData) obj;
                        // Tabs are built only when the body and its classify list both arrived and
                        // the pager was found; otherwise nothing changes and no message is shown.
                        if (data != null && data.classifyData != null && mViewPager != null) {
                            setupTabs(data.classifyData);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failed request leaves the page without tabs; only the message is
                        // shown.
                        ToastUtils.showStatusMessage(activityContext, msg);
                    }
                });
    }

    /**
     * Example: entries with ids "15", "99", "12" give two pages, a head page and then an enter
     * page, and titles holds the names of the first and third entries; "99" adds neither.
     */
    private void setupTabs(List<ClassifyData> classifyData) {
        fragments = new ArrayList<>();
        titles.clear();
        for (ClassifyData classify : classifyData) {
            switch (classify.id) {
                case "15":
                    DressHeadFragment head = new DressHeadFragment();
                    head.setClassify(classify.id, classify.type);
                    fragments.add(head);
                    break;
                case "12":
                    DressEnterFragment enter = new DressEnterFragment();
                    // The head page gets the entry's own type, while the enter and channel pages
                    // both get 12 whatever the entry carries.
                    enter.setClassify(classify.id, 12);
                    fragments.add(enter);
                    break;
                case "14":
                    DressChannelFragment channel = new DressChannelFragment();
                    channel.setClassify(classify.id, 12);
                    fragments.add(channel);
                    break;
                default:
                    // continue skips the titles.add below, so an unknown id adds no tab and both
                    // lists keep the same length.
                    continue;
            }
            titles.add(classify.name);
        }
        // Each call installs a fresh adapter over the newly built fragment list.
        mViewPager.setAdapter(new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counts titles, which after setupTabs equals the number of fragments in the
                // pager.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ScaleSelectColorTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setTextSize(18);
                titleView.setNormalColor(getResources().getColor(R.color.color_999));
                titleView.setSelectedColor(getResources().getColor(R.color.color_333));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the tab's position, which is also its fragment's position in
                        // the pager.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 16 dp width set below instead of the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(SizeUtils.dp2px(16));
                indicator.setLineHeight(SizeUtils.dp2px(3));
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(navigator);
        // Forwards the pager's scroll and page-selected events to the indicator, so the line and
        // the title colours follow swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }
}
