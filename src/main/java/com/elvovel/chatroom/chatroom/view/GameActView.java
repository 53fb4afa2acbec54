/*
 * Banner of action entries with its own row of indicator dots. setActions runs three steps in
 * order: prepareData turns action types into drawable ids, setupBanner hands those ids to an
 * auto-playing banner whose clicks post the tapped action's type on the default EventBus, and
 * setupIndicator rebuilds one dot per image. The banner reports page changes back through
 * onPageSelected, which moves the highlight between dots using currentPage. The lists are created
 * lazily and reused, so a second setActions replaces their contents.
 */
package com.elvovel.chatroom.chatroom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chatroom.k8.R;
import com.elvovel.chatroom.chatroom.event.ValueLabelHolder;
import com.elvovel.chatroom.entity.chatroom.ActionBean;
import com.elvovel.chatroom.util.RoundedCornersTransform;
import com.elvovel.chatroom.widget.base.BaseCustomView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏进场
 */
public class GameActView extends BaseCustomView implements ViewPager.OnPageChangeListener {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.buble_dot_container)
    LinearLayout indicatorInside;
    /**
     * Drawable ids in action order; an action of any type other than 1 or 2 adds no entry, so this
     * list can be shorter than actions.
     */
    private List<Integer> imageIds;
    private List<ImageView> dotViews;
    private ArrayList<ActionBean> actions;

    /**
     * Index of the dot currently drawn as selected; it is reset to 0 whenever the dots are
     * rebuilt.
     */
    private int currentPage = 0;//内部指示当前所在位置
    /**
     * context is set only by the single-argument constructor; when it is null, the rounded-corner
     * transform receives null.
     */
    private Context context;

    public GameActView(Context context) {
        super(context);
        this.context = context;
    }

    public GameActView(Context context, int defStyle) {
        super(context, defStyle);
    }

    public GameActView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameActView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GameActView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.view_room_act;
    }

    /**
     * 设置动作banner内容
     *
     * @param actions 入场动作数据
     */
    public void setActions(ArrayList<ActionBean> actions) {
        prepareData(actions);
        setupBanner();
        setupIndicator();
    }

    private void prepareData(ArrayList<ActionBean> actionBeans) {
        if (actions == null) {
            actions = new ArrayList<>();
        }
        if (imageIds == null) {
            imageIds = new ArrayList<>();
        }
        if (dotViews == null) {
            dotViews = new ArrayList<>();
        }
        // Null or empty input leaves the previous actions and images in place, so the banner is
        // rebuilt from the old data.
        if (actionBeans != null && actionBeans.size() > 0) {
            actions.clear();
            imageIds.clear();
            actions.addAll(actionBeans);
            for (int i = 0; i < actions.size(); i++) {
                if (actions.get(i).type == 1) {
                    imageIds.add(R.mipmap.icon_gold_box);
                } else if (actions.get(i).type == 2) {
                    imageIds.add(R.drawable.icon_turn_action);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private void setupBanner() {
        banner.setBannerStyle(1);
        RequestOptions options = new RequestOptions();
        //转换为圆角
        options.optionalTransform(new RoundedCornersTransform(context,
                5.0F, RoundedCornersTransform.CornerType.ALL));
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // path is one of the Integer resource ids from imageIds, which Glide loads as a
                // local resource.
                Glide.with(context).load(path).apply(options).into(imageView);
            }
        });

        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {
                //点击时发送对应类型的事件
                EventBus.getDefault().post(new ValueLabelHolder(actions.get(position).type));
            }
        });
        //设置图片集合
        banner.setImages(imageIds);
        //设置banner动画效果
        banner.setBannerAnimation(com.youth.banner.Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(4000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        banner.setBannerStyle(0);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        // Page changes from the banner reach onPageSelected below, which indexes dotViews with the
        // reported position.
        banner.setOnPageChangeListener(this);
    }

    private void setupIndicator() {
        // With one image or none the dot row is hidden, and the early return keeps the old dots
        // and currentPage as they were.
        if (imageIds == null || imageIds.size() <= 1) {
            indicatorInside.setVisibility(GONE);
            return;
        } else {
            indicatorInside.setVisibility(VISIBLE);
        }
        // Dots from a previous call are removed before the new set is built.
        for (ImageView oldDot : dotViews) {
            indicatorInside.removeView(oldDot);
        }
        dotViews.clear();
        currentPage = 0;
        for (int i = 0; i < imageIds.size(); i++) {
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Sizes are in pixels: each dot is 20 by 10 with 10 on each side, so three dots take
            // 120 pixels of width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    20, 10);
            params.leftMargin = 10;
            params.rightMargin = 10;
            // The first dot starts selected to match currentPage being 0.
            if (i == 0) {
                icon.setImageResource(R.drawable.icon_act_select);
            } else {
                icon.setImageResource(R.drawable.icon_act_unselect);
            }
            dotViews.add(icon);
            indicatorInside.addView(icon, params);
        }
    }


    /**
     * Required by the page-change interface; scrolling needs no handling here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // position is used directly as an index into dotViews, so it must lie between 0 and the
        // dot count minus one.
        dotViews.get(position).setImageResource(R.drawable.icon_act_select);
        // Example: with currentPage 0 and position 2, dot 2 is selected, dot 0 is unselected and
        // currentPage becomes 2; selecting the same page again only repaints that dot.
        if (currentPage != position) {
            dotViews.get(currentPage).setImageResource(R.drawable.icon_act_unselect);
            currentPage = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
