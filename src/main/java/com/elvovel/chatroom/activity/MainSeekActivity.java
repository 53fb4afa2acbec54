/*
 * This is a search screen: a text box sits above a tabbed pager, and the tabs come from a server
 * request for search types. initData reads an optional starting keyword from the CONTENT extra.
 * initGlobalViews then fetches the types and keeps only those with type 5. It builds one
 * SeekRoomFragment and one tab title per kept entry, so seekTypes and pageFragments share indices.
 * A search leaves this activity as a SearchEvent posted on the default EventBus, either from the
 * keyboard's search action or when a tab is selected while the box holds text.
 */
package com.elvovel.chatroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.entity.SeekTypeEntity;
import com.elvovel.chatroom.entity.event.SearchEvent;
import com.elvovel.chatroom.fragment.SeekRoomFragment;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.TextInputFilter;
import com.elvovel.chatroom.widget.LoadingLayout;
import com.elvovel.chatroom.widget.view.ScaleSelectColorTitleView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MainSeekActivity extends ChatroomActivity implements TextWatcher, TextView.OnEditorActionListener {


    /**
     * These are pager positions, not search types. onPageSelected uses them only to choose which
     * analytics event to log for the first four tabs, and any later tab logs nothing.
     */
    private static final int TAB_VOICE = 0;
    private static final int TAB_MUSIC = 1;
    private static final int TAB_STORE = 2;
    private static final int TAB_USER = 3;


    @BindView(R.id.et_seek)
    EditText mEtSeek;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * Filled once by initGlobalViews with type 5 entries only. Index i here is also tab i and page
     * i.
     */
    private ArrayList<SeekTypeEntity.ListBean> seekTypes = new ArrayList<>();
    /**
     * Holds one fragment per seekTypes entry, in the same order. The pager adapter serves its
     * pages straight from this list.
     */
    private ArrayList<Fragment> pageFragments = new ArrayList<>();
    /**
     * Holds the keyword last posted from the keyboard's search action, and the same text is not
     * posted again from there. Tab changes neither read nor update it.
     */
    private String lastKeyword;
    /**
     * Index of the last entry with ismr == 1, or 0 when no entry has that flag. The pager opens on
     * this tab.
     */
    private int defaultTab;
    /**
     * Null when the activity is started without a CONTENT extra.
     */
    private String initialKeyword;
    /**
     * Set by onPageSelected. onEditorAction reads it to choose the search type.
     */
    private int currentTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_seek;
    }

    @Override
    protected void initData() {
        // The listener is registered before setText, so afterTextChanged already runs for the
        // initial keyword and shows the close icon when that keyword is non-empty.
        registerListeners();
        initialKeyword = getIntent().getStringExtra("CONTENT");
        mEtSeek.setText(initialKeyword);
        // The filter is installed after setText, so the incoming keyword does not pass through it.
        // Only later edits are filtered.
        mEtSeek.setFilters(new InputFilter[]{new TextInputFilter()});
        // Moves the cursor to the end of the initial text. The null check avoids calling length()
        // on a missing extra.
        if (initialKeyword != null) {mEtSeek.setSelection(initialKeyword.length());}

        initGlobalViews();
    }

    private void initGlobalViews() {
        Map<String, String> requestNetHashMap = HttpParams.getRequestNetHashMap(activityContext);
        new BaseTask<>(this, RServices.get(activityContext).getSeekType(requestNetHashMap))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<SeekTypeEntity>() {
                    @Override
                    public void onSuccess(SeekTypeEntity seekTypeEntity) {
                        // A null response or a null list leaves the screen with no tabs and no
                        // error view.
                        if (seekTypeEntity != null && seekTypeEntity.list != null) {
                            for (SeekTypeEntity.ListBean bean : seekTypeEntity.list) {
                                // Only type 5 entries are kept. For example, a list with types 1,
                                // 5, 5 gives two tabs, at positions 0 and 1.
                                if (bean.type == 5) {
                                    seekTypes.add(bean);
                                }
                            }
                            // setupFragments must run first because it computes defaultTab, which
                            // setupIndicator selects at its end.
                            setupFragments();
                            setupIndicator();
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        // A failed request shows the error view, and its retry runs the whole
                        // request again.
                        loadingLayout.showError(new LoadingLayout.RetryListener() {
                            @Override
                            public void retry() {
                                initGlobalViews();
                            }
                        });

                    }
                });
    }

    private void registerListeners() {
        mEtSeek.addTextChangedListener(this);
        mEtSeek.setOnEditorActionListener(this);
    }

    private void setupFragments() {
        // seekTypes holds only type 5 entries, so the type check below always passes. Each entry
        // therefore gets a fragment, which keeps pageFragments index-aligned with seekTypes.
        for (int i = 0; i < seekTypes.size(); i++) {
            int type = seekTypes.get(i).type;
            // When several entries carry the flag, the last one wins. For example, flags at
            // positions 1 and 2 make the pager open on tab 2.
            if (seekTypes.get(i).ismr == 1) {
                defaultTab = i;
            }
            if (type == 5) {
                SeekRoomFragment fragment = new SeekRoomFragment();
                Bundle bundle = new Bundle();
                // The fragment receives its search type through its arguments, under the key TYPE.
                bundle.putInt("TYPE", type);
                fragment.setArguments(bundle);
                pageFragments.add(fragment);
            }
        }
        mViewpager.setAdapter(new SeekPagerAdapter(getSupportFragmentManager()));
    }

    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(activityContext);
        // Adjust mode spreads the titles across the full width. Because getTitleWeight returns 1.0
        // for every index, each tab gets an equal share.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return seekTypes == null ? 0 : seekTypes.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleSelectColorTitleView(context);
                simplePagerTitleView.setText(seekTypes.get(index).typename);
                simplePagerTitleView.setTextSize(18);
                // The colours are ARGB values: unselected titles use the lighter grey and the
                // selected title the darker one.
                simplePagerTitleView.setNormalColor(0xFF666666);
                simplePagerTitleView.setSelectedColor(0xFF333333);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap only moves the pager. The indicator then follows through the page
                        // change listener registered below.
                        mViewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no underline or other indicator shape is drawn under the
                // titles.
                return null;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);

        // The indicator is not attached to the pager in any other way, so each pager callback is
        // forwarded to it by hand.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mMagicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case TAB_VOICE:
                        MobclickAgent.onEvent(activityContext, "search_tab_voice", getStringById(R.string.umeng_search_tab_voice));
                        break;
                    case TAB_MUSIC:
                        MobclickAgent.onEvent(activityContext, "search_tab_music", getStringById(R.string.umeng_search_tab_music));
                        break;
                    case TAB_STORE:
                        MobclickAgent.onEvent(activityContext, "search_tab_store", getStringById(R.string.umeng_search_tab_store));
                        break;
                    case TAB_USER:
                        MobclickAgent.onEvent(activityContext, "search_tab_user", getStringById(R.string.umeng_search_tab_user));
                        break;
                }
                mMagicIndicator.onPageSelected(position);
                currentTab = position;
                // With text in the box, selecting a tab runs the search again for that tab's type,
                // even when the keyword equals lastKeyword. For example, searching "abc" on tab 0
                // and then swiping to tab 1 posts SearchEvent("abc", type of tab 1). An empty box
                // posts nothing.
                String keyword = mEtSeek.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    return;
                }
                int type = seekTypes.get(position).type;
                org.greenrobot.eventbus.EventBus.getDefault().post(new SearchEvent(keyword, type));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                mMagicIndicator.onPageScrollStateChanged(i);
            }
        });

        // Opens the pager on the tab the server flagged, or on tab 0 when none is flagged.
        mViewpager.setCurrentItem(defaultTab);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The close icon is shown only while the box holds text.
        if (editable.length() == 0) {
            mIvClose.setVisibility(View.GONE);
        } else {
            mIvClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, so a drag that starts inside the field keeps the
        // keyboard open.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // isTouchOutsideEditText returns false for a null or non-EditText view, so v is a
            // focused EditText whenever the keyboard is hidden here.
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The event is always passed on, so the touch still reaches its target after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(ev);
    }

    // The right edge is not checked, so touches beside the field on its row keep the keyboard open.
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            // getLocationInWindow gives window coordinates, which matches the activity-level
            // event's getX and getY.
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // Example: a field at left 40 and top 200 with height 100 counts a touch as outside
            // when x ≤ 40, y ≤ 200 or y ≥ 300.
            return event.getX() <= left
                    || event.getY() <= top || event.getY() >= bottom;
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action is handled here. Any other action returns false, so the default
        // handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = mEtSeek.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                showErrorToast("请输入搜索内容");
                return true;
            } else if (!keyword.equals(lastKeyword)) {
                // Before the tab list has loaded, seekTypes is empty and currentTab is 0. In that
                // case nothing is posted and lastKeyword stays unchanged.
                if (currentTab < seekTypes.size()) {
                    int type = seekTypes.get(currentTab).type;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new SearchEvent(keyword, type));
                    lastKeyword = keyword;

                    KeyboardUtils.hideSoftInput(this);
                }
            }
            return true;
        } else {
            return false;
        }

    }


    @OnClick({R.id.tv_cancel, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.iv_close:
                // Clearing the text triggers afterTextChanged, which hides this close icon.
                mEtSeek.setText(null);
                break;
        }
    }

    /**
     * FragmentPagerAdapter keeps the fragments it has created in the FragmentManager. getItem is
     * consulted only for positions that have no existing fragment.
     */
    private class SeekPagerAdapter extends FragmentPagerAdapter {

        public SeekPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from the indicator's adapter, not from this one.
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also handed to the Umeng share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the current trimmed keyword, which may be empty. Calling it does not mark the
     * keyword as searched.
     */
    public String initPage() {
        return mEtSeek.getText().toString().trim();
    }

}
