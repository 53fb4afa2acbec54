/*
 * Lets a TextView show network images inline: loadDrawable returns an empty WrappedDrawable at
 * once and fills it later from an AsyncTask. The task fetches the bitmap with Glide off the main
 * thread. On the main thread it scales the bitmap to the icon height, installs it in the
 * placeholder and redraws the TextView.
 */
package com.elvovel.chatroom.chatroom.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.TextView;

import com.netease.nim.uikit.GlideApp;

/**
 * 网络图片加载
 */
public class AsyncDrawableLoader {

    private int iconSize;
    private Context context;
    private TextView textView;

    public AsyncDrawableLoader(TextView textView, Context context, int iconSize) {
        this.textView = textView;
        this.context = context;
        this.iconSize = iconSize;
    }

    public Drawable loadDrawable(String url) {
        WrappedDrawable wrappedDrawable = new WrappedDrawable();
        DrawableLoadTask loadTask = new DrawableLoadTask(context, url, wrappedDrawable);
        loadTask.execute(textView);
        return wrappedDrawable;
    }

    public class DrawableLoadTask extends AsyncTask<TextView, Void, Bitmap> {
        private TextView targetView;
        private String url;
        private Context context;
        private WrappedDrawable drawable;

        public DrawableLoadTask(Context context, String url, WrappedDrawable drawable) {
            this.context = context;
            this.url = url;
            this.drawable = drawable;
        }

        /**
         * Glide's get() waits for the image, which is why this is called from doInBackground; the
         * image is fitted into a square three times iconSize, and any load error yields null.
         */
        protected Bitmap loadBitmap(TextView... params) {
            targetView = params[0];
            try {
                return GlideApp.with(context)
                        .asBitmap()
                        .load(url)
                        .fitCenter()
                        .into(iconSize * 3, iconSize * 3).get();
            } catch (Exception e) {
            }
            return null;
        }

        protected void applyBitmap(Bitmap b) {
            try {
                // Height is fixed at iconSize and width follows the aspect ratio: a 300×150 bitmap
                // with iconSize 40 gives ratio 2.0 and bounds 80×40. A null bitmap throws here,
                // the catch swallows it, and the placeholder stays empty.
                final float srcWidthPerHeight = (b.getWidth() * 1.0f) / b.getHeight();
                BitmapDrawable wrapped = new BitmapDrawable(context.getResources(), b);
                wrapped.setBounds(0, 0, (int) (iconSize * srcWidthPerHeight), iconSize);
                drawable.setBounds(0, 0, (int) (iconSize * srcWidthPerHeight), iconSize);
                drawable.wrapped = wrapped;
                drawable.invalidateSelf();
                targetView.invalidate();
            } catch (Exception e) {
            }
        }

        @Override
        protected Bitmap doInBackground(TextView... params) {
            return loadBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            applyBitmap(result);
        }
    }
}
