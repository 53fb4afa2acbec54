/*
 * Builds a full-screen menu popup with two actions, voice and publish, whose views and click
 * method ButterKnife wires up. The caller sets optional click listeners before or after showing
 * the popup. Any tap, whether on an action or on the backdrop layout, first closes the popup. An
 * action tap then forwards to that action's listener.
 */
package com.elvovel.chatroom.widget.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chatroom.k8.R;

public class CircleMorePop extends PopupWindow {

    @BindView(R.id.tv_voice)
    TextView mTvVoice;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    private final Activity activity;
    private View.OnClickListener voiceListener;
    private View.OnClickListener publishListener;
    private View.OnClickListener parentListener;

    public void setVoiceListener(View.OnClickListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    public void setPublishListener(View.OnClickListener publishListener) {
        this.publishListener = publishListener;
    }

    public void setParentListener(View.OnClickListener parentListener) {
        this.parentListener = parentListener;
    }

    /**
     * Both dimensions are MATCH_PARENT, so the content covers the screen and its root layout
     * catches every tap outside the two actions. ButterKnife.bind must run after inflation,
     * because it looks the ids up in the inflated tree.
     */
    public CircleMorePop(Activity activity) {
        super();
        this.activity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.layout_circle_more_pop, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setupViews();

    }

    private void setupViews() {
    }


    /**
     * Each action dismisses first and then calls its listener with the bound TextView. A tap on
     * the backdrop layout only dismisses. If an action's listener is null, tapping that action
     * just closes the popup.
     */
    @OnClick({R.id.tv_voice, R.id.tv_publish, R.id.circle_more_pop_parent_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_voice:
                dismiss();
                if (voiceListener != null)
                    voiceListener.onClick(mTvVoice);
                break;
            case R.id.tv_publish:
                dismiss();
                if (publishListener != null)
                    publishListener.onClick(mTvPublish);
                break;
            case R.id.circle_more_pop_parent_ll:
                dismiss();
                break;
        }
    }
}
