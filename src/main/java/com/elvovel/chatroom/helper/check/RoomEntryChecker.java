/*
 * Keeps one static timestamp shared by all callers. canEnter is synchronized, so two threads
 * cannot both pass within the same window.
 */
package com.elvovel.chatroom.helper.check;

/**
 * Gate in front of every room join: a join requested within one second of the previous one is
 * refused, so repeated taps do not start several joins.
 */
public class RoomEntryChecker {

    private static final long MIN_INTERVAL = 1000;
    /**
     * Starts at 0, so the very first call always passes.
     */
    private static long lastEntryTime;

    public static synchronized boolean canEnter() {
        long now = System.currentTimeMillis();
        // Example: with the last accepted join at 5000 ms, a call at 5800 is refused and leaves
        // the stamp at 5000, while a call at 6000 passes. Refused calls never move the window.
        if (now - lastEntryTime < MIN_INTERVAL) {
            return false;
        }
        lastEntryTime = now;
        return true;
    }
}
