/*
 * ItemTouchHelper callback for the card stack laid out by OverLayCardLayoutManager. Only the top
 * card, the last adapter item and last child, can be swiped. While it is dragged, onChildDraw
 * tilts it and moves the cards beneath one level up in proportion to the drag. Finished drags and
 * the animated swipeLeft/swipeRight both end in swiped. swiped resets the card's transform and
 * hands the position and direction to the listener, which must remove the item. swipeEnabled
 * blocks both paths, and a button swipe turns it off until its animation ends.
 */
package com.elvovel.chatroom.widget.cardvoice;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

/**
 * Swipe handling for the card stack: the top card can be dragged off to the left or right (also
 * programmatically with swipeLeft / swipeRight). The listener gets the card's adapter position
 * and ItemTouchHelper.LEFT or RIGHT, and removes the card itself. Cards below grow towards the
 * top card's size while it is dragged.
 */
public class CardSwipeCallback extends ItemTouchHelper.SimpleCallback {

    public interface OnSwipeListener {
        void onSwiped(int index, int direction);

        void onSwiping(RecyclerView.ViewHolder viewHolder, float dX);
    }

    /**
     * Swiping (by hand or by the buttons) is ignored while false.
     */
    public boolean swipeEnabled = true;
    /**
     * Receives the swipe result and every drag step.
     */
    private OnSwipeListener listener;

    public CardSwipeCallback() {
        // No drag directions, so cards cannot be reordered, only swiped left or right.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Never reports a move, since dragging is disabled.
        return false;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // only the top card, the last adapter item, can be swiped
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Other cards return 0 and cannot be swiped.
        if (adapter == null || viewHolder.getAdapterPosition() != adapter.getItemCount() - 1) {
            return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Reports the position the holder has when the swipe completes.
        swiped(viewHolder, viewHolder.getAdapterPosition(), direction);
    }

    private void swiped(RecyclerView.ViewHolder viewHolder, int position, int direction) {
        View view = viewHolder.itemView;
        // Clears the offset and tilt so the view comes back upright when it is reused.
        view.setTranslationX(0);
        view.setRotation(0);
        if (listener != null) {
            listener.onSwiped(position, direction);
        }
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A card counts as swiped once dragged 30% of its width.
        return 0.3f;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Avoids dividing by zero before the first layout.
        float width = recyclerView.getWidth() == 0 ? 1 : recyclerView.getWidth();
        // Drag progress from 0 to 1, reaching 1 at the swipe threshold. For example, with a width
        // of 1000 and dX of 150, fraction = 150 / 300 = 0.5.
        float fraction = Math.min(1f, Math.abs(dX) / (width * getSwipeThreshold(viewHolder)));
        // Tilt follows the drag; at dX 150 of width 1000 it is 2.25°, and a drag of the full width
        // gives the 15° that swipeTop uses.
        viewHolder.itemView.setRotation(15 * (dX / width));
        int childCount = recyclerView.getChildCount();
        OverLayCardLayoutManager manager = recyclerView.getLayoutManager() instanceof OverLayCardLayoutManager
                ? (OverLayCardLayoutManager) recyclerView.getLayoutManager() : null;
        // Skips the last child, the top card being dragged; the stack adds children bottom first.
        for (int i = 0; i < childCount - 1; i++) {
            View child = recyclerView.getChildAt(i);
            // With 4 children, child 0 is level 3 and child 2 is level 1.
            int level = childCount - i - 1;
            // Each card moves one level up as fraction goes to 1: level 3 at fraction 0.5 gives 1
            // - 0.05 * 2.5 = 0.875.
            float scale = 1 - OverLayCardLayoutManager.SCALE_GAP * (level - fraction);
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (manager != null) {
                // The vertical offset shrinks in step with the scale, but only when the stack
                // layout manager is in use.
                child.setTranslationY(manager.getTranslateYGap() * (level - fraction));
            }
        }
        if (listener != null) {
            listener.onSwiping(viewHolder, dX);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // onChildDraw set the rotation itself, so it is reset here as well when the card settles
        // back.
        viewHolder.itemView.setRotation(0);
    }

    public void swipeLeft(RecyclerView recyclerView) {
        swipeTop(recyclerView, ItemTouchHelper.LEFT);
    }

    public void swipeRight(RecyclerView recyclerView) {
        swipeTop(recyclerView, ItemTouchHelper.RIGHT);
    }

    /**
     * Slides the top card out of view, then reports it as swiped in that direction.
     */
    private void swipeTop(final RecyclerView recyclerView, final int direction) {
        // Ignored while swiping is off, including during another button swipe, or when there is no
        // card.
        if (!swipeEnabled || recyclerView == null || recyclerView.getChildCount() == 0) {
            return;
        }
        // The last child is the top card, because the layout manager adds it last.
        final View top = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(top);
        if (holder == null || holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // Blocks further swipes until the end action below turns them back on.
        swipeEnabled = false;
        // the card's position now: a list refresh while it slides (its play icon) unbinds the holder
        final int position = holder.getAdapterPosition();
        // The RecyclerView width plus the card width is enough to move a centred card fully out of
        // view in either direction.
        float distance = recyclerView.getWidth() + top.getWidth();
        top.animate()
                .translationX(direction == ItemTouchHelper.LEFT ? -distance : distance)
                .rotation(direction == ItemTouchHelper.LEFT ? -15 : 15)
                .setDuration(250)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Re-enabled before the listener runs, so the listener can start the next
                        // swipe.
                        swipeEnabled = true;
                        swiped(holder, position, direction);
                    }
                })
                .start();
    }
}
