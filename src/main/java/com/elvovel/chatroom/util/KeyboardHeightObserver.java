/*
 * Reports soft-keyboard open and close events by watching how tall the activity's visible window
 * area is on every global layout pass of its decor view. The first pass only records a baseline
 * height. After that, a shrink of more than 200 pixels counts as the keyboard opening and a growth
 * of more than 200 counts as it closing, and the listener gets the size of the change. attach
 * builds the observer and then sets the listener, so layout passes before that still move the
 * baseline but notify nobody.
 */
package com.elvovel.chatroom.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightObserver {

    public interface KeyboardListener {
        /**
         * 弹出键盘 height:键盘高度
         */
        void onKeyboardOpen(int height);

        /**
         * 收起键盘 height:键盘高度
         */
        void onKeyboardClose(int height);
    }

    private KeyboardListener listener;
    private View decorView;
    /**
     * Last visible height in pixels; 0 means no baseline has been taken yet.
     */
    int previousHeight;

    public KeyboardHeightObserver(Activity act) {
        decorView = act.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        // The visible display frame excludes the area covered by the keyboard, so
                        // its height drops when the keyboard appears.
                        decorView.getWindowVisibleDisplayFrame(r);
                        int height = r.height();
                        System.out.println(height + "");
                        if (previousHeight == 0) {
                            previousHeight = height;
                        } else if (previousHeight == height) {
                            return;
                        } else if (previousHeight - height > 200) {//键盘弹出
                            if (listener != null) {
                                listener.onKeyboardOpen(previousHeight - height);
                            }
                            previousHeight = height;
                        } else if (height - previousHeight > 200) {//键盘收起
                            if (listener != null) {
                                listener.onKeyboardClose(height - previousHeight);
                            }
                            previousHeight = height;
                        }

                    }
                }
        );
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * 绑定Activity
     *
     * @param act      需要监听的activity
     * @param listener 监听回调
     */
    public static void attach(Activity act, KeyboardListener listener) {
        // The layout listener is registered inside the constructor, before the listener is set;
        // callbacks check for null, so that gap is harmless.
        new KeyboardHeightObserver(act).setListener(listener);
    }
}
