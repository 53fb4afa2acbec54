/*
 * Shows a list of room actions as an auto-playing image carousel with its own row of indicator
 * images, and handles taps on a slide according to the tapped action's type. setActions copies the
 * incoming actions, collects each one's cover into a list of the same order, and then rebuilds the
 * banner and the indicator row from those lists. The view registers itself as the banner's page
 * listener, so onPageSelected can move the selected drawable from one indicator to the next. The
 * banner and indicator container are bound in initViews and must exist before setActions runs. If
 * roomId has been set, it is passed along when a web action opens a page.
 */
package com.elvovel.chatroom.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chatroom.k8.R;
import com.elvovel.chatroom.activity.WebViewActivity;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.chatroom.event.ValueLabelHolder;
import com.elvovel.chatroom.entity.chatroom.ActionBean;
import com.elvovel.chatroom.util.RoundedCornersTransform;
import com.elvovel.chatroom.widget.base.BaseCustomView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class RoomActView extends BaseCustomView implements ViewPager.OnPageChangeListener {

    @BindView(R.id.banner)
    Banner banner;
    /**
     * Stored by every constructor and used for image loading, for creating indicator views and for
     * joining a room.
     */
    private Context context;
    /**
     * Kept in the same order as actions, so the cover at index i belongs to actions.get(i), and a
     * banner click position can index straight into actions.
     */
    private List<String> covers;
    private ArrayList<ActionBean> actions;

    private String roomId;

    @BindView(R.id.buble_dot_container)
    LinearLayout indicatorInside;

    private List<ImageView> indicatorViews;
    /**
     * Index of the indicator that currently shows the selected drawable; it is reset to 0 whenever
     * the indicators are rebuilt.
     */
    private int currentPage = 0;

    public RoomActView(Context context) {
        super(context);
        this.context = context;
    }

    public RoomActView(Context context, int roomType) {
        super(context, roomType);
        this.context = context;
    }

    public RoomActView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RoomActView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public RoomActView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    /**
     * The banner and indicators are rebuilt on every call, even when the argument is null or empty
     * and the lists are left unchanged.
     */
    public void setActions(ArrayList<ActionBean> actions) {
        mergeActions(actions);
        setupBanner();
        setupIndicators();
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    private void mergeActions(ArrayList<ActionBean> actions){
        if (this.actions == null)
            this.actions = new ArrayList<>();
        if (covers == null)
            covers = new ArrayList<>();
        if (indicatorViews == null)
            indicatorViews = new ArrayList<>();
        // Only a non-empty list replaces the stored data: calling setActions(null) after three
        // actions keeps those three actions and their covers.
        if (actions != null && actions.size() > 0) {
            this.actions.clear();
            covers.clear();
            this.actions.addAll(actions);
            for (int i=0;i<this.actions.size();i++){
                covers.add(this.actions.get(i).cover);
            }
        }
    }

    private void setupBanner() {
        banner.setBannerStyle(1);
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        // Every slide image is drawn with all four corners rounded at radius 5.
        options.optionalTransform(new RoundedCornersTransform(context, 5f, RoundedCornersTransform.CornerType.ALL));
        banner.setImageLoader(new com.youth.banner.loader.ImageLoader() {

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                com.bumptech.glide.Glide.with(context)
                        .load(path)
                        .apply(options)
                        .into(imageView);
            }
        });
        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // 1: another room, 2: web page, 4: posted as an event
                if (actions.get(position).type == 1){
                    RoomManager.getInstance().joinRoom(context, actions.get(position).refval);
                }else if (actions.get(position).type == 2){
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", actions.get(position).refval);
                    intent.putExtra("fromRoom", true);
                    // The room id extra is added only when roomId is non-null and non-empty.
                    if (roomId != null && !roomId.equals(""))
                        intent.putExtra("roomId", roomId);
                    getContext().startActivity(intent);
                }else if (actions.get(position).type == 4){
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ValueLabelHolder(4,actions.get(position).refval));
                }
            }
        });
        banner.setImages(covers);
        banner.setBannerAnimation(com.youth.banner.Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(4000);
        banner.setIndicatorGravity(6);
        banner.setBannerStyle(0);
        banner.start();
        // Page changes are reported to this view, which keeps the custom indicator row in step
        // with the banner.
        banner.setOnPageChangeListener(this);
    }

    private void setupIndicators(){
        indicatorInside.removeAllViews();
        indicatorViews.clear();
        currentPage = 0;
        // No indicators are shown for zero or one cover; two covers give two 20x10 images, each
        // with a 10-pixel margin on both sides, with the first one selected.
        if (covers != null && covers.size() > 1){
            indicatorInside.setVisibility(VISIBLE);
            for (int i=0;i<covers.size();i++){
                ImageView iv=new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(20,10);
                layoutParams.leftMargin=10;
                layoutParams.rightMargin=10;
                if (i==0){
                    iv.setImageResource(R.drawable.icon_act_select);
                }else {
                    iv.setImageResource(R.drawable.icon_act_unselect);
                }
                indicatorViews.add(iv);
                indicatorInside.addView(iv,layoutParams);
            }
        }else {
            indicatorInside.setVisibility(GONE);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.view_room_act;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (indicatorViews != null && indicatorViews.size() > 0){
            // Positions beyond the indicator list are ignored.
            if (position >= indicatorViews.size())
                return;
            indicatorViews.get(position).setImageResource(R.drawable.icon_act_select);
            // The old indicator is reset only when the page actually changes: if currentPage is 0
            // and position is 2, index 2 turns selected, index 0 turns unselected, and currentPage
            // becomes 2.
            if (currentPage != position){
                indicatorViews.get(currentPage).setImageResource(R.drawable.icon_act_unselect);
                currentPage = position;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
