package com.elvovel.chatroom.chatroom.manger.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseDialogFragment;

/**
 * The room background picker (RoomSettingActivity).
 * Only the dialog itself is here so far; its behaviour comes with its area's issue.
 */
public class RoomBackgroundDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_room_background;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
    }
}
