/*
 * A feed post that can be passed between Android components as a Parcelable and shown in a
 * multi-type list. Its fields hold the author, text, photos, video and counters, and zfinfo nests
 * the forwarded post as another CircleListBean. getItemType picks one of the seven TYPE_ layouts
 * from which media are present. writeToParcel and the Parcel constructor must keep the same field
 * order, because a Parcel gives values back purely by position.
 */
package com.elvovel.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * 朋友圈列表（所有）
 */

public class CircleListBean implements Parcelable, MultiItemEntity {
    public String did;
    public String unid;
    public String nickname;
    public String imgphoto;
    public String cc;
    public ArrayList<String> photo;
    public String video;
    public String video_time;
    public String video_photo;
    public String a_click;
    public String zan_count;
    public String is_zan;
    public String h_count;
    public String d_date;
    public String location;
    public String isguanzhu;
    public ZxbSimpleInfo zxbinfo;
    public String zfcount;//转发数
    public String isdel;//是否删除

    /**
     * Written and read as a nested Parcelable, so a forward of a forward is handled recursively.
     * getItemType treats null as an original post.
     */
    public CircleListBean zfinfo;//被转发的对象

    //文字
    public static final int TYPE_TEXT = 0;
    //图片
    public static final int TYPE_PIC = 1;
    //视频
    public static final int TYPE_VIDEO = 2;
    //引用
    public static final int TYPE_FORWARD = 3;
    //引用文字
    public static final int TYPE_FORWARD_TEXT = 4;
    //引用图片
    public static final int TYPE_FORWARD_PIC = 5;
    //引用视频
    public static final int TYPE_FORWARD_VIDEO = 6;

    /**
     * Item类型
     */
    @Override
    public int getItemType() {
        // Checks in a fixed order: the forwarded post first, then photos before video, so a post
        // with both photos and a video shows as a picture item. A video of "0" or an empty value
        // counts as no video. Example: zfinfo null, photo empty, video "0" and zxbinfo set gives
        // TYPE_FORWARD (3). The same post with zxbinfo null gives TYPE_TEXT (0).
        if (zfinfo != null) {//有引用人
            // Once zfinfo is present, only the forwarded post's media decide the layout. This
            // post's own photo and video are not consulted.
            if (zfinfo.photo != null && zfinfo.photo.size() > 0) {
                return TYPE_FORWARD_PIC;//引用图片
            } else if (zfinfo.video != null && !zfinfo.video.equals("0") && !zfinfo.video.equals("")) {
                return TYPE_FORWARD_VIDEO;//引用视频
            } else {
                return TYPE_FORWARD_TEXT;//引用文字
            }
        } else {//没有引用人
            if (photo != null && photo.size() > 0) {//图片
                return TYPE_PIC;
            } else if (video != null && !video.equals("0") && !video.equals("")) {//视频
                return TYPE_VIDEO;
            } else {
                // zxbinfo on its own, with no photo or video, selects TYPE_FORWARD. It has no
                // effect once photos or a video are present.
                if (zxbinfo != null) {//引用
                    return TYPE_FORWARD;
                } else {//文字
                    return TYPE_TEXT;
                }
            }
        }
    }

    public CircleListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.did);
        dest.writeString(this.unid);
        dest.writeString(this.nickname);
        dest.writeString(this.imgphoto);
        dest.writeString(this.cc);
        dest.writeStringList(this.photo);
        dest.writeString(this.video);
        dest.writeString(this.video_time);
        dest.writeString(this.video_photo);
        dest.writeString(this.a_click);
        dest.writeString(this.zan_count);
        dest.writeString(this.is_zan);
        dest.writeString(this.h_count);
        dest.writeString(this.d_date);
        dest.writeString(this.location);
        dest.writeString(this.isguanzhu);
        // zxbinfo goes through writeSerializable and is cast back on read, so ZxbSimpleInfo has to
        // stay Serializable.
        dest.writeSerializable(this.zxbinfo);
        dest.writeString(this.zfcount);
        dest.writeString(this.isdel);
        // The nested post is written with the same flags. A null zfinfo is stored as a null marker
        // and reads back as null.
        dest.writeParcelable(this.zfinfo, flags);
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must be added at the same
     * position in both methods.
     */
    protected CircleListBean(Parcel in) {
        this.did = in.readString();
        this.unid = in.readString();
        this.nickname = in.readString();
        this.imgphoto = in.readString();
        this.cc = in.readString();
        this.photo = in.createStringArrayList();
        this.video = in.readString();
        this.video_time = in.readString();
        this.video_photo = in.readString();
        this.a_click = in.readString();
        this.zan_count = in.readString();
        this.is_zan = in.readString();
        this.h_count = in.readString();
        this.d_date = in.readString();
        this.location = in.readString();
        this.isguanzhu = in.readString();
        this.zxbinfo = (ZxbSimpleInfo) in.readSerializable();
        this.zfcount = in.readString();
        this.isdel = in.readString();
        // Passes this class's loader so the nested CircleListBean can be found while unparceling.
        this.zfinfo = in.readParcelable(CircleListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<CircleListBean> CREATOR = new Parcelable.Creator<CircleListBean>() {
        @Override
        public CircleListBean createFromParcel(Parcel source) {
            return new CircleListBean(source);
        }

        @Override
        public CircleListBean[] newArray(int size) {
            return new CircleListBean[size];
        }
    };
}
