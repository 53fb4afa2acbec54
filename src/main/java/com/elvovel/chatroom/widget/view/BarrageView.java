/*
 * Scrolls list entries (avatar plus emoji-rendered text) right to left across the view, one entry
 * per Handler message. setData supplies the list and start() posts a start message, which posts
 * the first next message; each next adds one item on the row after the previous one, then
 * schedules another next after loopInterval or a length-based delay. When running is off or the
 * list is used up, a reset message rewinds currentIndex to 0 and replays while loopEnabled is set.
 * pause() and resume() toggle running and the queued next message; reset() empties the list and
 * the view.
 */
package com.elvovel.chatroom.widget.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.elvovel.chatroom.entity.BarrageViewBean;
import com.elvovel.chatroom.common.utils.ActivityUtils;

import java.util.List;

public class BarrageView extends FrameLayout {
    private String tag = BarrageView.class.getSimpleName();

    private Context context;

    //数据列表
    private List<com.elvovel.chatroom.entity.BarrageViewBean> barrageList;

    private RelativeLayout.LayoutParams itemLayoutParams;

    //view的宽高
    private int containerWidth;
    /**
     * Both sizes come from onLayout and stay 0 until the first layout pass, so items added earlier
     * start at x 0 and every row sits at y 0.
     */
    private int containerHeight;

    //消息行数
    private int rowCount = 3;

    //当前第几条消息,每一条消息对应一次使用对象动画滚动一个水平方向
    private int currentIndex;

    //保护是否需要循环
    private boolean loopEnabled = true;
    //保护是否正在有消息在播放
    private boolean running;

    //保护动画时长
    private long scrollDuration = 6000;

    //保护每条消息播放间隔(随机消息间隔留空)
    private long loopInterval = 600;

    //保护随机消息时间间隔
    private boolean randomDelay = false;


    /**
     * Steps 0, 1, 2, 3 and back to 0 once per shown item.
     */
    private int columnIndex = 0;

    /**
     * Start only forwards to next, next shows one item and schedules the following one, and reset
     * rewinds the index.
     */
    private final int messageStart = 1000;
    private final int messageNext = 1001;
    private final int messageReset = 1002;

