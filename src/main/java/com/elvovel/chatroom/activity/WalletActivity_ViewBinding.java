/*
 * Looks up WalletActivity's views in a source view, writes them into the activity's fields, and
 * gives eight clickable views a listener that forwards to target.onViewClicked. It must be built
 * after the layout is set, because each lookup is required and fails if the id is absent.
 * References to the clickable views are kept in fields so that unbind, called once when the screen
 * goes away, can detach their listeners and clear every bound field on the activity.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

/**
 * Binds WalletActivity's @BindView fields and its @OnClick list (written by hand, in the form
 * ButterKnife generates).
 */
public class WalletActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the binding as already cleared.
     */
    private WalletActivity target;
    /**
     * Clicked views are held separately because some, such as tv_save, have no field on the
     * activity that could reach them later.
     */
    private View tvSaveView;
    private View tvRechargeAgreementView;
    private View exchangeYingfuTvView;
    private View cashMoneyTvView;
    private View headerBackView;
    private View tvMoneyView;
    private View rechageYingfuTvView;
    private View rlWithdrawView;

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target) {
        // With no source given, the window's decor view is searched, which covers the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        this.target = target;

        // Reused for each clickable view in turn; its value is copied into that view's own field
        // before the next lookup overwrites it.
        View view;
        target.mTvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'mTvPercentage'", TextView.class);
        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
        target.mTvEarnings = Utils.findRequiredViewAsType(source, R.id.earnings, "field 'mTvEarnings'", TextView.class);
        // tv_money is both a bound field and a click source, so it is looked up once, then cast to
        // TextView for the field and kept as tvMoneyView for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onViewClicked'");
        target.tvMoney = Utils.castView(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
        tvMoneyView = view;
        // ButterKnife's debouncing listener drops a click that arrives while another debounced
        // click is still being handled, so a fast double tap calls onViewClicked once, with the
        // clicked view passed through.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'mTvExchange'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mEtCoin = Utils.findRequiredViewAsType(source, R.id.et_coin, "field 'mEtCoin'", EditText.class);
        target.mLlTx = Utils.findRequiredViewAsType(source, R.id.ll_tx, "field 'mLlTx'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_recharge_agreement, "field 'mTvAgreement' and method 'onViewClicked'");
        target.mTvAgreement = Utils.castView(view, R.id.tv_recharge_agreement, "field 'mTvAgreement'", TextView.class);
        tvRechargeAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEarniingTv = Utils.findRequiredViewAsType(source, R.id.earnings_tv, "field 'mEarniingTv'", TextView.class);
        target.mPaopaoTv = Utils.findRequiredViewAsType(source, R.id.paopao_total_tv, "field 'mPaopaoTv'", TextView.class);
        // These views only carry a click handler, so no activity field is assigned.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.exchange_yingfu_tv, "method 'onViewClicked'");
        exchangeYingfuTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cash_money_tv, "method 'onViewClicked'");
        cashMoneyTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.header_back, "method 'onViewClicked'");
        headerBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rechage_yingfu_tv, "method 'onViewClicked'");
        rechageYingfuTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_withdraw, "method 'onViewClicked'");
        rlWithdrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity drop its view references; reading any of them
        // afterwards gives null.
        target.mTvPercentage = null;
        target.mTvTotal = null;
        target.mTvEarnings = null;
        target.tvMoney = null;
        target.mTvExchange = null;
        target.mRecycler = null;
        target.mEtCoin = null;
        target.mLlTx = null;
        target.mScrollView = null;
        target.mTvAgreement = null;
        target.mEarniingTv = null;
        target.mPaopaoTv = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        tvRechargeAgreementView.setOnClickListener(null);
        tvRechargeAgreementView = null;
        exchangeYingfuTvView.setOnClickListener(null);
        exchangeYingfuTvView = null;
        cashMoneyTvView.setOnClickListener(null);
        cashMoneyTvView = null;
        headerBackView.setOnClickListener(null);
        headerBackView = null;
        tvMoneyView.setOnClickListener(null);
        tvMoneyView = null;
        rechageYingfuTvView.setOnClickListener(null);
        rechageYingfuTvView = null;
        rlWithdrawView.setOnClickListener(null);
        rlWithdrawView = null;
    }
}
