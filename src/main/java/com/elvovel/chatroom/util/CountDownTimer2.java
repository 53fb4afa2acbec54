package com.elvovel.chatroom.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 *
 */
public abstract class CountDownTimer2 {


    /**
     * Only one message of this type is ever queued at a time, so cancel can remove it by this id.
     */
    private static final int MSG_TIMER = 1;  // 计时消息标识

    /**
     * Zero or negative makes start call onFinish at once without ticking.
     */
    private final long millisInFuture;      //  总时间长度
    /**
     * Ticks land on multiples of this interval measured from each tick's start, not from start().
     */
    private final long countDownInterval;  // 倒计时间隔单位 /ms
    // 开始计时时间+总时间长度 = 停止计时时间
    private long stopTimeMillis;            // 停止计时时间

    // 是否取消倒计时，成员变量实现同步
    private boolean cancelled = false;

    /**
     * Creates a new object to count down
     * 创建一个到将来的某个时间的倒计时，并设置倒数的时间间隔
     *
     * @param millisInFuture    The total time, in milliseconds
     *                          Until the time finish, in the future. 要倒数的将来的时间
     *
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} , in milliseconds. 每间隔一定的相当于Log的打印，走一步就打印一次,要间隔多久输出
     */
    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Clearing the flag alone would not be enough: removing the queued message stops the next
     * tick, and the flag stops a message already being handled.
     */
    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TIMER);
    }

    /**
     * Start the countdown.
     * 开启倒计时
     */
    public final synchronized CountDownTimer2 start() {
        // Resets the flag so a cancelled timer can be started again.
        cancelled = false;
        //  如果总时间小于 0 时
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        //  （开始估计时间+总时间长度 = 停止计时时间）
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;

        // 发送一个计时消息
        handler.sendMessage(handler.obtainMessage(MSG_TIMER));
        return this;
    }

    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     *                            到结束时剩余的时间
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     * 当完成时回调
     */
    public abstract void onFinish();

    /**
     * Built on the creating thread's Looper, so the timer must be constructed on a thread with a
     * Looper, and the callbacks run on that thread.
     */
    private Handler handler = new Handler() {
        // 每一个 handler 接收到的消息都是根据两个时间的计算
//获得handler消息
        public void handleMessage(Message msg) {
            // Locks the same monitor as start and cancel, so a cancel cannot land between the
            // check and the reschedule.
            synchronized (CountDownTimer2.this) {
                if (cancelled) {
                    return;
                }
                /*
                 * 停止计时时间 - 当前计时器的 计算时间  = 剩余时间，即 millisLeft
                  */
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();
                // 计数器用完了
                if (millisLeft <= 0) {
                    // 回调倒计时结束方法
                    onFinish();
                } else {        // 计数器还工作的时候 （只要有剩余时间，就会继续倒数）
                    // Taken before onTick so the time onTick spends is subtracted from the next
                    // delay.
                    long lastTickStart = SystemClock.elapsedRealtime(); // 系统启动到现在的时间
                    onTick(millisLeft);

                    // When less than one interval is left, the next message is set to arrive right
                    // at the stop time, which gives the final onFinish.
                    if (millisLeft < countDownInterval) {
                        // 剩余时间不足一个间隔，延迟到结束时刻
                        sendMessageDelayed(obtainMessage(MSG_TIMER), millisLeft);
                    } else {
                        // take into account user's onTick taking time to execute
                        long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += countDownInterval;
                        // 就只有一个消息，在不停的延时
                        sendMessageDelayed(obtainMessage(MSG_TIMER), delay);
                    }
                }
            }
        }
    };
}
