/*
 * Paces room-settings shows with a main-thread timer. show queues a settings object and, when
 * nothing is running, posts it at once. Each post schedules nextRunnable after SHOW_TIME, which
 * posts the next waiting object or clears showing when the queue is empty. The showing flag keeps
 * a second show call from posting early, and destroy cancels the pending runnable so nothing is
 * posted after it.
 */
package com.elvovel.chatroom.chatroom.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elvovel.chatroom.bean.ChatRoomSettings;
import com.elvovel.chatroom.chatroom.event.ChatRoomInfoHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Hands room-settings shows (the hand gift display) to the screen one at a time: each one is
 * posted as a {@link ChatRoomInfoHolder} event for whoever draws it, and the next one follows
 * after {@link #SHOW_TIME} ms, in arrival order.
 */
public class GiftHandShowControl {

    /** Time each show gets on screen before the next is posted. */
    public static final long SHOW_TIME = 3000;

    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<ChatRoomSettings> queue = new ArrayList<>();
    /**
     * True from the first post until a timer tick finds the queue empty.
     */
    private boolean showing = false;

    private final Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public GiftHandShowControl(Context context) {
        this.context = context;
    }

    public synchronized void show(ChatRoomSettings chatRoomSettings) {
        if (chatRoomSettings == null) {
            return;
        }
        queue.add(chatRoomSettings);
        if (!showing) {
            showNext();
        }
    }

    private synchronized void showNext() {
        if (queue.isEmpty()) {
            showing = false;
            return;
        }
        showing = true;
        EventBus.getDefault().post(new ChatRoomInfoHolder(queue.remove(0)));
        // Rescheduled even after the last item, so showing clears only one full SHOW_TIME after
        // that item was posted.
        handler.postDelayed(nextRunnable, SHOW_TIME);
    }

    /**
     * Drops the waiting shows and stops the timer.
     */
    public synchronized void destroy() {
        handler.removeCallbacks(nextRunnable);
        queue.clear();
        showing = false;
        context = null;
    }
}
