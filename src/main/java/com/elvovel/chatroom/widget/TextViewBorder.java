/*
 * Draws a TextView's text and a thin rounded border, and paints both with a horizontal linear
 * gradient running from startColor to endColor. onDraw rebuilds the paint and the gradient from
 * the current measured width. It then draws the border in an offscreen layer and draws the text
 * itself, centred using its measured bounds, without calling the superclass onDraw.
 * setGradientColors stores new colours and asks for a redraw, and the next onDraw uses them.
 */
package com.elvovel.chatroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewBorder extends AppCompatTextView {
    private Paint borderPaint;
    private PorterDuffXfermode clearXfermode;
    /**
     * Both ends start with the same value, so the gradient is a single colour until
     * setGradientColors is called.
     */
    private int startColor = Color.parseColor("#F9AD46");
    private int endColor = Color.parseColor("#F9AD46");
    private LinearGradient gradient;  //着色器，线性渐变
    private Context context;
    private Rect textBounds = new Rect();
    private int cornerRadius = 4;     //边框圆角半径
    private AttributeSet attrs;

    public TextViewBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        //边框
        borderPaint = new Paint();
        //初始化 clearXfermode
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);     //为画笔设置抗锯齿
        //初始化 clearXfermode
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        //着色器
        gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
        // The border is drawn first so that the text is painted on top of it.
        drawBorder(canvas);  //绘制边框
        //TextView 的文字画笔
        Paint paint = getPaint();
        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        //TextView 画笔应用着色器
        paint.setShader(gradient);
        // The text is centred and shifted 2 pixels left and up: with a width of 100 and a text
        // width of 40, x is 28; with a height of 40 and a text height of 20, the baseline y is 28.
        canvas.drawText(text, getMeasuredWidth() / 2 - textBounds.width() / 2 - 2, getMeasuredHeight() / 2 + textBounds.height() / 2 - 2, paint);
    }

    private void drawBorder(Canvas canvas) {
        //save 边框画布
        int flags = Canvas.ALL_SAVE_FLAG;
        // The offscreen layer makes the later CLEAR draw erase only the border's own fill, not the
        // content already drawn beneath the view.
        int saveCount = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null, flags);
        //应用着色器
        borderPaint.setShader(gradient);
        //绘制圆角矩形区域
        if (borderPaint != null) {
            // This fills the whole rounded rectangle with the gradient; the next steps clear its
            // interior, which leaves a 3-pixel frame.
            canvas.drawRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), cornerRadius, cornerRadius, borderPaint);
        } else {
            canvas.drawRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), cornerRadius, cornerRadius, borderPaint);
        }
        //设置 CLEAR 模式
        borderPaint.setXfermode(clearXfermode);
        //清空着色器
        borderPaint.setShader(null);
        //清空颜色
        borderPaint.setColor(Color.TRANSPARENT);
        //矩形区域，四边各比边框内缩3个像素
        canvas.drawRect(3, 3, getMeasuredWidth() - 3, getMeasuredHeight() - 3, borderPaint);
        //清除 Xfermode
        borderPaint.setXfermode(null);
        //restore 边框画布
        canvas.restoreToCount(saveCount);
    }

    /**
     * 设置渐变色
     */
    public TextViewBorder setGradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        // onDraw creates the gradient from startColor and endColor each time, so a redraw is
        // enough for the new colours to show.
        postInvalidate();
        requestLayout();
        return this;
    }
}
