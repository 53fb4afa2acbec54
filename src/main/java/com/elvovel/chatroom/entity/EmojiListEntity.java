/*
 * Parcelable list of emoji packs, where each pack is a ListBean with its metadata strings and a
 * list of InfoBean emoji entries. The outer object parcels its pack list with writeList, which
 * writes each ListBean through that bean's own writeToParcel. CREATOR rebuilds the object through
 * the protected Parcel constructor. InfoBean is only Serializable, so inside a pack the emoji
 * entries travel by Java serialization.
 */
package com.elvovel.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmojiListEntity implements Parcelable {

    public List<ListBean> list;

    public static class ListBean implements Parcelable {

        public String id;
        public String title;
        public String img;
        public String px;
        public String paytype;
        public String sfbi;
        public String sfimg;
        public String adate;
        public String ismr;
        public String isneedsf;
        public String isshow;

        public List<InfoBean> info;


        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here (sfimg before sfbi, isshow before adate) differs from
            // declaration order. It must match the read order in ListBean(Parcel) exactly, or
            // strings land in the wrong fields.
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.img);
            dest.writeString(this.px);
            dest.writeString(this.paytype);
            dest.writeString(this.sfimg);
            dest.writeString(this.sfbi);
            dest.writeString(this.isshow);
            dest.writeString(this.adate);
            dest.writeString(this.ismr);
            dest.writeString(this.isneedsf);
            // writeList stores each InfoBean as a Serializable value, which works because InfoBean
            // implements Serializable rather than Parcelable.
            dest.writeList(this.info);
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.img = in.readString();
            this.px = in.readString();
            this.paytype = in.readString();
            this.sfimg = in.readString();
            this.sfbi = in.readString();
            this.isshow = in.readString();
            this.adate = in.readString();
            this.ismr = in.readString();
            this.isneedsf = in.readString();
            // readList appends into an existing list, so a fresh ArrayList is created first; the
            // InfoBean class loader resolves the serialized entries.
            this.info = new ArrayList<InfoBean>();
            in.readList(this.info, InfoBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        /**
         * Single emoji entry; in the sample below, url is a relative image path and emoticon_type
         * names the kind of emoticon.
         */
        public static class InfoBean implements Serializable {
            /**
             * id : 1
             * title : 傲慢
             * url : emoji/fc_03.png
             * emoticon_type : dynamic
             * etid : 1
             */

            public String id;
            public String title;
            public String url;
            public String emoticon_type;
            public String etid;

        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.list);
    }

    public EmojiListEntity() {
    }

    /**
     * Same pattern as ListBean(Parcel): a fresh list is created, then readList fills it using
     * ListBean's class loader to find its CREATOR.
     */
    protected EmojiListEntity(Parcel in) {
        this.list = new ArrayList<ListBean>();
        in.readList(this.list, ListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<EmojiListEntity> CREATOR = new Parcelable.Creator<EmojiListEntity>() {
        @Override
        public EmojiListEntity createFromParcel(Parcel source) {
            return new EmojiListEntity(source);
        }

        @Override
        public EmojiListEntity[] newArray(int size) {
            return new EmojiListEntity[size];
        }
    };
}
