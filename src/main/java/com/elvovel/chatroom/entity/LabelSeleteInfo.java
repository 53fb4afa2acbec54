/*
 * Parcelable label with id, name, biglabel and two selection flags, isremove and isadd.
 * writeToParcel and the protected Parcel constructor must keep the same order: id, name, then the
 * two flags as bytes.
 */
package com.elvovel.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelSeleteInfo implements Parcelable {


    /**
     * Leaves biglabel null and both flags false.
     */
    public LabelSeleteInfo(String id,String name){
        this.id=id;
        this.name=name;
    }
    /**
     * id : 27
     * name : 代刷
     * biglabel : 2
     */

    public String id;
    public String name;
    public String biglabel;


    public boolean isremove =false;
    public boolean isadd =false;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // biglabel is not written, so a copy rebuilt from a Parcel has biglabel null whatever the
        // original held.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeByte(this.isremove ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isadd ? (byte) 1 : (byte) 0);
    }

    protected LabelSeleteInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
        this.isremove = in.readByte() != 0;
        this.isadd = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LabelSeleteInfo> CREATOR = new Parcelable.Creator<LabelSeleteInfo>() {
        @Override
        public LabelSeleteInfo createFromParcel(Parcel source) {
            return new LabelSeleteInfo(source);
        }

        @Override
        public LabelSeleteInfo[] newArray(int size) {
            return new LabelSeleteInfo[size];
        }
    };
}
