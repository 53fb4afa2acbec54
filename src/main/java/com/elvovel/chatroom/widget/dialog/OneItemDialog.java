/*
 * Shows a bottom, full-width dialog with one action row and a cancel row. Tapping the action row
 * calls the callback and then closes the dialog, while cancel or a touch outside only closes it.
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

public class OneItemDialog {


    public static void showOneItemDialog(final Activity activity, String text,
            final ClickCallback callback) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The views are filled before show(), so the text is in place when the dialog first
        // appears.
        dialog.setContentView(R.layout.dialog_one_item);
        Window window = dialog.getWindow();
        // set window params
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = MyApplication.getScreenWidth(activity);
        window.setGravity(Gravity.BOTTOM);//此处可以设置dialog显示的位置
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        
        TextView item1 =(TextView) dialog.findViewById(R.id.item1_tv);
        item1.setText(text);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_tv);
        // show() is skipped while the activity is finishing. If show() throws, the method returns
        // before either listener is attached.
        if (!activity.isFinishing()){
            try{
                //show dialog
                dialog.show();
            } catch (RuntimeException e0) {
                return;
            } catch (Exception e){
                return;
            }
        }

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
                // callback must be non-null because it is called directly, and it runs before the
                // dialog closes.
                callback.onClick();
                dialog.dismiss();
            }
        });

    }

}
