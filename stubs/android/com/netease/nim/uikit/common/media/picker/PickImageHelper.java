// Stand-in for the custom NIM UIKit (its source is not part of the given code): picks an image: with the camera into option.outputPath, or from the device's pictures (PickImageActivity).
package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class PickImageHelper {
    public static class PickImageOption {
        public int titleResId;
        public boolean multiSelect;
        public int multiSelectMaxCount = 1;
        public boolean crop;
        public int cropOutputImageWidth;
        public int cropOutputImageHeight;
        public String outputPath;
    }

    private PickImageHelper() {
    }

    public static void pickImage(Activity activity, int requestCode, PickImageOption option, boolean takePhoto) {
        Intent intent;
        if (takePhoto) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (option.outputPath != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(option.outputPath)));
            }
        } else {
            intent = new Intent(activity, com.netease.nim.uikit.common.media.picker.activity.PickImageActivity.class);
        }
        intent.putExtra("file_path", option.outputPath);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // no camera or gallery app
        }
    }
}
