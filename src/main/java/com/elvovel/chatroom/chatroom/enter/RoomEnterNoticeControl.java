/*
 * Queues room-entry notices and plays them one at a time in a RoomEnterNoticeView. The first list
 * element is the notice on screen. It stays queued until the view calls onFinish, which removes it
 * and then either shows the next entry or hides the view. setNoticeView must be called before
 * enqueue, because enqueue uses the view straight away.
 */
package com.elvovel.chatroom.chatroom.enter;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.elvovel.chatroom.chatroom.enter.view.RoomEnterNoticeView;
import com.elvovel.chatroom.chatroom.gift.animation.AnimationCallback;
import com.elvovel.chatroom.entity.UserInfo;

import java.util.ArrayList;

/**
 * 描述：房间成员进入提醒控制器
 */

public class RoomEnterNoticeControl implements LifecycleObserver, AnimationCallback {

    private static final String TAG = "RoomEnterNoticeControl";
    private FrameLayout container;
    boolean animating = false;
    protected Context context;
    private RoomEnterNoticeView noticeView;
    private ArrayList<UserInfo> queue;

    public RoomEnterNoticeControl(Context context) {
        this.context = context;
        queue = new ArrayList<>();
    }

    public RoomEnterNoticeControl setNoticeView(RoomEnterNoticeView noticeView) {
        this.noticeView = noticeView;
        return this;
    }

    public void enqueue(UserInfo comboInfo) {
        addToQueue(comboInfo);
    }

    private void addToQueue(UserInfo comboInfo) {
        if (queue != null) {
            // Only an arrival into an empty queue starts playback. Later arrivals wait until
            // onFinish reaches them.
            if (isEmpty()) {
                queue.add(comboInfo);
                noticeView.setVisibility(View.VISIBLE);
                showNext();
            } else {
                queue.add(comboInfo);
            }
        }
    }

    /**
     * 显示下一条进入提醒
     */
    public synchronized void showNext() {
        // Reads the head without removing it, so the queue is empty only after the last onFinish.
        noticeView.showNotice(this, queue.get(0), context);
    }

    public synchronized void clear() {
        if (queue != null) {
            queue.clear();
        }
    }

    public synchronized boolean isEmpty() {
        return queue == null || queue.size() == 0;
    }


    @Override
    public void onFinish() {
        // The queue may already be empty if clear() ran during an animation. In that case the view
        // is just hidden.
        if (queue.size() > 0) {
            queue.remove(0);
        }
        if (queue.size() == 0) {
            noticeView.setVisibility(View.GONE);
        } else {
            showNext();
        }
    }
}
