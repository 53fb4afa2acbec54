/*
 * Builds a popup fixed at 150 by 60 dp, inflated from layout_wallet_pop and bound with
 * ButterKnife, which takes no focus and closes on a touch outside it. The size and touch flags are
 * all set in the constructor before the content view is attached, and init() runs last, after
 * binding.
 */
package com.elvovel.chatroom.widget.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.chatroom.k8.R;


/**
 * package com.elvovel.chatroom.widget.popup
 * 钱包弹窗
 *
 */


public class WalletPopupWindow extends PopupWindow {

    private final Activity activity;

    public WalletPopupWindow(Activity activity) {
        this.activity = activity;
        setWidth(SizeUtils.dp2px(150));
        setHeight(SizeUtils.dp2px(60));
        setFocusable(false);
        // A non-null background is what lets the popup react to outside touches, so
        // setOutsideTouchable(true) can close it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

        View view = LayoutInflater.from(this.activity).inflate(R.layout.layout_wallet_pop, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        init();

    }

    private void init() {

    }

}
