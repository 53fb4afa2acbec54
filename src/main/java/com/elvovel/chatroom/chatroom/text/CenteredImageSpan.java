/*
 * Image span that draws its drawable centered vertically on the text line instead of resting on
 * the baseline.
 */
package com.elvovel.chatroom.chatroom.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图文居中
 */
public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Context mContext, int mResourceId) {
        super(mContext, mResourceId);
    }

    public CenteredImageSpan(Drawable mDrawable) {
        super(mDrawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Uses the midpoint of ascent and descent around baseline y: with y 100, ascent −30,
        // descent 10 and a 40-pixel drawable, the midpoint is 90 and transY 70, so it spans 70 to
        // 110.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - d.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
