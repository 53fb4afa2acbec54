/*
 * One gift-history record: which gift (name, icon, count) went from which sender to which
 * recipient. Each party is given by id, nickname and head image, and the ids are strings.
 */
package com.elvovel.chatroom.entity.chatroom;

public class GiftHistoryBean {


    /**
     * giftIcon : http://xxx/1-120.png
     * giftNum : 1
     * toUserId : 9671
     * fromUserId : 9667
     * giftName : 点赞
     */

    public String giftIcon;
    public int giftNum;
    public String toUserId;
    public String toUserNickName;
    public String fromUserId;
    public String fromUserHeadImg;
    public String toUserHeadImg;
    public String fromUserNickName;
    public String giftName;
}
