/*
 * Bottom dialog that hosts a tabbed pager holding a single MessageChildFragment in dialog mode.
 * initViews builds the fragment and title lists, then setupMagicIndicator attaches the ViewPager
 * adapter and a CommonNavigator tab strip. A page change listener forwards pager events to the
 * indicator, so the tab highlight follows the pages. Results for request codes 1001 and 1002 are
 * passed on to the child fragment, and destroying the dialog posts a TabMarker event.
 */
package com.elvovel.chatroom.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chatroom.k8.R;
import com.elvovel.chatroom.adapter.ListFragmentPagerAdapter;
import com.elvovel.chatroom.base.BaseBottomDialog;
import com.elvovel.chatroom.chatroom.event.TabMarker;
import com.elvovel.chatroom.fragment.MessageChildFragment;

import org.greenrobot.eventbus.EventBus;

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

public class ChatRoomDialog extends BaseBottomDialog {

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;


    /**
     * fragments and titles are read by the same index, so both lists must have the same length;
     * here they hold one entry each.
     */
    private ArrayList<Fragment> fragments;
    private List<String> titles;
    MessageChildFragment childFragment;
    CommonNavigator navigator;

    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = dialogWindow;
        window.setGravity(Gravity.BOTTOM);

        // Full width, with a height equal to the second screenSize entry divided by 1.3. For
        // example, 1920 gives (int) 1476.9, which is 1476 pixels.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenSize[1] / 1.3));

        //设置弹框背景透明
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onPreload() {
        super.onPreload();
    }

    @Override
    protected void initViews() {
        fragments = new ArrayList<>();
        titles = Arrays.asList("私聊");


        childFragment = new MessageChildFragment();
        childFragment.setShowAsDialog(true);

        fragments.add(childFragment);

        //初始化MagicIndicator等
        setupMagicIndicator();

        // Runs the queued child fragment transactions now, so the pager's fragment is added
        // immediately rather than on a later pass of the main loop.
        getChildFragmentManager().executePendingTransactions();
    }

    private void setupMagicIndicator() {
        // Keeps every page alive; with one fragment the limit is 1.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new ListFragmentPagerAdapter(getChildFragmentManager(), fragments));

        navigator = new CommonNavigator(context);
        navigator.setScrollPivotX(0.25f);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null titles list gives no tabs.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(16);
                // The padding dimension is read through the dialog's own context field, not
                // through the navigator's context parameter.
                simplePagerTitleView.setPadding(ChatRoomDialog.this.context.getResources().getDimensionPixelSize(R.dimen.dp_48),
                        0,
                        ChatRoomDialog.this.context.getResources().getDimensionPixelSize(R.dimen.dp_48),
                        0);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured as final, so each title moves the pager to its own
                        // page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(SizeUtils.dp2px(16));
                indicator.setLineHeight(SizeUtils.dp2px(3));
                indicator.setRoundRadius(4.0f);
                indicator.setColors(getResources().getColor(R.color.main_color));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(navigator);
        // MagicIndicator does not follow the pager on its own; these calls keep the tab and its
        // underline in step with swipes.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK are dropped before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
            case 1002:
                if (childFragment != null) {
                    childFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy each time this dialog is destroyed.
        EventBus.getDefault().post(new TabMarker());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_chat_dialog;
    }
}
