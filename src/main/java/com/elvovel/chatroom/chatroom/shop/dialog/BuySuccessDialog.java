package com.elvovel.chatroom.chatroom.shop.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseDialogFragment;

/**
 * Shown after a purchase in the shop; type 1-3 is what was bought.
 * Only the dialog itself is here so far; its behaviour comes with its area's issue.
 */
public class BuySuccessDialog extends BaseDialogFragment {

    /** What was bought (1-3, as ShopActivity passes it). */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_buy_success;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
    }
}
