/*
 * Pixel helpers for dialogs: dp-to-px conversion, plus screen sizes read from resources or from a
 * window's display.
 */
package com.elvovel.chatroom.widget.addialog.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 1.5 gives 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // Reads the resources' display metrics; getScreenSize reads the window's display instead.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * {width, height} of the window's display in pixels.
     */
    public static int[] getScreenSize(Window window) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills fresh metrics from the window's default display.
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
