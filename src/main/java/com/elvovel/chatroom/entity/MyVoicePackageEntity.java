/*
 * Holds a list of voice packages, and both the holder and each package can be sent through an
 * Android Parcel. The holder writes its list with writeTypedList and reads it with
 * createTypedArrayList through ListBean.CREATOR. Each ListBean in turn writes its nested
 * FxdataBean share data with writeParcelable. Every writeToParcel here has a matching Parcel
 * constructor that must read values in the same order and with the same types.
 */
package com.elvovel.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MyVoicePackageEntity implements Parcelable {


    public List<ListBean> list;

    public static class ListBean implements Parcelable {

        public String id;
        public String unid;
        public String adate;
        public String name;
        public String sum;
        public String newimg;
        public String isshow;
        public String labels;
        /**
         * The selection flag crosses the parcel as one byte.
         */
        public boolean ischeck;
        public String info;
        public int status;//版权是否有效 1无效，2下架，3无版权
        public String isneedfx;//需需要分享
        public String isNeedAdvUnlock;//需广告解锁
        public FxdataBean fxdata;
        public int count;
        public String title;
        public int click;

        public ListBean() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // On a null parcel the method returns early and writes nothing.
            if (parcel == null) return;
            parcel.writeString(id);
            parcel.writeString(unid);
            parcel.writeString(adate);
            parcel.writeString(name);
            parcel.writeString(sum);
            parcel.writeString(newimg);
            parcel.writeString(isshow);
            parcel.writeString(labels);
            // The boolean goes out as 1 or 0 and is read back as true for any nonzero byte.
            parcel.writeByte((byte) (ischeck ? 1 : 0));
            parcel.writeString(info);
            parcel.writeInt(status);
            parcel.writeString(isneedfx);
            // When fxdata is null, writeParcelable writes a null marker and readParcelable on the
            // other side returns null.
            parcel.writeParcelable(fxdata, i);
            parcel.writeInt(count);
            parcel.writeString(title);
            parcel.writeInt(click);


        }

        /**
         * The order here mirrors writeToParcel: eight strings from id to labels, the ischeck byte,
         * info, status, isneedfx, fxdata, count, title and click.
         */
        protected ListBean(Parcel in) {
            id = in.readString();
            unid = in.readString();
            adate = in.readString();
            name = in.readString();
            sum = in.readString();
            newimg = in.readString();
            isshow = in.readString();
            labels = in.readString();
            ischeck = in.readByte() != 0;
            info = in.readString();
            status = in.readInt();
            isneedfx = in.readString();
            // FxdataBean's class loader resolves the class name that writeParcelable recorded.
            fxdata = in.readParcelable(FxdataBean.class.getClassLoader());
            count = in.readInt();
            title = in.readString();
            click = in.readInt();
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

        /**
         * Share data for a package: link, title and content, written and read as three strings in
         * that order.
         */
        public static class FxdataBean implements Parcelable {
            public String shareurl;//链接
            public String title;//标题
            public String url;//内容


            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(shareurl);
                parcel.writeString(title);
                parcel.writeString(url);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public FxdataBean() {
            }


            protected FxdataBean(Parcel in) {
                this.shareurl = in.readString();
                this.title = in.readString();
                this.url = in.readString();
            }

            public static final Creator<FxdataBean> CREATOR = new Creator<FxdataBean>() {
                @Override
                public FxdataBean createFromParcel(Parcel in) {
                    return new FxdataBean(in);
                }

                @Override
                public FxdataBean[] newArray(int size) {
                    return new FxdataBean[size];
                }
            };
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null list is replaced by an empty one on this object itself before writing. The reader
        // therefore always gets a list, and the holder keeps the empty list afterwards.
        if (list == null) {
            list = new ArrayList<>();
        }
        // writeTypedList stores the count and then each element through its own writeToParcel,
        // without class names. That is why the reader must be handed ListBean.CREATOR.
        parcel.writeTypedList(list);

    }

    public MyVoicePackageEntity() {
    }

    protected MyVoicePackageEntity(Parcel in) {
        // Reads the count, then rebuilds each ListBean through ListBean.CREATOR.
        this.list = in.createTypedArrayList(ListBean.CREATOR);
    }

    public static final Creator<MyVoicePackageEntity> CREATOR = new Creator<MyVoicePackageEntity>() {
        @Override
        public MyVoicePackageEntity createFromParcel(Parcel source) {
            return new MyVoicePackageEntity(source);
        }

        @Override
        public MyVoicePackageEntity[] newArray(int size) {
            return new MyVoicePackageEntity[size];
        }
    };
}
