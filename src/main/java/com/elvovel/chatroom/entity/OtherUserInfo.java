/*
 * Holds another user's profile: counts, follow state, certification and VIP data, room presence,
 * and a head-wear frame. Almost every value is a String, including counts such as fans and
 * attention, so callers must parse them before doing arithmetic.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

public class OtherUserInfo {


    /**
     * userinfo : {"medal":"头衔","huozan":"获赞数","attention":"关注数","unid":"unid","imgphoto":"头像","uid":"主播标志","mrscj":"默认随拍id","isFri":"是否已关注","money":"乐币数","phone":"手机号","certification":"认证类型","addv":"认证","cities":"连接号","nickname":"昵称","introduces":"介绍","fans":"粉丝数","provinces":"省"}
     */

    public usb userinfo;

    public static class usb {
        public String medal;
        public String huozan;
        public String attention;
        public String unid;
        public String imgphoto;
        public String uid;
        public String mrscj;
        /**
         * Follow state here uses "0" and "1", while r_isfri and the room flags use "yes" and "no".
         * Each flag must be compared against its own convention.
         */
        public String isFri;//0未关注，1已关注
        public String money;
        public String phone;
        public String certification;
        public String addv;
        public String cities;
        public String nickname;
        public String introduces;
        public String sextype;
        public String fans;
        public String provinces;
        public String vip_endtime;//vip到期时间
        public String is_inspector;//管理员标志
        public String vip_type;//类型
        public String r_isfri;//是否互关， "yes" ，"no"
        public String isInOwnRoom;//这个人是否在自己的房间 no 不在  yes 在
        public String roomNo;//房间id  可根据这个id加入房间
        public String hasChatRoom;//是否有开播房间 no 没有 yes 有
        public UserHeadWear userHeadWear;//用户头像框,用户未佩戴头像框则无以下参数
        public String userLevel;//用户等级
        public String yunxin_token;//云信token
        public String isblack;    //是否黑名单
        public String sharurl;           //分享链接

        /**
         * UserHeadWear implements Serializable while its enclosing classes do not, so it alone can
         * be passed as a Serializable extra.
         */
        public static class UserHeadWear implements Serializable {
            /**
             * unid : 用户唯一标识
             * icon : 头像框图片
             */
            public String unid;
            public String icon;
        }

    }
}
