/*
 * Models a wallet reply made of user balance values, display and exchange flags, a list of priced
 * options and label-value pairs in pppp. Fields follow the sample above, but isshowtx is a string
 * while exchange is an int.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class WalletEntity {

    /**
     * userinfo : {"money":"882.40","diamonds":"72","xieyi":"","myprofit":"300"}
     * myprofit_url : html://490.html
     * isshowtx : 0
     * list : [{"amount":"OO.OO","id":"7","coin":"0","isng":"0","img":"","size":"340","ngid":"18","price":"30"},{"amount":"OO.OO","id":"6","coin":"0","isng":"0","img":"","size":"330","price":"10"},{"amount":"OO.OO","id":"5","coin":"0","isng":"0","img":"","size":"320","price":"5.29"},{"amount":"OO.OO","id":"4","coin":"0","isng":"0","img":"","size":"310","ngid":"14","price":"2.64"},{"amount":"OO.OO","id":"3","coin":"0","isng":"0","img":"","size":"300","price":"1.32"},{"amount":"OO.OO","id":"2","coin":"0","isng":"0","img":"","size":"290","price":"0.66"},{"amount":"OO.OO","id":"1","coin":"0","isng":"0","img":"","size":"282","price":"0.53"}]
     * pppp : [{"pn":"使用时间","pt":"16:58"}]
     * exchange : 1
     * exchange_text : 4
     */

    public UserinfoBean userinfo;
    public String myprofit_url;
    public String isshowtx;
    public int exchange;
    public String exchange_text;
    public List<ListBean> list;
    public List<PpppBean> pppp;

    public static class UserinfoBean {
        /**
         * money : 882.40
         * diamonds : 72
         * xieyi :
         * myprofit : 300
         */

        public String money;
        public String diamonds;
        public String xieyi;
        public String myprofit;
    }

    /**
     * One priced option. The sample's size key has no field here, and paopao, title and is_select
     * have no key in the sample.
     */
    public static class ListBean {
        /**
         * amount : OO.OO
         * id : 7
         * coin : 0
         * isng : 0
         * img :
         * size : 340
         * ngid : 18
         * price : 30
         */

        public String amount;
        public String id;
        public String coin;
        public String isng;
        public String img;
        public String ngid;
        /**
         * Kept as a string, such as the sample's 0.53, so it must be parsed before any arithmetic.
         */
        public String price;

        public String paopao; // 提示文字
        public String title;
        /**
         * Starts false on every new option.
         */
        public boolean is_select;
    }

    /**
     * Label-value pair: pn holds the label and pt its value.
     */
    public static class PpppBean {
        /**
         * pn : 使用时间
         * pt : 16:58
         */

        public String pn;
        public String pt;
    }
}
