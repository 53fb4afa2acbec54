/*
 * Extends the colour-blending tab title with scaling, so the title grows from minScale to full
 * size while entering and shrinks back while leaving. The colour update runs first through the
 * parent, then both axes are scaled by the same factor.
 */
package com.elvovel.chatroom.widget.view;

import android.content.Context;

public class ScaleColorTitleView extends ColorSwitchTitleView {

    private float minScale = 0.75f;

    public ScaleColorTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Linear from minScale at 0 to 1 at full enter: with 0.75 and enterPercent 0.5 the scale
        // is 0.875.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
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
