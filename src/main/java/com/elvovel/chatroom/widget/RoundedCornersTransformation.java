/*
 * Glide bitmap transformation that rounds every corner with a radius fixed in pixels at
 * construction. equals, hashCode and the disk cache key are all derived from that radius, so Glide
 * treats instances with the same pixel radius as the same transformation.
 */
package com.elvovel.chatroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds all four corners; the radius is given in dp.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "com.elvovel.chatroom.widget.RoundedCornersTransformation";
    private final int radius;

    public RoundedCornersTransformation(Context context, float radiusDp) {
        // Rounds to the nearest pixel with a floor of 1. For example, 8 dp at density 2.75 gives
        // 22 + 0.5 = 22.5, which truncates to 22.
        this.radius = Math.max(1, (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the bitmap keeps its size and only its corners are
        // rounded.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode depend only on the radius, which keeps them consistent with the
        // disk cache key below.
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The cache key is the class ID followed by the radius as four big-endian bytes, so a
        // different radius gives a different cached result.
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
