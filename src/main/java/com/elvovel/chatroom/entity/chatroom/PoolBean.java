package com.elvovel.chatroom.entity.chatroom;

import java.util.List;

public class PoolBean {
    /**
     * id : LvNrbovY3zpQkw/zRHmzgw==
     * balance : 8791.0
     * title : 音浪轰炸#2
     * state : 1
     * display : 0
     * money : 200.0
     * type : 0
     * totolPrize : 23.0
     * couponAmount : 10
     */

    public String id;
    public String title;
    public int propAmount;//道具数量
    /**
     * The sample shows money and balance as decimals, while these fields are integral.
     */
    public int money;
    public long balance;
    public int state;
    public int display;  //是否显示
    public int type; //奖池类别
    /**
     * The total prize is held as a string, so parse it before any math.
     */
    public String totolPrize;
    /**
     * Count of cash coupons.
     */
    public int couponAmount; //现金券数量
    public List<TurnableData> list;
}
