/*
 * Holds the FragmentManager passed in at construction; the class keeps it in a field and defines
 * no other behavior.
 */
package com.elvovel.chatroom.chatroom.turnable;

import android.support.v4.app.FragmentManager;

/**
 * @Package com.elvovel.chatroom.chatroom.turnable
 * @FileName TurnableManager
 * @Description 转盘中心管理类
 */
public class TurnableManager {

    private FragmentManager fragmentManager;

    public TurnableManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
