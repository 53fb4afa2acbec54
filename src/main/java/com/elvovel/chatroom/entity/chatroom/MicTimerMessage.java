/*
 * Carries one mic-timer update: seat position, state, duration, room and user ids, and start and
 * system times.
 */
package com.elvovel.chatroom.entity.chatroom;

/**
 * 闹钟信息
 */
public class MicTimerMessage {

    /**
     * position : 1
     * type : 1
     * duration : 5
     * roomId : 12345
     * uid : 971
     */

    public int position;
    public int state;
    public int duration;
    public String roomId;
    public String uid;
    public long startTime;
    public long sysTime;



}
