/*
 * Loads a view animation from a resource, overrides its duration and starts it on a target view,
 * optionally applying a final visibility when it ends. All three entry points share the
 * currentAnimation field: each call resets the previous animation before replacing it, so one
 * helper instance drives one animation at a time. The inner listener holds the target weakly and,
 * at the end, clears the animation and applies the requested visibility.
 */
package com.elvovel.chatroom.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.lang.ref.WeakReference;

/**
 * @desc: 动画工具类
 */
public class AnimationHelper {
    private static final String TAG = "XYAnimationUtils";

    /**
     * Null until the first successful call; afterwards it holds the last animation started,
     * whichever view it ran on.
     */
    private Animation currentAnimation;        //保存当前正在工作的Animation

    /**
     * 动画启动对象和接收对象的可见性最终状态的统一接口
     * @param context   平台上下文
     * @param target    动画的启动和接收对象
     * @param animResId 动画资源id
     * @param duration  动画执行的时间
     * @param visibility 最终状态时target的可见性
     */
    public void animateWithVisibleFlag(Context context, View target, int animResId,
                                       long duration, boolean visibility) {
        // A null context or view makes the call a silent no-op and leaves currentAnimation
        // untouched.
        if (context == null || target == null) {
            return;
        }
        // The previous animation is reset before the field is overwritten, even if it is still
        // running.
        if (currentAnimation != null) {
            currentAnimation.reset();
        }
        currentAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(),
                animResId);
        // The duration passed in overrides whatever duration the resource declares.
        currentAnimation.setDuration(duration);
        // false maps to INVISIBLE, not GONE, so the view keeps its layout space after the
        // animation.
        currentAnimation.setAnimationListener(new VisibilityAnimationListener(target,
                visibility ? View.VISIBLE : View.INVISIBLE));
        target.startAnimation(currentAnimation);
    }

    /**
     * 动画启动对象和接受对象的可见性最终状态的统一接口
     * @param context       平台上下文
     * @param target        动画执行的接受者
     * @param animResId     动画资源id
     * @param duration      动画时间
     * @param visibility    接收者的可见性，View的可见性标志
     */
    public void animateWithVisibility(Context context, View target, int animResId,
                                      long duration, int visibility) {
        if (context == null || target == null) {
            return;
        }
        if (currentAnimation != null) {
            currentAnimation.reset();
        }
        currentAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(),
                animResId);
        currentAnimation.setDuration(duration);
        // The int is applied as given at animation end, so View.GONE is possible here, unlike the
        // boolean form.
        currentAnimation.setAnimationListener(new VisibilityAnimationListener(target,
                visibility));
        target.startAnimation(currentAnimation);
    }

    /**
     * Same reset, load and start sequence, but the caller's listener replaces the visibility
     * handling entirely.
     */
    public void animateWithListener(Context context, View target, int animResId, long duration,
                                    Animation.AnimationListener listener) {
        if (context == null || target == null) {
            return;
        }
        if (currentAnimation!=null) {
            currentAnimation.reset();
        }
        currentAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(),
                animResId);
        currentAnimation.setDuration(duration);
        currentAnimation.setAnimationListener(listener);
        target.startAnimation(currentAnimation);
    }

    /**
     * The WeakReference keeps a pending animation from holding the view alive; the start and
     * repeat callbacks do nothing.
     */
    private class VisibilityAnimationListener implements Animation.AnimationListener {
        private WeakReference<View> viewRef;
        private int visibility;

        public VisibilityAnimationListener(View target, int visibility) {
            viewRef = new WeakReference<>(target);
            this.visibility = visibility;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // If the view has been collected nothing happens; otherwise the finished animation is
            // detached before visibility is set.
            if (viewRef.get() != null) {
                viewRef.get().clearAnimation();
                viewRef.get().setVisibility(visibility);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
