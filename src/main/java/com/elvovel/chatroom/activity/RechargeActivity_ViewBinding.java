/*
 * Connects a RechargeActivity to its layout: the constructor looks up each required view under a
 * root view, checks its type and stores it in a field of the activity. It also attaches debounced
 * click listeners to four views, and all of them forward to the activity's onViewClicked. The four
 * clickable views are kept here so that unbind can detach their listeners. unbind may run only
 * once: it clears the stored target first, then nulls every field it set and removes the
 * listeners, so a second call throws.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class RechargeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private RechargeActivity target;

    /**
     * Views that got click listeners in the constructor, held only so unbind can remove those
     * listeners and drop the references.
     */
    private View cancelView;
    private View saveView;
    private View confirmView;
    private View agreementView;

    @UiThread
    public RechargeActivity_ViewBinding(RechargeActivity target) {
        // Uses the window's decor view as the search root, so every id looked up below must exist
        // somewhere in the activity's window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent under source; the description string names
        // the field and method, so that error says which binding failed.
        View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        // castView checks that the found view is a TextView before it is stored, and fails with
        // the same kind of descriptive error otherwise.
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        // DebouncingOnClickListener drops a click that arrives before it has re-enabled after the
        // previous one, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view itself is passed on so the activity can branch on its id,
                // because all four listeners here call the same method.
                target.onViewClicked(clickedView);
            }
        });

        // Fields without a click handler need only one call that finds and type-checks the view,
        // and no reference to them is kept in this class.
        target.headerTvText = Utils.findRequiredViewAsType(source, R.id.header_tv_text, "field 'headerTvText'", TextView.class);
        target.userinfo_money = Utils.findRequiredViewAsType(source, R.id.userinfo_money, "field 'userinfo_money'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'ivBack'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.vipPayBtn = Utils.findRequiredViewAsType(source, R.id.pay_vip, "field 'vipPayBtn'", TextView.class);
        target.vipOtherBtn = Utils.findRequiredViewAsType(source, R.id.pay_other, "field 'vipOtherBtn'", TextView.class);
        target.llAliPay = Utils.findRequiredViewAsType(source, R.id.ll_ali_pay, "field 'llAliPay'", LinearLayout.class);
        target.llAliPayH5 = Utils.findRequiredViewAsType(source, R.id.ll_ali_pay_h5, "field 'llAliPayH5'", LinearLayout.class);
        target.llWeChatPay = Utils.findRequiredViewAsType(source, R.id.ll_wechat_pay, "field 'llWeChatPay'", LinearLayout.class);
        target.llWeChatH5Pay = Utils.findRequiredViewAsType(source, R.id.ll_wechat_pay_h5, "field 'llWeChatH5Pay'", LinearLayout.class);
        target.llVipPay = Utils.findRequiredViewAsType(source, R.id.ll_pay_vip, "field 'llVipPay'", LinearLayout.class);
        target.llOtherPay = Utils.findRequiredViewAsType(source, R.id.ll_pay_other, "field 'llOtherPay'", LinearLayout.class);
        target.llWechatSmallPay = Utils.findRequiredViewAsType(source, R.id.ll_wechat_small_pay, "field 'llWechatSmallPay'", LinearLayout.class);
        target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.iv_ali_pay, "field 'ivAliPay'", ImageView.class);
        target.ivAliPayH5 = Utils.findRequiredViewAsType(source, R.id.iv_ali_pay_h5, "field 'ivAliPayH5'", ImageView.class);
        target.ivWechatPay = Utils.findRequiredViewAsType(source, R.id.iv_wechat_pay, "field 'ivWechatPay'", ImageView.class);
        target.ivWeChatH5Pay = Utils.findRequiredViewAsType(source, R.id.iv_wechat_pay_h5, "field 'ivWeChatH5Pay'", ImageView.class);
        target.ivVipPay = Utils.findRequiredViewAsType(source, R.id.iv_pay_vip, "field 'ivVipPay'", ImageView.class);
        target.ivOtherPay = Utils.findRequiredViewAsType(source, R.id.iv_pay_other, "field 'ivOtherPay'", ImageView.class);
        target.ivWeChatSmallPay = Utils.findRequiredViewAsType(source, R.id.iv_wechat_small_pay, "field 'ivWeChatSmallPay'", ImageView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.frHeader = Utils.findRequiredViewAsType(source, R.id.fr_header, "field 'frHeader'", FrameLayout.class);

        // tv_confirm and tv_recharge_agreement get only a listener and no field on the activity,
        // so only the references kept below hold them here.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_recharge_agreement, "method 'onViewClicked'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeActivity target = this.target;
        // Guards against a second unbind; target is cleared before anything else, and that cleared
        // value is what the next call checks.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set on the activity, so the activity no longer holds
        // its views after unbind.
        target.tvCancel = null;
        target.headerTvText = null;
        target.userinfo_money = null;
        target.ivBack = null;
        target.mUserName = null;
        target.tvSave = null;
        target.mRecycler = null;
        target.vipPayBtn = null;
        target.vipOtherBtn = null;
        target.llAliPay = null;
        target.llAliPayH5 = null;
        target.llWeChatPay = null;
        target.llWeChatH5Pay = null;
        target.llVipPay = null;
        target.llOtherPay = null;
        target.llWechatSmallPay = null;
        target.ivAliPay = null;
        target.ivAliPayH5 = null;
        target.ivWechatPay = null;
        target.ivWeChatH5Pay = null;
        target.ivVipPay = null;
        target.ivOtherPay = null;
        target.ivWeChatSmallPay = null;
        target.webView = null;
        target.frHeader = null;

        // Removing each listener breaks the link from the view back to the activity, because every
        // anonymous listener captured target.
        cancelView.setOnClickListener(null);
        cancelView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
    }
}
