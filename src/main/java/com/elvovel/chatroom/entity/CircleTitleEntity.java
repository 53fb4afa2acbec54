/*
 * A list of title and type string pairs. Each entry is Parcelable, so it can travel in a Bundle or
 * Intent, and it is written and read as title, then type.
 */
package com.elvovel.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CircleTitleEntity {

    public List<ListBean> list;

    public static class ListBean implements Parcelable {
        public String title;
        public String type;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.type);
        }

        public ListBean() {
        }

        /**
         * Reads title, then type, the order writeToParcel uses. Swapping the two reads would
         * exchange the values.
         */
        protected ListBean(Parcel in) {
            this.title = in.readString();
            this.type = in.readString();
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
    }
}
