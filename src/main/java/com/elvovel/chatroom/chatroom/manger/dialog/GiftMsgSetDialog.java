/*
 * Shows a centered settings dialog with two checkboxes whose states are stored under the
 * preference keys "giftmsg" and "giftanim". initViews wires the click handlers and then copies the
 * stored values into the boxes, using false when a key is absent. Only the save button writes them
 * back and closes the dialog, so toggling a box and then closing the dialog any other way leaves
 * the stored settings unchanged.
 */
package com.elvovel.chatroom.chatroom.manger.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.util.SpUtils;

public class GiftMsgSetDialog extends BaseDialogFragment {

    private Context context;
    @BindView(R.id.gift_msg)
    CheckBox giftMsg;
    @BindView(R.id.gift_anim)
    CheckBox giftAnim;
    @BindView(R.id.tv_btn)
    TextView tvBtn;

    @Override
    protected int getLayoutId() {
        // Setting the window animation here relies on the dialog already existing when the base
        // class asks for the layout id.
        getDialog().getWindow().setWindowAnimations(R.style.centerAnim);
        return R.layout.dialog_gift_message_set;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        onReady();

        giftMsg.setOnClickListener(this::onGiftMsgClick);
        giftAnim.setOnClickListener(this::onGiftAnimClick);
        tvBtn.setOnClickListener(this::onSaveClick);

        boolean isMsg = SpUtils.getInstance().getBoolean("giftmsg", false);
        boolean isAnim = SpUtils.getInstance().getBoolean("giftanim", false);

        giftMsg.setChecked(isMsg);
        giftAnim.setChecked(isAnim);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width and centered with no dimming, on a transparent background so only the
        // layout's own drawing shows.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.0f;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
    }

    private void onGiftMsgClick(View view) {
        giftMsg.setChecked(giftMsg.isChecked());
    }

    private void onGiftAnimClick(View view) {
        giftAnim.setChecked(giftAnim.isChecked());
    }

    private void onSaveClick(View view) {
        // Both keys are written together from the current box states before the dialog is
        // dismissed.
        SpUtils.getInstance().putBoolean("giftmsg", giftMsg.isChecked());
        SpUtils.getInstance().putBoolean("giftanim", giftAnim.isChecked());
        dismiss();
    }

}
