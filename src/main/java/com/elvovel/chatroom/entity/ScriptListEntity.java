/*
 * Parcelable wrapper around an info block and a list of line entries. Parcelling carries only the
 * list: info is never written, so an object rebuilt from a Parcel has info set to null. Each
 * ListBean writes only its three strings.
 */
package com.elvovel.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ScriptListEntity implements Parcelable {

    public InfoBean info;
    public ArrayList<ListBean> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.list);
    }

    public ScriptListEntity() {
    }

    /**
     * A new list is created before calling readList because readList appends into the given list.
     * The class loader lets it resolve ListBean's CREATOR.
     */
    protected ScriptListEntity(Parcel in) {
        this.list = new ArrayList<ListBean>();
        in.readList(this.list, ListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ScriptListEntity> CREATOR = new Parcelable.Creator<ScriptListEntity>() {
        @Override
        public ScriptListEntity createFromParcel(Parcel source) {
            return new ScriptListEntity(source);
        }

        @Override
        public ScriptListEntity[] newArray(int size) {
            return new ScriptListEntity[size];
        }
    };

    public static class InfoBean {

        public String script_img;
        public String script_info;
        public String script_title;
    }

    public static class ListBean implements Parcelable {

        /**
         * These flags start false. Since they are not parcelled, they read false again after a
         * round trip.
         */
        public boolean isscroll = false;
        public boolean isshow = false;
        public boolean isplay = false;
        public boolean iscomplete = false;

        public String id;
        public String scriptid;
        public String text;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.scriptid);
            dest.writeString(this.text);
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.id = in.readString();
            this.scriptid = in.readString();
            this.text = in.readString();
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
