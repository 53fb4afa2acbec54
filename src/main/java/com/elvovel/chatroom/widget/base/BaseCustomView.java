/*
 * Base compound view: every constructor calls init. init inflates the subclass's layout straight
 * into this FrameLayout and then calls bindViews and initViews, in that order. release is a no-op
 * hook for subclasses to stop their work.
 */
package com.elvovel.chatroom.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Base for compound views: the subclass's layout is inflated into this view on construction,
 * then bindViews and initViews run.
 */
public abstract class BaseCustomView extends FrameLayout {

    public BaseCustomView(Context context) {
        super(context);
        init(context);
    }

    public BaseCustomView(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
        init(context);
    }

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BaseCustomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Runs inside the superclass constructor, before a subclass's own field initialisers and
     * constructor body, so those fields are not yet set when bindViews and initViews run.
     */
    private void init(Context context) {
        int layoutId = getLayoutResourceId();
        // A layout id of 0 skips inflation, but the two hooks still run.
        if (layoutId != 0) {
            // Attaching to this view adds the layout's children under this FrameLayout.
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        bindViews();
        initViews();
    }

    /**
     * The layout inflated into this view.
     */
    protected abstract int getLayoutResourceId();

    /**
     * Binds child views; runs right after inflation.
     */
    protected void bindViews() {
    }

    /**
     * Sets up child views; runs after bindViews.
     */
    protected void initViews() {
    }

    /**
     * Stops what the view runs (timers, animations) when its screen goes away.
     */
    public void release() {
    }
}
