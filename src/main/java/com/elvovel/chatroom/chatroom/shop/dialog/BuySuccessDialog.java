/*
 * Picks a prop label from type, shows it in the shared purchase layout and closes when the user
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
 * Shown by ShopActivity after a purchase. The type follows the bought prop's classify: 1 headwear
 * ("15"), 2 mount ("12"), 3 effect ("14"); bought props are put on in the dress-up centre.
 */
public class BuySuccessDialog extends BaseDialogFragment {
    /**
     * Defaults to 1. setType must be called before the views are built, because initViews reads
     * type only once.
     */
    private int type = 1;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_buy_success;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        View view = getView();
        // Only 2 and 3 have their own labels. 1, and any other value such as 0 or 4, shows the
        // headwear text.
        String kind = type == 2 ? "座驾" : type == 3 ? "特效" : "头饰";
        ((TextView) view.findViewById(R.id.tv_content)).setText("购买成功！" + kind + "已放入背包，可在装扮中心使用");
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
