package com.elvovel.chatroom.chatroom.shop.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseDialogFragment;

/**
 * The shop's purchase notice (ShopHeadFragment).
 * Only the dialog itself is here so far; its behaviour comes with its area's issue.
 */
public class BuyNoticeDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_buy_notice;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
    }
}
