// Stand-in for lib_zxing (com.uuzuche.lib_zxing, not served by any registry): scanner set-up and its result callback.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

public class CodeUtils {
    /** Argument key: the code text the scanner reads (handed in by the host in place of a camera). */
    public static final String RESULT_STRING = "result_string";
    static final String LAYOUT_ID = "layout_id";

    /** Sets the layout the capture fragment shows. */
    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        if (captureFragment == null || layoutId == -1) {
            return;
        }
        Bundle bundle = captureFragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
