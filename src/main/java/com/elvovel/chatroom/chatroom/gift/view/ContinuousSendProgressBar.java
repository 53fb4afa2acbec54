/*
 * Draws a square ring centered in the padded area: a faint full-circle track, then a round-capped
 * arc whose sweep is proportional to progress over max. setProgress clamps the value and uses
 * postInvalidate, so it may be called off the UI thread. The synchronized getters let onDraw read
 * the value under the same lock.
 */
package com.elvovel.chatroom.chatroom.gift.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Countdown ring around the big "continue sending" button: the arc shrinks as the progress goes
 * down from {@link #getMax()} (190, the panel's full countdown) to 0.
 */
public class ContinuousSendProgressBar extends View {

    /**
     * Fixed; onDraw divides by it, so it must stay nonzero.
     */
    private final int max = 190;
    private int progress = 190;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public ContinuousSendProgressBar(Context context) {
        this(context, null);
    }

    public ContinuousSendProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContinuousSendProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both paints share this 3 dp stroke, and onDraw insets the arc by half of it.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FFD83B"));
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Clamped to 0..max; redraws the ring.
     */
    public synchronized void setProgress(int progress) {
        // For example, 250 becomes 190 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(max, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = progressPaint.getStrokeWidth() / 2f;
        // Side of the largest square that fits inside the padding; the ring is centered along the
        // longer direction.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // Inset by half the stroke so the stroke's outer edge stays inside the square instead of
        // being clipped.
        arcBounds.set(left + half, top + half, left + size - half, top + size - half);
        // Full track first, then the progress arc is drawn over it; progress 95 of 190 sweeps 180
        // degrees, half the ring.
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
        // Starts at 12 o'clock and runs clockwise.
        canvas.drawArc(arcBounds, -90, 360f * getProgress() / getMax(), false, progressPaint);
    }
}
