/*
 * Draws a track ring, a progress arc and the whole-number percent. setProgress clamps the value
 * and either jumps to it or runs a 200 ms animator that rewrites progress and invalidates on each
 * frame. onDraw reads that float, so the arc and the text follow the animation. Any running
 * animator is cancelled when a new value arrives and when the view is detached.
 */
package com.elvovel.chatroom.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top as progress goes from 0 to 100, with the percent in the
 * middle.
 */
public class CircleProgressBar extends View {

    private static final int MAX = 100;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * A float so the animation can move the arc smoothly; it is always held within 0..100.
     */
    private float progress;
    private ValueAnimator animator;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        // The track is white at low alpha, so the solid white progress arc stands out against it.
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    /**
     * Sets progress (clamped to 0..100), animating from the current value when animate is true.
     */
    public void setProgress(int value, boolean animate) {
        int target = Math.max(0, Math.min(MAX, value));
        if (animator != null) {
            // Stops an earlier animation from writing progress after the new target has been set.
            animator.cancel();
        }
        if (!animate) {
            progress = target;
            invalidate();
            return;
        }
        // Starts from the current, possibly mid-animation value: at 30, setProgress(150, true)
        // clamps to 100 and animates from 30 to 100.
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = progressPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The oval sits in a centered square, inset by half the stroke so the stroke is not
        // clipped. A 200×100 view with an 8 px stroke gives size 100 and the oval (54, 4, 146,
        // 96).
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Starts at -90°, the top, and sweeps clockwise; progress 25 gives a 90° sweep.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);
        // Ascent is negative, so this baseline centers the text's glyph box on the ring's center.
        float baseline = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        // The cast truncates, so a progress of 99.6 reads "99%".
        canvas.drawText((int) progress + "%", oval.centerX(), baseline, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Keeps animation frames from invalidating a view that is no longer attached.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
