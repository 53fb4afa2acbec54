/*
 * Section of a home sub-page list: a header with title, icon, more link and refresh switch, plus a
 * list of ListBean rows. getItemType picks one of two layouts from type, so an emoji-pack section
 * renders differently from every other section. ListBean is a broad row shape whose fields span
 * rooms, posts, emoji packs and sharing data.
 */
package com.elvovel.chatroom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 首页二级页面
 */
public class HomeRecycleBean implements MultiItemEntity {

    public String ismore; // 是否显示查看更多(0:否 1：是)
    public String more_type; // more查看更多的类型 h5:打开H5页面 service:客服界面 默认是service
    public String more_topimg; // 判断点击更多右上角的图片
    public String icon; // 图片
    public String title;
    public String change_button;//是否显示换一批
    public int label_type;//标签样式 0 不显示 1新人专区样式
    public List<ListBean> list;

    public String type; // 列表数据类型，bq表情包，dynamic动态


    @Override
    public int getItemType() {
        // Only the exact string "bq" gives 1; null, "dynamic" or any other value gives 2. Putting
        // the constant first makes equals safe when type is null.
        if ("bq".equals(type)) {
            return 1;
        }
        return 2;
    }

    public static class ListBean {
        /**
         * Two room numbers sit side by side, roomNo and yunxinRoomNo, both ints that default to 0
         * when unset.
         */
        public int roomNo;
        public int yunxinRoomNo;
        public String id;
        public String name;
        public int maxMemberCount;
        /**
         * The configured count here is separate from onlineCount below; nothing in this class
         * links the two.
         */
        public int initMemberCount;//配置信息的房间人数
        public String labelid;
        public String ownerInRoom;
        public int roomType;

        public int onlineCount; //在线人数的人数

        public String paytype;//金币值
        public String cities;//城市名字
        public String isFri;//是否关注 0关注1没有关注
        public String sextype;
        public String video_photo;
        public String recommend_cover_image;
        public String topicContent;

        public String h_count;
        public String is_zan;
        public String adate;
        public String lasttime;
        public String zan_count;
        public String dzcount;
        public String topic;
        public String count;
        public String img;
        public String pic;
        public String isshow;
        public String isuser;
        public String newimg;
        public String px;
        public String sfbi;
        public String sfimg;
        public String title;
        public String imgphoto;
        public String cc;
        public String isdel;
        public String unid;
        public String nickname;
        public String addv;
        public String isvideo;
        public String did;
        public String a_click;
        /**
         * Typed Object, so its runtime type depends on how the row was filled, and callers must
         * check it before casting.
         */
        public Object label;
        public String isClose;//是否锁屏 0正常 1锁屏
        public String isLock;//是否设置密码 0不是 1是
        public String click;
        public String fxtitle;
        public String isneedfx;
        public String isneedsf;
        public String isNeedAdvUnlock;
        public String cover;
        public String shareTitle;
        public String shareContent;
        public String shareUrl;
        public String announcement; // 公告
        public String isOpenPublicScreen;//大屏开关 0关闭 1开启
        public String musciurl;//音乐路径
        public String audios;
        public String audios_time;
        public String folder_name;
        public List<CircleLabelBean> labels;//         标签列表  List String  否
        public String fans;//         粉丝  String  否  （直播间详情用）
        public String biglabel_id;//         标签id  String  否  （直播间详情用）
        public String isjz;//直播、录播标示：0直录播 1直播
        /**
         * Share data for the row, using the nested FxdataBean below rather than HomeGridEntity's
         * class of the same name.
         */
        public FxdataBean fxdata;






        /**
         * Not Serializable, unlike HomeGridEntity.FxdataBean; per the sample below, shareurl holds
         * the share icon.
         */
        public static class FxdataBean {
            /**
             * url : 分享跳转的地址
             * title :分享的标题
             * shareurl : 分享的图标
             */

            public String url;
            public String title;
            public String shareurl;
        }

    }

}
