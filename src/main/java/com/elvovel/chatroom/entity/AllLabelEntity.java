/*
 * Label data grouped into big labels: list holds ListBean groups, and each group has an id, a name
 * and a list of LabelListBean labels. Both nested classes are Parcelable, so a group and its
 * labels can be passed between Android components. Each group writes its labels as a typed list
 * right after its two strings. The outer holder is not Parcelable itself.
 */
package com.elvovel.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AllLabelEntity {

    public List<ListBean> list;

    public static class ListBean implements Parcelable {
        public String biglabel_id;
        public String biglabel;
        public ArrayList<LabelListBean> label_list;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.biglabel_id);
            dest.writeString(this.biglabel);
            // Each label is written by its own writeToParcel. A null label_list is written as a
            // count of -1 and comes back as null on read.
            dest.writeTypedList(this.label_list);
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.biglabel_id = in.readString();
            this.biglabel = in.readString();
            // Must keep the order writeToParcel uses: id, name, then the labels rebuilt through
            // LabelListBean.CREATOR.
            this.label_list = in.createTypedArrayList(LabelListBean.CREATOR);
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public static class LabelListBean implements Parcelable {

            public String labelid;
            public String img;
            public String label;
            public String small_label_id;
            public String biglabel_id;
            public String count;
            public String isdy;

            /**
             * check starts false and is the only field here that is not a string. It travels
             * through a Parcel as a single byte.
             */
            public boolean check = false;

            public LabelListBean() {
            }

            /**
             * Reads the seven strings in the order writeToParcel writes them, then the check byte.
             * Changing one side alone shifts every later field.
             */
            protected LabelListBean(Parcel in) {
                this.labelid = in.readString();
                this.img = in.readString();
                this.label = in.readString();
                this.small_label_id = in.readString();
                this.biglabel_id = in.readString();
                this.count = in.readString();
                this.isdy = in.readString();
                // Any nonzero byte reads back as true, which matches the 1 or 0 that writeToParcel
                // stores.
                this.check = in.readByte() != 0;

            }

            public static final Parcelable.Creator<LabelListBean> CREATOR = new Parcelable.Creator<LabelListBean>() {
                @Override
                public LabelListBean createFromParcel(Parcel source) {
                    return new LabelListBean(source);
                }

                @Override
                public LabelListBean[] newArray(int size) {
                    return new LabelListBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.labelid);
                dest.writeString(this.img);
                dest.writeString(this.label);
                dest.writeString(this.small_label_id);
                dest.writeString(this.biglabel_id);
                dest.writeString(this.count);
                dest.writeString(this.isdy);
                dest.writeByte(this.check ? (byte) 1 : (byte) 0);
            }
        }
    }
}
