/*
 * Presents a bottom sheet of emoticons split into swipeable pages of eight, with a row of
 * indicator dots. In initViews it reads the room ids from the arguments, shows any list cached
 * under "MAGIC_BEAN" at once, and then fetches a fresh list from the server, which replaces the
 * display and rewrites the cache. Each rebuild creates new EmoFragment pages that carry the tab
 * and room data. The last viewed page index is kept in MyApplication.micMode between openings. The
 * dialog listens on EventBus from onCreate to onDestroy and closes itself when a MagicEvent
 * arrives.
 */
package com.elvovel.chatroom.chatroom.manger.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.google.gson.Gson;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.TitledFragmentPagerAdapter;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.chatroom.event.TabMarker;
import com.elvovel.chatroom.chatroom.gift.fragment.EmoFragment;
import com.elvovel.chatroom.entity.chatroom.Emoj;
import com.elvovel.chatroom.entity.chatroom.EmojList;
import com.elvovel.chatroom.entity.event.MagicEvent;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MagicDialog extends BaseDialogFragment implements ViewPager.OnPageChangeListener {

    private Context context;
    private String wangyiRoomId, roomId;
    private int tabType, tabIndex;
    private List<Emoj> emojis;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.buble_dot_container)
    LinearLayout indicatorInside;
    private ArrayList<Fragment> fragments;
    private TitledFragmentPagerAdapter pagerAdapter;
    /**
     * Pages of at most eight emoticons each, refilled in place by showEmojis.
     */
    private List<EmojList> emojiPages = new ArrayList<>();
    private List<ImageView> indicatorDots;
    /**
     * Index of the dot currently drawn as selected; onPageSelected uses it to switch the old dot
     * back.
     */
    private int currentPage = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Must be called before the pages are built, since setupViewPager passes tabType and tabIndex
     * into every EmoFragment it creates.
     */
    public void setTabParams(int tabType, int tabIndex) {
        this.tabType = tabType;
        this.tabIndex = tabIndex;
    }

    @Override
    protected int getLayoutId() {
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
        return R.layout.fragment_emoji_layout;
    }

    private void loadEmojisFromCache() {
        try {
            Gson gson = new Gson();
            String cache = SpUtils.getInstance().getString("MAGIC_BEAN");
            // An empty, unparsable or list-less cache still ends in a network request. A usable
            // cache is shown first and then refreshed by the same request, so the pages may be
            // built twice.
            if (!TextUtils.isEmpty(cache)) {
                EmojList bean = gson.fromJson(cache, EmojList.class);
                if (bean.list==null||bean.list.size()<=0){
                    requestEmojis(roomId);
                }else {
                    showEmojis(bean.list);
                    requestEmojis(roomId);
                }
            }else {
                requestEmojis(roomId);
            }
        } catch (Exception e) {
            requestEmojis(roomId);
        }
    }

    private void requestEmojis(String roomId) {
        Map<String, String> param = HttpParams.getRequestNetHashMap(getContext());
        param.put("roomId", roomId);
        new HttpTask<ArrayList<Emoj>>(getContext(), RServices.getRequest(getContext()).getEmoticons(roomId, SignUtil.getInstance().sign(context, param)))
                .handleErroResponse(new HttpTask.ResponseErrorListener<ArrayList<Emoj>>() {
                    @Override
                    public void onSuccess(ArrayList<Emoj> data) {
                        handleEmojis(data);
                    }

                    // A null result leaves the current pages and the cache as they are. Otherwise
                    // the list is shown and saved as an EmojList wrapper, the same shape
                    // loadEmojisFromCache parses.
                    private void handleEmojis(ArrayList<Emoj> data) {
                        if (data != null) {
                            emojis = data;
                            showEmojis(emojis);
                            EmojList bean = new EmojList();
                            bean.list = data;
                            String json = new Gson().toJson(bean);
                            SpUtils.getInstance().putString("MAGIC_BEAN", json);
                        }
                    }

                    @Override
                    public void onFail(String erro) {
                        // Failures only show a toast; any cached pages stay on screen.
                        ToastUtils.showStatusMessage(getContext(), erro);
                    }
                });
    }

    private void setupViewPager(List<EmojList> emojiPages) {
        // Rebuilds the fragment list and the adapter from scratch on every call rather than
        // updating the old pages.
        fragments = new ArrayList<>();
        if (indicatorDots == null) {
            indicatorDots = new ArrayList<>();
        }
        if (emojiPages != null) {
            for (int i = 0; i < emojiPages.size(); i++) {
                EmoFragment emoFragment = new EmoFragment();
                emoFragment.setChatInfo(tabType, tabIndex, wangyiRoomId, roomId);
                emoFragment.setEmojis(emojiPages.get(i).list);
                fragments.add(emoFragment);
            }
        }

        // Any exception while attaching the adapter or the indicators dismisses the dialog.
        try {
            pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments);
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.addOnPageChangeListener(this);
            buildIndicators(emojiPages.size()); //生成底部指示灯
            // The saved page index is restored only when it falls within 0 to pageCount - 1. For
            // example, with 3 pages a stored 2 is used and a stored 5 is ignored, leaving the
            // pager on its default page.
            if (MyApplication.getInstance().micMode < 0 || MyApplication.getInstance().micMode > emojiPages.size() - 1) {

            } else {
                mViewPager.setCurrentItem(MyApplication.getInstance().micMode);

            }

        } catch (Exception e) {
            dismiss();

        }

    }

    public void showEmojis(List<Emoj> emojis) {
        this.emojis = emojis;
        emojiPages.clear();

        // An empty or null list leaves emojiPages empty, and the pager is still reset with no
        // pages.
        if (emojis != null && emojis.size() > 0) {
            // The page count rounds up, so 19 emoticons give ceil(19 / 8f) = 3 pages.
            int pageCount = (int) Math.ceil(emojis.size() / 8f);
            pages:
            for (int i = 0; i < pageCount; i++) {
                EmojList oneEmojiPage = new EmojList();//一组
                oneEmojiPage.list = new ArrayList<>();
                if (emojis != null && emojis.size() > 0) {
                    // Each page starts at i * 8 and copies items until it holds eight, then jumps
                    // to the next page through the label. The last page takes whatever remains, so
                    // 19 items split as 8, 8 and 3.
                    for (int j = i * 8; j < emojis.size(); j++) {//一页8
                        oneEmojiPage.list.add(emojis.get(j));
                        if (oneEmojiPage.list.size() == 8) {
                            emojiPages.add(oneEmojiPage);
                            continue pages;
                        }
                    }
                    emojiPages.add(oneEmojiPage);
                } else
                    emojiPages.add(oneEmojiPage);
            }

        }
        setupViewPager(emojiPages);
    }

    /**
     * 构建底部指示灯
     *
     * @param size
     */
    private void buildIndicators(int size) {
        // With one page or none, the container and the dot list are left untouched.
        if (size > 1) {
            indicatorInside.setVisibility(View.VISIBLE);
            indicatorInside.removeAllViews();
            indicatorDots.clear();
            for (int i = 0; i < size; i++) {
                ImageView bubble = new ImageView(getContext());
                bubble.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Sizes and margins are raw pixels, not density-scaled; the first dot starts
                // selected to match page 0.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 10);
                layoutParams.leftMargin = 10;
                layoutParams.rightMargin = 10;
                if (i == 0) {
                    bubble.setImageResource(R.drawable.icon_act_select);
                } else {
                    bubble.setImageResource(R.drawable.icon_act_unselect);
                }
                indicatorDots.add(bubble);
                indicatorInside.addView(bubble, layoutParams);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The bounds check skips positions without a dot, for example when too few pages produced
        // no indicators.
        if (indicatorDots != null && indicatorDots.size() > 0 && i < indicatorDots.size()) {
            indicatorDots.get(i).setImageResource(R.drawable.icon_act_select);
            if (currentPage != i) {
                indicatorDots.get(currentPage).setImageResource(R.drawable.icon_act_unselect);
                currentPage = i;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Arguments must be set before the dialog is shown, and both ids must be in place before
        // the cache load, since the request and the pages use them.
        wangyiRoomId = getArguments().getString("WANGYI_ROOM_ID");
        roomId = getArguments().getString("ROOM_ID");
        loadEmojisFromCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saving the current page here is what lets setupViewPager reopen the next MagicDialog on
        // the same page.
        MyApplication.getInstance().micMode = mViewPager.getCurrentItem();
        // TabMarker is posted on every destroy, before this dialog stops listening.
        EventBus.getDefault().post(new TabMarker());
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and closes the dialog for any MagicEvent, whatever it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendMagicEmoji(MagicEvent event) {
        dismiss();
    }

}
