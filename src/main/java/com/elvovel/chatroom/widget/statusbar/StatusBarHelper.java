/*
 * Switches the status bar icons between dark and light, choosing one mechanism per device.
 * setStatusBarDarkMode checks isFlyme first and then isMiui. Only after both fail does it use the
 * platform light-status-bar flag from API 23, or a gray bar color on API 21 and 22. The two vendor
 * setters work through reflection and print and swallow any exception, so on failure the bar stays
 * as it was.
 */
package com.elvovel.chatroom.widget.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarHelper {

    /**
     * System property keys; isMiui counts the presence of any one of them as a match.
     */
    private static final String MIUI_UI_VERSION_CODE = "ro.miui.ui.version.code";// 小米
    private static final String MIUI_UI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    /**
     * Looks up the framework dimen by name; getIdentifier returns 0 when it is absent, so the
     * result stays at 0 pixels.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 设置状态栏深色浅色切换
     */
    public static void setStatusBarDarkMode(Activity activity, boolean darkMode) {
        // Order matters: a device matching isFlyme never reaches the isMiui or platform branches.
        if (StatusBarHelper.isFlyme()) {
            StatusBarHelper.setFlymeDarkMode(darkMode, activity);
        } else if (StatusBarHelper.isMiui()) {
            StatusBarHelper.setMiuiDarkMode(darkMode, activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //android  6.0版本以上
            View decor = activity.getWindow().getDecorView();

            if (decor != null) {
                int oldVis = decor.getSystemUiVisibility();
                int newVis = oldVis;
                if (darkMode) {
                    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (0x2000) asks for dark icons: with darkMode
                    // an oldVis of 0x0 becomes 0x2000, and clearing the bit restores light icons
                    // while leaving other flags intact.
                    newVis = oldVis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    newVis = oldVis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                // Skips the call when the flag is already in the wanted state.
                if (newVis != oldVis) {
                    decor.setSystemUiVisibility(newVis);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Below API 23 the platform cannot recolor the icons, so the bar is grayed instead,
            // whatever darkMode is.
            activity.getWindow().setStatusBarColor(Color.GRAY);
        }
    }

    /**
     * 判断小米手机
     */
    public static boolean isMiui() {
        try {
            BuildProperties prop = BuildProperties.newInstance();
            return prop.getProperty(MIUI_UI_VERSION_CODE, null) != null
                    || prop.getProperty(MIUI_UI_VERSION_NAME, null) != null
                    || prop.getProperty(MIUI_INTERNAL_STORAGE, null) != null;
        } catch (final IOException e) {
            // An IOException while reading the properties counts as no match.
            return false;
        }
    }

    public static boolean isFlyme() {
        try {
            // getMethod throws NoSuchMethodException when Build has no public hasSmartBar, so the
            // result is true only when that method exists.
            final Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (final Exception e) {
            return false;
        }
    }

    private static void setFlymeDarkMode(boolean darkmode, Activity activity) {
        WindowManager.LayoutParams winParams = activity.getWindow().getAttributes();
        try {
            Class<?> layoutParams = Class.forName("android.view.WindowManager$LayoutParams");
            // The mask constant and the flags field are read by reflection; if either is missing,
            // the exception is printed and the attributes are not changed.
            int mask = layoutParams.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(winParams);
            Field statusBarDarkMode = layoutParams.getDeclaredField("meizuFlags");
            statusBarDarkMode.setAccessible(true);
            int flag = statusBarDarkMode.getInt(winParams);
            if (darkmode) {
                // darkmode sets the mask bits and otherwise clears them, leaving the other bits
                // untouched.
                flag |= mask;
            } else {
                flag &= ~mask;
            }
            // The new value is written into the params object returned by getAttributes.
            statusBarDarkMode.set(winParams, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setMiuiDarkMode(boolean darkmode,Activity activity) {

        Class clazz = activity.getWindow().getClass();

        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");

            // The field is static, so the argument passed to getInt is ignored.
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);

            // setExtraFlags takes a value and a mask: passing the flag as both sets it, and
            // passing 0 with the flag clears only that bit.
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (darkmode) {
                //状态栏亮色且黑色字体
                extraFlagField.invoke(activity.getWindow(),  darkModeFlag, darkModeFlag);
            } else {
                //清除黑色字体
                extraFlagField.invoke(activity.getWindow(), 0,  darkModeFlag);
            }

        } catch (Exception e) {
            // Any reflection failure is printed and otherwise ignored, leaving the bar unchanged.
            e.printStackTrace();

        }
    }
}
