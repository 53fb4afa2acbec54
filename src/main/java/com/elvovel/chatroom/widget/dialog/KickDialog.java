/*
 * Dialog fragment that gives BaseDialogFragment the dialog_kick layout and does no view setup of
 * its own in initViews.
 */
package com.elvovel.chatroom.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseDialogFragment;

public class KickDialog extends BaseDialogFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_kick;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

    }

}
