/*
 * TextView that draws its own text through a StaticLayout, centering each line within the view's
 * width and using the view's current text size and colour. Its onDraw replaces TextView's drawing
 * instead of adding to it.
 */
package com.elvovel.chatroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenterTextView extends TextView {
    private TextPaint paint;
    private StaticLayout layout;

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Text, size and colour are copied here and again before each draw, so later
        // changes are drawn too.
        initLayout();
    }

    private void initLayout() {
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getTextSize());
        paint.setColor(getCurrentTextColor());

        // Lines wrap at the full view width with no padding subtracted; 1.0 and 0.0 keep normal
        // line spacing, and false leaves out font padding.
        layout=new StaticLayout(getText(),paint,getWidth(),
                Layout.Alignment.ALIGN_CENTER,1.0f,0.0f,false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        initLayout();
        // Drawn from the top-left corner, and super.onDraw is not called.
        layout.draw(canvas);
    }
}
