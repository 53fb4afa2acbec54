/*
 * Binds the purchase dialog's eight views to its fields as a ButterKnife Unbinder; no click
 * listeners are set here, since the dialog wires its own in initViews.
 */
package com.elvovel.chatroom.chatroom.egg.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class EggBuyDialog_ViewBinding implements Unbinder {
  private EggBuyDialog target;

  @UiThread
  public EggBuyDialog_ViewBinding(EggBuyDialog target, View source) {
    this.target = target;

    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ivDrop = Utils.findRequiredViewAsType(source, R.id.iv_drop, "field 'ivDrop'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'editText'", EditText.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'cancle'", ImageView.class);
    target.moneyLayout = Utils.findRequiredViewAsType(source, R.id.rl_money_layout, "field 'moneyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EggBuyDialog target = this.target;
    // A second call throws; the first clears target and then every bound field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdd = null;
    target.ivDrop = null;
    target.editText = null;
    target.tvBuy = null;
    target.tvPrice = null;
    target.tvMoney = null;
    target.cancle = null;
    target.moneyLayout = null;
  }
}
