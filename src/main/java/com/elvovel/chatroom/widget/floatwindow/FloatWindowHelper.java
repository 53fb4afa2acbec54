/*
 * Keeps the app-wide floating windows in one process-wide instance. updateOrientation creates the
 * small AssistTouchLayout if none is showing, and showBigWindow creates the FloatMenuView; each is
 * added to the application's window manager with overlay parameters. Each kind's LayoutParams
 * object is made once and handed to every later window of that kind. A failed add resets the
 * window field so the next call tries again. removeSmallWindow and closeFloatWindow take the
 * windows down.
 */
package com.elvovel.chatroom.widget.floatwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows the floating voice window: the small draggable icon (AssistTouchLayout) and the expanded
 * menu (FloatMenuView), at most one of each.
 */
public class FloatWindowHelper {

    private static FloatWindowHelper instance;
    private AssistTouchLayout smallWindow;
    private FloatMenuView bigWindow;
    /**
     * Kept across windows, so a new small window gets the same object with whatever position it
     * holds.
     */
    private WindowManager.LayoutParams smallParams;
    private WindowManager.LayoutParams bigParams;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    private FloatWindowHelper() {
    }

    /**
     * Made lazily on the first call; synchronized so two threads cannot each make one.
     */
    public static synchronized FloatWindowHelper getInstance() {
        if (instance == null) {
            instance = new FloatWindowHelper();
        }
        return instance;
    }

    private WindowManager getWindowManager(Context context) {
        // Taken from the application context, so the windows are not tied to the activity that
        // asked for them.
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    private WindowManager.LayoutParams newParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android O, apps must use TYPE_APPLICATION_OVERLAY for windows over other apps;
        // earlier versions take TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal: the window takes no key input, and touches outside it
        // reach whatever is underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        return params;
    }

    /**
     * Opens the expanded menu, centred on the screen.
     */
    public void showBigWindow(Context context) {
        if (bigWindow != null) {
            return;
        }
        WindowManager windowManager = getWindowManager(context);
        bigWindow = new FloatMenuView(context);
        if (bigParams == null) {
            bigParams = newParams();
            bigParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            bigParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            bigParams.gravity = Gravity.CENTER;
        }
        bigWindow.setParams(bigParams);
        addWindow(windowManager, bigWindow, bigParams);
    }

    public void removeSmallWindow(Context context) {
        if (smallWindow != null) {
            removeWindow(getWindowManager(context), smallWindow);
            smallWindow = null;
        }
    }

    /**
     * Closes the expanded menu.
     */
    public void closeFloatWindow(Context context) {
        if (bigWindow != null) {
            removeWindow(getWindowManager(context), bigWindow);
            bigWindow = null;
        }
    }

    /**
     * Records the screen orientation and shows the small icon for it (a fresh icon when the
     * orientation changed).
     */
    public void updateOrientation(Context context, int orientation) {
        // An icon for another orientation is dropped and rebuilt. One for the same orientation
        // stays, and the call ends.
        if (smallWindow != null && this.orientation != orientation) {
            removeSmallWindow(context);
        }
        this.orientation = orientation;
        if (smallWindow != null) {
            return;
        }
        WindowManager windowManager = getWindowManager(context);
        smallWindow = new AssistTouchLayout(context, orientation);
        // Made only on the first show, from that moment's display size: x at the full screen
        // width, y at half the height. Later orientations keep these values.
        if (smallParams == null) {
            smallParams = newParams();
            smallParams.width = AssistTouchLayout.smallWidth;
            smallParams.height = AssistTouchLayout.smallHeight;
            smallParams.x = context.getResources().getDisplayMetrics().widthPixels;
            smallParams.y = context.getResources().getDisplayMetrics().heightPixels / 2;
        }
        smallWindow.setParams(smallParams);
        addWindow(windowManager, smallWindow, smallParams);
    }

    private void addWindow(WindowManager windowManager, View view, WindowManager.LayoutParams params) {
        try {
            windowManager.addView(view, params);
        } catch (Exception e) {
            // no overlay permission
            e.printStackTrace();
            // Forgetting the view lets the next show try again instead of treating the window as
            // open.
            if (view == smallWindow) {
                smallWindow = null;
            } else if (view == bigWindow) {
                bigWindow = null;
            }
        }
    }

    private void removeWindow(WindowManager windowManager, View view) {
        try {
            windowManager.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
