/*
 * Declares six callbacks: a loaded gift list with its pool name, a created pool with its timeout,
 * id, price and data, a join with its amount, a pool's closing, its status, and a timeout value.
 */
package com.elvovel.chatroom.chatroom.egg.dialog;

import com.elvovel.chatroom.entity.GiftData;
import com.elvovel.chatroom.entity.chatroom.PoolData;

import java.util.List;

public interface EggCallback {
    void onGiftsLoaded(List<GiftData.ListBean> gifts, String poolName);

    void onPoolClosed(int timeout);

    void onTimeout(long l);

    void onPoolCreated(int timeout, String poolId,long price, PoolData poolData);

    void onPoolJoined(int amount, String poolId);

    void onPoolStatus(int status);
}
