/*
 * Throttles taps with two independent timers, one per interval, shared by every caller in the
 * process.
 */
package com.elvovel.chatroom.util;

/**
 * Drops repeated taps.
 */
public class ClickUtil {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static final long MIN_DOUBLE_CLICK_INTERVAL = 800;
    private static long lastClickTime;
    private static long lastDoubleClickTime;

    /**
     * True when this tap follows the previous one within 500 ms.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Rejected taps leave the timestamp unchanged, so taps every 300 ms pass at 0 and 600 but
        // not at 300; the first call always passes because the timestamps start at 0.
        boolean fast = now - lastClickTime < MIN_CLICK_INTERVAL;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    /**
     * True when this tap follows the previous one within 800 ms.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastDoubleClickTime < MIN_DOUBLE_CLICK_INTERVAL;
        if (!fast) {
            lastDoubleClickTime = now;
        }
        return fast;
    }
}
