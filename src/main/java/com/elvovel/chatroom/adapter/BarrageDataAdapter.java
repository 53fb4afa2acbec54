/*
 * Builds the views for a scrolling barrage widget from BarrageViewBean items. Each view shows the
 * item's content as spannable text with emoji tags, and the sender's head picture loaded through
 * Glide with a default avatar placeholder. getView delegates to createView. createView either
 * refills a recycled convertView or inflates item_barrageview and tags it with the IMAGE_TEXT
 * type. isSameType compares that tag with the item's type to decide reuse. Text styling and image
 * loading both use the context from setContext, so it must be set before views are built.
 */
package com.elvovel.chatroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.elvovel.chatroom.entity.BarrageViewBean;
import com.elvovel.chatroom.common.utils.ActivityUtils;
import com.elvovel.chatroom.widget.cbarrage.BarrageAdapter;

public class BarrageDataAdapter extends BarrageAdapter<BarrageViewBean> {

    /**
     * These are the type keys compared against view tags; createView only ever sets IMAGE_TEXT.
     */
    public static class BarrageType {
        public static final String TEXT = "text";

        public static final String IMAGE = "image";

        public static final String IMAGE_TEXT = "image_text";
    }

    private static final String TAG = "BarrageDataAdapter";

    /**
     * A null argument is ignored, so any context set earlier is kept.
     */
    public void setContext(@Nullable Context context) {
        if (context != null)
            this.context = context;
    }

    private Context context;

    @Override
    public void updateView(@NonNull ViewGroup parent, @NonNull BarrageViewBean data, @NonNull View convertView) {
    }

    @Override
    public View getView(@NonNull ViewGroup parent, View convertView, @NonNull BarrageViewBean data) {
        View v = createView(parent, convertView, data);
        return v;
    }

    @Override
    public boolean isSameType(@NonNull View convertView, @NonNull BarrageViewBean data) {
        // Views built here always carry IMAGE_TEXT, so only items whose type string is IMAGE_TEXT
        // can reuse them.
        return convertView.getTag().equals(data.getmType());
    }

    private View createView(ViewGroup parent, View convertView, BarrageViewBean data) {
        final View view;
        // The recycled view is refilled only while the host activity is still running; otherwise a
        // fresh view is inflated.
        if (convertView != null && !ActivityUtils.isActivityFinished((Activity) context) && context != null) {
            view = convertView;
            ((TextView) view.findViewById(R.id.tv_content)).setText(MoonUtil.makeSpannableStringTags(context, data.getContent(), 0.45f, 0xffffffff), TextView.BufferType.SPANNABLE);
            ImageView iconIv = view.findViewById(R.id.iv_headview);
            GlideApp.with(context).load(data.getHeadPictureUrl()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate().placeholder(R.drawable.icon_avatar_default).into(iconIv);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_barrageview, parent, false);
            ((TextView) view.findViewById(R.id.tv_content)).setText(MoonUtil.makeSpannableStringTags(context, data.getContent(), 0.45f, 0xffffffff), TextView.BufferType.SPANNABLE);
            ImageView iconIv = view.findViewById(R.id.iv_headview);
            // If the activity has finished, the avatar load is skipped and the text is still set,
            // leaving the layout's default image.
            if (!ActivityUtils.isActivityFinished((Activity) context)) {
                GlideApp.with(context).load(data.getHeadPictureUrl()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate().placeholder(R.drawable.icon_avatar_default).into(iconIv);
            }
            view.setTag(BarrageType.IMAGE_TEXT);
        }
        return view;
    }
}
