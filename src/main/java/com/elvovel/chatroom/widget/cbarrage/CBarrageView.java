/*
 * Lays adapter items out as horizontally moving children in fixed-height rows. start, resume and
 * onDataAdded lead to dispatch, which gives each queued item the first row whose rowFreeAt time
 * has passed; launch then adds, measures and animates it from the right edge to past the left one.
 * A finished view goes into recycled for the adapter to rebind. Once nothing runs and nothing
 * waits, onTick gets the time since start or clear. dispatch does nothing until the view is
 * started, unpaused, given an adapter and laid out with a width.
 */
package com.elvovel.chatroom.widget.cbarrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Barrage (danmaku) view: items from the adapter run from the right edge to the left in a number
 * of rows. Once laid out it reports onReady; when every queued item has crossed the view it
 * reports onTick with the time the run took.
 */
public class CBarrageView extends FrameLayout {

    public interface BarrageListener {
        void onReady(CBarrageView cBarrageView);

        void onTick(long l, CBarrageView cBarrageView);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> recycled = new ArrayList<>();
    private final List<ObjectAnimator> running = new ArrayList<>();
    private BarrageAdapter adapter;
    private BarrageListener listener;
    private int itemGap = 15;
    private int rowNum = 3;
    private int itemGravity = Gravity.CENTER_VERTICAL;
    private int rowHeight = 33;
    private int rowSpeed = 6000;
    private int mode = 0;
    /**
     * Per row, the uptime in ms from which a new item may enter, with 0 meaning free. Its length
     * must equal rowNum, so setRowNum and clear reallocate it.
     */
    private long[] rowFreeAt = new long[rowNum];
    private boolean started;
    private boolean paused;
    /**
     * Set once onReady has fired; clear does not reset it, so a view reports ready at most once.
     */
    private boolean readyReported;
    private long runStart;

    private final Runnable dispatchTask = new Runnable() {
        @Override
        public void run() {
            dispatch();
        }
    };

    public CBarrageView(Context context) {
        this(context, null);
    }

    public CBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(true);
    }

    public void setAdapter(BarrageAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
    }

    public void setListener(BarrageListener listener) {
        this.listener = listener;
        // If layout already happened, the report posted from onSizeChanged may have found no
        // listener, so it is made now; the readyReported flag keeps it to one call.
        if (getWidth() > 0) {
            reportReady();
        }
    }

    public void setItemGap(int itemGap) {
        this.itemGap = itemGap;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = Math.max(1, rowNum);
        rowFreeAt = new long[this.rowNum];
    }

    public void setItemGravity(int itemGravity) {
        this.itemGravity = itemGravity;
    }

    /**
     * Row height in dp.
     */
    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    /**
     * Time in ms an item takes to cross the view.
     */
    public void setRowSpeed(int rowSpeed) {
        this.rowSpeed = Math.max(500, rowSpeed);
    }

    /**
     * 0: items take the first free row from the top.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void start() {
        started = true;
        paused = false;
        runStart = SystemClock.uptimeMillis();
        // The first dispatch runs directly rather than being posted, so items already queued
        // launch within this call if the view has a width.
        dispatch();
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(dispatchTask);
        for (ObjectAnimator animator : running) {
            animator.pause();
        }
    }

    public void resume() {
        if (!started) {
            return;
        }
        paused = false;
        for (ObjectAnimator animator : running) {
            animator.resume();
        }
        dispatch();
    }

    /**
     * Removes all items on screen and in the queue.
     */
    public void clear() {
        handler.removeCallbacks(dispatchTask);
        // Listeners are dropped before cancel because cancelling fires onAnimationEnd, which would
        // otherwise put the removed views into recycled and could fire onTick in the middle of
        // clearing.
        for (ObjectAnimator animator : new ArrayList<>(running)) {
            animator.removeAllListeners();
            animator.cancel();
        }
        running.clear();
        removeAllViews();
        recycled.clear();
        rowFreeAt = new long[rowNum];
        if (adapter != null) {
            adapter.clearPending();
        }
        runStart = SystemClock.uptimeMillis();
    }

    public void destroy() {
        started = false;
        clear();
        listener = null;
    }

