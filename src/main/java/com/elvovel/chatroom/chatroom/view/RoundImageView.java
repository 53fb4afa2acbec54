/*
 * Image view that clips its drawing to a rectangle with 12-pixel rounded corners. onLayout stores
 * the current size, and onDraw builds the outline from it before the normal image drawing runs
 * inside it.
 */
package com.elvovel.chatroom.chatroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class RoundImageView extends AppCompatImageView {

    private final int RADIUS = 12;
    float viewWidth;
    float viewHeight;

    public RoundImageView(Context context) {
        this(context, null);
        // The chained constructors each call init, so the one-argument form runs it three times;
        // since init only sets the layer type, the repeats change nothing.
        init(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT < 18) {
            // Path clipping is not supported by hardware drawing before API 18, so older devices
            // draw this view in software.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A view narrower than 12 or no taller than 12 pixels skips clipping and draws square. On
        // a 100 by 50 view the top edge runs from x 12 to 88, then curves through the corner (100,
        // 0) down to (100, 12).
        if( viewWidth >= RADIUS && viewHeight > RADIUS){
            Path path = new Path();
            path.moveTo(RADIUS, 0);
            path.lineTo(viewWidth - RADIUS, 0);
            path.quadTo(viewWidth, 0, viewWidth, RADIUS);
            path.lineTo(viewWidth, viewHeight - RADIUS);
            path.quadTo(viewWidth, viewHeight, viewWidth - RADIUS, viewHeight);
            path.lineTo(RADIUS, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - RADIUS);
            path.lineTo(0, RADIUS);
            path.quadTo(0, 0, RADIUS, 0);
            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }
}
