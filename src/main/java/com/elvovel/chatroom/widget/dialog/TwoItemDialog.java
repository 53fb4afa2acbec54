/*
 * Shows a bottom, full-width dialog with two action rows and a cancel row, each action row tied to
 * its own callback. A tap on an action row runs that row's callback and then closes the dialog,
 * while cancel or a touch outside only closes it.
 */
package com.elvovel.chatroom.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;

public class TwoItemDialog {


    public static void showTwoItemDialog(final Activity activity, String text1, String text2,
            final ClickCallback callback1,
            final ClickCallback callback2) {
        // Unlike OneItemDialog, show() below is called with no isFinishing check or try, and the
        // listeners are attached only after the dialog is visible.
        final Dialog dialog = new Dialog(activity, R.style.dialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_two_item);
        Window window = dialog.getWindow();
        // set window params
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = MyApplication.getScreenWidth(activity);
        window.setGravity(Gravity.BOTTOM);//此处可以设置dialog显示的位置
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        
        TextView item1 =(TextView) dialog.findViewById(R.id.item1_tv);
        item1.setText(text1);
        TextView item2 =(TextView) dialog.findViewById(R.id.item2_tv);
        item2.setText(text2);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_tv);
        dialog.show();

        //取消
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        item1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both callbacks must be non-null because each is called directly, and each runs
                // before the dialog is dismissed.
                callback1.onClick();
                dialog.dismiss();
            }
        });

        item2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callback2.onClick();
                dialog.dismiss();
            }
        });

    }

}
