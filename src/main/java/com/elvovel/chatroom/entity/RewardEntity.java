/*
 * Parcelable model with four String fields and two lists of nested Parcelable beans, so the whole
 * structure can be passed between Android components. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, and each nested bean follows the same pattern for its
 * own fields. The lists are written with writeList, which records each element's class along with
 * its contents. They are read back with the element class's loader so that the matching CREATOR
 * can be found.
 */
package com.elvovel.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RewardEntity implements Parcelable {

    public String money;
    public String sharurl;
    public String smmurl;
    public String count;
    public List<ListBean> list;
    public List<DslistBean> dslist;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null lists are replaced with empty ones before writing, which also changes this object.
        // After a round trip, a reader therefore gets an empty list, never null.
        if (list == null)
            list = new ArrayList<>();
        if (dslist == null)
            dslist = new ArrayList<>();
        // Reordering any write here without making the same change in the Parcel constructor would
        // shift every later value into the wrong field.
        dest.writeString(this.money);
        dest.writeString(this.sharurl);
        dest.writeString(this.smmurl);
        dest.writeString(this.count);
        dest.writeList(this.list);
        dest.writeList(this.dslist);
    }

    public RewardEntity() {
    }

    /**
     * Reads in the same order as writeToParcel: money, sharurl, smmurl, count, list, dslist.
     */
    protected RewardEntity(Parcel in) {
        this.money = in.readString();
        this.sharurl = in.readString();
        this.smmurl = in.readString();
        this.count = in.readString();
        // A fresh list is created first because readList appends into an existing list rather than
        // returning a new one.
        this.list = new ArrayList<ListBean>();
        in.readList(this.list, ListBean.class.getClassLoader());
        this.dslist = new ArrayList<DslistBean>();
        in.readList(this.dslist, DslistBean.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object, for example from
     * an Intent extra. newArray supplies the typed array used for parcelled arrays.
     */
    public static final Parcelable.Creator<RewardEntity> CREATOR = new Parcelable.Creator<RewardEntity>() {
        @Override
        public RewardEntity createFromParcel(Parcel source) {
            return new RewardEntity(source);
        }

        @Override
        public RewardEntity[] newArray(int size) {
            return new RewardEntity[size];
        }
    };

    public static class DslistBean implements Parcelable {

        public String unid;
        public String nickname;
        public String imgphoto;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.unid);
            dest.writeString(this.nickname);
            dest.writeString(this.imgphoto);
        }

        public DslistBean() {
        }

        /**
         * Reads must follow the write order unid, nickname, imgphoto. A mismatch would swap the
         * strings silently, since all three share the same type.
         */
        protected DslistBean(Parcel in) {
            this.unid = in.readString();
            this.nickname = in.readString();
            this.imgphoto = in.readString();
        }

        public static final Parcelable.Creator<DslistBean> CREATOR = new Parcelable.Creator<DslistBean>() {
            @Override
            public DslistBean createFromParcel(Parcel source) {
                return new DslistBean(source);
            }

            @Override
            public DslistBean[] newArray(int size) {
                return new DslistBean[size];
            }
        };
    }

    public static class ListBean implements Parcelable {

        public String icon;
        public String money;
        public boolean selected = false;
        public String id;
        public int num;
        public String title;

        public ListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.icon);
            dest.writeString(this.money);
            // The boolean is stored as a byte: true becomes 1 and false becomes 0. The reader
            // treats any nonzero byte as true.
            dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
            dest.writeString(this.id);
            // num is written as an int between two strings. The constructor must read it at the
            // same position, or the following readString would consume the wrong bytes.
            dest.writeInt(this.num);
            dest.writeString(this.title);
        }

        protected ListBean(Parcel in) {
            this.icon = in.readString();
            this.money = in.readString();
            this.selected = in.readByte() != 0;
            this.id = in.readString();
            this.num = in.readInt();
            this.title = in.readString();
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
    }
}
