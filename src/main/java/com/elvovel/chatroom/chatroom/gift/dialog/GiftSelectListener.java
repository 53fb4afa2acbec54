/*
 * Callback for reporting either a selected index or a chosen gift with its name, count and cost.
 */
package com.elvovel.chatroom.chatroom.gift.dialog;

import com.elvovel.chatroom.entity.GiftData;

public  interface GiftSelectListener {
    void onIndexSelected(int index);
    public void onGiftChosen(GiftData.ListBean chosen, String giftName, int count,long cost);
}
