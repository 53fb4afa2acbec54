/*
 * Flat public-field record for one item, with no methods. The numeric codes are plain ints with no
 * range check, so an absent value reads as 0.
 */
package com.elvovel.chatroom.entity;

public class PropsListData {
    public String id;
    public int classify;
    public String name;
    public String intro;
    public String iconUrl;
    public String animationUrl;
    public int animation;
    public int animationThrough;
    //px(分类排序)
    public int px;
    public int sort;
    public int days;
    public int action;
    //商城类型（1商城商品，2砸蛋)
    public int type;
    //使用中（1未使用，2使用中）
    public int state;
    //是否商店显示（1商店显示，0商店不显示）
    public int isShow;
    public int isUse;
    //普通扭蛋(可数)
    public int usableNumber;
    public int isHave;
    public int currencyType;
    /**
     * Text, unlike price, which is an int.
     */
    public String discountAmount;
    public int price;
    /**
     * A long, while updateTime is a String, so the two time fields need different handling.
     */
    public long createTime;
    public String creator;
    public String mender;
    public String updateTime;
}
