/*
 * Describes a box-grabbing room as three long time values, seat counts, box level, price and
 * description. It also keeps the ids of joined users, all Serializable.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

public class TreasureBoxRoomInfo implements Serializable {

    public long sysTime;
    public long endTime;
    public long startTime;
    public int maxSeat; //抢宝箱房最大麦位
    public int seats;   //当前麦位
    public int duration; // 宝箱秒数
    public String type;
    public int grade; // 宝箱等级
    public String message; // 宝箱描述
    public double boxPrice; //宝箱价格
    public String boxId;
    public List<String> joinUserId;
}
