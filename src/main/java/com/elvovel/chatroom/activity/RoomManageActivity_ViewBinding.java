/*
 * Wires RoomManageActivity's views into its fields by resource id and sends clicks on its five
 * tappable views to onViewClicked. The constructor does all lookups and listener setup in one
 * pass, and unbind reverses it once, clearing the fields and listeners and refusing a second call.
 * The fields here exist only so unbind can reach the views whose listeners it must remove.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

/**
 * Keeps the bound activity in target until unbind clears it; a null target marks the binding as
 * already released.
 */
public class RoomManageActivity_ViewBinding implements Unbinder {
    private RoomManageActivity target;

    private View viewOpenTv;
    private View viewHeadRl;
    private View viewMarkRl;
    private View viewRoomNameRl;
    private View viewWelcomeRl;

    @UiThread
    public RoomManageActivity_ViewBinding(RoomManageActivity target) {
        // Uses the window's decor view as the root, so every id below must exist somewhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoomManageActivity_ViewBinding(final RoomManageActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.room_manage_head_img, "field 'mHeadImg'", ImageView.class);
        target.mRoomNameTv = Utils.findRequiredViewAsType(source, R.id.room_manage_name_tv, "field 'mRoomNameTv'", TextView.class);
        target.mMarkTv = Utils.findRequiredViewAsType(source, R.id.room_manage_mark_tv, "field 'mMarkTv'", TextView.class);
        target.mNoMarkTv = Utils.findRequiredViewAsType(source, R.id.room_manage_no_mark_tv, "field 'mNoMarkTv'", TextView.class);
        target.mChooseMarkTv = Utils.findRequiredViewAsType(source, R.id.room_manage_choose_mark_tv, "field 'mChooseMarkTv'", TextView.class);
        target.mWelcomeTv = Utils.findRequiredViewAsType(source, R.id.room_manage_welcome_tv, "field 'mWelcomeTv'", TextView.class);
        // The open button is both a field and a click target, so it is found once, cast for the
        // field and then given a listener.
        view = Utils.findRequiredView(source, R.id.room_manage_open_tv, "field 'mOpenTv' and method 'onViewClicked'");
        target.mOpenTv = Utils.castView(view, R.id.room_manage_open_tv, "field 'mOpenTv'", TextView.class);
        viewOpenTv = view;
        // Forwards the clicked view so onViewClicked can switch on its id; the debouncing listener
        // drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mMarkSpecImg = Utils.findRequiredViewAsType(source, R.id.room_manage_mark_spec_img, "field 'mMarkSpecImg'", ImageView.class);
        target.mTitleMidTv = Utils.findRequiredViewAsType(source, R.id.header_tv_text, "field 'mTitleMidTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.room_manage_head_rl, "method 'onViewClicked'");
        viewHeadRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.room_manage_mark_rl, "method 'onViewClicked'");
        viewMarkRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.room_manage_room_name_rl, "method 'onViewClicked'");
        viewRoomNameRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.room_manage_welcome_rl, "method 'onViewClicked'");
        viewWelcomeRl = view;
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
        RoomManageActivity target = this.target;
        // A second unbind call fails here, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadImg = null;
        target.mRoomNameTv = null;
        target.mMarkTv = null;
        target.mNoMarkTv = null;
        target.mChooseMarkTv = null;
        target.mWelcomeTv = null;
        target.mOpenTv = null;
        target.mMarkSpecImg = null;
        target.mTitleMidTv = null;

        // Removing the listeners stops the views holding the activity through their inner classes
        // after unbind.
        viewOpenTv.setOnClickListener(null);
        viewOpenTv = null;
        viewHeadRl.setOnClickListener(null);
        viewHeadRl = null;
        viewMarkRl.setOnClickListener(null);
        viewMarkRl = null;
        viewRoomNameRl.setOnClickListener(null);
        viewRoomNameRl = null;
        viewWelcomeRl.setOnClickListener(null);
        viewWelcomeRl = null;
    }
}
