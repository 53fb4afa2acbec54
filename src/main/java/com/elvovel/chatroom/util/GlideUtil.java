/*
 * Loads a web image into an ImageView, cropped to fill it and rounded at the corners.
 */
package com.elvovel.chatroom.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {

    /**
     * Loads url into the view with centre crop and corners of radiusDp.
     */
    public static void loadRounded(Context context, String url, int radiusDp, ImageView imageView, int placeholder) {
        if (context == null || imageView == null) {
            return;
        }
        // Glide refuses to start a load for a destroyed activity, so finishing or destroyed
        // activities are skipped.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        // Converts dp to px with rounding, clamped to 1 because RoundedCorners needs a positive
        // radius: 0 dp becomes 1 px.
        int radius = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
        // CenterCrop runs before rounding, so the corners are cut on the cropped result.
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)))
                .placeholder(placeholder)
                .error(placeholder);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
