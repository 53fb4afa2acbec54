/*
 * Adds scaling to SelectColorTitleView, so the title grows from minScale to full size while its
 * tab is entered and shrinks back as it is left, while the parent blends the text colour.
 */
package com.elvovel.chatroom.widget.view;

import android.content.Context;

public class ScaleSelectColorTitleView extends SelectColorTitleView {

    private float minScale = 0.75f;

    public ScaleSelectColorTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Runs from 1 down to minScale: with 0.75 and leavePercent 0.4, the scale is -0.25 × 0.4 +
        // 1 = 0.9.
        setScaleX((minScale - 1.0f) * leavePercent + 1.0f);
        setScaleY((minScale - 1.0f) * leavePercent + 1.0f);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
