/*
 * Callbacks an implementer receives: a loaded ImageView, a ValueAnimator once it is ready, and a
 * slot result given as both an index and an id.
 */
package com.elvovel.chatroom.chatroom.turnable.listener;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * @Package com.elvovel.chatroom.chatroom.turnable.listener
 * @FileName TurnableListener
 * @Description 转盘回调
 */
public interface TurnableListener {
    /**
     * 图片 加载完成回调
     */
    void onImageReady(ImageView image);

    void onAnimatorReady(ValueAnimator animator);

    void onSlotResult(int slotIndex, String slotId);
}
