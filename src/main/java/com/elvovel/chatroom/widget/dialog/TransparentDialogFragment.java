/*
 * Inflates the dialog_jb layout as this dialog's content and replaces the dialog window's
 * background with a transparent drawable, so only the inflated layout's own drawing is visible
 * behind its views.
 */
package com.elvovel.chatroom.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chatroom.k8.R;

public class TransparentDialogFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view to its window
        // itself; attaching here would add it twice.
        View view = inflater.inflate(R.layout.dialog_jb, container, false);
        // Set transparent background
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }
}
