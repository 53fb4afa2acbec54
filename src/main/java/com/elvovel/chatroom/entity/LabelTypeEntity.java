/*
 * Models a two-level label catalogue. Each ListBean is a top-level label carrying its own pxtype
 * options and a nested list of small-label groups, and every nested bean can travel through an
 * Android Parcel. ListBean writes its two strings and then its two lists, and its Parcel
 * constructor reads them back in that same order, so the write and read sequences must stay in
 * step. The isCheck and isChecked selection flags go into the parcel as single bytes, so selection
 * state survives being passed between components.
 */
package com.elvovel.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The outer holder is not Parcelable, unlike its nested beans, so only individual ListBean objects
 * can be put in a Parcel.
 */
public class LabelTypeEntity {

    public List<ListBean> list;

    public static class ListBean  implements Parcelable {
        public String biglabel_id;
        public String biglabel;
        public List<PxtypeBean> pxtype;
        /**
         * The outer list holds groups and each inner list is one group of small labels, so the
         * shape is a list of lists rather than a flat list.
         */
        public List<List<SmallLabelBean>> small_label;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(biglabel_id);
            parcel.writeString(biglabel);
            // writeList writes each element by its runtime type. PxtypeBean elements go out
            // through their own writeToParcel, and the inner lists of small_label are written as
            // nested lists.
            parcel.writeList(pxtype);
            parcel.writeList(small_label);
        }

        public ListBean() {
        }


        /**
         * Must read in exactly the order writeToParcel wrote: two strings, then pxtype, then
         * small_label. Swapping any pair would misread the bytes that follow.
         */
        protected ListBean(Parcel in) {
            this.biglabel_id = in.readString();
            this.biglabel = in.readString();
            // readList appends into an existing list, so a fresh ArrayList is created before each
            // call.
            this.pxtype = new ArrayList<PxtypeBean>();
            in.readList(this.pxtype, PxtypeBean.class.getClassLoader());
            this.small_label = new ArrayList<List<SmallLabelBean>>();
            // The loader that loaded SmallLabelBean is passed so the nested lists can rebuild
            // their SmallLabelBean elements.
            in.readList(this.small_label, SmallLabelBean.class.getClassLoader());
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public static class PxtypeBean implements Parcelable {

            public String title;
            public String pxtype;
            /**
             * Starts false, so a newly built option is unselected until something sets it.
             */
            public boolean isCheck = false;

            public PxtypeBean() {

            }


            protected PxtypeBean(Parcel in) {
                this.title = in.readString();
                this.pxtype = in.readString();
                // Any nonzero byte reads as true, and writeToParcel only ever writes 1 or 0.
                this.isCheck = in.readByte() != 0;
            }

            public static final Creator<PxtypeBean> CREATOR = new Creator<PxtypeBean>() {
                @Override
                public PxtypeBean createFromParcel(Parcel in) {
                    return new PxtypeBean(in);
                }

                @Override
                public PxtypeBean[] newArray(int size) {
                    return new PxtypeBean[size];
                }
            };

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(title);
                parcel.writeString(pxtype);
                parcel.writeByte((byte) (isCheck ? 1 : 0));
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }

        public static class SmallLabelBean implements Parcelable {

            public String labelid;
            public String label;
            public String small_label_id;
            public String biglabel_id;
            public boolean isChecked;

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(labelid);
                parcel.writeString(label);
                parcel.writeString(small_label_id);
                parcel.writeString(biglabel_id);
                parcel.writeByte((byte) (isChecked ? 1 : 0));
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public SmallLabelBean() {
            }


            /**
             * Reads the four strings and then the flag byte, in the same order writeToParcel
             * writes them.
             */
            protected SmallLabelBean(Parcel in) {
                this.labelid = in.readString();
                this.label = in.readString();
                this.small_label_id = in.readString();
                this.biglabel_id = in.readString();
                this.isChecked = in.readByte() != 0;
            }

            public static final Creator<SmallLabelBean> CREATOR = new Creator<SmallLabelBean>() {
                @Override
                public SmallLabelBean createFromParcel(Parcel in) {
                    return new SmallLabelBean(in);
                }

                @Override
                public SmallLabelBean[] newArray(int size) {
                    return new SmallLabelBean[size];
                }
            };
        }
    }
}
