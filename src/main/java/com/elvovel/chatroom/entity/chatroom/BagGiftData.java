/*
 * Gift backpack payload: gift entries, prop count and cash-gift total as text.
 */
package com.elvovel.chatroom.entity.chatroom;

import com.elvovel.chatroom.entity.GiftData;

import java.util.List;

/**
 * 获取礼物背包
 */
public class BagGiftData {
    public List<GiftData.ListBean> list;
    public int propAmount;//道具数量
    public String totolPrize;//现金礼物金额
}
