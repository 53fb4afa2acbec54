/*
 * Contents of the user's gift bag: entries reuse GiftData.ListBean, plus a long amount.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class MyBagGiftData {
    public List<GiftData.ListBean> list;
    public long amount;
}
