/*
 * Serializable grid item whose fields are all Strings apart from fxdata, covering title, images,
 * counts and unlock switches. Flags such as isneedfx and isneedsf hold "1" or "0" per their
 * comments, so callers compare strings rather than booleans.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

public class HomeGridEntity implements Serializable {

    public String newimg;
    public String nickname;
    public String px;
    public String id;
    public String title;
    public String info;
    public String img;
    public String count;
    public String sfimg;
    public String sfbi;
    public String isdel;
    public String adate;
    public String unid;
    public FxdataBean fxdata;
    public String isnew;//是否新装修
    public String isshow;//开关1开启0关闭
    public String isuser;//用户是否永久显示
    public String paytype;//付费方式 充值金币
    public String label;//标签
    public String plcount;//观看人数
    public String status;//状态显示判断 暂时不用（审核未审核）
    public String click;
    public String fxtitle;//分享标题
    public String isneedfx;//是否需要分享解锁 1需要0不需要
    public String isneedsf;//是否需要水滴解锁 1需要0不需要
    public String isNeedAdvUnlock;


    /**
     * Nested share data, itself Serializable so that serializing the whole grid item also
     * succeeds.
     */
    public static class FxdataBean implements Serializable {
        /**
         * url : https://www.baidu.com
         * title : 222
         * shareurl : https://www.baidu.com
         */

        public String url;
        public String title;
        public String shareurl;
    }

}
