/*
 * Shows a game panel in a full-width, bottom-anchored dialog with a transparent window background.
 * A tap on one bound view is reported through ConfirmListener, and the dialog is then dismissed.
 * The host registers the listener with setConfirmListener; without one, the tap does nothing and
 * the dialog stays open. loadMipmap turns a mipmap resource name into a Bitmap, taking the package
 * name from the context saved in onAttach.
 */
package com.elvovel.chatroom.fragment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;
import butterknife.Unbinder;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseDialogFragment;

public class GameDialog extends BaseDialogFragment {
    Unbinder unbinder;
    private ConfirmListener confirmListener;


    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved for loadMipmap, and null until the dialog is attached.
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        // Setting the animation inside the layout-id lookup means getDialog() must already return
        // a dialog whenever this method is called.
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
        return R.layout.dialog_room_game;
    }

    public Bitmap loadMipmap(String name) {
        ApplicationInfo info = context.getApplicationInfo();
        // getIdentifier returns 0 when no mipmap in this package has the given name.
        int resId = getResources().getIdentifier(
                name, "mipmap", info.packageName);
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Pins the window to the bottom edge and stretches it across the full width. The
        // transparent drawable replaces the window's default background.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    public void setConfirmListener(final ConfirmListener listener) {
        this.confirmListener = listener;
    }


    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

    }



    /**
     * Bound to a single view id written as a literal number.
     */
    @OnClick(2131297132)
    public void onViewClicked() {
        // Only when a listener is set is it notified and the dialog dismissed; the listener runs
        // before the dismiss.
        if (confirmListener!=null) {
            confirmListener.onConfirm();
            this.dismiss();
        }
    }

    /**
     * Lets the host act on the tap before the dialog closes.
     */
    public interface ConfirmListener {
        public void onConfirm();
    }
}
