/*
 * Inflates dialog_topic into a focusable popup with no animation, and binds it with ButterKnife.
 * The setters store a topic index and a selection listener. showAsDropDown passes through to
 * PopupWindow.
 */
package com.elvovel.chatroom.widget.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.chatroom.k8.R;

public class TopicPop extends PopupWindow {


    private final Activity activity;
    private int topicIndex;
    private OnTopicSelectListener topicListener;

    public interface OnTopicSelectListener {
        void onClick(int index);
    }

    public TopicPop(Activity activity) {
        super();
        this.activity = activity;
        // Zero turns off show and dismiss animations. With outside touch off, the popup is not
        // closed by taps outside its content.
        setAnimationStyle(0);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_topic, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        initViews();
    }

    public void setTopicIndex(int topicIndex) {
        this.topicIndex = topicIndex;
    }

    public void setTopicListener(OnTopicSelectListener topicListener) {
        this.topicListener = topicListener;
    }

    /**
     * Passes straight through, placing the popup below the anchor shifted by the given offsets.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private void initViews() {
    }
}
