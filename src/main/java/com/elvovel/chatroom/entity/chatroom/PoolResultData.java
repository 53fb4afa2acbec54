/*
 * Pool result: an id, the total prize as text, a long coupon amount and a list of TurnableData
 * entries.
 */
package com.elvovel.chatroom.entity.chatroom;

import java.util.List;

public class PoolResultData {
    /**
     * resultId : MRoyOUkyizYfOJHUX5kdZw==
     * totolPrize : 1110.0
     * couponAmount : 111 // 现金券金额
     */

    public long couponAmount;
    public String totolPrize;  //总金额
    public String resultId;
    public List<TurnableData> list;


}
