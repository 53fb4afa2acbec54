/*
 * All three visibility callbacks go through dispatchVisible, which acts only when the view exists,
 * the visible hint is true and the fragment is not hidden. lazyLoaded is never reset, so the
 * first-time loading runs once per fragment instance, even when its view is destroyed and rebuilt.
 */
package com.elvovel.chatroom.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment that defers loading until it is both created and visible to the user: lazyLoad and
 * loadInitialData run the first time, onLazyLoad2 every time it becomes visible.
 */
public abstract class LazyFragment extends Fragment {

    private boolean viewCreated;
    private boolean lazyLoaded;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Covers the case where the visible hint arrived before the view: that dispatch returned
        // early, so this one does the load.
        dispatchVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming invisible only stops dispatching; no callback runs when the fragment is hidden.
        if (isVisibleToUser) {
            dispatchVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            dispatchVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Later visibility changes are ignored until a new view is created.
        viewCreated = false;
    }

    private void dispatchVisible() {
        if (!viewCreated || !getUserVisibleHint() || isHidden()) {
            return;
        }
        if (!lazyLoaded) {
            // Set before the calls, so a dispatch reached from inside lazyLoad does not run the
            // first load a second time.
            lazyLoaded = true;
            lazyLoad();
            loadInitialData();
        }
        // Also runs on the first show, right after loadInitialData.
        onLazyLoad2();
    }

    /**
     * First time the fragment is shown.
     */
    protected abstract void lazyLoad();

    /**
     * First time the fragment is shown, after lazyLoad.
     */
    protected void loadInitialData() {
    }

    /**
     * Every time the fragment is shown.
     */
    protected void onLazyLoad2() {
    }
}
