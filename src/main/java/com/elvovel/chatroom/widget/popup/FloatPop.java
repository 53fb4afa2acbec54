/*
 * Creates a small floating popup of fixed size, 150 by 60 dp converted to pixels, from
 * layout_float_pop. It does not take focus and is dismissable by touching outside.
 */
package com.elvovel.chatroom.widget.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.chatroom.k8.R;

public class FloatPop extends PopupWindow {

    private final Activity activity;

    public FloatPop(Activity activity) {
        super();
        this.activity = activity;
        setWidth(SizeUtils.dp2px(150));
        setHeight(SizeUtils.dp2px(60));
        // Not focusable, so the window underneath keeps key and input focus while this popup
        // shows.
        setFocusable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.layout_float_pop, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        initViews();
    }

    private void initViews() {

    }
}
