/*
 * Parcelable wrapper around one CommentEntity held in pl. It delegates by nesting the entity's own
 * parcel form inside its own.
 */
package com.elvovel.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentData implements Parcelable {

    public CommentEntity pl;

    public CommentData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.pl, flags);
    }

    protected CommentData(Parcel in) {
        // The CommentEntity class loader lets the nested entity be rebuilt. A null pl is written
        // as a null marker and reads back as null.
        this.pl = in.readParcelable(CommentEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<CommentData> CREATOR = new Parcelable.Creator<CommentData>() {
        @Override
        public CommentData createFromParcel(Parcel source) {
            return new CommentData(source);
        }

        @Override
        public CommentData[] newArray(int size) {
            return new CommentData[size];
        }
    };
}
