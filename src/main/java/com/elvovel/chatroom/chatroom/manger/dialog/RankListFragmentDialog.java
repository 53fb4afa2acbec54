/*
 * Builds a bottom sheet with two swipeable rank pages and a tab strip that stays in step with
 * them. initViews creates one RankListChildFragment for each entry in titles and hands them to the
 * pager through the child fragment manager. It then builds a CommonNavigator whose tab and
 * underline views come from the anonymous adapter. ViewPagerHelper.bind makes swipes move the
 * underline, and a tab click moves the pager. onStart runs once the dialog window exists and pins
 * it to the bottom, full width, on a transparent background.
 */
package com.elvovel.chatroom.chatroom.manger.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.SizeUtils;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.ListFragmentPagerAdapter;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.fragment.RankListChildFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The room's contribution rank (rl_rank): the charm and wealth ranks of this room (ROOM_ID: the
 * room in MyApplication), each by day, week and month (RankListChildFragment). A tap on a user
 * posts NickHolder, on which the room opens that user's card (which closes this dialog).
 */
public class RankListFragmentDialog extends BaseDialogFragment {
    /**
     * The labels' order fixes each page's index, so the first label's page gets RANK_TYPE_NAME 0
     * and the second gets 1. Both loops run to this list's size, so adding a label adds both a
     * page and a tab.
     */
    private final List<String> titles = Arrays.asList("魅力榜", "财富榜");

    @Override
    protected int getLayoutId() {
        // Sets the window animation as a side effect of returning the layout. The call goes
        // through getDialog().getWindow(), so the dialog must already exist at that moment.
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
        return R.layout.dialog_rank_list;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        final ViewPager pager = getView().findViewById(R.id.viewPager);
        final MagicIndicator indicator = getView().findViewById(R.id.magic_indicator);
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            RankListChildFragment fragment = new RankListChildFragment();
            Bundle bundle = new Bundle();
            // Each child page takes its rank kind from its position i. It takes the room from
            // getSysVersion(), stored under ROOM_ID. FROM_WHERE is always 1 here.
            bundle.putInt("RANK_TYPE_NAME", i);
            bundle.putString("ROOM_ID", MyApplication.getInstance().getSysVersion());
            bundle.putInt("FROM_WHERE", 1);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // A limit equal to the page count (2 now) keeps every page alive, so switching tabs never
        // destroys and rebuilds the other page's view.
        pager.setOffscreenPageLimit(fragments.size());
        // The child fragment manager ties the pages to this dialog's lifetime, so they go away
        // with the dialog rather than with the host activity.
        pager.setAdapter(new ListFragmentPagerAdapter(getChildFragmentManager(), fragments));
        CommonNavigator navigator = new CommonNavigator(getContext());
        // Adjust mode spreads the tabs evenly over the strip's width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setText(titles.get(index));
                title.setTextSize(16);
                title.setNormalColor(getResources().getColor(R.color.white));
                title.setSelectedColor(getResources().getColor(R.color.main_color));
                // index is final and captured separately for each tab, so each title jumps to its
                // own page.
                title.setOnClickListener(v -> pager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator line = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 16dp width set below, not at the
                // width of the title text.
                line.setMode(LinePagerIndicator.MODE_EXACTLY);
                line.setLineWidth(SizeUtils.dp2px(16));
                line.setLineHeight(SizeUtils.dp2px(3));
                line.setColors(getResources().getColor(R.color.main_color));
                return line;
            }
        });
        indicator.setNavigator(navigator);
        // bind forwards the pager's scrolling and selection to the indicator. Without it, the
        // underline would stay on the first tab while the user swipes.
        ViewPagerHelper.bind(indicator, pager);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart(), when the dialog's window is set up, so the bottom gravity
        // and full width take effect. The transparent background lets the layout's own background
        // show at the edges.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
