/*
 * Binds AddSongActivity's refresh layout and list, sends clicks on the back image to
 * onViewClicked, and undoes all of this in unbind.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddSongActivity_ViewBinding implements Unbinder {
    private AddSongActivity target;

    private View backImgView;

    @UiThread
    public AddSongActivity_ViewBinding(AddSongActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddSongActivity_ViewBinding(final AddSongActivity target, View source) {
        this.target = target;

        View view;
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.add_song_smartRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.add_song_recycler, "field 'mRecycler'", RecyclerView.class);
        // The back image has no field in the activity and is bound only for its click. The
        // reference is therefore kept in backImgView so that unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.add_song_title_back_img, "method 'onViewClicked'");
        backImgView = view;
        // Debounced, so a quick double tap on back calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AddSongActivity target = this.target;
        // A second unbind throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.mRecycler = null;

        backImgView.setOnClickListener(null);
        backImgView = null;
    }
}
