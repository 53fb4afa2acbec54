/*
 * Shows a four-digit code in drawn boxes on top of an EditText whose own text, cursor and
 * background are hidden, so the soft keyboard still edits its text. Every edit goes through the
 * TextWatcher to dispatch. dispatch notifies whichever of the two listener kinds is set and then
 * triggers a redraw. onDraw sizes and centres the four boxes from the current view size and fills
 * one box per typed character, as a dot or as the digit.
 */
package com.elvovel.chatroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Four-box code entry. Digits are typed through the soft keyboard and drawn one per box, as
 * plain text or, with cipher on, as dots.
 */
public class PasswordView extends AppCompatEditText {

    /**
     * Used both as the input length cap and as the number of boxes drawn, so the two always agree.
     */
    private static final int LENGTH = 4;

    /**
     * Entry events. Callers implement the callbacks they need; the others stay empty.
     */
    public interface PasswordListener {
        /** first character typed into an empty entry */
        default void onStart() {
        }

        /** any change */
        default void onTextChanged(String text) {
        }

        /** entry emptied */
        default void onClear() {
        }

        /** all boxes filled */
        default void onComplete(String content, boolean isVerityOK) {
        }

        /** any change */
        default void onPasswordChanged(String content) {
        }

        /** any change, with whether all boxes are filled */
        default void onPasswordInput(String content, boolean isComplete) {
        }

        /** entry emptied */
        default void onPasswordCleared() {
        }

        /** all boxes filled */
        default void onFinish() {
        }
    }

    /**
     * Entry events, as the room-password dialog receives them.
     */
    public interface InputListener {
        default void onPasswordChanged(String text) {
        }

        default void onPasswordComplete() {
        }

        default void onPasswordCleared() {
        }

        default void onKeyEnter(String text, boolean isComplete) {
        }
    }

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    /**
     * Dots are the default; setCipherEnable(false) switches onDraw to drawing the digits.
     */
    private boolean cipherEnable = true;
    private PasswordListener passwordListener;
    private InputListener inputListener;
    /**
     * Previous text, kept only so dispatch can tell an empty-to-non-empty change for onStart.
     */
    private String lastText = "";

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // No background, no cursor and transparent text leave only what onDraw paints visible,
        // while the field still takes keyboard input.
        setBackgroundDrawable(null);
        setCursorVisible(false);
        setLongClickable(false);
        setTextColor(Color.TRANSPARENT);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input is capped at LENGTH characters, so the text reaches exactly 4 at most and
        // "complete" means length == 4.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including setText("") from clearPassword, reaches dispatch here.
                dispatch(s.toString());
            }
        });
    }

    public void setPasswordListener(PasswordListener listener) {
        this.passwordListener = listener;
    }

    /**
     * An overload of the setter above; the two listener slots are independent, so both can be set
     * and both are notified.
     */
    public void setPasswordListener(InputListener listener) {
        this.inputListener = listener;
    }

    /**
     * false shows the typed digits instead of dots.
     */
    public void setCipherEnable(boolean cipherEnable) {
        // Only the drawing changes; the redraw picks up the new mode.
        this.cipherEnable = cipherEnable;
        invalidate();
    }

    public String getPassword() {
        return getText() == null ? "" : getText().toString();
    }

    public void clearPassword() {
        setText("");
    }

    /**
     * Builds the state once, then fires callbacks in a fixed order: start, the change callbacks,
     * then cleared or complete. For example, typing "1" into an empty field calls onStart,
     * onTextChanged("1"), onPasswordChanged("1") and onPasswordInput("1", false). Typing the
     * fourth digit then also calls onComplete and onFinish.
     */
    private void dispatch(String text) {
        boolean complete = text.length() == LENGTH;
        // True only on the transition from empty to non-empty; lastText must be read before it is
        // overwritten on the next line.
        boolean started = lastText.isEmpty() && !text.isEmpty();
        lastText = text;
        if (passwordListener != null) {
            if (started) {
                passwordListener.onStart();
            }
            passwordListener.onTextChanged(text);
            passwordListener.onPasswordChanged(text);
            passwordListener.onPasswordInput(text, complete);
            // Clearing still sends the change callbacks first with "", then the cleared ones.
            if (text.isEmpty()) {
                passwordListener.onClear();
                passwordListener.onPasswordCleared();
            }
            if (complete) {
                // The second argument is always true here; no check of the code is made in this
                // method.
                passwordListener.onComplete(text, true);
                passwordListener.onFinish();
            }
        }
        if (inputListener != null) {
            inputListener.onPasswordChanged(text);
            inputListener.onKeyEnter(text, complete);
            if (text.isEmpty()) {
                inputListener.onPasswordCleared();
            }
            if (complete) {
                inputListener.onPasswordComplete();
            }
        }
        // Redraws the boxes for the new text after the listeners have run.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 10 * getResources().getDisplayMetrics().density;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A box is square and as large as fits both ways. For example, at density 2 the gap is 20
        // px; with a 300 px width and 80 px height that gives min(80, (300 - 60) / 4) = 60.
        float boxSize = Math.min(height, (width - gap * (LENGTH - 1)) / LENGTH);
        // Centres the row horizontally; in the example the row fills the full 300 px, so the
        // leftover is 0.
        float startX = getPaddingLeft() + (width - boxSize * LENGTH - gap * (LENGTH - 1)) / 2f;
        // Centres the boxes vertically: (80 - 60) / 2 = 10 px below the top padding.
        float top = getPaddingTop() + (height - boxSize) / 2f;
        String text = getPassword();
        for (int i = 0; i < LENGTH; i++) {
            float left = startX + i * (boxSize + gap);
            box.set(left, top, left + boxSize, top + boxSize);
            canvas.drawRoundRect(box, 4, 4, boxPaint);
            // Boxes past the typed length stay as empty outlines.
            if (i < text.length()) {
                if (cipherEnable) {
                    // The dot radius is an eighth of the box, 7.5 px for a 60 px box.
                    canvas.drawCircle(box.centerX(), box.centerY(), boxSize / 8f, textPaint);
                } else {
                    // Ascent is negative, so subtracting half of descent plus ascent moves the
                    // baseline down and centres the glyph's height on the box centre.
                    float baseline = box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
                    canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), baseline, textPaint);
                }
            }
        }
    }
}
