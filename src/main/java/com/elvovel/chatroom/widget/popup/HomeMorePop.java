/*
 * Builds a full-screen menu popup with voice, publish and my-room actions, plus a backdrop that
 * closes it. The my-room action is shown only when the application's push flag is "yes", checked
 * once at construction. Each tap dismisses first, then calls the optional listener for the action
 * tapped.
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
import com.elvovel.chatroom.MyApplication;

public class HomeMorePop extends PopupWindow {

    @BindView(R.id.tv_voice)
    TextView mTvVoice;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    @BindView(R.id.tv_my_room)
    TextView mTvMyRoom;
    private final Activity activity;
    private View.OnClickListener voiceListener;
    private View.OnClickListener publishListener;
    private View.OnClickListener myRoomListener;

    public void setVoiceListener(View.OnClickListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    public void setPublishListener(View.OnClickListener publishListener) {
        this.publishListener = publishListener;
    }

    public void setMyRoomListener(View.OnClickListener myRoomListener) {
        this.myRoomListener = myRoomListener;
    }

    /**
     * Visibility is decided right after binding, because mTvMyRoom is null until ButterKnife.bind
     * has run.
     */
    public HomeMorePop(Activity activity) {
        super();
        this.activity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.layout_home_more_pop, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        updateMyRoomVisibility();
    }

    /**
     * "yes".equals keeps a null isPushOn from throwing, and a null flag hides the button. The flag
     * is read only here, so a later change does not show or hide the button on an existing popup.
     */
    private void updateMyRoomVisibility() {
        //我的直播间按钮
        if("yes".equals(MyApplication.getInstance().isPushOn)){
            mTvMyRoom.setVisibility(View.VISIBLE);
        }else{
            mTvMyRoom.setVisibility(View.GONE);
        }
    }


    /**
     * An action whose listener is null only dismisses. The backdrop never calls a listener.
     */
    @OnClick({R.id.tv_my_room, R.id.tv_voice, R.id.tv_publish, R.id.home_more_pop_parent_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_my_room:
                dismiss();
                if (myRoomListener != null)
                    myRoomListener.onClick(mTvMyRoom);
                break;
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
            case R.id.home_more_pop_parent_ll:
                dismiss();
                break;
        }
    }
}
