/*
 * Implements a draggable floating view that follows the finger through WindowManager with no edge
 * clamping. A touch that moves less than 3 px on both axes is treated as a tap and opens a web
 * page. setParams must be called before the first drag, because updatePosition writes into those
 * params. The page URL comes from the application's current red item; when there is none, a tap
 * does nothing.
 */
package com.elvovel.chatroom.widget.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.HtmlActivity;

import java.lang.reflect.Field;

/**
 * 内部悬浮窗View的实现。
 *
 */
public class InsideFloatLayout extends LinearLayout {

    public static int smallWidth;

    public static int smallHeight;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    private float downRawX;

    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    private float downRawY;


    /**
     * 记录手指按下时在屏幕的横坐标的值
     */
    private float pressRawX;

    /**
     * 记录手指按下时在屏幕的纵坐标的值
     */
    private float pressRawY;

    /**
     * 记录手指按下时在小悬浮窗的View上的横坐标的值
     */
    private float touchOffsetX;

    /**
     * 记录手指按下时在小悬浮窗的View上的纵坐标的值
     */
    private float touchOffsetY;

    /**
     * 记录系统状态栏的高度
     */
    private static int cachedStatusBarHeight;


    /**
     * 小悬浮窗的构造函数，需要传入上下文。
     *
     * @param context
     */
    public InsideFloatLayout(Context context) {
        super(context);
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_window_inside, this);
        View view = findViewById(R.id.small_window_layout);
        // These are static and come from the inflated layout params, so each new instance
        // overwrites them.
        smallWidth = view.getLayoutParams().width;
        smallHeight = view.getLayoutParams().height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                pressRawX = event.getRawX();
                // The status bar height is subtracted on both DOWN and MOVE. It therefore cancels
                // in the tap test but stays in the window's y: for example, raw 600, touch offset
                // 20 and bar 60 give y = 520.
                pressRawY = event.getRawY() - getStatusBarHeight();
                downRawX = event.getRawX();
                downRawY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:

                downRawX = event.getRawX();
                downRawY = event.getRawY() - getStatusBarHeight();
                   updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                // The tap threshold is under 3 px on both axes, in the status-bar-adjusted
                // coordinates.
                if (Math.abs(pressRawX-downRawX)<3&& Math.abs(pressRawY-downRawY)<3){
                    openDetailPage();
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps MOVE and UP coming to this view.
        return true;
    }

    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }


    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    private void updatePosition() {
        // No clamping is applied, so the window can be dragged partly or fully off screen.
        layoutParams.x = (int) (downRawX - touchOffsetX);
        layoutParams.y = (int) (downRawY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * 打开HtmlActivity网页页面。
     */
    private void openDetailPage() {
        if (MyApplication.getRedItem()!=null) {
            Intent intent = new Intent(getContext(), HtmlActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that may
            // not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", MyApplication.getRedItem().tzurl);
            getContext().startActivity(intent);
        }
    }

    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight() {
        // The cache is static to this class and 0 means not yet loaded, so a failed lookup retries
        // the reflection on every call.
        if (cachedStatusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                cachedStatusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedStatusBarHeight;
    }

}
