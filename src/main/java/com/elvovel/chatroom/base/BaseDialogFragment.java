/*
 * Base for dialog fragments that inflate the subclass's layout into a title-less dialog with a
 * transparent window background and bind its views with ButterKnife. Once the view exists,
 * onViewCreated calls initViews, catching and printing its checked exceptions. show first commits
 * a transaction that removes this fragment and then shows it again. Any exception there is caught,
 * so a failed show does not crash the caller.
 */
package com.elvovel.chatroom.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.concurrent.ExecutionException;

/**
 * DialogFragment
 */
public abstract class BaseDialogFragment extends DialogFragment {
    View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here in onCreate, before the dialog itself is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog window exists when the fragment is shown as a dialog. Clearing its background
        // leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View v = inflater.inflate(getLayoutId(), container);
        rootView = v;
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Checked exceptions from initViews are only printed, so the dialog still appears if
        // initialisation fails that way.
        try {
            initViews(savedInstanceState);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            // The remove is committed first, and super.show then adds the fragment again under the
            // given tag.
            ft.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onReady() {

    }

    protected abstract int getLayoutId();

    protected abstract void initViews(@Nullable Bundle savedInstanceState) throws ExecutionException, InterruptedException;
}
