/*
 * Base for custom views whose content comes from a layout resource. Every constructor funnels into
 * the three-argument one, which inflates the layout as children of this view and then calls
 * bindView and initView in that order.
 */
package com.elvovel.chatroom.chatroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that inflates the layout named by {@link #getLayoutId()} into itself when it is
 * built, then hands the inflated root to {@link #bindView(View)} and {@link #initView(View)}.
 */
public abstract class BaseLayoutView extends FrameLayout {

    public BaseLayoutView(Context context) {
        this(context, null);
    }

    public BaseLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, inflate returns this view itself, so root is this FrameLayout
        // holding the inflated children. These calls run inside the superclass constructor, before
        // a subclass's field initializers and constructor body. Overrides must not rely on
        // subclass fields set there, and a value assigned in bindView to a field that has an
        // initializer is overwritten afterwards.
        View root = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        bindView(root);
        initView(root);
    }

    /**
     * Layout inflated into this view.
     */
    public abstract int getLayoutId();

    /**
     * Finds the child views; runs first, right after inflation.
     */
    public void bindView(View view) {
    }

    /**
     * Sets the views up; runs after {@link #bindView(View)}.
     */
    public void initView(View root) {
    }
}
