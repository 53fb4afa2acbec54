/*
 * Holds gift-history records in result, alongside total, number and size integers.
 */
package com.elvovel.chatroom.entity.chatroom;

import java.util.List;

public class GiftHistoryData {

    public int total;
    public int number;
    public int size;
    public List<GiftHistoryBean> result;
}
