/*
 * NestedScrollView that reports each scroll position change to one optional listener before the
 * base class handles it, passing the new and old offsets in pixels. Setting a listener replaces
 * the previous one, and passing null stops the reports.
 */
package com.elvovel.chatroom.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class MyNestedScrollView extends NestedScrollView {

    private OnMyScrollChangeListener scrollListener;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        if (scrollListener != null) {
            scrollListener.onMyScrollChanged(left, top, oldLeft, oldTop);
        }
        super.onScrollChanged(left, top, oldLeft, oldTop);
    }

    public interface OnMyScrollChangeListener {
        void onMyScrollChanged(int left, int top, int oldLeft, int oldTop);
    }

    public void setOnMyScrollChangeListener(OnMyScrollChangeListener listener) {
        scrollListener = listener;
    }
}
