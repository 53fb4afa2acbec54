/*
 * Restyles the outlined number for the global banner as a white fill with a purple outline. It
 * gets 18 sp when built in code, while sizes given in XML are left alone. setNumber simply
 * forwards to showNumber, so values still get the "x " prefix.
 */
package com.elvovel.chatroom.chatroom.gift.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Gift count of the server-wide gift banner: the outlined "x N" of {@link NumberTextView}, in the
 * banner's smaller white-on-purple style.
 */
public class GlobalNumTextView extends NumberTextView {

    public GlobalNumTextView(Context context) {
        this(context, null);
    }

    public GlobalNumTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalNumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(Color.WHITE);
        setStrokeColor(Color.parseColor("#7B2BD6"));
        if (attrs == null) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
    }

    public void setNumber(String number) {
        showNumber(number);
    }
}
