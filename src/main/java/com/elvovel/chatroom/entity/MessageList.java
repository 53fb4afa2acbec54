/*
 * Models a page of inbox messages about comments, likes and content, along with two integer
 * counters that start at 0. Each ListBean reports an item type to a multi-type list adapter. The
 * type is chosen from fid and from which nested payload is present, so the adapter can pick a
 * layout for each row.
 */
package com.elvovel.chatroom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MessageList extends BaseLoadMoreBean {


    public int xtwd=0;
    public int wdhz=0;

    public List<ListBean> list;


    public static class ListBean implements MultiItemEntity {
        /**
         * Checks run in a fixed order and return at the first match. A fid other than "0" gives 0,
         * then a present dyinfo gives 0, a present yybinfo gives 1, a present scjinfo gives 2, and
         * anything else falls back to 0. For example, fid "0" with dyinfo and yybinfo null and
         * scjinfo set gives 2, while fid "12" gives 0 whatever payloads are set.
         */
        @Override
        public int getItemType() {
            // A null fid also lands here, because "0".equals(null) is false. Calling equals on the
            // literal keeps a null fid from throwing.
            if (!"0".equals(fid)) {//点赞或评论了
                return 0;
            }
            // This is checked before yybinfo, so a row holding both a dynamic payload and a
            // yybinfo payload is typed 0.
            if (dyinfo != null) {//评论或点赞的动态
                return 0;
            }
            if (yybinfo != null) {
                return 1;
            }
            // scjinfo only decides the type when dyinfo and yybinfo are both null.
            if (scjinfo != null) {
                return 2;
            }
            // Rows with no recognised payload share the type-0 layout.
            return 0;
        }

        /**
         * unid : 评论人
         * r_unid : 被回复人
         * plid : 评论id
         * fid : 上一级
         */

        public String content;
        public String id;
        public String adate;
        public String unid;
        public String r_unid;
        public String plid;
        public String fid;

        /**
         * isdu : no可阅读
         * addv : 高级认证
         * medal : 头衔
         * type : 留言类型：1留言2点赞
         * lasttime : 上次接触时间
         */

        public String nickname;
        public String imgphoto;
        public String isdu;
        public String addv;
        public String medal;
        public String info;
        public int type;
        public String lasttime;
        public String is_inspector;
        public String title;
        public CommentEntity current_comment;
        /**
         * mainid : 主id
         * isdel : 是否隐藏 no / yes
         */

        public String mainid;
        public String isdel;

        public CommentEntity plinfo;

        /**
         * zxbinfo and plinfo are stored, but neither plays any part in getItemType.
         */
        public ZxbinfoBean zxbinfo;

        public YybinfoBean yybinfo;

        public DynamicEntity dyinfo;

        public ScjinfoBean scjinfo;

        /**
         * Counts and times in these payload beans are kept as strings, so any arithmetic or
         * comparison on them needs parsing first.
         */
        public static class ZxbinfoBean {
            /**
             * dzcount : 点赞总数
             * a_click : 点击次数
             * title : 头部介绍
             * pic : 封面图片
             * adate : 发布时间
             * lasttime : 最近活动时间
             */

            public String px;
            public String dzcount;
            public String a_click;
            public String title;
            public String pic;
            public String adate;
            public String id;
            public String isvideo;
            public String lasttime;
            public String video_photo;
        }

        public static class YybinfoBean {
            /**
             * title : 头部介绍
             * count : 播放次数
             */

            public String px;
            public String title;
            public String count;
            public String id;
            public String adate;
            public String isdel;
            public String isneedfx;
            public String isshow;
            public String isuser;
            public String sfbi;
            public String sfimg;
            public String img;
            public String fxtitle;
            public String unid;
            public String newimg;
            public String paytype;
        }

        public static class PlinfoBean {
            /**
             * content : 评论内容
             * zid : 上一级用户id
             * adate : 发表时间
             * fid : 上一级评论id
             * dzcount : 点赞数量
             * iszan : 是否点赞
             * lasttime : 最后接触时间
             * unid : 评论人
             */

            public String content;
            public String zid;
            public String adate;
            public String fid;
            public String id;
            public String unid;
            public String dzcount;
            public String imgphoto;
            public String iszan;
            public String lasttime;
            public String nickname;
        }

        public static class DyinfoBean {
            /**
             * is_zan : 是否点赞
             * video : 视频链接
             * zan_count : 点赞数量
             * zid : 用户id
             * lasttime : 最后接触时间
             * unid : 用户unid
             * nickname : 昵称
             */

            public String zfid;
            public String zfcount;
            public String a_click;
            public String is_zan;
            public String video;
            public String zan_count;
            public String location;
            public String zid;
            public String id;
            public String lasttime;
            public String unid;
            public String nickname;
            public String is_headimg;
            public String imgphoto;

            public String d_date;
            public String did;
            public String h_count;
            public String cc;
            public String isguanzhu;
            public String video_photo;
            public String isgif;
            /**
             * Image height and width are strings and must be parsed before being used in size
             * calculations.
             */
            public String imgphoto_height;
            public String imgphoto_width;

            public SpBean sp;
            public static class SpBean {

                public String eid;
                public String content;
                public String pic;
                public String zid;
            }
        }

        public static class ScjinfoBean {
            /**
             * click : 点击次数
             * pic : 海报
             * folder_name : 文件夹名称
             * unid : 用户unid
             * imgphoto : 头像链接
             */

            public String click;
            public String pic;
            public String folder_name;
            public String id;
            public String unid;
            public String imgphoto;
            public String musicCou;
            public String nickname;
        }
    }
}
