/*
 * Fills the shared purchase-dialog layout with the purchase rules and closes when the user
 * confirms.
 */
package com.elvovel.chatroom.chatroom.shop.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseDialogFragment;

/**
 * The purchase notice ShopHeadFragment shows once (SP "shop_notice") when a headwear is first
 * picked.
 */
public class BuyNoticeDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_buy_success;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Reuses dialog_buy_success and replaces only tv_content's text, so this notice and
        // BuySuccessDialog share one look.
        View view = getView();
        ((TextView) view.findViewById(R.id.tv_content)).setText("购买须知：道具用萌币购买，有效期自购买时起计算，购买后不可退换");
        // Confirm only dismisses; nothing is saved here.
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
