/*
 * Draws its text twice per frame: first as an outline in strokeColor with a 2 dp stroke, then as a
 * normal fill in the real text color. It does this by switching the shared paint's style and the
 * view's text color between two calls to the superclass draw. The invalidate override swallows the
 * redraw requests those color switches would otherwise cause.
 */
package com.elvovel.chatroom.chatroom.gift.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Combo count of a gift banner ("x 12"): bold italic text drawn with an outline so it reads over
 * any background.
 */
public class NumberTextView extends AppCompatTextView {

    private int strokeColor = Color.parseColor("#B23A00");
    private float strokeWidth;
    /**
     * True while onDraw swaps colors; invalidate reads it.
     */
    private boolean drawingStroke;

    public NumberTextView(Context context) {
        this(context, null);
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
        setTextColor(Color.parseColor("#FFE04B"));
        // Only views built in code get the 26 sp default; an XML-inflated view keeps its own size.
        if (attrs == null) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        }
    }

    /**
     * Shows the combo number, prefixed with "x".
     */
    public void showNumber(String number) {
        setText("x " + number);
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline pass draws the same text with a stroke paint, then the normal fill goes on
        // top of it.
        Paint paint = getPaint();
        // Saved because the setTextColor call below replaces it with the outline color.
        int textColor = getCurrentTextColor();
        drawingStroke = true;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        setTextColor(strokeColor);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        // Restored to fill with no stroke, so the second pass draws the plain text on top of the
        // outline.
        paint.setStrokeWidth(0);
        setTextColor(textColor);
        // Cleared only after both color changes, so neither of them schedules another frame.
        drawingStroke = false;
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // setTextColor calls invalidate(); while drawing the outline that would only schedule
        // another frame.
        if (!drawingStroke) {
            super.invalidate();
        }
    }
}
