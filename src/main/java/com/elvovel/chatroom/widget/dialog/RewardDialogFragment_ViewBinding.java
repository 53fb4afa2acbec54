/*
 * Binds RewardDialogFragment's views from a root view, routes five clickable views into one click
 * handler, and undoes both in unbind. The constructor looks up each view by id and assigns seven
 * fields on the fragment. It attaches a DebouncingOnClickListener to five views, and each listener
 * calls target.onViewClicked with the clicked view, so the handler must branch on the view id. The
 * five clicked views are kept in this object so unbind can detach their listeners. Construction
 * must come before unbind, and unbind may run only once.
 */
package com.elvovel.chatroom.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RewardDialogFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private RewardDialogFragment target;

    /**
     * Views that carry click listeners, held only so unbind can remove those listeners later.
     */
    private View viewTvMoney;
    private View viewTvExplain;
    private View viewIvClose;
    private View viewTvReward;
    private View viewTvRewardList;

    @UiThread
    public RewardDialogFragment_ViewBinding(final RewardDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView; the
        // quoted text names the field in that error.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        // tv_money is both a field and a click source, so it is found once as a plain View, then
        // cast to TextView for the field and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_money, "field 'mTvMoney' and method 'onViewClicked'");
        target.mTvMoney = Utils.castView(view, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        viewTvMoney = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a quick double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_explain, "field 'mTvExplain' and method 'onViewClicked'");
        target.mTvExplain = Utils.castView(view, R.id.tv_explain, "field 'mTvExplain'", TextView.class);
        viewTvExplain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mIv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'mIv3'", CircleImageView.class);
        target.mIc2 = Utils.findRequiredViewAsType(source, R.id.ic_2, "field 'mIc2'", CircleImageView.class);
        target.mIc1 = Utils.findRequiredViewAsType(source, R.id.ic_1, "field 'mIc1'", CircleImageView.class);
        // iv_close has no field in the fragment, only a click binding, so its view is stored here
        // just for unbind.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reward, "method 'onViewClicked'");
        viewTvReward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reward_list, "method 'onViewClicked'");
        viewTvRewardList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is nulled, so the following lines still reach the
        // fragment.
        RewardDialogFragment target = this.target;
        // A second unbind throws here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the fragment's references to the bound views.
        target.mRecycler = null;
        target.mTvMoney = null;
        target.mTvExplain = null;
        target.mTvNum = null;
        target.mIv3 = null;
        target.mIc2 = null;
        target.mIc1 = null;

        // Each listener is removed before its reference is dropped, so these views stop calling
        // into the fragment.
        viewTvMoney.setOnClickListener(null);
        viewTvMoney = null;
        viewTvExplain.setOnClickListener(null);
        viewTvExplain = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewTvReward.setOnClickListener(null);
        viewTvReward = null;
        viewTvRewardList.setOnClickListener(null);
        viewTvRewardList = null;
    }
}
