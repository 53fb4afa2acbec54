/*
 * A full-size frame that holds one gray, centered TextView with the given hint.
 */
package com.elvovel.chatroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Centered hint text shown by a list when it has no items.
 */
public class EmptyStateView extends FrameLayout {

    private final TextView textView;

    public EmptyStateView(Context context, String text) {
        super(context);
        // Fills its parent by default; a parent that adds the view with its own params replaces
        // these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        // 40 dp above and below the text, truncated to whole pixels.
        int padding = (int) (40 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        // A null or empty text falls back to the default hint.
        textView.setText(text == null || text.isEmpty() ? "暂无数据" : text);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
