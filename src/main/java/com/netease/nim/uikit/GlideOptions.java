/*
 * Narrows Glide's RequestOptions so that every chained call returns GlideOptions instead of the
 * base type, which keeps a chain typed as this class from start to end. The static *Of methods
 * each create a fresh instance and apply one setting. The parameterless presets (fit center,
 * center inside, center crop, circle crop, no transformation, no animation) are built once on
 * first use and cached in static fields. Each preset is passed through autoClone, so later changes
 * to a shared preset produce a modified copy and leave the cached one as it is. Each override
 * forwards to the superclass and casts the result.
 */
package com.netease.nim.uikit;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 *   图片加载控制类
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Lazily filled caches for the presets; each stays null until its factory method first runs
     * and is then reused for every later call.
     */
    private static GlideOptions fitCenterTransform0;
    private static GlideOptions centerInsideTransform1;
    private static GlideOptions centerCropTransform2;
    private static GlideOptions circleCropTransform3;
    private static GlideOptions noTransformation4;
    private static GlideOptions noAnimation5;

    /**
     * @see RequestOptions#sizeMultiplier(float)
     */
    @CheckResult
    public static GlideOptions sizeMultiplierOf(float value) {
        // Each of these factories starts from new default options, so the result carries only the
        // one setting passed in.
        return new GlideOptions().sizeMultiplier(value);
    }

    /**
     * @see RequestOptions#diskCacheStrategy(DiskCacheStrategy)
     */
    @CheckResult
    public static GlideOptions diskCacheStrategyOf(DiskCacheStrategy value) {
        return new GlideOptions().diskCacheStrategy(value);
    }

    /**
     * @see RequestOptions#priority(Priority)
     */
    @CheckResult
    public static GlideOptions priorityOf(Priority value) {
        return new GlideOptions().priority(value);
    }

    /**
     * @see RequestOptions#placeholder(Drawable)
     */
    @CheckResult
    public static GlideOptions placeholderOf(Drawable value) {
        return new GlideOptions().placeholder(value);
    }

    /**
     * @see RequestOptions#placeholder(int)
     */
    @CheckResult
    public static GlideOptions placeholderOf(int value) {
        // Takes a resource id rather than a Drawable; the resource is looked up when the request
        // runs.
        return new GlideOptions().placeholder(value);
    }

    /**
     * @see RequestOptions#error(Drawable)
     */
    @CheckResult
    public static GlideOptions errorOf(Drawable value) {
        return new GlideOptions().error(value);
    }

    /**
     * @see RequestOptions#error(int)
     */
    @CheckResult
    public static GlideOptions errorOf(int value) {
        return new GlideOptions().error(value);
    }

    /**
     * @see RequestOptions#skipMemoryCache(boolean)
     */
    @CheckResult
    public static GlideOptions skipMemoryCacheOf(boolean value) {
        return new GlideOptions().skipMemoryCache(value);
    }

    /**
     * @see RequestOptions#override(int, int)
     */
    @CheckResult
    public static GlideOptions overrideOf(int width, int height) {
        // Fixes the decoded size in pixels instead of taking it from the target view.
        return new GlideOptions().override(width, height);
    }

    /**
     * @see RequestOptions#override(int)
     */
    @CheckResult
    public static GlideOptions overrideOf(int value) {
        // Single-value form: the same number is used for both width and height, so overrideOf(100)
        // equals overrideOf(100, 100).
        return new GlideOptions().override(value);
    }

    /**
     * @see RequestOptions#signature(Key)
     */
    @CheckResult
    public static GlideOptions signatureOf(Key value) {
        // The key becomes part of the cache key, so a different signature makes Glide treat the
        // same source as a new entry.
        return new GlideOptions().signature(value);
    }

    /**
     * @see RequestOptions#fitCenter()
     */
    @CheckResult
    public static GlideOptions fitCenterTransform() {
        // The check and the assignment are not under a lock; if two threads race on the first
        // call, each may build its own equivalent instance and the last write stays in the field.
        if (fitCenterTransform0 == null) {
            // autoClone is applied after fitCenter, so the transform is already part of the locked
            // preset that every caller shares.
            fitCenterTransform0 = new GlideOptions().fitCenter().autoClone();
        }
        return fitCenterTransform0;
    }

    /**
     * @see RequestOptions#centerInside()
     */
    @CheckResult
    public static GlideOptions centerInsideTransform() {
        if (centerInsideTransform1 == null) {
            centerInsideTransform1 = new GlideOptions().centerInside().autoClone();
        }
        return centerInsideTransform1;
    }

    /**
     * @see RequestOptions#centerCrop()
     */
    @CheckResult
    public static GlideOptions centerCropTransform() {
        if (centerCropTransform2 == null) {
            centerCropTransform2 = new GlideOptions().centerCrop().autoClone();
        }
        return centerCropTransform2;
    }

    /**
     * @see RequestOptions#circleCrop()
     */
    @CheckResult
    public static GlideOptions circleCropTransform() {
        if (circleCropTransform3 == null) {
            // Same lazy pattern as the other presets; circleCrop crops the image to a circle.
            circleCropTransform3 = new GlideOptions().circleCrop().autoClone();
        }
        return circleCropTransform3;
    }

    /**
     * @see RequestOptions#transform(Transformation)
     */
    @CheckResult
    public static GlideOptions bitmapTransform(Transformation<Bitmap> value) {
        // Not cached, unlike the fixed presets, because the result depends on the transformation
        // passed in.
        return new GlideOptions().transform(value);
    }

    /**
     * @see RequestOptions#dontTransform()
     */
    @CheckResult
    public static GlideOptions noTransformation() {
        if (noTransformation4 == null) {
            // dontTransform clears any transformation, so this preset loads images without
            // resizing or cropping them.
            noTransformation4 = new GlideOptions().dontTransform().autoClone();
        }
        return noTransformation4;
    }

    /**
     * @see RequestOptions#set(Option, Object)
     */
    @CheckResult
    public static <T> GlideOptions option(Option<T> value, T value1) {
        // Sets one typed Glide Option; the generic T ties the value's type to the option's type at
        // compile time.
        return new GlideOptions().set(value, value1);
    }

    /**
     * @see RequestOptions#decode(Class)
     */
    @CheckResult
    public static GlideOptions decodeTypeOf(Class<?> value) {
        return new GlideOptions().decode(value);
    }

    /**
     * @see RequestOptions#format(DecodeFormat)
     */
    @CheckResult
    public static GlideOptions formatOf(DecodeFormat value) {
        return new GlideOptions().format(value);
    }

    /**
     * @see RequestOptions#frame(long)
     */
    @CheckResult
    public static GlideOptions frameOf(long value) {
        // Picks the video frame at this time in microseconds when decoding a still from video.
        return new GlideOptions().frame(value);
    }

    /**
     * @see RequestOptions#downsample(DownsampleStrategy)
     */
    @CheckResult
    public static GlideOptions downsampleOf(DownsampleStrategy value) {
        return new GlideOptions().downsample(value);
    }

    /**
     * @see RequestOptions#timeout(int)
     */
    @CheckResult
    public static GlideOptions timeoutOf(int value) {
        // Network timeout in milliseconds for this request's fetch.
        return new GlideOptions().timeout(value);
    }

    /**
     * @see RequestOptions#encodeQuality(int)
     */
    @CheckResult
    public static GlideOptions encodeQualityOf(int value) {
        // Quality on the 0 to 100 scale of Bitmap.compress, used when Glide encodes a transformed
        // bitmap.
        return new GlideOptions().encodeQuality(value);
    }

    /**
     * @see RequestOptions#encodeFormat(Bitmap.CompressFormat)
     */
    @CheckResult
    public static GlideOptions encodeFormatOf(Bitmap.CompressFormat value) {
        return new GlideOptions().encodeFormat(value);
    }

    /**
     * @see RequestOptions#dontAnimate()
     */
    @CheckResult
    public static GlideOptions noAnimation() {
        if (noAnimation5 == null) {
            noAnimation5 = new GlideOptions().dontAnimate().autoClone();
        }
        return noAnimation5;
    }

    @CheckResult
    @Override
    public final GlideOptions sizeMultiplier(float value) {
        // Like every override below, this relies on the superclass returning either this object or
        // a clone of it; a clone keeps the runtime class GlideOptions, so the cast holds.
        return (GlideOptions) super.sizeMultiplier(value);
    }

    @CheckResult
    @Override
    public final GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @CheckResult
    @Override
    public final GlideOptions onlyRetrieveFromCache(boolean flag) {
        // When true, the load is served only from the caches and fails instead of fetching from
        // the source.
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    @CheckResult
    @Override
    public final GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @Override
    public final GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @CheckResult
    @Override
    public final GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @CheckResult
    @Override
    public final GlideOptions placeholder(int id) {
        return (GlideOptions) super.placeholder(id);
    }

    @CheckResult
    @Override
    public final GlideOptions fallback(Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    @CheckResult
    @Override
    public final GlideOptions fallback(int id) {
        return (GlideOptions) super.fallback(id);
    }

    @CheckResult
    @Override
    public final GlideOptions error(Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @CheckResult
    @Override
    public final GlideOptions error(int id) {
        return (GlideOptions) super.error(id);
    }

    @CheckResult
    @Override
    public final GlideOptions theme(Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @CheckResult
    @Override
    public final GlideOptions skipMemoryCache(boolean skip) {
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    @CheckResult
    @Override
    public final GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @CheckResult
    @Override
    public final GlideOptions override(int size) {
        return (GlideOptions) super.override(size);
    }

    @CheckResult
    @Override
    public final GlideOptions signature(Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    @CheckResult
    @Override
    public final GlideOptions clone() {
        // Returns a copy that can be changed without affecting this instance, for example to build
        // on a shared cached preset.
        return (GlideOptions) super.clone();
    }

    @CheckResult
    @Override
    public final <T> GlideOptions set(Option<T> option, T value) {
        return (GlideOptions) super.set(option, value);
    }

    @CheckResult
    @Override
    public final GlideOptions decode(Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @CheckResult
    @Override
    public final GlideOptions encodeFormat(Bitmap.CompressFormat format) {
        return (GlideOptions) super.encodeFormat(format);
    }

    @CheckResult
    @Override
    public final GlideOptions encodeQuality(int quality) {
        return (GlideOptions) super.encodeQuality(quality);
    }

    @CheckResult
    @Override
    public final GlideOptions frame(long frameTimeMicros) {
        return (GlideOptions) super.frame(frameTimeMicros);
    }

    @CheckResult
    @Override
    public final GlideOptions format(DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    @CheckResult
    @Override
    public final GlideOptions disallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @CheckResult
    @Override
    public final GlideOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideOptions) super.downsample(downsampleStrategy);
    }

    @CheckResult
    @Override
    public final GlideOptions timeout(int timeout) {
        return (GlideOptions) super.timeout(timeout);
    }

    @CheckResult
    @Override
    public final GlideOptions optionalCenterCrop() {
        // The optional variants skip resource types that have no matching transformation, while
        // the plain ones like centerCrop throw for them.
        return (GlideOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @Override
    public final GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @CheckResult
    @Override
    public final GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @CheckResult
    @Override
    public final GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @CheckResult
    @Override
    public final GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @CheckResult
    @Override
    public final GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @CheckResult
    @Override
    public final GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @CheckResult
    @Override
    public final GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @CheckResult
    @Override
    public final GlideOptions transform(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @SafeVarargs
    @CheckResult
    @Override
    public final GlideOptions transforms(Transformation<Bitmap>... transformations) {
        // @SafeVarargs is legal on an instance method only if it is final or private, so this
        // override must stay final.
        return (GlideOptions) super.transforms(transformations);
    }

    @CheckResult
    @Override
    public final GlideOptions optionalTransform(Transformation<Bitmap> transformation) {
        // Unlike transform, an unsupported resource type is ignored here instead of causing an
        // error.
        return (GlideOptions) super.optionalTransform(transformation);
    }

    @CheckResult
    @Override
    public final <T> GlideOptions optionalTransform(Class<T> resourceClass,
            Transformation<T> transformation) {
        return (GlideOptions) super.optionalTransform(resourceClass, transformation);
    }

    @CheckResult
    @Override
    public final <T> GlideOptions transform(Class<T> resourceClass,
            Transformation<T> transformation) {
        return (GlideOptions) super.transform(resourceClass, transformation);
    }

    @CheckResult
    @Override
    public final GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @CheckResult
    @Override
    public final GlideOptions dontAnimate() {
        // Turns off the transition animation when the loaded image is shown.
        return (GlideOptions) super.dontAnimate();
    }

    @CheckResult
    @Override
    public final GlideOptions apply(BaseRequestOptions<?> options) {
        // Merges the settings of the given options into this one and returns the result.
        return (GlideOptions) super.apply(options);
    }

    @Override
    public final GlideOptions lock() {
        // After locking, further changes throw unless autoClone is enabled, which is how the
        // cached presets above are protected.
        return (GlideOptions) super.lock();
    }

    @Override
    public final GlideOptions autoClone() {
        // Makes later changes go to a copy instead of this object; the presets above are built
        // this way.
        return (GlideOptions) super.autoClone();
    }
}
