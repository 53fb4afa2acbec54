/*
 * A comment and its replies, passed between Android components as a Parcelable. Each comment
 * carries its text, author, counts and optional picture or audio fields. zipl holds child comments
 * of the same type, so writeToParcel and the Parcel constructor recurse through the whole reply
 * tree. Both must list the fields in one order, because a Parcel gives values back purely by
 * position.
 */
package com.elvovel.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommentEntity implements Parcelable {

    /**
     * These nine fields start as empty strings only for new CommentEntity(), and the remaining
     * strings start null. A parceled copy keeps whatever value each field held, null included.
     */
    public String id = "";
    public String unid = "";
    public String fid = "";
    public String content = "";
    public String adate = "";
    public String nickname = "";
    public String imgphoto = "";
    public String zid = "";
    public String lasttime = "";
    public String dzcount;
    public String iszan;
    public String emoticon;
    public String istop;
    public String pic;
    public String medal;
    public String addv;
    public String is_inspector;
    public String r_unid;
    public String r_nickname;
    public String audios;
    public String audios_time;
    public int zipl_count;
    public ArrayList<CommentEntity> zipl;

    public CommentEntity(){
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.unid);
        dest.writeString(this.fid);
        dest.writeString(this.content);
        dest.writeString(this.adate);
        dest.writeString(this.nickname);
        dest.writeString(this.imgphoto);
        dest.writeString(this.zid);
        dest.writeString(this.lasttime);
        dest.writeString(this.dzcount);
        dest.writeString(this.iszan);
        dest.writeString(this.emoticon);
        dest.writeString(this.istop);
        dest.writeString(this.pic);
        dest.writeString(this.medal);
        dest.writeString(this.addv);
        dest.writeString(this.is_inspector);
        dest.writeString(this.r_unid);
        dest.writeString(this.r_nickname);
        dest.writeString(this.audios);
        dest.writeString(this.audios_time);
        // Writes the reply list using each child's own writeToParcel. A null list is written as a
        // count of -1 and comes back null.
        dest.writeTypedList(this.zipl);
    }

    /**
     * Must read in exactly the order writeToParcel writes, with zipl last in both methods.
     */
    protected CommentEntity(Parcel in) {
        this.id = in.readString();
        this.unid = in.readString();
        this.fid = in.readString();
        this.content = in.readString();
        this.adate = in.readString();
        this.nickname = in.readString();
        this.imgphoto = in.readString();
        this.zid = in.readString();
        this.lasttime = in.readString();
        this.dzcount = in.readString();
        this.iszan = in.readString();
        this.emoticon = in.readString();
        this.istop = in.readString();
        this.pic = in.readString();
        this.medal = in.readString();
        this.addv = in.readString();
        this.is_inspector = in.readString();
        this.r_unid = in.readString();
        this.r_nickname = in.readString();
        this.audios = in.readString();
        this.audios_time = in.readString();
        // Each reply is rebuilt through this class's CREATOR, recursing as deep as the written
        // tree goes.
        this.zipl = in.createTypedArrayList(CommentEntity.CREATOR);
    }

    public static final Creator<CommentEntity> CREATOR = new Creator<CommentEntity>() {
        @Override
        public CommentEntity createFromParcel(Parcel source) {
            return new CommentEntity(source);
        }

        @Override
        public CommentEntity[] newArray(int size) {
            return new CommentEntity[size];
        }
    };
}
