/*
 * Looks up ShopChannelFragment's grid, refresh layout and SVGA view by id inside the root view the
 * caller supplies, stores them in the fragment's fields, and sets them to null on unbind. A
 * missing or mistyped view throws at bind time, and a second unbind throws IllegalStateException.
 */
package com.elvovel.chatroom.chatroom.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Provides direct reference to each of the views within a view hierarchy.
 */
public class ShopChannelFragment_ViewBinding implements Unbinder {
    private ShopChannelFragment fragment;

    @UiThread
    public ShopChannelFragment_ViewBinding(ShopChannelFragment fragment, View source) {
        this.fragment = fragment;

        // Each lookup throws if the id is absent from the given root or the view has a different
        // class.
        fragment.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        fragment.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svgaFullScreen, "field 'svgaImageView'", SVGAImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopChannelFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the reference before nulling the fields makes a repeated unbind fail at the
        // check above.
        this.fragment = null;

        fragment.recyclerview = null;
        fragment.refreshLayout = null;
        fragment.svgaImageView = null;
    }
}
