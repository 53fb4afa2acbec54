package com.elvovel.chatroom.entity.chatroom;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift or broadcast event pushed to the room. Which fields are filled depends on type and display.
 */
public class GiftEventBean {

    /**
     * type :  1
     * classify :  1
     * amount :  金额（数量）
     * balance :  1000
     * display :  标识
     * actList :  [{"type":1,"intro":"活动简介","cover":"http://xxxxxx/a.jpg","refval":"用户id或跳转路径","title":"活动引用标题，活动主标题","content":"内容"}]
     * title :  标题
     * content :  内容
     * bizId :  奖池/宝箱主键id
     * hitCombo:x连击积分:本场在线礼物连击加分总和
     * giftSum : 本场在线礼物总积分
     * comboNum : 礼物连击数字标识：2,9,99,520,1314
     * preGiftSum : 获赠礼物总数
     */

    public int hitCombo;
    public int giftSum;
    /**
     * Only the listed combo markers (2, 9, 99, 520, 1314) are expected here.
     */
    public int comboNum;
    public int model;
    public int isCombo;
    public int preGiftSum;
    public int classify;
    /**
     * balance and amount are longs, so large totals do not overflow int.
     */
    public long balance;
    public int giftNum;
    public long amount;
    public String content;
    public String bizId;
    /**
     * 3 is a personal win notice and does not go to the public screen.
     */
    public int display; // 1.普通全服广播（非抽奖） 2.轰动全服抽奖全服广播  3.个人中奖通知（不走公屏)
    public ArrayList<ActionBean> actList;
    public String title; // 广告内容
    /**
     * The type code is a string: "0" means unpack, "1" normal, "2" lottery, "6" sure-hit, "7"
     * fruit machine and "8" rocket.
     */
    public String type; // 0拆礼消息   1、普通礼物 2、抽奖礼物,6百发百中  7、水果机礼物 8、火箭

    public RoomUserBean fromUsers;
    public String fromUNickName;
    public List<RoomUserBean> toUsers;

    public long giftId;
    public String giftName;
    public int animation;
    public String giftIcon;
    public String animationUrl;
    public String strutNumber;  //恋爱脑炮弹

    public int giftBalance;

    public String roomId;
}
