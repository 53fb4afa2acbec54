/*
 * Shows a list of strings as a full-width dialog at the bottom of the screen and reports which row
 * was tapped. The row index reaches ItemSelectListener before the dialog closes, and a touch
 * outside does not close it.
 */
package com.elvovel.chatroom.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.TextAdapter;

import java.util.ArrayList;

public class ListDialog {


    /**
     * Gets the zero-based position of the tapped row in the list given to showListDialog.
     */
    public interface ItemSelectListener {
        public void onItemSelected(int position);
    }

    public static void showListDialog(Activity activity, ArrayList<String> list,
                                      final ItemSelectListener listener) {
        // Takes the activity with no null or isFinishing check, and show() at the end is not
        // wrapped in a try.
        final Dialog dialog = new Dialog(activity, R.style.dialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list);
        Window window = dialog.getWindow();
        // set window params
        WindowManager.LayoutParams params = window.getAttributes();
        // Uses the full screen width, unlike the 80% used in DialogHelper.
        params.width = MyApplication.getScreenWidth(activity);
        window.setGravity(Gravity.BOTTOM);//此处可以设置dialog显示的位置
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);

        ListView listview = (ListView) dialog.findViewById(R.id.listview);
        listview.setAdapter(new TextAdapter(activity, R.layout.row_text_big,
                list));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The listener is optional; the tap closes the dialog either way.
                if(listener != null) {
                    listener.onItemSelected(position);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
