/*
 * Gift category record with its own id, name, icon and state fields plus two gift lists, list and
 * eggGiftList, both using the nested ListBean. ListBean carries price, media URLs, banner, marquee
 * and combo settings. Several of its switches are Strings, while combo and animation are ints.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class GiftData {

    public String createTime;
    public int creator;
    public String icon;
    public int id;
    public String intro;
    public int mender;
    public String money;
    public String name;
    public int parentId;
    public int sort;
    public int state;
    public int type;
    public String updateTime;

    public List<ListBean> list;

    public List<ListBean> eggGiftList;

    public static class ListBean {
        /**
         * This id is a long while GiftData.id is an int; GiftAdapter compares it with
         * MyApplication.giftData.id, which widens the int.
         */
        public long id;
        public long price;
        public String combination;
        public String gifUrl; //礼物爆炸特效gif的url
        public String name;
        public int type;
        public String intro;
        public String creator;
        public String createTime;
        public String updateTime;
        public int sort;
        public int refType;//Integer    类型 0贵族 1充值 2活动 3守护赠送 4猫爪礼物 5游戏赠送 6红包 7萌能量赠送 8淘宝 9 装备 10周年庆
        public int state;
        public String allotXp;
        /**
         * GiftAdapter hides the free-count label when this is 0.
         */
        public int free_num;
        public int is_special;
        public String iconUrl;
        public int currencyType;//货币类型
        public int classify;
        public int animation;//动画类型:0无,1普通动画
        public String animationUrl;//动画路径
        public int bonusNumber;//奖池中随机获取
        public String bannerUrl;//礼物横幅路径
        public String banner;//是否展示礼物横幅
        public String bannerTimer;//礼物横幅持续时间秒
        public String marqueeUrl;//跑马灯连接
        public String marquee;//是否展示跑马灯
        public String ylqpic;//刮刮乐付款礼物pic
        public String comboTimer;//连击持续时间秒
        public String animationThrough;//是否走全服推送(走全服推送 只触发全服推送,不触发再次播放动画)
        public String pic;//倍投显示pic
        public int combo;//1支持,0不支持,是否支持礼物连击
        public int expireDay;
        /**
         * Shown by GiftAdapter as xN, capped at x99999+ above 99999.
         */
        public int giftNum;
        public String versionCode;
        public  String title;
        /**
         * GiftAdapter.convert overwrites this on each bind, based on whether id matches
         * MyApplication.giftData.id.
         */
        public boolean checked;

    }
}
