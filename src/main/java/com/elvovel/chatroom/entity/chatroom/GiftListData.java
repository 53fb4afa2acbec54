/*
 * Holds a long balance and the list of gift categories.
 */
package com.elvovel.chatroom.entity.chatroom;

import com.elvovel.chatroom.entity.GiftData;

import java.util.ArrayList;

public class GiftListData {
    public long balance;

    public ArrayList<GiftData> categories;

}
