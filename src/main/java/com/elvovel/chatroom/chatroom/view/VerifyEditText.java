/*
 * Turns an ordinary EditText into a fixed row of square boxes. init restricts input to numbers and
 * caps its length, and onSelectionChanged pins the caret to the end so digits are only added or
 * removed at the tail. onDraw paints one rounded box per position with the typed digit centred
 * inside. Sizes are converted from dp once in init and reused by every draw.
 */
package com.elvovel.chatroom.chatroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Code input of {@link #CODE_LENGTH} digits (the room password), drawn as one box per digit. The
 * text is typed into this EditText as usual; only the drawing differs.
 */
public class VerifyEditText extends AppCompatEditText {

    /**
     * Drives the length filter, the minimum width and the number of boxes drawn; with 4 the
     * minimum width is 48 times 4 plus 12 times 3, which is 228 dp.
     */
    public static final int CODE_LENGTH = 4;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private float boxGap;
    private float corner;

    public VerifyEditText(Context context) {
        super(context);
        init();
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerifyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setCursorVisible(false);
        // Together with the hidden cursor, disabling long press keeps selection handles and the
        // text menu from appearing over the boxes.
        setLongClickable(false);
        // Removes the EditText's default background, so only the boxes drawn in onDraw frame the
        // input.
        setBackground(null);
        setMinimumHeight(dp(48));
        setMinimumWidth(dp(48) * CODE_LENGTH + dp(12) * (CODE_LENGTH - 1));

        boxGap = dp(12);
        corner = dp(4);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(dp(1));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The digits typed so far (at most {@link #CODE_LENGTH}).
     */
    public CharSequence getContent() {
        return getText() == null ? "" : getText();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The caret always stays after the last digit, as in a row of boxes.
        int length = length();
        if (selStart != length || selEnd != length) {
            // setSelection calls back into this method with matching positions, and that call then
            // reaches super; returning here keeps the misplaced selection from being reported.
            setSelection(length);
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text itself is not drawn by the EditText: each digit goes into its own box.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Worked example: 300 px of content width, a 36 px gap and 60 px of height give boxWidth
        // (300 - 108) / 4 = 48, boxSize 48, and top 6 px below the top padding.
        float boxWidth = (width - boxGap * (CODE_LENGTH - 1)) / CODE_LENGTH;
        // Boxes are square and limited by the smaller of slot width and height; the left offset
        // below splits any spare slot width evenly on both sides.
        float boxSize = Math.min(boxWidth, height);
        float top = getPaddingTop() + (height - boxSize) / 2f;
        CharSequence content = getContent();

        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Because ascent is negative and descent positive, this offset centres the glyphs on the
        // box centre; an ascent of -40 and a descent of 10 give an offset of 15.
        float baselineOffset = -(metrics.ascent + metrics.descent) / 2f;

        for (int i = 0; i < CODE_LENGTH; i++) {
            float left = getPaddingLeft() + i * (boxWidth + boxGap) + (boxWidth - boxSize) / 2f;
            box.set(left, top, left + boxSize, top + boxSize);
            // The box waiting for the next digit is highlighted while focused.
            boolean current = isFocused() && i == Math.min(content.length(), CODE_LENGTH - 1);
            boxPaint.setColor(current ? getCurrentTextColor() : Color.GRAY);
            canvas.drawRoundRect(box, corner, corner, boxPaint);
            if (i < content.length()) {
                canvas.drawText(String.valueOf(content.charAt(i)), box.centerX(), box.centerY() + baselineOffset, textPaint);
            }
        }
    }

    /**
     * Converts dp to pixels for this display; the int cast drops the fraction.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
