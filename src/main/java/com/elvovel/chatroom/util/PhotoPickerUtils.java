/*
 * Opens image pickers whose selection returns to the given Activity under the caller's request
 * code. One path uses Matisse with camera capture through a FileProvider, numbered selection, a
 * themed grid and Glide thumbnails; the other two use PhotoSelector, as a multi-select grid or as
 * a single-select picker with cropping, each coloring its bars with bg_color.
 */
package com.elvovel.chatroom.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.support.v4.content.ContextCompat;

import com.chatroom.k8.R;
import com.elvovel.chatroom.entity.constant.ConstantSaveFilePath;
import com.elvovel.chatroom.widget.GlideImageEngine;
import com.winfo.photoselector.PhotoSelector;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

public class PhotoPickerUtils {

    /**
     * picSize caps how many images can be picked; captured photos go through the FileProvider
     * authority from ConstantSaveFilePath, and thumbnails are drawn at 0.85 of the grid cell,
     * whose size is read in pixels from the grid_expected_size dimension.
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
     * Multi-select picker built on PhotoSelector; picSize is passed as the selection cap and the same
     * bg_color is used for all three color setters.
     */
    public static void openMultiPhotoSelector(Activity activity, int requestCode, int picSize) {
        // Three columns with a camera entry; the request code goes to start, so the result comes
        // back to this Activity.
        PhotoSelector.builder()
                .setShowCamera(true)
                .setMaxSelectCount(picSize)
                .setGridColumnCount(3)
                .setMaterialDesign(true)
                .setToolBarColor(ContextCompat.getColor(activity,R.color.bg_color))
                .setBottomBarColor(ContextCompat.getColor(activity,R.color.bg_color))
                .setStatusBarColor(ContextCompat.getColor(activity,R.color.bg_color))
                .start(activity,requestCode);
    }

    /**
     * Single-select picker; picSize is never read here, and the setCropMode(1) call picks the crop mode for this
     * picker.
     */
    public static void openSinglePhotoSelector(Activity activity, int requestCode, int picSize) {
        PhotoSelector.builder()
                .setSingle(true)
                .setCrop(true)
                .setCropMode(1)
                .setStatusBarColor(ContextCompat.getColor(activity,R.color.bg_color))
                .setToolBarColor(ContextCompat.getColor(activity,R.color.bg_color))
                .setBottomBarColor(ContextCompat.getColor(activity,R.color.bg_color))
                .setStatusBarColor(ContextCompat.getColor(activity,R.color.bg_color))
                .start(activity,requestCode);
    }

}
