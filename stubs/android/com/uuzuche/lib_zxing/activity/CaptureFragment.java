// Stand-in for lib_zxing (com.uuzuche.lib_zxing, not served by any registry): the scanner screen, without a camera.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * There is no camera on this host, so nothing is decoded from a picture: the scanned text is the
 * one handed in, either as the RESULT_STRING argument (answered when the screen resumes) or through
 * handleDecode, and it goes to the AnalyzeCallback as a real scan's result would.
 */
public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args == null ? 0 : args.getInt(CodeUtils.LAYOUT_ID, 0);
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        // Without a LAYOUT_ID argument this stub shows an empty FrameLayout, where lib_zxing
        // inflates its own capture layout with a camera preview.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle args = getArguments();
        if (args != null && args.containsKey(CodeUtils.RESULT_STRING)) {
            String code = args.getString(CodeUtils.RESULT_STRING);
            args.remove(CodeUtils.RESULT_STRING);
            handleDecode(code, null);
        }
    }

    /** A scan's outcome: text goes to onAnalyzeSuccess, no text to onAnalyzeFailed. */
    public void handleDecode(String result, Bitmap barcode) {
        CodeUtils.AnalyzeCallback callback = analyzeCallback;
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            callback.onAnalyzeFailed();
        } else {
            callback.onAnalyzeSuccess(barcode, result);
        }
    }
}
