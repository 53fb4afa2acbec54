// Stand-in for PhotoSelector (com.winfo.photoselector, not served by any registry): image picker on a plain list of the device's pictures.
package com.winfo.photoselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

public class PhotoSelector {
    /** The result extra holding the picked files' paths (a string list). */
    public static final String SELECT_RESULT = "select_result";

    public static PhotoSelectorBuilder builder() {
        return new PhotoSelectorBuilder();
    }

    /**
     * The image the single (cropping) pick returned, from the picker's result Intent; null when
     * nothing was picked.
     */
    public static Uri getCropImageUri(Intent data) {
        if (data == null) {
            return null;
        }
        if (data.getData() != null) {
            return data.getData();
        }
        ClipData clip = data.getClipData();
        if (clip != null && clip.getItemCount() > 0) {
            return clip.getItemAt(0).getUri();
        }
        return null;
    }

    public static class PhotoSelectorBuilder {
        private boolean single;
        private int maxSelectCount = 9;

        public PhotoSelectorBuilder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        public PhotoSelectorBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        public PhotoSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public PhotoSelectorBuilder setGridColumnCount(int columnCount) {
            return this;
        }

        public PhotoSelectorBuilder setMaterialDesign(boolean materialDesign) {
            return this;
        }

        public PhotoSelectorBuilder setToolBarColor(int color) {
            return this;
        }

        public PhotoSelectorBuilder setBottomBarColor(int color) {
            return this;
        }

        public PhotoSelectorBuilder setStatusBarColor(int color) {
            return this;
        }

        /** Crops the single pick; the system picker returns the image as it is. */
        public PhotoSelectorBuilder setCrop(boolean crop) {
            return this;
        }

        public PhotoSelectorBuilder setCropMode(int mode) {
            return this;
        }

        /**
         * Opens the picking screen; the picks come back to the activity's onActivityResult under
         * requestCode, as the "select_result" list of paths.
         */
        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PhotoSelectActivity.class);
            intent.putExtra(PhotoSelectActivity.EXTRA_MAX, single ? 1 : Math.max(1, maxSelectCount));
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
