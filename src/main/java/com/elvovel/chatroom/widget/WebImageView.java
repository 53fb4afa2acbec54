/*
 * An image view that loads a remote image into itself through the app's generated Glide API. Every
 * loader builds a similar request: decode as a bitmap, cache on disk with the ALL strategy, skip
 * the memory cache, turn off animation and show a placeholder. The two rounded variants add a
 * RoundedCornersTransformation with value 10. A request is started only when the call comes from
 * the main thread; on any other thread the method returns without loading anything. Each method
 * catches IllegalArgumentException, IllegalStateException and OutOfMemoryError raised while the
 * request is built, and only setImage logs them.
 */
package com.elvovel.chatroom.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.util.RoundedCornersTransformation;

public class WebImageView extends AppCompatImageView {

    public WebImageView(Context context) {
        // All constructors lead to the three-argument one, here with no attributes and a default
        // style of 0.
        this(context, null);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the URL with the default avatar drawable as the placeholder; failures raised while
     * building the request are swallowed.
     */
    public void setImageUrl(final String imageUrl) {
        try {
            // This guard keeps the Glide request on the main thread; calls from a background
            // thread are silently dropped.
            if (com.bumptech.glide.util.Util.isOnMainThread()) {
                GlideApp.with(getContext())
                        .asBitmap()
                        .load(imageUrl)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .placeholder(R.mipmap.icon_avatar_default)
                        .into(this);
            }
        } catch (IllegalArgumentException e) {

        } catch (IllegalStateException e) {

        } catch (OutOfMemoryError error) {

        }
    }

    /**
     * Same request as setImageUrl but with the floating-window placeholder, and each caught
     * failure is logged under a different tag.
     */
    public void setImage(final String imageUrl) {

        try {
            if (com.bumptech.glide.util.Util.isOnMainThread()) {
                GlideApp.with(getContext())
                        .asBitmap()
                        .load(imageUrl)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .placeholder(R.mipmap.floatwindow)
                        .into(this);
            }
        } catch (IllegalArgumentException e) {
            Log.e("悬浮窗","加载失败");
        } catch (IllegalStateException e) {
            Log.e("悬浮窗1","加载失败");
        } catch (OutOfMemoryError error) {
            Log.e("悬浮窗2","加载失败");
        }
    }

    /**
     * Like setImageUrl, but the caller chooses the placeholder resource.
     */
    public void loadPlaceholder(String url, int placeholderId) {
        try {
            if (com.bumptech.glide.util.Util.isOnMainThread()) {
                GlideApp.with(getContext())
                        .asBitmap()
                        .load(url)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .placeholder(placeholderId)
                        .dontAnimate()
                        .into(this);
            }
        } catch (IllegalArgumentException e) {

        } catch (IllegalStateException e) {

        } catch (OutOfMemoryError error) {

        }
    }

    /**
     * Adds a rounded-corner transformation to the loadPlaceholder request; the placeholder is
     * shown as the resource itself, without that transformation.
     */
    public void loadRounded(String url, int placeholderId){
        try {
            if (com.bumptech.glide.util.Util.isOnMainThread()) {
                GlideApp.with(getContext())
                        .asBitmap()
                        .load(url)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .placeholder(placeholderId)
                        .dontAnimate()
                        .transform(new RoundedCornersTransformation(getContext(), 10))
                        .into(this);
            }
        } catch (IllegalArgumentException e) {

        } catch (IllegalStateException e) {

        } catch (OutOfMemoryError error) {

        }
    }

    /**
     * Builds the same rounded request as loadRounded, with placeholderId shown while the image
     * loads.
     */
    public void loadRoundedWithPlaceholder(String url, int errorId, int placeholderId){
        try {
            if (com.bumptech.glide.util.Util.isOnMainThread()) {
                GlideApp.with(getContext())
                        .asBitmap()
                        .load(url)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .placeholder(placeholderId)
                        .dontAnimate()
                        .transform(new RoundedCornersTransformation(getContext(), 10))
                        .into(this);
            }
        } catch (IllegalArgumentException e) {

        } catch (IllegalStateException e) {

        } catch (OutOfMemoryError error) {

        }
    }
}
