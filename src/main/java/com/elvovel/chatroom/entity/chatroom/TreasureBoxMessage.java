/*
 * Carries one treasure-box update: seat counts, price, grade and type, start, end and system
 * times, the joined user ids, and a message, title, uid and join flag.
 */
package com.elvovel.chatroom.entity.chatroom;

import java.io.Serializable;
import java.util.List;

/**
 * 宝箱实体
 */
public class TreasureBoxMessage implements Serializable {

    /**
     * seats : 2
     * duration : 60
     * hasNext : 1
     * maxSeat : 8
     * boxPrice : 10000.00
     * grade : 0
     * type : 1
     * joinUserId : []
     * startTime : 1585040914000
     * endTime : 1585040974000
     * sysTime : 1585040914249
     */

    public long boxId;
    public int seats;
    public int duration;
    public int hasNext;
    public int maxSeat;
    public double boxPrice;
    public int grade;
    public String type;
    /**
     * In the sample, endTime minus startTime is 60000, a thousand times duration 60.
     */
    public long startTime;
    public long endTime;
    public long sysTime;
    public List<String> joinUserId;
    public String message;
    public long treasureBoxId;


    public String uid;
    public int isJoin; //是否加入宝箱 1 2
    public String title;
}
