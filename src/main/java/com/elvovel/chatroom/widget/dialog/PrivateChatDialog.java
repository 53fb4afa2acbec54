/*
 * Shows a full-width dialog anchored to the bottom of the screen that hosts a MessageChildFragment
 * in dialog mode, plus a close view. getLayoutId sets the window's slide animation before
 * returning the layout, onStart positions and sizes the window, and initViews wires the close tap
 * and adds the child fragment through the child fragment manager.
 */
package com.elvovel.chatroom.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.fragment.MessageChildFragment;

/**
 * 用来显示私信消息列表
 */
public class PrivateChatDialog extends BaseDialogFragment{

    private Context context;
    @BindView(R.id.dialog_private_chat_frag_close_tv)
    TextView mCloseTv;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity together with MATCH_PARENT width makes the dialog span the screen's full
        // width along its bottom edge.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    @Override
    protected int getLayoutId() {
        // getDialog() and its window must already exist when the layout id is requested, or this
        // call throws.
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
        return R.layout.dialog_private_chat;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivateChatDialog.this.dismiss();
            }
        });
        // Each run of initViews creates a new child and adds it to the container. Dialog mode is
        // set before the add, so the child starts in that mode.
        MessageChildFragment fragment = new MessageChildFragment();
        fragment.setShowAsDialog(true);
        // commit is asynchronous, so the child fragment is not attached yet when initViews
        // returns.
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.dialog_private_chat_frag_parent_ll, fragment)
                .commit();
    }
}
