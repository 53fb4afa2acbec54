/*
 * Holds two int balances with getters and setters, keyed voiceBalance and freeBalance as in the
 * sample below.
 */
package com.elvovel.chatroom.entity;

public class FreeBlanceInfo {

    /**
     * voiceBalance : 100
     * freeBalance : 100
     */

    private int voiceBalance;
    private int freeBalance;

    public int getVoiceBalance() {
        return voiceBalance;
    }

    public void setVoiceBalance(int voiceBalance) {
        this.voiceBalance = voiceBalance;
    }

    public int getFreeBalance() {
        return freeBalance;
    }

    public void setFreeBalance(int freeBalance) {
        this.freeBalance = freeBalance;
    }
}
