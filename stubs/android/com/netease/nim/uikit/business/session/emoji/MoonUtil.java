// Stand-in for the custom NIM UIKit (its source is not part of the given code): message text for display (no emoji images are bundled, so the text is shown as written).
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

public class MoonUtil {
    private MoonUtil() {
    }

    public static SpannableString makeSpannableStringTags(Context context, String value, float scale, int align) {
        return new SpannableString(value == null ? "" : value);
    }

    public static void identifyRecentVHFaceExpressionAndTags(Context context, View textView, String value, int align, float scale) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(makeSpannableStringTags(context, value, scale, align));
        }
    }
}
