/*
 * Home feed item that can be a music page, a picture grid or a dynamic post, chosen by its type
 * string in getItemType. Its fields are a union of all three shapes. They are mostly Strings, with
 * ints for dzcount, zfcount, sccount, onlineCount and initMemberCount, and label and pic typed
 * Object. Share data sits in the nested FxdataBean.
 */
package com.elvovel.chatroom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeSingleEntity implements MultiItemEntity {

    public String type;
    public String title;
    public String name;
    public String id;
    public String zid;
    public String unid;
    public String imgphoto;
    public String img;
    public String newimg;
    public String nickname;
    public String medal;
    public String h_count;
    public String click;
    public String count;
    public String video_photo;
    public String plcount;
    public String adate;
    public String d_date;
    public String lasttime;
    public String mainid;
    public String zan_count;
    /**
     * An int here, while the similar zan_count is a String.
     */
    public int dzcount;
    public String cc;
    public String cities;
    public String is_zan;
    public String is_good;
    public String isguanzhu;
    public String a_click;
    public String isdel;
    public String did;
    public String addv;
    //       个人认证     0 无认证，1 明星，2 撩友官方，3 行业认证大咖
    public String is_inspector;
    public String video;
    //录制的语音mp3文件
    public String audios;
    //录制的时长
    public String audios_time;
    //是否为图文动态
    public String isgif;
    //包含的标签列表
    public Object label;
    //如果为宠爱房即为宠爱房的宠爱值和mainid一致
    public String h_couunt;
    //内容
    public String info;
    //状态
    public String status;
    //修改时间
    public String update;
    //            判断手机水印（0无水印1有）
    public String is_headimg;
    //            图像识别是否合格
    public String isshumeijg;
    //图像识别加鉴定
    public String isshumei;
    //转发量
    public int zfcount;
    //是否显示分享按钮 1开启0关闭
    public String isshow;
    public String isuser;
    //分享的文字地址
    public String fxtitle;
    //是否需要分享解锁 1需要0不需要（默认）
    public String isneedfx;
    //是否需要广告解锁
    public String isNeedAdvUnlock;
    public String paytype;
    public String px;
    public String sfbi;
    public String sfimg;
    //头像图片高度
    public String imgphoto_height;
    //头像图片宽度
    public String imgphoto_width;
    //标签id   String  否
    public String labelid;
    //封面地址     String  否
    public String cover;
    public String roomNo;
    public String text;
    //音乐路径
    public String musciurl;
    /**
     * An int, unlike the String roomNo and isFri beside it.
     */
    public int onlineCount;
    public String isFri;
    public String sextype;
    public String folder_name;

    public int sccount;//神采的数量

    public String is_top;//是否置顶

    /**
     * Typed Object like label, so its concrete type must be checked before use.
     */
    public Object pic;//图片

    public String share_url;
    /**
     * shareurl : https://www.baidu.com
     * url : https://www.baidu.com
     * title :
     */

    public FxdataBean fxdata;
    public String indexpx;
    public String zfid;
    public String zftype;
    public String recommend_cover_image;
    public int initMemberCount;


    @Override
    public int getItemType() { //0 语音 ；1 神采九宫格
        // yyb gives 0 and scj gives 1; dynamic and every other value, including null, give 2. For
        // example, type "video" yields 2 just like a dynamic post.
        if ("yyb".equals(type)) {
            return 0;
        } else if ("scj".equals(type)) {//神采
            return 1;
        } else if ("dynamic".equals(type)) {//动态
            return 2;
        }
        return 2;//默认为动态
    }

    /**
     * Has the same three share fields as HomeRecycleBean's FxdataBean, but it is a distinct class,
     * so instances are not interchangeable.
     */
    public static class FxdataBean {
        public String shareurl;
        public String url;
        public String title;
    }

}
