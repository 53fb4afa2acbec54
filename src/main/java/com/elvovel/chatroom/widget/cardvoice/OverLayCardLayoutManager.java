/*
 * RecyclerView layout manager that stacks up to four centred cards, with the last adapter item on
 * top. Cards under it are shrunk by SCALE_GAP and pushed down by translateYGap per level.
 * CardSwipeCallback reads these values to animate the stack while the top card is dragged.
 */
package com.elvovel.chatroom.widget.cardvoice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays the items out as a stack of centred cards: the last adapter item is the top card, and up
 * to three cards below it show smaller and lower.
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    /**
     * The top card plus up to three below it.
     */
    static final int MAX_SHOW_COUNT = 4;
    /**
     * Scale drop per level: 1, 0.95, 0.9, 0.85.
     */
    static final float SCALE_GAP = 0.05f;
    /**
     * Vertical step per level, 10 dp in whole pixels.
     */
    private final int translateYGap;

    public OverLayCardLayoutManager(Context context) {
        translateYGap = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scraps every attached view so each layout rebuilds the stack from scratch.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount < 1) {
            return;
        }
        // With 10 items this lays out positions 6 to 9; they are added in order, so position 9 is
        // drawn on top and is the last child.
        int bottomPosition = Math.max(0, itemCount - MAX_SHOW_COUNT);
        for (int position = bottomPosition; position < itemCount; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            // Centres each card in the layout; the margins are included in the measured size.
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 2 + getDecoratedMeasuredHeight(view));
            // Level 0 is the top card; higher levels sit deeper in the stack.
            int level = itemCount - position - 1;
            if (level > 0) {
                // A level-2 card, for example, is scaled to 0.9 and moved down 20 dp.
                int shownLevel = Math.min(level, MAX_SHOW_COUNT - 1);
                view.setScaleX(1 - SCALE_GAP * shownLevel);
                view.setScaleY(1 - SCALE_GAP * shownLevel);
                view.setTranslationY(translateYGap * shownLevel);
            } else {
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setTranslationY(0);
            }
        }
    }

    /**
     * Package-private; CardSwipeCallback uses it to move the lower cards while dragging.
     */
    int getTranslateYGap() {
        return translateYGap;
    }
}