    private LinearInterpolator interpolator;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so addView
     * and the animators run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case messageStart:
                    handler.sendEmptyMessage(messageNext);
                    break;
                case messageNext:
                    // An item is shown only while running and currentIndex is inside the list; a
                    // null list, an exhausted list or a paused view all fall through to reset.
                    if (running && barrageList != null && currentIndex < barrageList.size()) {
                        com.elvovel.chatroom.entity.BarrageViewBean item = barrageList.get(currentIndex);
                        addBarrageItem(item);

                        currentIndex++;

                        columnIndex++;

                        if (columnIndex > 3) {
                            columnIndex = 0;
                        }

                        // textSize stays 0 for null or empty content, so such items get the
                        // shortest random delay.
                        float textSize = 0;
                        long nextCycleTime = loopInterval;
                        if (item.getContent() != null) {
                            if (item.getContent().length() > 0) {
                                textSize = ActivityUtils.computeLengthFactor(item.getContent().length());
                            }
                        }

                        if (randomDelay) {
                            // The cast truncates the sum before the multiply, so delays are whole
                            // multiples of 200 ms: textSize 2 gives 1.5 + 2.8 = 4.3, then 4, then
                            // 800 ms; textSize 0 gives 1, so 200 ms.
                            nextCycleTime = (long) (1.5 + textSize * 1.4) * 200L;
                        }

                        handler.sendEmptyMessageDelayed(messageNext, nextCycleTime);
                    } else {
                        handler.sendEmptyMessage(messageReset);
                    }
                    break;
                case messageReset:
                    // With a null or empty list currentIndex is still 0, so nothing is re-posted
                    // and the loop stops instead of spinning. A next message handled while paused
                    // also ends here and rewinds the index to 0 before stopping.
                    if (loopEnabled && currentIndex != 0) {
                        currentIndex = 0;
                        handler.sendEmptyMessage(messageNext);
                    }
                    break;
            }
        }
    };

    private int lastRow;

    /**
     * Rows are chosen in turn, not at random: lastRow + 1, wrapping to 1 after rowCount, so two
     * items in a row never share a line. With containerHeight 300 and rowCount 3, each row is 100
     * px and successive items land at y 0, 100, 200, 0.
     */
    private float getItemRamdomY() {
        int random_row = lastRow;

        //随机生成行数(避免消息重叠所以不用随机数)
        while (random_row == lastRow) {
            if (random_row == rowCount) {
                random_row = 1;
            } else {
                random_row += 1;
            }
        }

        int everyRowHeight = (int) ((containerHeight) / rowCount);
        int ramdomY = everyRowHeight * (random_row - 1);
        lastRow = random_row;
        return ramdomY;
    }

    //动画
    private void addBarrageItem(com.elvovel.chatroom.entity.BarrageViewBean bean) {

        // Places one item at the right edge on the next row, renders its text with emoji spans,
        // starts loading its avatar, and slides it left until it is fully off screen, then removes
        // it.
        final RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_barrageview, null);
        if (itemLayoutParams == null) {
            // One WRAP_CONTENT LayoutParams object is created lazily and shared by every item.
            itemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        itemView.setLayoutParams(itemLayoutParams);

        itemView.setY(getItemRamdomY());

        TextView danmuMessage = (TextView) itemView.findViewById(R.id.tv_content);
        RelativeLayout rl = (RelativeLayout) itemView.findViewById(R.id.root_rl);

        // Emoji tags become image spans scaled by 0.45 in white text.
        danmuMessage.setText(com.netease.nim.uikit.business.session.emoji.MoonUtil.makeSpannableStringTags(getContext(), bean.getContent(), 0.45f, Color.WHITE), TextView.BufferType.SPANNABLE);

        // measure(0, 0) asks for the unconstrained size, after the text is set, so the width read
        // below includes the message length.
        itemView.measure(0, 0);

        int viewWidth = itemView.getMeasuredWidth();

        // The child's left is 0 in this FrameLayout, so setX writes translationX = containerWidth,
        // the value the animator starts from.
        itemView.setX(containerWidth);

        ImageView headImage = (ImageView) itemView.findViewById(R.id.iv_headview);

        GlideApp.with(getContext())
                .load(bean.getHeadPictureUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.drawable.icon_avatar_default)
                .into(headImage);

        addView(itemView);

        if (interpolator == null) {
            interpolator = new LinearInterpolator();
        }
        // With a single value, ofFloat animates from the current translationX: for a 1080 px
        // container and a 400 px item, x runs from 1080 to -400, so the item enters and leaves
        // fully.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(itemView, "translationX", -viewWidth);
        animator.setDuration(scrollDuration);
        animator.setInterpolator(interpolator);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removing the view once it is off screen keeps finished items from piling up as
                // children.
                animator.cancel();
                itemView.clearAnimation();
                BarrageView.this.removeView(itemView);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }


    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        this.containerWidth = getWidth();
        this.containerHeight = getHeight();
    }


    /**
     * dp转化成为px
     */
    private int dpToPx(Context context, float dp) {
        // Rounds half up: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void setData(List<com.elvovel.chatroom.entity.BarrageViewBean> barrageList) {
        // The list is kept by reference, so reset() clears the caller's own list.
        this.barrageList = barrageList;
    }

    public void start() {
        running = true;
        // running is set before the message is posted, so the first next message passes its check.
        handler.sendEmptyMessage(messageStart);
    }

    public void resume() {
        // Continues from the current currentIndex rather than from the start; it does nothing
        // while already running.
        if (!running) {
            running = true;
            handler.sendEmptyMessage(messageNext);
        }
    }

    public void pause() {
        running = false;
        // Only future items stop; items already on screen finish their animation.
        handler.removeMessages(messageNext);
    }


    public void reset() {
        running = false;
        currentIndex = 0;
        if (barrageList != null) {
            barrageList.clear();
        }
        // Drops every visible item at once, including ones mid-scroll.
        removeAllViews();
        handler.removeMessages(messageNext);
    }

    public void clear() {
        reset();
    }
}
