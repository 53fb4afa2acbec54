/*
 * Placeholder drawable that draws whatever drawable is set into it later, and nothing before.
 */
package com.elvovel.chatroom.chatroom.text;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class WrappedDrawable extends BitmapDrawable {

    /**
     * Filled in by AsyncDrawableLoader when the bitmap arrives.
     */
    protected Drawable wrapped;

    @Override
    public void draw(final Canvas canvas) {
        if (wrapped != null) {
            wrapped.draw(canvas);
        }
    }
}
