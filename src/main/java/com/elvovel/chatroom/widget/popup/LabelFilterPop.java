/*
 * Shows a small two-option sort menu built on a RadioGroup. Checking the publish-time option
 * reports index 0, and checking any other option reports 1; either way the popup then closes. The
 * content's natural size is measured once at construction. showAboveView uses that size to place
 * the popup above and to the right of an anchor view.
 */
package com.elvovel.chatroom.widget.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.chatroom.k8.R;

public class LabelFilterPop extends PopupWindow {

    @BindView(R.id.rg)
    RadioGroup mRg;
    private final Activity activity;
    private OnLabelFilterSelectListener filterListener;
    /**
     * Measured once in the constructor, before the popup is ever shown.
     */
    private int popHeight;
    private int popWidth;

    public interface OnLabelFilterSelectListener {
        void onSelected(int index);
    }

    public LabelFilterPop(Activity activity) {
        super();
        this.activity = activity;
        setWidth(SizeUtils.dp2px(120));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(0);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.layout_label_filter_pop, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setupCheckListener();
        // A measure spec of 0 means UNSPECIFIED, so the content reports its natural size for
        // positioning.
        view.measure(0, 0);
        popHeight = view.getMeasuredHeight();
        popWidth = view.getMeasuredWidth();
    }

    private void setupCheckListener() {
        // The popup closes on every change of the checked option, whether or not a listener is
        // set.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_publish_time) {
                    if (filterListener != null)
                        filterListener.onSelected(0);
                } else {
                    if (filterListener != null)
                        filterListener.onSelected(1);
                }
                dismiss();
            }
        });
    }

    /**
     * The x coordinate is the anchor's left plus its width, minus half the popup width. The y
     * coordinate is the anchor's top minus the popup height. Example: an anchor at (600, 1000)
     * with width 100, and a popup of 240 by 300, is placed at (580, 700).
     */
    public void showAboveView(View viewToPopUp) {
        int[] onScreenLocation = new int[2];
        viewToPopUp.getLocationOnScreen(onScreenLocation);
        showAtLocation(viewToPopUp, Gravity.NO_GRAVITY, onScreenLocation[0] + viewToPopUp.getMeasuredWidth() - popWidth / 2, onScreenLocation[1] - popHeight);
    }

    public void setFilterListener(OnLabelFilterSelectListener filterListener) {
        this.filterListener = filterListener;
    }

}
