/*
 * Builds a fixed number pad in code: each row of KEYS becomes a horizontal LinearLayout of equally
 * weighted TextViews, and the rows are stacked in this vertical layout. Taps on non-blank keys go
 * to onKey. onKey reports the delete label as onDeleteKey and every other label as onInsertKey.
 * Presses made before a listener is set are dropped.
 */
package com.elvovel.chatroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number pad: 1-9 in three rows, then an empty key, 0 and delete. Key presses go to the
 * OnKeyPressListener.
 */
public class NumKeyView extends LinearLayout {

    /**
     * The visible label is also the key's identity: onKey and the text-size choice compare against
     * it, so changing the label changes both.
     */
    private static final String DELETE = "删除";
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {"", "0", DELETE}
    };

    public interface OnKeyPressListener {
        void onInsertKey(String number);

        void onDeleteKey();
    }

    private OnKeyPressListener listener;

    public NumKeyView(Context context) {
        this(context, null);
    }

    public NumKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        // Converts dp to whole pixels by truncation; at density 3 a key is 150 px tall and the gap
        // below is 3 px.
        int keyHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        int gap = (int) context.getResources().getDisplayMetrics().density;
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (final String key : row) {
                TextView keyView = new TextView(context);
                keyView.setText(key);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextColor(Color.parseColor("#333333"));
                // The delete label is longer than a digit, so it gets 16sp instead of 22sp to fit
                // the key.
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DELETE.equals(key) ? 16 : 22);
                // The blank key gets no white background and no click listener, so it shows the
                // grey panel colour and ignores taps.
                if (!key.isEmpty()) {
                    keyView.setBackgroundColor(Color.WHITE);
                    keyView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onKey(key);
                        }
                    });
                }
                // Zero width with weight 1 splits each row into three equal columns whatever the
                // label width.
                LayoutParams params = new LayoutParams(0, keyHeight, 1);
                params.setMargins(gap, gap, gap, gap);
                rowLayout.addView(keyView, params);
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnKeyPressListener(OnKeyPressListener listener) {
        this.listener = listener;
    }

    /**
     * Presses are silently dropped while no listener is set.
     */
    private void onKey(String key) {
        if (listener == null) {
            return;
        }
        if (DELETE.equals(key)) {
            listener.onDeleteKey();
        } else {
            listener.onInsertKey(key);
        }
    }
}
