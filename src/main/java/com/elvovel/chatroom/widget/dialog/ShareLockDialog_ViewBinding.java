/*
 * Connects a ShareLockDialog to its inflated layout in ButterKnife's binding form. The constructor
 * looks up four required views into the dialog's fields. It gives eight click targets a debouncing
 * listener that forwards to onViewClicked, and keeps each target so unbind can detach it. unbind
 * clears the fields and listeners, then refuses any second call.
 */
package com.elvovel.chatroom.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds ShareLockDialog's cover, play icon, music row and ad slot, and its eight click targets
 * (the last, 2131297051, is R.id.iv_share_lock). All clicks go to onViewClicked(View).
 */
public class ShareLockDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is how a repeated unbind is
     * detected.
     */
    private ShareLockDialog target;
    private View viewFlWx;
    private View viewFlFriends;
    private View viewFlQq;
    private View viewFlQzone;
    private View viewFlSina;
    private View viewTvCancel;
    private View viewRlPlay;
    private View viewIvShareLock;

    @UiThread
    public ShareLockDialog_ViewBinding(final ShareLockDialog target, View source) {
        this.target = target;

        // Reused for each click-target lookup before the view is stored in its own field.
        View view;
        // findRequiredViewAsType throws, naming the field, when the id is missing from the layout
        // or the view has another type, so a layout change shows up at bind time.
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
        target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", GifImageView.class);
        target.mLlMusic = Utils.findRequiredViewAsType(source, R.id.ll_music, "field 'mLlMusic'", LinearLayout.class);
        target.mADMobFL = Utils.findRequiredViewAsType(source, R.id.music_detail_ad_container_fl, "field 'mADMobFL'", FrameLayout.class);
        // Every click target takes the same three steps: look it up, keep it for unbind, attach
        // the forwarding listener. Adding a target needs all three plus matching lines in unbind.
        view = Utils.findRequiredView(source, R.id.fl_wx, "method 'onViewClicked'");
        viewFlWx = view;
        // DebouncingOnClickListener drops a click that arrives before the main loop has run once
        // since the last accepted one, across all such listeners, so a double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_friends, "method 'onViewClicked'");
        viewFlFriends = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_qq, "method 'onViewClicked'");
        viewFlQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_qzone, "method 'onViewClicked'");
        viewFlQzone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_sina, "method 'onViewClicked'");
        viewFlSina = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_play, "method 'onViewClicked'");
        viewRlPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131297051, "method 'onViewClicked'");
        viewIvShareLock = view;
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
        ShareLockDialog target = this.target;
        // Clearing target first makes any later unbind call throw here, so the bindings are
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the dialog from holding on to views of a released layout.
        target.mIvImg = null;
        target.mIvPlay = null;
        target.mLlMusic = null;
        target.mADMobFL = null;

        // Removing each listener also drops the anonymous listener's captured reference to the
        // dialog.
        viewFlWx.setOnClickListener(null);
        viewFlWx = null;
        viewFlFriends.setOnClickListener(null);
        viewFlFriends = null;
        viewFlQq.setOnClickListener(null);
        viewFlQq = null;
        viewFlQzone.setOnClickListener(null);
        viewFlQzone = null;
        viewFlSina.setOnClickListener(null);
        viewFlSina = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewRlPlay.setOnClickListener(null);
        viewRlPlay = null;
        viewIvShareLock.setOnClickListener(null);
        viewIvShareLock = null;
    }
}
