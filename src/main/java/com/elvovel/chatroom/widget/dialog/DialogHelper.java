/*
 * Builds and shows the app's modal dialogs from static methods. Each method inflates a layout into
 * a Dialog themed with dialog_no_anim or dialog, sizes its window to 80% of the screen width,
 * shows it, and then wires its buttons so that a tap dismisses the dialog and then calls the
 * optional callback. Results reach the caller only through the nested callback interfaces, so
 * callers never hold the Dialog. Most methods skip show() when the activity is finishing and
 * return early if show() throws. The timed variant shares static fields with startCountdown and
 * cancelCountdown so the CountDownTimer can relabel and dismiss its dialog, which means only the
 * latest timed dialog is tracked.
 */
package com.elvovel.chatroom.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.chatroom.event.TabMarker;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Every member is static, and the shown code never creates an instance.
 */
public class DialogHelper {


    /**
     * Every method that takes this interface checks it for null and calls it only after dismissing
     * the dialog.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * Receives the password field's text as typed, untrimmed and possibly empty.
     */
    public interface PasswordCallback {
        void onPasswordInput(String password);
    }

    /**
     * Receives the trimmed folder name from showNewFolderDialog, which is never empty.
     */
    public interface NameCallback {
        void onName(String name);
    }

    /**
     * Used by showExitRoomDialog for its cancel-side button, and called after the dialog is
     * dismissed.
     */
    public interface ExitCallback {
        void onExit();
    }



