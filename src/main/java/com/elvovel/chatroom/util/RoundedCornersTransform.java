/*
 * Glide bitmap transformation that first center-crops an image to the target size through its
 * superclass, then repaints it into a new bitmap clipped to a rounded rectangle whose rounded
 * corners are chosen by CornerType. The radius is given in dp and converted to pixels once, in the
 * constructor. The transform path runs crop, then roundBitmap, then applyCorners, then
 * drawRoundRect. equals, hashCode and updateDiskCacheKey feed Glide's memory and disk cache keys,
 * so two transforms with the same pixel radius and corner type share cached results.
 */
package com.elvovel.chatroom.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.elvovel.chatroom.widget.addialog.util.DensityUtils;

import java.security.MessageDigest;

/**
 * 图片圆角处理的工具类
 **/
public class RoundedCornersTransform extends com.bumptech.glide.load.resource.bitmap.CenterCrop {

    /**
     * Corner radius in pixels, already converted from the dp value passed to the constructor.
     */
    private float radius;
    private CornerType cornerType;
    private Context context;

    private static final int VERSION = 1;
    /**
     * Written into every disk cache key; changing VERSION or this text gives new keys, so results
     * cached under the old key are not matched.
     */
    private static final String ID = "com.chatroom.k8GlideRoundedCornersTransform" + "." + VERSION;
    /**
     * CHARSET is the UTF-8 charset Glide's Key interface provides to cache-key code.
     */
    private static final byte[] ID_BYTES = ID.getBytes(RoundedCornersTransform.CHARSET);

    public RoundedCornersTransform(Context context, float radius, CornerType cornerType) {
        super();
        this.context = context;
        // The conversion depends on the screen density of this context, so the same dp value can
        // give different pixel radii, and therefore different cache keys, on different devices.
        this.radius = DensityUtils.dp2px(context, radius);
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the corners are cut on the final-size bitmap, so the radius is
        // measured in output pixels.
        Bitmap transform1 = super.transform(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, transform1);
    }

    private Bitmap roundBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 优先从缓存池取位图，取不到再新建
        Bitmap toTransform = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (toTransform == null) {
            toTransform = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(toTransform);
        //进行形状的构建
        Paint paint = new Paint();
        // The shader paints the source pixels one to one because the target bitmap has the same
        // width and height; CLAMP only matters for points outside the source.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // 进行圆角的构建
        Path path = new Path();
        // Only the area inside the path is painted with source pixels; the method returns the new
        // bitmap, not the cropped input.
        applyCorners(canvas, paint, path, width, height);
        return toTransform;
    }

    /**
     * 进行圆角的构建
     */
    private void applyCorners(Canvas canvas, Paint paint, Path path, int width, int height) {
        // A null cornerType makes this switch throw a NullPointerException; each of the 13 enum
        // constants has its own case, so the default branch is reached by no enum value.
        switch (cornerType) {
            case ALL:
                // Each array holds eight values, an x and y radius pair per corner in the order
                // top-left, top-right, bottom-right, bottom-left; for example TOP_RIGHT puts the
                // radius at indices 2 and 3 and zeros elsewhere.
                drawRoundRect(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT:
                drawRoundRect(new float[]{radius, radius, 0, 0, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                drawRoundRect(new float[]{0, 0, radius, radius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                drawRoundRect(new float[]{0, 0, 0, 0, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, 0, 0, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case TOP:
                drawRoundRect(new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM:
                drawRoundRect(new float[]{0, 0, 0, 0, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            case LEFT:
                drawRoundRect(new float[]{radius, radius, 0, 0, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case RIGHT:
                drawRoundRect(new float[]{0, 0, radius, radius, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                drawRoundRect(new float[]{radius, radius, 0, 0, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, radius, radius, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                drawRoundRect(new float[]{radius, radius, radius, radius, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, radius, radius, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    /**
     * 按各角半径添加圆角矩形路径并绘制
     */
    private void drawRoundRect(float[] radii, Canvas canvas, Paint paint, Path path, int width, int height) {
        // The rectangle covers the whole bitmap, and the path is new for each bitmap, so it holds
        // exactly this one shape.
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * The context is not compared, so transforms built from different contexts match when their
     * pixel radius and type agree.
     */
    @Override
    public boolean equals(Object o) {
        // Instances are equal when both radius and cornerType match.
        return o instanceof RoundedCornersTransform
                && radius == ((RoundedCornersTransform) o).radius
                && cornerType == ((RoundedCornersTransform) o).cornerType;
    }

    @Override
    public int hashCode() {
        // The hash combines ID, radius and cornerType, consistent with equals above.
        return (ID.hashCode() * 31 + Float.floatToIntBits(radius)) * 31
                + (cornerType == null ? 0 : cornerType.hashCode());
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The disk cache key is built from ID, radius and cornerType.
        messageDigest.update(ID_BYTES);
        // Example: a pixel radius of 24 with TOP writes the text "24.0.TOP" after the ID bytes.
        messageDigest.update((radius + "." + cornerType).getBytes(CHARSET));
    }

    /**
     * 圆角类型的枚举
     */
    public enum CornerType {
        /**
         * Each constant names the corners that get rounded; applyCorners maps it to one radii
         * array.
         */
        ALL,
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT,
        TOP, BOTTOM, LEFT, RIGHT,
        TOP_LEFT_BOTTOM_RIGHT, TOP_RIGHT_BOTTOM_LEFT,
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT
    }
}
