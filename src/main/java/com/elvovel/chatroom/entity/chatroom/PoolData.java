/*
 * Pool list payload: a long balance, an open-state flag and the pool entries.
 */
package com.elvovel.chatroom.entity.chatroom;

import java.util.List;

public class PoolData {

    /**
     * balance : 10000
     * state : 0
     */

    public long balance; //礼物总额
    public int state;  // //奖池开启状态（0每次充值都开启1充值金额能开启下一个奖池）
    public List<PoolBean> list;

}
