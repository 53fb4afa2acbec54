/*
 * Bottom-anchored dialog for opening eggs with props: each open sends a signed bonus request and
 * at the same time plays a one-shot SVGA animation. The response replaces the local prop count. A
 * single open with exactly one prize flashes that prize's icon at frame 20, while multi-opens hand
 * the prize list to the EggCallback listener. The requesting and animating flags keep opens from
 * overlapping, and auto mode chains one open per finished animation until props run out. initData
 * must run before the views are built, because initViews reads the pool data and prop count it
 * stores.
 */
package com.elvovel.chatroom.chatroom.egg.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.netease.nim.uikit.common.ToastHelper;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.OpenBoxAdapter;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.chatroom.event.PositionHolder;
import com.elvovel.chatroom.chatroom.event.TabMarker;
import com.elvovel.chatroom.entity.GiftData;
import com.elvovel.chatroom.entity.chatroom.BagGiftData;
import com.elvovel.chatroom.entity.chatroom.PoolData;
import com.elvovel.chatroom.entity.chatroom.TurnableData;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class EggAnimDialog extends BaseDialogFragment {
    @BindView(R.id.iv_all_rank)
    ImageView allRank;
    /**
     * Set by initData; receives the buy, intro, rank, settings, prize-list and close requests.
     */
    private EggCallback listener;
    @BindView(R.id.egg_pic)
    ImageView eggPic;
    @BindView(R.id.svgaFullScreen)
    SVGAImageView svgaImageView;
    @BindView(R.id.rl_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.tv_prop)
    TextView tvProp;
    @BindView(R.id.iv_play_one)
    ImageView playOne;
    @BindView(R.id.iv_play_ten)
    ImageView playTen;
    @BindView(R.id.iv_play_hun)
    ImageView playHun;
    @BindView(R.id.iv_paly_introl)
    ImageView ivIntrol;
    @BindView(R.id.iv_play_auto)
    ImageView ivAuto;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_rank)
    ImageView ivRank;
    @BindView(R.id.tv_open_close)
    TextView tvOpenClose;
    @BindView(R.id.iv_gift)
    ImageView ivGift;

    private long balance;
    /**
     * Chooses the intro page: 1 sends code 3 and 2 sends code 7 to the listener.
     */
    private int eggType;
    private String poolId;

    private PoolData poolData;
    private OpenBoxAdapter adapter;
    private List<TurnableData> turnableList = null;
    private String svgaAssetName = "gold_egg";
    /**
     * Props left; overwritten by the server's count after each open and by PositionHolder events.
     */
    private int propCount;
    private SVGAParser svgaParser;
    /**
     * While set, each finished animation starts another single open as long as props remain.
     */
    private boolean autoOpening;
    /**
     * Set at the start of openBox and cleared when the animation finishes or when parsing or the
     * request fails; openBox refuses to start while it or animating is set.
     */
    private boolean requesting;
    private boolean animating;
    /**
     * Size of the current open; showPrizes forwards the prize list only when this is above 1.
     */
    private int openCount;
    private String totalPrize;
    private List<GiftData.ListBean> prizeList;
    /**
     * Icon of a single-open prize, reset to empty at each open; showGiftIcon does nothing while it
     * is empty.
     */
    private String iconUrl;

    /**
     * Built on the first playAnimation call and reused; resetState cancels and clears them so the
     * next call rebuilds them.
     */
    private ObjectAnimator fadeInAnimator;
    private ObjectAnimator scaleAnimator;
    private ObjectAnimator fadeOutAnimator;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so updateProp receives PositionHolder events
        // for the dialog's whole life.
        EventBus.getDefault().register(this);
    }

    /**
     * Only stores values; initViews, openBox and the click handlers read them later.
     */
    public void initData(int type, String id, long timestamp, int prop, EggCallback listener, PoolData poolData) {
        this.eggType = type;
        this.poolId = id;
        this.balance = timestamp;
        this.propCount = prop;
        this.listener = listener;
        this.poolData = poolData;
    }

    @Override
    protected int getLayoutId() {
        // Sets the window's enter and exit animation style as a side effect of supplying the
        // layout.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.centerAnim);
        return R.layout.dialog_egg_anim;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Anchors the window to the bottom at full width, with no dimming and a transparent
        // background, so only the layout itself is drawn.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0f;
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setAttributes(params);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        turnableList = new ArrayList<>();

        // Only the first pool entry's items are listed; with no pool data or an empty list the
        // strip stays empty.
        if (poolData != null && poolData.list != null && poolData.list.size() > 0) {
            turnableList.addAll(poolData.list.get(0).list);
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new OpenBoxAdapter(turnableList);
        mRecyclerView.setAdapter(adapter);

        svgaAssetName = "gold_egg";
        bindSvgaCallback();
        tvProp.setText(String.valueOf(propCount));
    }

    private void bindSvgaCallback() {
        svgaImageView.setCallback(new SVGACallback() {
            // Runs once per open because loops are set to 1: clears both flags and swaps the SVGA
            // view back for the static egg. It then either starts the next auto open or, with no
            // props left, leaves auto mode and restores the start button.
            @Override
            public void onFinished() {
                animating = false; // 结束动画
                requesting = false;

                if (svgaImageView != null) {
                    svgaImageView.setImageDrawable(null);
                    svgaImageView.setVisibility(View.GONE);
                    svgaImageView.clearAnimation();
                }

                if (eggPic != null) {
                    eggPic.setVisibility(View.VISIBLE);
                }

                if (autoOpening) { // 如果是自动模式
                    if (propCount > 0) {
                        openBox(1); // 开箱一次
                    } else { // 道具数量不足
                        stopAutoOpen();
                        autoOpening = false;
                        if (ivAuto != null) {
                            ivAuto.setImageResource(R.drawable.icon_play_auto);
                        }
                        if (tvOpenClose != null) {
                            tvOpenClose.setText(R.string.start_open);
                        }
                    }
                }
            }

            @Override
            public void onStep(int i, double v) {
                // Frame 20 is mid-animation; the prize icon appears only if the response has
                // already set iconUrl by then.
                if (i == 20) { // 播放到第20帧时
                    showGiftIcon();
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }
        });
    }

    // 解析并播放砸蛋的svga动画
    private void playEggAnimation(int boxNum) {
        // Created once with the current context; requireNonNull throws if the dialog is no longer
        // attached.
        if (svgaParser == null) {
            svgaParser = new SVGAParser(Objects.requireNonNull(getContext()));
        }

        // Parsing is asynchronous and only onComplete starts playback, so animating is set there
        // rather than in openBox.
        svgaParser.parse(svgaAssetName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                //隐藏静态的蛋
                if (eggPic != null) {
                    eggPic.setVisibility(View.GONE);
                }
                animating = true; // 播放动画
                if (svgaImageView != null) {
                    //播放蛋的动画
                    svgaImageView.setVisibility(View.VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.setLoops(1);
                    svgaImageView.startAnimation();
                }
            }

            @Override
            public void onError() {
                // Playback never started, so clearing requesting alone lets openBox accept the
                // next tap.
                requesting = false;
            }
        });
    }

    /**
     * Only clears the flag; the running animation still finishes, and onFinished then sees auto
     * mode off.
     */
    private void stopAutoOpen() {
        autoOpening = false;
    }

    /**
     * Returns the dialog to idle after a failed request or on destroy: all three flags off, start
     * button restored, static egg shown, and the icon animators cancelled and dropped.
     */
    private void resetState() {
        autoOpening = false;
        animating = false;
        requesting = false;
        ivAuto.setImageResource(R.drawable.icon_play_auto);
        tvOpenClose.setText(getResources().getString(R.string.start_open));
        if (svgaImageView != null) {
            svgaImageView.setImageDrawable(null);
            svgaImageView.setVisibility(View.GONE);
            svgaImageView.clearAnimation();
        }

        if (eggPic != null) {
            eggPic.setVisibility(View.VISIBLE);
        }

        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
            fadeInAnimator = null;
        }

        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator = null;
        }

        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
            fadeOutAnimator = null;
        }
    }


    @Override
    public void onDestroy() {
        // After resetting, code 1 tells the listener to dismiss and forget this dialog; a
        // TabMarker event is then posted on the default bus.
        resetState();
        if (listener != null) {
            listener.onPoolClosed(1);
        }
        super.onDestroy();
        EventBus.getDefault().post(new TabMarker());
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_all_rank, R.id.iv_buy, R.id.iv_play_auto, R.id.iv_play_hun, R.id.iv_rank, R.id.tv_open_close, R.id.iv_set,
            R.id.iv_play_one, R.id.iv_paly_introl, R.id.iv_play_ten})
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks the listener to open the purchase dialog with this dialog's type, pool and
            // stored value; does nothing without pool data.
            case R.id.iv_buy:
                if (this.listener != null && poolData != null) {
                    this.listener.onPoolCreated(this.eggType, poolId, this.balance, poolData);
                }
                break;
            case R.id.iv_play_auto:
            case R.id.tv_open_close:
                // The prop check runs before the toggle, so with zero props this button neither
                // starts nor stops auto mode.
                if (propCount <= 0) {
                    if (getContext() != null) {
                        ToastUtils.showStatusMessage(getContext(), "道具数量不足");
                    }
                    return;
                }

                if (autoOpening) {
                    ivAuto.setImageResource(R.drawable.icon_play_auto);
                    tvOpenClose.setText(getResources().getString(R.string.start_open));
                    stopAutoOpen();
                    autoOpening = false;
                } else {
                    ivAuto.setImageResource(R.drawable.icon_play_stop);
                    tvOpenClose.setText(getResources().getString(R.string.stop_open));
                    // openBox finishes its work asynchronously, so setting the flag after the call
                    // still takes effect before onFinished reads it.
                    openBox(1);
                    autoOpening = true;
                }
                break;
            case R.id.iv_play_one:
                if (propCount <= 0) {
                    if (getContext() != null) {
                        ToastUtils.showStatusMessage(getContext(), "道具数量不足");
                    }
                    return;
                }

                if (!autoOpening) {
                    openBox(1);
                } else {
                    if (getContext() != null) {
                        ToastHelper.showToast(getContext(), "请先停止自动砸蛋");
                    }
                }
                break;
            case R.id.iv_play_ten:
                // Ten and hundred opens need at least that many props; single, ten and hundred
                // opens are all refused while auto mode runs.
                if (propCount < 10) {
                    if (getContext() != null) {
                        ToastUtils.showStatusMessage(getContext(), "道具数量不足");
                    }
                    return;
                }

                if (!autoOpening) {
                    openBox(10);
                } else {
                    if (getContext() != null) {
                        ToastHelper.showToast(getContext(), "请先停止自动砸蛋");
                    }
                }
                break;
            case R.id.iv_play_hun:
                if (propCount < 100) {
                    if (getContext() != null) {
                        ToastUtils.showStatusMessage(getContext(), "道具数量不足");
                    }
                    return;
                }

                if (!autoOpening) {
                    openBox(100);
                } else {
                    if (getContext() != null) {
                        ToastHelper.showToast(getContext(), "请先停止自动砸蛋");
                    }
                }
                break;
            case R.id.iv_paly_introl:
                if (eggType == 1) {
                    if (listener != null) {
                        listener.onPoolJoined(3, poolId); // 显示蛋的玩法介绍
                    }
                } else if (eggType == 2) {
                    //幸运星的玩法介绍
                    if (listener != null) {
                        listener.onPoolJoined(7, poolId);
                    }
                }

                break;
            case R.id.iv_rank:
                if (listener != null) {
                    listener.onPoolJoined(4, poolId);
                }
                break;
            case R.id.iv_set:
                listener.onPoolJoined(5, poolId);
                break;
            case R.id.iv_all_rank:
                if(listener != null){
                    listener.onPoolJoined(6, poolId);
                }
                break;
        }
    }

    // 开箱
    public void openBox(final int boxNum) {
        // Example: a second tap before the first open's animation has ended returns here, since
        // requesting or animating is still set.
        if (animating || requesting) {
            return;
        }

        requesting = true;
        iconUrl = "";
        openCount = boxNum;
        // Reset for each open so an earlier prize list or icon never carries into this one.
        prizeList = new ArrayList<>();

        if (getContext() != null) {
            // The same five values sent to getBonus are put in a key-sorted TreeMap and passed to
            // SignUtil.getSign to build the request's sign argument.
            TreeMap<String, String> params = new TreeMap<>();
            params.put("roomId", MyApplication.getInstance().getSysVersion());
            params.put("poolId", poolId + "");
            params.put("userId", MyApplication.getUserId());
            params.put("bizId", MyApplication.getUserId());
            params.put("number", boxNum + "");

            HttpTask<BagGiftData> getOpenBox = new HttpTask<BagGiftData>(getContext(), RServices.getRequest(getContext()).getBonus(MyApplication.getInstance().getSysVersion(), poolId, MyApplication.getUserId(), MyApplication.getUserId(), boxNum, SignUtil.getInstance().getSign(getContext(), params)));
            getOpenBox.handleErroResponse(new HttpTask.ResponseErrorListener<BagGiftData>() {
                @Override
                public void onSuccess(BagGiftData data) {
                    onBagGift(data);
                }

                public void onBagGift(BagGiftData data) {
                    // 减少对应的道具数量
                    propCount = data.propAmount;
                    totalPrize = data.totolPrize;
                    tvProp.setText(String.valueOf(propCount));
                    // Example: openBox(1) returning one prize sets iconUrl for the frame-20
                    // reveal; openBox(10) leaves it empty, and its list goes to showPrizes
                    // instead.
                    if (boxNum == 1) { //单次
                        if (data.list != null && data.list.size() == 1) { //单次奖品列表默认有一个
                            iconUrl = data.list.get(0).iconUrl;
                        }
                    }
                    prizeList = data.list;
                    showPrizes(); // 显示多次开箱的奖品
                }

                @Override
                public void onFail(String errorMsg) {
                    // Also ends auto mode, since resetState clears every flag.
                    resetState(); // 恢复状态
                    if (getContext() != null) {
                        ToastUtils.showStatusMessage(getContext(), errorMsg);
                    }
                }
            });

            //缓冲100毫秒
            try {
                Thread.sleep(100);
            } catch (Exception ex) {
            }

            // Playback starts without waiting for the response, so the request and animation run
            // side by side.
            playEggAnimation(boxNum);
        }
    }

    private void showGiftIcon() {
        // Glide shows icon_gift if the URL fails to load; the view then fades in, pulses and fades
        // out.
        if (!iconUrl.isEmpty()) {
            if (getContext() != null) {
                GlideApp.with(getContext())
                        .load(iconUrl)
                        .dontAnimate()
                        .error(R.mipmap.icon_gift)
                        .into(ivGift);

                playAnimation(ivGift, 700);
            }
        }
    }

    // 显示获取的奖品列表
    private void showPrizes() {
        // Only multi-opens with prizes reach the listener, which shows them in the prize-list
        // dialog; nulling the list keeps a later call from sending it twice.
        if (openCount > 1 && prizeList != null && prizeList.size() > 0) {
            if (listener != null) {
                listener.onGiftsLoaded(prizeList, totalPrize);
            }
            prizeList = null;
        }
    }

    /**
     * Runs on the main thread because it updates tvProp; the event's position field is taken as
     * the new prop count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProp(PositionHolder holder) {
        this.propCount = holder.position;
        tvProp.setText(String.valueOf(propCount));
    }

    /**
     * Sequence: fade-in 300 ms, then the scale pulse 700 ms, then fade-out 1000 ms, two seconds in
     * all. The animators target the view passed on the first call and are reused until resetState
     * clears them.
     */
    public void playAnimation(View view, int duration) {
        if (view == null || duration < 0) return;
        AnimatorSet animatorSet = new AnimatorSet();
        if (fadeInAnimator == null)
            fadeInAnimator = createFadeIn(view);

        if (scaleAnimator == null)
            scaleAnimator = createScaleAnimator(view);

        if (fadeOutAnimator == null)
            fadeOutAnimator = createFadeOut(view);


        // The view becomes visible only as the fade-in begins, so it appears from alpha 0.
        fadeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

        });

        // before and after chain the three animators into one sequence around the scale pulse.
        animatorSet.play(fadeInAnimator).before(scaleAnimator);
        animatorSet.play(fadeOutAnimator).after(scaleAnimator);
        animatorSet.start();
    }

    //渐渐的显示View图层。
    private ObjectAnimator createFadeIn(View view) {
        return ObjectAnimator
                .ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 0, 1))
                .setDuration(300);
    }


    //具体的动画是:图片先缩小再放大后再恢复图片大小
    private ObjectAnimator createScaleAnimator(View view) {

        // Four keyframes over 700 ms give three segments of about 233 ms: 0.9 up to 1.1, back to
        // 0.9, then to full size.
        return ObjectAnimator
                .ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.1f, 0.9f, 1),
                        PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.1f, 0.9f, 1)

                ).setDuration(700);
    }

    //将View图层渐渐的消失
    private ObjectAnimator createFadeOut(View view) {
        return ObjectAnimator
                .ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 1, 0))
                .setDuration(1000);
    }
}
