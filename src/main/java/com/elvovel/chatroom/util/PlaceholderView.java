/*
 * A plain View with no drawing or behaviour of its own, offering the constructors needed for
 * creation from code and from XML inflation.
 */
package com.elvovel.chatroom.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PlaceholderView extends View {
    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceholderView(Context context) {
        super(context);
    }
}
