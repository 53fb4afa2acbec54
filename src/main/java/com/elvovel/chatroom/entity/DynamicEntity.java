/*
 * Feed post record that tells a multi-type list which layout to use. getItemType looks at the
 * forwarded post zfinfo first, then at zxbinfo and zftype, and only then at the post's own photo,
 * video and audio fields. It returns one of the thirteen private codes 0 to 12. A media string
 * that is null, empty or "0" counts as absent. The photo list, not pic, decides the picture cases.
 */
package com.elvovel.chatroom.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicEntity implements MultiItemEntity, Serializable {

    public YybBean yybinfo;
    public String mainid;
    public String addv;
    public String nickname;
    public String imgphoto;
    public String unid;
    public String video_photo;
    public List<PicEntity> pic;
    public String video;
    public String video_time;
    public String did;
    public String userLevel;
    public String isguanzhu;
    public String is_top;
    public String is_good;
    public String is_zan;
    public String location;
    public String medal;
    public String is_inspector;
    public String zan_count;
    public String share_url;
    public String a_click;
    public String h_count;
    public String zfcount;
    public String isdel;
    public String d_date;
    public List<CircleLabelBean> labels;
    public ScjBean scjinfo;
    public SpBean sp;
    public String cc;
    public String audios;
    public String audios_time;
    public String isgif;
    public DynamicEntity zfinfo;
    public ZxbSimpleInfo zxbinfo;
    public int zftype;
    public GodComment godComment;
    public boolean is_last_top;

    public ArrayList<String> photo;

    /**
     * Each value is a distinct view-type code returned by getItemType; these are private instance
     * fields, not shared static constants.
     */
    private final int TYPE_TEXT = 0;
    private final int TYPE_PIC = 1;
    private final int TYPE_VIDEO = 2;
    private final int TYPE_FORWARD = 3;//转发类型
    private final int TYPE_FORWARD_TEXT = 4;//转发类型
    private final int TYPE_FORWARD_PIC = 5;//转发类型
    private final int TYPE_FORWARD_VIDEO = 6;//转发类型
    private final int TYPE_FORWARD_YYB = 7;//转发类型
    private final int TYPE_FORWARD_FAV = 8;//转发类型
    private final int TYPE_AUDIO_TEXT = 9;//语音
    private final int TYPE_AUDIO_PIC = 10;//语音
    private final int TYPE_FORWARD_AUDIO = 11;//转发类型
    private final int TYPE_FORWARD_AUDIO_PIC = 12;//转发类型


    @Override
    public int getItemType() {
        // A forwarded post is classified only by its forwarded content, and the outer post's own
        // media is ignored. Audio outranks pictures and video, so audio plus photos gives 12 and
        // audio alone gives 11.
        if (zfinfo != null) {//转发类型
            //转发语音图片
            if (!TextUtils.isEmpty(zfinfo.audios) && !"0".equals(zfinfo.audios) && zfinfo.photo != null && zfinfo.photo.size() > 0) {
                return TYPE_FORWARD_AUDIO_PIC;
            }
            //转发语音
            if (!TextUtils.isEmpty(zfinfo.audios) && !"0".equals(zfinfo.audios)) {
                return TYPE_FORWARD_AUDIO;
            }
            //转发图片
            if (zfinfo.photo != null && zfinfo.photo.size() > 0) {
                return TYPE_FORWARD_PIC;
            }
            //转发视频
            if (zfinfo.video != null && (!zfinfo.video.equals("0")) && (!zfinfo.video.equals(""))) {
                return TYPE_FORWARD_VIDEO;
            }
            //转发文本
            return TYPE_FORWARD_TEXT;
        }
        if (zxbinfo != null) {//转发类型
            return TYPE_FORWARD;
        }
        // zftype 3 is checked before any of the post's own media, so it returns 8 even when photos
        // exist; zftype 4 is checked only after photos and video.
        if (this.zftype == 3) {//转发类型
            return TYPE_FORWARD_FAV;
        }
        //语音图文
        if (photo != null && photo.size() > 0 && !TextUtils.isEmpty(audios) && !"0".equals(audios)) {
            return TYPE_AUDIO_PIC;
        }
        //图文
        if (photo != null && photo.size() > 0) {
            return TYPE_PIC;
        }
        //视频
        if (!TextUtils.isEmpty(video) && !"0".equals(video)) {
            return TYPE_VIDEO;
        }
        //音乐主页转发
        if (this.zftype == 4) {
            return TYPE_FORWARD_YYB;
        }
        //语音
        if (!TextUtils.isEmpty(audios) && !audios.equals("0")) {
            return TYPE_AUDIO_TEXT;
        }
        return TYPE_TEXT;
    }

}
