/*
 * Helpers that show short toast messages, mostly centred on screen. The Activity versions do
 * nothing when the activity is null or finishing. The two "Once" methods share one static Toast
 * with the last message and time, so a new message replaces the text of the toast already made
 * instead of adding another. Gravity is set only when that shared toast is created, so whichever
 * Once method runs first fixes its position for both.
 */
package com.elvovel.chatroom.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Time of the last show, kept between calls of the two Once methods.
     */
    private static long lastShowTime;
    private static String lastMessage;//上一次显示的文本
    /**
     * The single toast reused by both Once methods; created on their first call.
     */
    private static Toast toast;
    private static long currentTime;

    /**
     * 正中央显示toast
     */
    public static void showToast(Activity context, String text) {

        // Showing a toast for a finishing activity is skipped.
        if (context != null && !context.isFinishing()) {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 正中央显示toast, from a context that may not be an activity.
     */
    public static void showToast(Context context, String text) {
        // Activities go through the overload that checks isFinishing; other contexts only need to
        // be non-null.
        if (context instanceof Activity) {
            showToast((Activity) context, text);
        } else if (context != null) {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 正中央显示toast
     */
    public static void showToastRes(Activity context, int resId) {
        if (context != null && !context.isFinishing()) {
            Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 中央显示文本
     */
    public static void showCenterToast(Context context, String msg) {
        if (context != null) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 中央显示文本信息
     */
    public static void showMessage(Context context, String msg) {
        // A null message shows nothing; both branches show the same centred toast.
        if (msg != null) {
            if (msg.contains("成功")) {
                showCenterToast(context, msg);
            } else {
                showCenterToast(context, msg);
            }
        }
    }

    /**
     * 中央显示文本信息
     */
    public static void showStatusMessage(Context context, String msg) {
        if (msg != null) {
            if (msg.contains("成功")) {
                showCenterToast(context, msg);
            } else {
                showCenterToast(context, msg);
            }
        }
    }

    /**
     * 中央显示文本
     */
    public static void showCenterToastOnce(Context context, String msg) {
        // The first call creates and shows the shared toast without recording lastMessage, so the
        // next call with the same text goes through the text-replacing branch.
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            // A repeated message is shown again only when currentTime is later than lastShowTime;
            // a null msg throws here once the toast exists.
            if (msg.equals(lastMessage)) {
                if (currentTime - lastShowTime > 0) {
                    toast.show();
                }
            } else {
                lastMessage = msg;
                // Reusing one toast means a new message swaps the text rather than queueing a
                // second toast.
                toast.setText(msg);
                toast.show();
            }
        }
        lastShowTime = currentTime;
    }

    /**
     * 窗口底部显示文本
     */
    public static void showBottomToastOnce(Context context, String msg) {
        // Creates the shared toast at the bottom only if no Once call has created it yet;
        // otherwise it keeps its earlier position.
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            // Same repeat rule as showCenterToastOnce: an unchanged message is shown again only
            // when time has moved on since lastShowTime.
            if (msg.equals(lastMessage)) {
                if (currentTime - lastShowTime > 0) {
                    toast.show();
                }
            } else {
                lastMessage = msg;
                toast.setText(msg);
                toast.show();
            }
        }
        lastShowTime = currentTime;
    }

}
