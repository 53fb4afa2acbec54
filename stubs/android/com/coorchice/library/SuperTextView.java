// Stand-in for SuperTextView (com.coorchice.library, not served by any registry): TextView whose background is a gradient between the shader start and end colours once both are set.
package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {

    private Integer shaderStartColor;
    private Integer shaderEndColor;

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuperTextView setShaderStartColor(int shaderStartColor) {
        this.shaderStartColor = shaderStartColor;
        applyShader();
        return this;
    }

    public SuperTextView setShaderEndColor(int shaderEndColor) {
        this.shaderEndColor = shaderEndColor;
        applyShader();
        return this;
    }

    private void applyShader() {
        if (shaderStartColor == null || shaderEndColor == null) {
            return;
        }
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{shaderStartColor, shaderEndColor});
        // This replaces any background set before, and it works without enabling the shader. The
        // library paints the shader in its own drawing, and only after setShaderEnable(true).
        setBackground(gradient);
    }
}
