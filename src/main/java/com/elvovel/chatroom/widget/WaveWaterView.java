/*
 * Draws an expanding ripple: the createCircle runnable re-posts itself every third of the duration
 * and records a start time. onDraw turns each start time's age into a growing radius and a falling
 * alpha through the interpolator. onDraw drops circles older than one duration and keeps
 * invalidating about every 16 ms while any remain. Nothing runs until start(); detaching stops new
 * circles.
 */
package com.elvovel.chatroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple of circles that grow from the centre to the edge and fade out; a new circle starts
 * every third of the duration while running.
 */
public class WaveWaterView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times in creation order; onDraw removes them once they are a full duration old.
     */
    private final List<Long> circleStarts = new ArrayList<>();
    private long duration = 2000;
    private float initialRadiusRatio = 0.3f;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;
    /**
     * Time of the last recorded circle; the spacing check in createCircle compares against it.
     */
    private long lastCreateTime;

    /**
     * Re-posts itself every duration / 3 while running; the spacing check skips a circle when a
     * run comes early.
     */
    private final Runnable createCircle = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = System.currentTimeMillis();
            // Integer division: with duration 2000 the spacing is 666 ms.
            if (now - lastCreateTime >= duration / 3) {
                circleStarts.add(now);
                lastCreateTime = now;
            }
            invalidate();
            postDelayed(this, duration / 3);
        }
    };

    public WaveWaterView(Context context) {
        this(context, null);
    }

    public WaveWaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDuration(long duration) {
        // Clamped to at least 100 ms, so the spacing never drops below 33 ms.
        this.duration = Math.max(100, duration);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        // Resetting to 0 makes the first run below record a circle at once.
        lastCreateTime = 0;
        createCircle.run();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Circles grow from 30% of half the smaller side to that half; in a 200 px view, from 30
        // px to 100 px.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float initialRadius = maxRadius * initialRadiusRatio;
        long now = System.currentTimeMillis();
        int baseAlpha = paint.getAlpha();
        Iterator<Long> iterator = circleStarts.iterator();
        while (iterator.hasNext()) {
            // Age as a share of the duration. For example, a circle 1000 ms old with duration 2000
            // gives 0.5, so a linear interpolator yields alpha 127 and radius 30 + 70 * 0.5 = 65
            // in a 200 px view.
            float fraction = (now - iterator.next()) / (float) duration;
            if (fraction >= 1f) {
                iterator.remove();
                continue;
            }
            float value = interpolator.getInterpolation(fraction);
            // Overwrites the paint's alpha for each circle, so the alpha from setColor does not
            // scale the fade; it is restored after the loop.
            paint.setAlpha((int) (255 * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, initialRadius + (maxRadius - initialRadius) * value, paint);
        }
        paint.setAlpha(baseAlpha);
        // Keeps redrawing at about 60 fps only while circles are alive.
        if (!circleStarts.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops new circles and the pending runnable; start() can then run again, because running
        // is false.
        running = false;
        removeCallbacks(createCircle);
        super.onDetachedFromWindow();
    }
}
