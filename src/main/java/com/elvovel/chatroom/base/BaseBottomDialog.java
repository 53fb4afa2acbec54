/*
 * Base DialogFragment that records the host activity and the screen size on attach and removes the
 * dialog title. It inflates the subclass layout and binds it with ButterKnife, then calls
 * initViews once the view exists. window and dialogWindow are read in onCreateView, so they stay
 * null until then. The binding is released in onDestroyView, so a recreated view is bound afresh.
 */
package com.elvovel.chatroom.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * DialogFragment shown from the bottom of the screen. Subclasses give the layout and set up
 * their views in initViews; in onStart they size and place the window through window /
 * dialogWindow, using screenSize ({width, height} in pixels).
 */
public abstract class BaseBottomDialog extends DialogFragment {

    protected Activity activity;
    protected Window window;
    protected Window dialogWindow;
    protected int[] screenSize = new int[2];
    private Unbinder baseUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null when the fragment is attached to a context that is not an Activity.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Taken at attach time; a rotation updates it only when the fragment attaches again.
        screenSize = new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 keeps the default dialog theme but drops the title area; it
        // must be set before the dialog is created, which is why it is done here.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        onPreload();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is used as an embedded view, and window and
        // dialogWindow then stay null.
        if (getDialog() != null) {
            window = getDialog().getWindow();
            dialogWindow = window;
        }
        // attachToRoot is false because the fragment system adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        baseUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (baseUnbinder != null) {
            baseUnbinder.unbind();
            baseUnbinder = null;
        }
    }

    /**
     * Runs in onCreate, before any view exists.
     */
    protected void onPreload() {
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();
}
