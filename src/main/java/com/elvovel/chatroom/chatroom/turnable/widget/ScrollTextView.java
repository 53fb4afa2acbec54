/*
 * Cycles a list of strings through two stacked TextViews, sliding one out upward and the next in
 * from below every 3 seconds with 300 ms animations. setList must receive a non-empty list before
 * startScroll is called. startScroll posts the repeating runnable once, guarded by running, and
 * stopScroll removes it so scrolling can be started again. The two views swap roles on each tick,
 * tracked by upperActive, while index walks the list.
 */
package com.elvovel.chatroom.chatroom.turnable.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chatroom.k8.R;

import java.util.List;

/**
 * @Package com.elvovel.chatroom.chatroom.turnable.widget
 * @FileName ScrollTextView
 * @Description 循环滚动  TextView
 */
public class ScrollTextView extends LinearLayout {

    private TextView tvBanner1;
    private TextView tvBanner2;
    private Handler handler;
    private Runnable scrollRunnable;
    private boolean upperActive = false;
    private int index = 0;
    private List<String> list;
    private int upperTranslateIn;
    private int upperTranslateOut;
    private int lowerTranslateIn;
    private int lowerTranslateOut;
    private int scrollDistance = 100;
    private boolean running = false;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_scroll_text_layout, this);
        tvBanner1 = view.findViewById(R.id.tv_banner1);
        tvBanner2 = view.findViewById(R.id.tv_banner2);
        handler = new Handler();
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                // Take the list A, B, C, stored as A, B, C, A. The ticks show A→B, B→C, then C→A.
                // Index then reaches 3 and is reset to 0, so the next tick shows A→B again and the
                // wrap looks seamless.
                upperActive = !upperActive;
                if (index == list.size() - 1) {
                    index = 0;
                }
                if (upperActive) {
                    tvBanner1.setText(list.get(index++));
                    tvBanner2.setText(list.get(index));
                } else {
                    tvBanner2.setText(list.get(index++));
                    tvBanner1.setText(list.get(index));
                }
                // translationY values are in pixels. The outgoing view moves from 0 to -100 while
                // the other enters from 100 to 0, and the roles reverse on the next tick.
                upperTranslateIn = (upperActive) ? 0 : scrollDistance;
                upperTranslateOut = (upperActive) ? -scrollDistance : 0;
                ObjectAnimator.ofFloat(tvBanner1, "translationY", upperTranslateIn, upperTranslateOut)
                        .setDuration(300)
                        .start();
                lowerTranslateIn = (upperActive) ? scrollDistance : 0;
                lowerTranslateOut = (upperActive) ? 0 : -scrollDistance;
                ObjectAnimator.ofFloat(tvBanner2, "translationY", lowerTranslateIn, lowerTranslateOut)
                        .setDuration(300)
                        .start();
                handler.postDelayed(this, 3000);
            }
        };
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
        // A copy of the first element is appended to the caller's own list, so the last-to-first
        // transition uses the normal step. A single-item list is left as is and never scrolls.
        if (list.size() > 1) {
            list.add(list.get(0));
        }
    }

    public void startScroll() {
        tvBanner1.setText(list.get(0));
        if (list.size() > 1) {
            if (!running) {
                running = true;
                handler.postDelayed(scrollRunnable, 3000);
            }
        } else {
            running = false;
        }
    }

    public void stopScroll() {
        handler.removeCallbacks(scrollRunnable);
        running = false;
    }
}
