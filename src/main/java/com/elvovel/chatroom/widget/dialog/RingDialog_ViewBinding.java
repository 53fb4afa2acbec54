/*
 * Binds RingDialog's three check images and wires five clickable views to its onViewClicked, then
 * undoes both in unbind. The one-argument constructor uses the dialog window's decor view as the
 * search root, while the two-argument one accepts any root view. Each clicked view is kept in a
 * field so unbind can detach its listener. unbind may run once; a second call throws.
 */
package com.elvovel.chatroom.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class RingDialog_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private RingDialog target;

    private View viewCancel;
    private View viewOk;
    private View viewRing;
    private View viewNotify;
    private View viewAlarm;

    @UiThread
    public RingDialog_ViewBinding(RingDialog target) {
        // The root is the decor view, so the dialog's content view must already be set or the
        // required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RingDialog_ViewBinding(final RingDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted description if the id is absent or the view
        // is not an ImageView.
        target.mRingImg = Utils.findRequiredViewAsType(source, R.id.dialog_ring_img, "field 'mRingImg'", ImageView.class);
        target.mNotifyImg = Utils.findRequiredViewAsType(source, R.id.dialog_ring_notify_img, "field 'mNotifyImg'", ImageView.class);
        target.mAlarmImg = Utils.findRequiredViewAsType(source, R.id.dialog_ring_alarm_img, "field 'mAlarmImg'", ImageView.class);
        // The cancel, OK and three row views have no fields in the dialog, only click bindings, so
        // they are held here just so unbind can reach them.
        view = Utils.findRequiredView(source, R.id.dialog_ring_cancel_tv, "method 'onViewClicked'");
        viewCancel = view;
        // All five listeners call the same handler with the clicked view, and RingDialog chooses
        // the action from the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_ring_ok_tv, "method 'onViewClicked'");
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_ring_ll, "method 'onViewClicked'");
        viewRing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_ring_notify_ll, "method 'onViewClicked'");
        viewNotify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_ring_alarm_ll, "method 'onViewClicked'");
        viewAlarm = view;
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
        // Copied to a local before the field is nulled, so the rest of unbind can still reach the
        // dialog.
        RingDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the dialog's references to its check images.
        target.mRingImg = null;
        target.mNotifyImg = null;
        target.mAlarmImg = null;

        // Detaches each listener before dropping the view reference, so later clicks no longer
        // reach the dialog.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewRing.setOnClickListener(null);
        viewRing = null;
        viewNotify.setOnClickListener(null);
        viewNotify = null;
        viewAlarm.setOnClickListener(null);
        viewAlarm = null;
    }
}
