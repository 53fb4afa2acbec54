/*
 * A bottom-sheet dialog with one toggle that edits an int setting passed in through setParams. The
 * toggle starts in its private state for 0 and its open state for any other value. Toggle changes
 * only update the field. The final value is sent to the listener and to RoomManager when the
 * dialog is destroyed.
 */
package com.elvovel.chatroom.chatroom.egg.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.chatroom.view.CustomToggleButton;
import com.elvovel.chatroom.chatroom.view.ToggleCallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements ToggleCallBack so that the toggle reports its changes through hideView.
 */
public class EggSetDialog extends BaseDialogFragment implements ToggleCallBack {

    @BindView(R.id.toggle_btn)
    CustomToggleButton toggleButton;
    /**
     * Starts from setParams and is changed by hideView to 0 or 1.
     */
    private int setting;
    private EggCallback listener;
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // Applies the bottom animation style to the window as a side effect of supplying the
        // layout id.
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
        return R.layout.dialog_egg_set;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void setParams(int setting, EggCallback listener) {
        this.setting = setting;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Anchors the window to the bottom at full width with no dimming and a transparent
        // background.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.0f;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        onReady();
        toggleButton.setCallBack(this);
        // Only 0 maps to setPrivateState; any other value maps to setOpenState.
        if (setting == 0) {
            toggleButton.setPrivateState();
        } else toggleButton.setOpenState();
    }

    @Override
    public void onDestroy() {
        // listener is notified only when it was set through setParams. The setting
        // is pushed here, so it is saved however the dialog is closed.
        if (listener != null) listener.onPoolStatus(setting);
        // Runs even when no listener was set. getContext is still available here because onDestroy
        // runs before the fragment detaches.
        RoomManager.getInstance().changeUserState(getContext(), MyApplication.getUserId(), setting);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void hideView(boolean isRight_Open) {
        // true stores 0 and false stores 1. Nothing is sent until onDestroy.
        if (isRight_Open) {
            setting = 0;
        } else setting = 1;
    }
}
