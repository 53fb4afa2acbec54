package com.elvovel.chatroom.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.support.v4.content.ContextCompat;

import com.chatroom.k8.R;
import com.elvovel.chatroom.entity.constant.ConstantSaveFilePath;
import com.elvovel.chatroom.widget.GlideImageEngine;
import com.winfo.photoselector.b_2;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

/**
 * Static helpers that open image pickers; each call starts a picker activity whose result comes
 * back to the given activity under requestCode.
 */
public class PhotoPickerUtils {

    /**
     * picSize caps how many images can be selected; camera capture is offered and its file goes
     * through the FILEPROVIDER authority, so that authority must match the one declared for the
     * app.
     */
    public static void openMatisse(Activity activity, int requestCode, int picSize) {
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(true)//是否可以拍照
                .captureStrategy(new CaptureStrategy(true, ConstantSaveFilePath.FILEPROVIDER))
                .theme(R.style.Matisse_Dracula)
                .maxSelectable(picSize)
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .forResult(requestCode);
    }

    /**
     * Multi-select picker built on b_2; picSize is passed as the selection cap and the same
     * bg_color is used for all three color setters.
     */
    public static void openMultiPhotoSelector(Activity activity, int requestCode, int picSize) {
        b_2.a()
                .b(true)
                .a(picSize)
                .b(3)
                .c(true)
                .c(ContextCompat.getColor(activity,R.color.bg_color))
                .d(ContextCompat.getColor(activity,R.color.bg_color))
                .e(ContextCompat.getColor(activity,R.color.bg_color))
                .a(activity,requestCode);
    }

    /**
     * Single-select picker; picSize is never read here, and the f(1) call is where the count is
     * set for this picker.
     */
    public static void openSinglePhotoSelector(Activity activity, int requestCode, int picSize) {
        b_2.a()
                .a(true)
                .d(true)
                .f(1)
                .e(ContextCompat.getColor(activity,R.color.bg_color))
                .c(ContextCompat.getColor(activity,R.color.bg_color))
                .d(ContextCompat.getColor(activity,R.color.bg_color))
                .e(ContextCompat.getColor(activity,R.color.bg_color))
                .a(activity,requestCode);
    }

}