    void onDataAdded() {
        if (started && !paused) {
            // Removing before posting folds many adds within one frame into a single dispatch.
            handler.removeCallbacks(dispatchTask);
            handler.post(dispatchTask);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    reportReady();
                }
            });
        }
    }

    private void reportReady() {
        if (!readyReported && listener != null) {
            readyReported = true;
            listener.onReady(this);
        }
    }

    @SuppressWarnings("unchecked")
    private void dispatch() {
        handler.removeCallbacks(dispatchTask);
        // Without a width, launch could not place or time items, so they stay queued; a later
        // start, resume or add triggers the next attempt.
        if (!started || paused || adapter == null || getWidth() == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Drains the queue until it is empty or every row is busy. When all rows are busy, the
        // rest wait and dispatch retries after 100 ms; polling only after a free row is found
        // keeps those items in the queue.
        while (adapter.hasPending()) {
            int row = freeRow(now);
            if (row < 0) {
                handler.postDelayed(dispatchTask, 100);
                return;
            }
            Object data = adapter.poll();
            View convertView = null;
            // The first recycled view that isSameType accepts is reused. updateView rebinds it,
            // and getView still receives it as convertView, so getView decides which view is
            // launched.
            for (View candidate : recycled) {
                if (adapter.isSameType(candidate, data)) {
                    convertView = candidate;
                    break;
                }
            }
            if (convertView != null) {
                recycled.remove(convertView);
                adapter.updateView(this, data, convertView);
            }
            View item = adapter.getView(this, convertView, data);
            launch(item, row, now);
        }
    }

    /**
     * Scans from row 0, so the top row fills first; returns -1 when every row's free time is still
     * in the future.
     */
    private int freeRow(long now) {
        for (int i = 0; i < rowNum; i++) {
            if (rowFreeAt[i] <= now) {
                return i;
            }
        }
        return -1;
    }

    private void launch(final View item, int row, long now) {
        float density = getResources().getDisplayMetrics().density;
        int rowPx = (int) (rowHeight * density);
        if (item.getParent() != null) {
            ((ViewGroup) item.getParent()).removeView(item);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, rowPx, Gravity.TOP | Gravity.START);
        int totalRows = rowPx * rowNum;
        // Only vertical centring is honoured: with it the block of rows sits in the middle,
        // otherwise at the top. Example: 33 dp rows at density 3 are 99 px and three rows are 297
        // px; in a 400 px tall view the block starts at 51 px and row 1 at 150 px.
        int top = (itemGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL
                ? Math.max(0, (getHeight() - totalRows) / 2) : 0;
        lp.topMargin = top + row * rowPx;
        addView(item, lp);
        item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(rowPx, MeasureSpec.EXACTLY));
        int itemWidth = item.getMeasuredWidth();
        // Travel runs from the right edge to one item width past the left edge. Example: view 1080
        // px, item 300 px, gap 15 dp at density 3 is 45 px, so distance is 1380 px; at 6000 ms the
        // row frees after 6000 × 345 / 1380 = 1500 ms.
        float distance = getWidth() + itemWidth;
        // the row is free again once the item's tail plus the gap has left the right edge
        rowFreeAt[row] = now + (long) (rowSpeed * (itemWidth + itemGap * density) / distance);
        item.setTranslationX(getWidth());
        final ObjectAnimator animator = ObjectAnimator.ofFloat(item, "translationX", getWidth(), -itemWidth);
        animator.setDuration(rowSpeed);
        // Linear motion keeps the pixels-per-ms rate that the free-time formula assumes constant
        // over the whole run. Because the duration is fixed, wider items move faster.
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The ended view leaves the layout and waits in recycled. onTick fires only when
                // this was the last running item and the queue is empty.
                running.remove(animator);
                removeView(item);
                recycled.add(item);
                if (running.isEmpty() && adapter != null && !adapter.hasPending() && listener != null) {
                    listener.onTick(SystemClock.uptimeMillis() - runStart, CBarrageView.this);
                }
            }
        });
        running.add(animator);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(dispatchTask);
        super.onDetachedFromWindow();
    }
}
