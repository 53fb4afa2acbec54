/*
 * Hosts a two-page screen, tasks then achievements, with a tab strip above a ViewPager. titles and
 * fragments are parallel lists in the same order. The tab strip takes its count and labels from
 * titles, the pager takes its pages from fragments, and ViewPagerHelper keeps the two in step.
 * When the user is not logged in, a login dialog and a login text are shown. Both start
 * LoginActivity with request code 200, and a result code of 200 hides them and reloads both pages
 * through the fragment instances kept in fields.
 */
package com.elvovel.chatroom.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.widget.dialog.LoginHintDialog;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AchievementTask extends ChatroomActivity {


    @BindView(R.id.titleleft_iv)
    ImageView titleleftIv;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_login)
    TextView mTvLogin;

    private long timestamp;
    private List<String> titles;
    private List<Fragment> fragments;
    private TaskPagerAdapter pagerAdapter;
    /**
     * Kept so that onActivityResult can reload the same instances that the pager was given.
     */
    private EreyTaskFrg taskFragment;
    private AchievementFrg achievementFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_achievementtask;
    }

    private LoginHintDialog loginHintDialog;

    @Override
    protected void initData() {
        // Index 0 is the task page and index 1 the achievement page in both lists. A new page must
        // be added to both lists at the same position.
        titles = new ArrayList<>();
        titles.add("任务");
        titles.add("成就");
        fragments = new ArrayList<>();
        taskFragment = new EreyTaskFrg();
        achievementFragment = new AchievementFrg();
        fragments.add(taskFragment);
        fragments.add(achievementFragment);
        // initPage reads titles, so both lists must be filled before it runs.
        initPage();
        pagerAdapter = new TaskPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(pagerAdapter);

        // The dialog's login action and the tv_login text open the same screen with the same
        // request code, so either one leads to the same result handling.
        if (!MyApplication.isLoggedIn()) {
            loginHintDialog = LoginHintDialog.newInstance();
            loginHintDialog.show(getSupportFragmentManager(), null);
            loginHintDialog.setListener(new LoginHintDialog.LoginListener() {
                @Override
                public void onLogin() {
                    startActivityForResult(new Intent(activityContext, LoginActivity.class),
                            200);
                }
            });
            mTvLogin.setVisibility(View.VISIBLE);
        }
    }

    private void initPage() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null titles list gives an empty tab strip.
                return titles == null ? 0 : titles.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(AchievementTask.this);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                BezierPagerIndicator indicator = new BezierPagerIndicator(AchievementTask.this);
                indicator.setColors(Color.parseColor("#ff4a42"), Color.parseColor("#fcde64"), Color.parseColor("#73e8f4"),
                        Color.parseColor("#76b0ff"), Color.parseColor("#c683fe"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Links the tab strip to the pager, so the selected title follows swipes and page changes.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @OnClick({R.id.titleleft_iv, R.id.tv_login})
    public void onViewClicked(View view) {
        // The back arrow closes the screen; the login text starts LoginActivity.
        switch (view.getId()) {
            case R.id.titleleft_iv:
                finish();
                break;
            case R.id.tv_login:
                startActivityForResult(new Intent(activityContext, LoginActivity.class),
                        200);
                break;
        }
    }

    private class TaskPagerAdapter extends FragmentPagerAdapter {

        public TaskPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the stored instance rather than creating a new one, so the pager gets the
         * fragments that onActivityResult later refreshes.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 200 counts as a successful login here, not RESULT_OK. Any other
        // result leaves the screen as it is.
        if (requestCode == 200 && resultCode == 200) {
            mTvLogin.setVisibility(View.GONE);
            if (loginHintDialog != null) {
                loginHintDialog.dismiss();
            }
            // Reloads both pages so they show data for the logged-in user.
            taskFragment.refreshData();
            achievementFragment.refresh();

        }
    }

}
