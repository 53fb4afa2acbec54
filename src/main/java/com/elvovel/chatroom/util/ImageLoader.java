/*
 * Two Glide entry points share one guard, canLoad, and differ only in the crop: a rectangular
 * centre crop for pictures and a circle crop for avatars. The placeholder is also shown when a
 * load fails.
 */
package com.elvovel.chatroom.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads with a placeholder; loads for a finished activity are skipped.
 */
public class ImageLoader {

    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Glide cannot start a load for a destroyed activity, and finishing ones are skipped
            // as well. Other contexts, such as the application, always pass.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).centerCrop())
                .into(imageView);
    }

    /**
     * Loads a round avatar.
     */
    public static void loadAvatar(Context context, ImageView imageView, String url, int placeholder) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).circleCrop())
                .into(imageView);
    }
}