    /**
     * Shows a titled message with its own cancel and confirm labels. Only confirm reaches the
     * callback, while any dismissal, cancel included, clears the application's isSplashShown flag.
     */
    public static void showTwoButtonDialog(final Activity activity, String msg, String cleBtnText, String sureBtnText, String title, final ConfirmCallback callback) {

        if (activity == null) {
            return;
        }


        LayoutInflater layoutInflater=LayoutInflater.from(activity);
        View view=layoutInflater.inflate(R.layout.dialog_alert,null);
        final Dialog dialog = new Dialog(activity , R.style.dialog_no_anim);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Without a window the method quits before show(), so nothing appears and no listeners are
        // attached.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams p = window.getAttributes();
        // The width is 80% of the screen width, truncated to int: a screen width of 1080 gives
        // 864.
        p.width = (int) (MyApplication.getScreenWidth(activity) * 0.8);
        window.setAttributes(p);

        // show() is skipped while the activity is finishing, yet the views below are still filled
        // and wired on the unshown dialog. If show() throws, the method returns before any view
        // lookup.
        if (!activity.isFinishing()){
            try{
                //show dialog
                dialog.show();
            } catch (Exception e){
                return;
            }
        }

        // These ids must exist in dialog_alert, because the findViewById results are used without
        // null checks.
        TextView sureBtn = (TextView)dialog.findViewById(R.id.tv_confirm);
        TextView cleBtn = (TextView)dialog.findViewById(R.id.tv_cancel);
        TextView msg1 = (TextView)dialog.findViewById(R.id.tv_msg);
        TextView titleText =(TextView) dialog.findViewById(R.id.tv_title);

        cleBtn.setText(cleBtnText);
        sureBtn.setText(sureBtnText);
        titleText.setText(title);
        msg1.setText(msg);
        sureBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                // Closes first, then notifies; cancel below only closes.
                dialog.dismiss();
                if(callback != null) {
                    callback.onConfirm();
                }
            }
        });
        cleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        // Registered after show(), it still covers every later dismissal: confirm, cancel, or a
        // back-key cancel, since cancelling also dismisses.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MyApplication.getInstance().isSplashShown = false;
                LogUtil2.d("Robins","====setOnDismissListener====");
            }
        });
    }

    /**
     * Asks for a password in a text field with an eye toggle. Confirm passes the field's text to
     * the callback, and cancel passes nothing.
     */
    public static void showPasswordDialog(final Activity activity, final PasswordCallback callback) {

        if (activity == null) {
            return;
        }


        LayoutInflater layoutInflater=LayoutInflater.from(activity);
        View view=layoutInflater.inflate(R.layout.dialog_put_password_alert,null);
        final Dialog dialog = new Dialog(activity , R.style.dialog_no_anim);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (MyApplication.getScreenWidth(activity) * 0.8);
        window.setAttributes(p);

        if (!activity.isFinishing()){
            try{
                //show dialog
                dialog.show();
            } catch (Exception e){
                return;
            }
        }
        // A one-element array acts as a mutable flag the anonymous listener can change, because
        // captured locals must be effectively final. False means the text is masked, so the first
        // tap reveals it.
        final boolean[] isVisible = {false};
        TextView sureBtn = (TextView)dialog.findViewById(R.id.tv_confirm);
        TextView cleBtn = (TextView)dialog.findViewById(R.id.tv_cancel);
        final EditText passwordEt = (EditText)dialog.findViewById(R.id.eidt_password);
        final ImageView passwordImage = (ImageView) dialog.findViewById(R.id.password_iv);
        passwordImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVisible[0]) {//隐藏密码
                    isVisible[0] = false;
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    // The icon follows the state: password_normal_icon while masked,
                    // password_select_icon while visible.
                    passwordImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.password_normal_icon));

                } else {//显示密码
                    isVisible[0] = true;
                    // Combines the variation with TYPE_CLASS_TEXT, like the hidden branch above.
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    passwordImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.password_select_icon));

                }
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                dialog.dismiss();
                if(callback != null) {
                    // An empty field gives an empty string, and whitespace is kept.
                    callback.onPasswordInput(passwordEt.getText().toString());
                }
            }
        });
        cleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    /**
     * Same flow as showTwoButtonDialog, using the one-button layout: there is no cancel view and
     * no dismiss listener.
     */
    public static void showOneButtonDialog(final Activity activity, String msg, String sureBtnText, String title, final ConfirmCallback callback) {

        if (activity == null) {
            return;
        }


        LayoutInflater layoutInflater=LayoutInflater.from(activity);
        View view=layoutInflater.inflate(R.layout.dialog_alert_one_btn,null);
        final Dialog dialog = new Dialog(activity , R.style.dialog_no_anim);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (MyApplication.getScreenWidth(activity) * 0.8);
        window.setAttributes(p);

        if (!activity.isFinishing()){
            try{
                //show dialog
                dialog.show();
            } catch (Exception e){
                return;
            }
        }

        TextView sureBtn = (TextView)dialog.findViewById(R.id.tv_confirm);
        TextView msg1 = (TextView)dialog.findViewById(R.id.tv_msg);
        TextView titleText =(TextView) dialog.findViewById(R.id.tv_title);

        sureBtn.setText(sureBtnText);
        titleText.setText(title);
        msg1.setText(msg);
        sureBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                dialog.dismiss();
                if(callback != null) {
                    callback.onConfirm();
                }
            }
        });

    }

    /**
     * Shows dialog_alert_password_btn with the layout's own text, since no view text is set here.
     * Confirm calls the callback, while cancel also stores 1 under "second_password" through
     * SpUtils.
     */
    public static void showPasswordButtonDialog(final Activity activity,final ConfirmCallback callback) {

        if (activity == null) {
            return;
        }
        LayoutInflater layoutInflater=LayoutInflater.from(activity);
        View view=layoutInflater.inflate(R.layout.dialog_alert_password_btn,null);
        final Dialog dialog = new Dialog(activity , R.style.dialog_no_anim);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (MyApplication.getScreenWidth(activity) * 0.8);
        window.setAttributes(p);


        if (!activity.isFinishing()){
            try{
                //show dialog
                dialog.show();
            } catch (Exception e){
                return;
            }
        }

        TextView sureBtn = (TextView)dialog.findViewById(R.id.tv_confirm);
        TextView cancelBtn = (TextView)dialog.findViewById(R.id.tv_cancel);
        TextView msg = (TextView)dialog.findViewById(R.id.tv_msg);
        sureBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                dialog.dismiss();
                if(callback != null) {
                    callback.onConfirm();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                dialog.dismiss();

                // Only the cancel path records this value; confirm leaves it untouched.
                SpUtils.getInstance().putInt("second_password",1);
            }
        });

    }

    /**
     * Static state shared by showTimedConfirmDialog, startCountdown and cancelCountdown, so only
     * one timed dialog and its timer are tracked. A new timed dialog overwrites the previous
     * references.
     */
    static TextView sureBtn;
    /**
     * Countdown length in seconds; startCountdown turns it into 4 × 1000 = 4000 ms.
     */
    static int time = 4;
    /**
     * Cleared by cancelCountdown after cancelling, so a null reference makes that method return
     * without work.
     */
    static CountDownTimer timer;
    /**
     * The timed dialog, kept static so onFinish can check and dismiss it.
     */
    static Dialog dialog;

    /**
     * Shows a one-button message whose confirm button counts down from the time field and then
     * closes the dialog by itself. Only a tap before that point calls the callback.
     */
    public static void showTimedConfirmDialog(final Activity activity, String msg, String sureBtnText, String title, boolean fromRecharge, final ConfirmCallback callback) {

        if (activity == null) {
            return;
        }


        LayoutInflater layoutInflater=LayoutInflater.from(activity);
        View view=layoutInflater.inflate(R.layout.dialog_alert_one_btn,null);
        // Assigned to the static field rather than a local, so the timer callbacks can reach it.
        dialog= new Dialog(activity , R.style.dialog_no_anim);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (MyApplication.getScreenWidth(activity) * 0.8);
        window.setAttributes(p);

        if (!activity.isFinishing()){
            try{
                //show dialog
                dialog.show();
                // The countdown starts inside the same try as show(), so it never starts when
                // show() is skipped or throws. On the main thread the first tick arrives through a
                // Handler message, so sureBtn below is assigned before onTick reads it.
                startCountdown();
            } catch (Exception e){
                return;
            }
        }

        // Stored statically so onTick can relabel it with the seconds left.
        sureBtn = (TextView)dialog.findViewById(R.id.tv_confirm);
        TextView msg1 = (TextView)dialog.findViewById(R.id.tv_msg);
        TextView titleText =(TextView) dialog.findViewById(R.id.tv_title);

        sureBtn.setText(sureBtnText);
        titleText.setText(title);
        msg1.setText(msg);
        sureBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                // Dismisses the dialog, then stops the timer so onTick no longer relabels the
                // button and onFinish cannot run, and only then notifies the caller.
                dialog.dismiss();
                cancelCountdown();
                if(callback != null) {
                    callback.onConfirm();
                }
            }
        });

    }



    /**
     * Shows dialog_alert with only the message set, leaving the title and button labels as the
     * layout defines them. Confirm calls the callback; cancel just closes.
     */
    public static void showSingleMessageDialog(final Activity activity,String msg,final ConfirmCallback callback) {

        if (activity == null) {
            return;
        }
        LayoutInflater layoutInflater=LayoutInflater.from(activity);
        View view=layoutInflater.inflate(R.layout.dialog_alert,null);
        final Dialog dialog = new Dialog(activity , R.style.dialog_no_anim);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (MyApplication.getScreenWidth(activity) * 0.8);
        window.setAttributes(p);

        if (!activity.isFinishing()){
            try{
                //show dialog
                dialog.show();
            } catch (Exception e){
                return;
            }
        }

        TextView sureBtn = (TextView)dialog.findViewById(R.id.tv_confirm);
        TextView cleBtn = (TextView)dialog.findViewById(R.id.tv_cancel);
        TextView msg1 = (TextView)dialog.findViewById(R.id.tv_msg);

        msg1.setText(msg);
        sureBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                dialog.dismiss();
                if(callback != null) {
                    callback.onConfirm();
                }
            }
        });
        cleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    /**
     * Like showSingleMessageDialog, except that the title argument becomes the confirm button's
     * label rather than a heading.
     */
    public static void showTitledMessageDialog(final Activity activity,String msg ,String title,final ConfirmCallback callback) {

        if (activity == null) {
            return;
        }

        LayoutInflater layoutInflater=LayoutInflater.from(activity);
        View view=layoutInflater.inflate(R.layout.dialog_alert,null);
        final Dialog dialog = new Dialog(activity , R.style.dialog_no_anim);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (MyApplication.getScreenWidth(activity) * 0.8);
        window.setAttributes(p);

        if (!activity.isFinishing()){
            try{
                //show dialog
                dialog.show();
            } catch (Exception e){
                return;
            }
        }

        TextView sureBtn = (TextView)dialog.findViewById(R.id.tv_confirm);
        sureBtn.setText(title);
        TextView cleBtn = (TextView)dialog.findViewById(R.id.tv_cancel);
        TextView msg1 = (TextView)dialog.findViewById(R.id.tv_msg);

        msg1.setText(msg);
        sureBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                dialog.dismiss();
                if(callback != null) {
                    callback.onConfirm();
                }
            }
        });
        cleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    /**
     * Same as showSingleMessageDialog, but takes a SpannableString, so styled spans in the message
     * are kept when it is set on the TextView.
     */
    public static void showSpannableDialog(final Activity activity, SpannableString msg, final ConfirmCallback callback) {

        if (activity == null) {
            return;
        }
        LayoutInflater layoutInflater=LayoutInflater.from(activity);
        View view=layoutInflater.inflate(R.layout.dialog_alert,null);
        final Dialog dialog = new Dialog(activity , R.style.dialog_no_anim);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (MyApplication.getScreenWidth(activity) * 0.8);
        window.setAttributes(p);

        if (!activity.isFinishing()){
            try{
                //show dialog
                dialog.show();
            } catch (Exception e){
                return;
            }
        }

        TextView sureBtn = (TextView)dialog.findViewById(R.id.tv_confirm);
        TextView cleBtn = (TextView)dialog.findViewById(R.id.tv_cancel);
        TextView msg1 = (TextView)dialog.findViewById(R.id.tv_msg);

        msg1.setText(msg);
        sureBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                dialog.dismiss();
                if(callback != null) {
                    callback.onConfirm();
                }
            }
        });
        cleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }
    //origin recording exit dialog
    public static void showOriginalRecordExitDialog(final Activity activity, String msg, final ConfirmCallback callback) {
        // Leaving is the confirming action here: away dismisses and calls the callback, while stay
        // only dismisses.
        if (activity == null) {
            return;
        }
        LayoutInflater layoutInflater=LayoutInflater.from(activity);
        View view=layoutInflater.inflate(R.layout.dialog_original_record_exit ,null);
        // Uses the dialog style rather than dialog_no_anim.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (MyApplication.getScreenWidth(activity) * 0.8);
        window.setAttributes(p);
        // Unlike most methods here, show() runs with no isFinishing check and no try block.
        dialog.show();
        TextView info = (TextView) dialog.findViewById(R.id.dialog_original_record_content_tv);
        info.setText(msg);
        TextView away = (TextView) dialog.findViewById(R.id.away_tv);
        TextView stay = (TextView) dialog.findViewById(R.id.stay_tv);
        away.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(callback != null) {
                    callback.onConfirm();
                }
            }
        });
        stay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //聊天室退出房间
    public static void showExitRoomDialog(final Activity activity,
                                          final ConfirmCallback callback, final ExitCallback exitCallback) {

        // The confirm button goes to callback and the cancel button to exitCallback, each called
        // after dismissal; either may be null.
        if (activity == null) {
            return;
        }
        LayoutInflater layoutInflater=LayoutInflater.from(activity);
        View view=layoutInflater.inflate(R.layout.dialog_exit_room,null);
        final Dialog dialog = new Dialog(activity , R.style.dialog_no_anim);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (MyApplication.getScreenWidth(activity) * 0.8);
        window.setAttributes(p);

        if (!activity.isFinishing()){
            try{
                //show dialog
                dialog.show();
            } catch (Exception e){
                return;
            }
        }

        TextView sureBtn = (TextView)dialog.findViewById(R.id.tv_confirm);
        TextView cleBtn = (TextView)dialog.findViewById(R.id.tv_cancel);

        sureBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                dialog.dismiss();
                if(callback != null) {
                    callback.onConfirm();
                }
            }
        });
        cleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(exitCallback != null){
                    exitCallback.onExit();
                }
            }
        });
        // Posts a TabMarker on the default EventBus for every dismissal, whichever button closed
        // the dialog or if it was cancelled.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                EventBus.getDefault().post(new TabMarker());
            }
        });
    }

    /**
     * 道具购买弹窗
     */
    public static void showShoppingDialog(final Activity activity,
            String tv_title,String tv_number,String tv_price, final ConfirmCallback callback) {
        // Shows a purchase prompt with a title and a quantity text, and labels the confirm button
        // with the price string.
        if (activity == null) {
            return;
        }
        LayoutInflater layoutInflater=LayoutInflater.from(activity);
        View view=layoutInflater.inflate(R.layout.dialog_prop_shopping,null);
        final Dialog dialog = new Dialog(activity , R.style.dialog_no_anim);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (MyApplication.getScreenWidth(activity) * 0.8);
        window.setAttributes(p);
        if (!activity.isFinishing()){
            try{
                //show dialog
                dialog.show();
            } catch (Exception e){
                return;
            }
        }

        TextView sureBtn = (TextView)dialog.findViewById(R.id.tv_confirm);
        TextView cleBtn = (TextView)dialog.findViewById(R.id.tv_cancel);

        ((TextView) dialog.findViewById(R.id.tv_title)).setText(tv_title);
        ((TextView) dialog.findViewById(R.id.tv_msg)).setText(tv_number);
        ((TextView) dialog.findViewById(R.id.tv_confirm)).setText(tv_price);
        // sureBtn is the same tv_confirm view that just received the price text, so the
        // price-labelled button is the one that dismisses and calls the callback.
        sureBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                dialog.dismiss();
                if(callback != null) {
                    callback.onConfirm();
                }
            }
        });
        cleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //实名认证审核弹窗
    public static void showCertificatingDialog(final Activity activity, final ConfirmCallback callback) {

        // Shows the dialog_certificating layout as it stands, with no text set from code, and a
        // single confirm button that dismisses and calls the callback.
        if (activity == null) {
            return;
        }

        LayoutInflater layoutInflater=LayoutInflater.from(activity);
        View view=layoutInflater.inflate(R.layout.dialog_certificating,null);
        final Dialog dialog = new Dialog(activity , R.style.dialog_no_anim);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (MyApplication.getScreenWidth(activity) * 0.8);
        window.setAttributes(p);

        if (!activity.isFinishing()){
            try{
                //show dialog
                dialog.show();
            } catch (Exception e){
                return;
            }
        }

        TextView sureBtn = (TextView)dialog.findViewById(R.id.tv_confirm);
        TextView msg1 = (TextView)dialog.findViewById(R.id.tv_msg);

        sureBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                dialog.dismiss();
                if(callback != null) {
                    callback.onConfirm();
                }
            }
        });

    }



    /** 新建收藏夹: asks for the new folder's name and hands on a name that isn't empty. */
    public static void showNewFolderDialog(final Activity activity, final NameCallback callback) {
        // Uses the support AlertDialog with a plain EditText as its view, instead of an inflated
        // layout and the 80% width. The activity is used directly, with no null or isFinishing
        // check.
        final EditText input = new EditText(activity);
        input.setHint("收藏夹名称");
        new android.support.v7.app.AlertDialog.Builder(activity)
                .setTitle("新建收藏夹")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("创建", (dialog, which) -> {
                    // The text is trimmed first, so "  Music " arrives as "Music" and a blank
                    // entry such as "   " is dropped. The dialog still closes either way, because
                    // the positive button dismisses it.
                    String name = input.getText().toString().trim();
                    if (!name.isEmpty()) {
                        callback.onName(name);
                    }
                })
                .show();
    }

    // counts down on the confirm button and dismisses the timed dialog when finished
    public static void startCountdown() {
        // The reference is cleared before the null check, so the check always passes and each call
        // creates and starts a new timer.
        timer = null;
        if (timer == null) {
            // With time = 4 the timer lasts 4000 ms and ticks every 1000 ms.
            timer = new CountDownTimer(time * 1000, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division floors the time left: with 2980 ms remaining the button
                    // shows 确定 (2).
                    sureBtn.setText("确定 (" + millisUntilFinished / 1000L + ")");
                }

                @Override
                public void onFinish() {
                    // Only a dialog that is still showing gets dismissed, and the timer reference
                    // is cleared first. The callback is not called on this path.
                    if(dialog != null && dialog.isShowing()) {
                        cancelCountdown();
                        dialog.dismiss();
                    }
                }
            };
            timer.start();
        }
    }

    /**
     * After the first call the reference is null, so later calls return without work.
     */
    public static void cancelCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
