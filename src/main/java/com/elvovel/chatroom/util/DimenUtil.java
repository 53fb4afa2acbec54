/*
 * Converts dp values to pixels.
 */
package com.elvovel.chatroom.util;

import android.content.Context;

public class DimenUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds: at density 2.75, 10 dp gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
