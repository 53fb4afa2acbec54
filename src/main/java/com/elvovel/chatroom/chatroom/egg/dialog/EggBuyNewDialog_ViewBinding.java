/*
 * A ButterKnife view binding for EggBuyNewDialog. The constructor looks up each view by id in the
 * inflated layout, casts it and assigns it to the dialog's package-private fields, and gives the
 * four clickable views debouncing listeners that forward to onViewClicked. unbind reverses all of
 * this and throws if it is called a second time.
 */
package com.elvovel.chatroom.chatroom.egg.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

/**
 * The constructor must run on the UI thread, since it touches views and sets listeners.
 */
public class EggBuyNewDialog_ViewBinding implements Unbinder {
    private EggBuyNewDialog target;
    /**
     * References to the clicked views are kept so that unbind can detach their listeners after the
     * dialog's fields are cleared.
     */
    private View viewLlOne;
    private View viewLlTwo;
    private View viewRlThree;
    private View viewTvBuy;

    @UiThread
    public EggBuyNewDialog_ViewBinding(final EggBuyNewDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout. The description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
        target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        viewTvBuy = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks before forwarding them
        // to the dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views get no listener here. cancel and moneyLayout receive their click handlers in
        // the dialog's initViews.
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'cancel'", ImageView.class);
        target.moneyLayout = Utils.findRequiredViewAsType(source, R.id.rl_money_layout, "field 'moneyLayout'", LinearLayout.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvHeadLimit = Utils.findRequiredViewAsType(source, R.id.tv_head_limit, "field 'tvHeadLimit'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvDayOne = Utils.findRequiredViewAsType(source, R.id.tv_day_one, "field 'tvDayOne'", TextView.class);
        target.tvMoneyOne = Utils.findRequiredViewAsType(source, R.id.tv_money_one, "field 'tvMoneyOne'", TextView.class);
        target.tvDayTwo = Utils.findRequiredViewAsType(source, R.id.tv_day_two, "field 'tvDayTwo'", TextView.class);
        target.tvMoneyTwo = Utils.findRequiredViewAsType(source, R.id.tv_money_two, "field 'tvMoneyTwo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_one, "field 'llOne' and method 'onViewClicked'");
        target.llOne = Utils.castView(view, R.id.ll_one, "field 'llOne'", LinearLayout.class);
        viewLlOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_two, "field 'llTwo' and method 'onViewClicked'");
        target.llTwo = Utils.castView(view, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
        viewLlTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_three, "field 'rlThree' and method 'onViewClicked'");
        target.rlThree = Utils.castView(view, R.id.rl_three, "field 'rlThree'", RelativeLayout.class);
        viewRlThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'tvCustom'", TextView.class);
        target.llCustom = Utils.findRequiredViewAsType(source, R.id.ll_custom, "field 'llCustom'", LinearLayout.class);
        target.tvDayThree = Utils.findRequiredViewAsType(source, R.id.tv_day_three, "field 'tvDayThree'", TextView.class);
        target.tvMoneyThree = Utils.findRequiredViewAsType(source, R.id.tv_money_three, "field 'tvMoneyThree'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EggBuyNewDialog target = this.target;
        // target is nulled first, so a second unbind call fails here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBuy = null;
        target.tvMoney = null;
        target.cancel = null;
        target.moneyLayout = null;
        target.ivHead = null;
        target.tvHeadLimit = null;
        target.tvTip = null;
        target.tvDayOne = null;
        target.tvMoneyOne = null;
        target.tvDayTwo = null;
        target.tvMoneyTwo = null;
        target.llOne = null;
        target.llTwo = null;
        target.rlThree = null;
        target.tvCustom = null;
        target.llCustom = null;
        target.tvDayThree = null;
        target.tvMoneyThree = null;

        // Detaching the listeners drops the anonymous classes that hold the final target
        // reference.
        viewTvBuy.setOnClickListener(null);
        viewTvBuy = null;
        viewLlOne.setOnClickListener(null);
        viewLlOne = null;
        viewLlTwo.setOnClickListener(null);
        viewLlTwo = null;
        viewRlThree.setOnClickListener(null);
        viewRlThree = null;
    }
}
