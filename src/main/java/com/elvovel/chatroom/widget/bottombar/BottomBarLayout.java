/*
 * Horizontal tab bar built in code. addItem appends an icon-over-title item and records its views
 * and icon pair at the same index. select repaints all items for one index. setCurrentItem and the
 * pager listener add pager syncing and listener notification on top of select. currentItem is the
 * shared state that stops the pager and the bar from echoing each other's changes.
 */
package com.elvovel.chatroom.widget.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar of the main screen: one item per tab (icon above title). Tapping an item
 * selects it, moves the bound ViewPager and tells the listener.
 */
public class BottomBarLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private static final int NORMAL_COLOR = Color.parseColor("#999999");
    private static final int SELECTED_COLOR = Color.parseColor("#FF5151");

    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    /**
     * Pairs of {normal, selected} icon resources, indexed like icons and titles.
     */
    private final List<int[]> iconRes = new ArrayList<>();
    private OnItemSelectedListener listener;
    private ViewPager viewPager;
    /**
     * -1 means no item yet; the first addItem selects index 0.
     */
    private int currentItem = -1;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Adds a tab with its icon when not selected and when selected.
     */
    public void addItem(int normalIcon, int selectedIcon, String title) {
        // The index this item will have, captured by its click listener.
        final int position = icons.size();
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(normalIcon);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        item.addView(icon, new LayoutParams(size, size));
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        text.setTextColor(NORMAL_COLOR);
        item.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        // Zero width with weight 1 gives every item an equal share of the bar.
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        icons.add(icon);
        titles.add(text);
        iconRes.add(new int[]{normalIcon, selectedIcon});
        // The first item is selected visually without notifying the listener or moving the pager.
        if (currentItem < 0) {
            select(0);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the bar and the pager on the same page in both directions.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Pages the user swipes to update the bar and notify the listener.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Skips pages the bar already shows. Tapping item 2 sets currentItem to 2 before
                // moving the pager, so the resulting onPageSelected(2) is ignored and the listener
                // fires once, from setCurrentItem.
                if (position != currentItem) {
                    select(position);
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                }
            }
        });
    }

    public void setCurrentItem(int position) {
        // Out-of-range positions are ignored.
        if (position < 0 || position >= icons.size()) {
            return;
        }
        select(position);
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            // Jumps without a smooth scroll, and only when the pager is on another page.
            viewPager.setCurrentItem(position, false);
        }
        // Fires even when the position was already selected.
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Updates state and visuals only; no listener or pager calls, so both update paths can use it.
     */
    private void select(int position) {
        currentItem = position;
        for (int i = 0; i < icons.size(); i++) {
            boolean selected = i == position;
            icons.get(i).setImageResource(iconRes.get(i)[selected ? 1 : 0]);
            titles.get(i).setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }
}
