/*
 * A live-room settings menu that slides up from the bottom and spans the screen width. onStart
 * lays out the window, and onViewClicked handles four options. The manage option opens
 * RoomManageActivity before closing; the lock, screen and cancel options only close the dialog.
 * The Context saved in onAttach is used to build the Intent.
 */
package com.elvovel.chatroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.chatroom.k8.R;
import com.elvovel.chatroom.activity.RoomManageActivity;
import com.elvovel.chatroom.base.BaseDialogFragment;

/**
 * 直播设置弹框
 */
public class LivingSettingDialog extends BaseDialogFragment {
    /**
     * Set in onAttach and used as the Intent's source when opening room management.
     */
    Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        // Sets the window animation as a side effect. This needs getDialog() to return a dialog
        // when the layout id is requested.
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
        return R.layout.dialog_living_setting;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        Window window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity with full width makes a full-width panel at the bottom. The changed
        // attributes only apply once passed back through setAttributes, and onStart sets them
        // again each time the dialog starts.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // A transparent window background, so the layout draws its own panel.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }


    @OnClick({R.id.dialog_living_setting_manage_tv, R.id.dialog_living_setting_lock_tv, R.id.dialog_living_setting_screen_tv, R.id.dialog_living_setting_cancel_tv})
    public void onViewClicked(View view) {
        // There is no default case, so an id not listed in the click binding would be ignored.
        switch (view.getId()) {
            case R.id.dialog_living_setting_cancel_tv:
                dismiss();
                break;
            // Lock and screen only close the menu; no further action is taken for them here.
            case R.id.dialog_living_setting_lock_tv:
                dismiss();
                break;
            case R.id.dialog_living_setting_manage_tv:
                // The activity is started from the fragment first, and then the menu is dismissed.
                Intent intent = new Intent(context, RoomManageActivity.class);
                startActivity(intent);

                dismiss();
                break;
            case R.id.dialog_living_setting_screen_tv:
                dismiss();
                break;
        }
    }
}
