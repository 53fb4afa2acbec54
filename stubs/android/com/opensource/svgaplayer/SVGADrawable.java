// Stand-in for SVGAPlayer (not served by any registry): drawable wrapping an SVGAVideoEntity; it keeps the current frame but draws nothing, since SVGA frames cannot be decoded here.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {

    private final SVGAVideoEntity videoItem;
    private int currentFrame;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    void setCurrentFrame(int frame) {
        if (currentFrame != frame) {
            currentFrame = frame;
            invalidateSelf();
        }
    }

    /**
     * Draws nothing, unlike SVGAPlayer, which renders the current frame.
     */
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
