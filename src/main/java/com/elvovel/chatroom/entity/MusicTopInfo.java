/*
 * Wraps one InfoBean describing an audio item and its author, and lets both the wrapper and the
 * item pass through an Android Parcel. The wrapper writes the item with writeParcelable and reads
 * it back with InfoBean's class loader, so a null item comes back as null. InfoBean writes its
 * values in one fixed order, and its Parcel constructor must read them in that same order. Several
 * accessors are named differently from their fields: getLabel reaches labels, getImg reaches
 * newimg, and getIntroduces reaches info.
 */
package com.elvovel.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicTopInfo implements Parcelable {


    public static class InfoBean  implements Parcelable{
        /**
         * unid : 单id
         * id : 影音id
         * title : 标题
         * newimg : 头像
         * isshow : 是链接 yes no
         * nickname : 影音作者昵称
         * imgphoto : 影音作者头像
         * info : 影音介绍 以换行 隔开
         * click : 浏览次数
         * sharurl : 分享链接
         * labels : 1-排名靠前2-推荐,均可同时有
         * plcount : 评论总数
         * status : 版权状态 1无效，2下架，3无版权
         */

        private String unid;
        private String id;
        private String title;
        private String newimg;
        private String isshow;
        private String nickname;
        private String imgphoto;
        private String info;
        private String click;
        /**
         * sharurl and the public flags below have no accessors, unlike the private fields above.
         */
        public String sharurl;
        private String labels;
        /**
         * plcount is an int, while click, sccount and dzcount are held as strings.
         */
        private int plcount;
        // 1无效，2下架，3无版权 ，4无权限
        private int status;
        public String issc;//是否收藏
        public String addv;//认证
        public String is_inspector;//是否是管理员
        public String medal;//勋章
        public String sccount;//收藏总数
        public String dzcount;//点赞总数
        public String isZan;//是否点赞
        public String isFri;//是否关注

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getLabel() {
            return labels;
        }

        public void setLabel(String labels) {
            this.labels = labels;
        }

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public int getPlcount() {
            return plcount;
        }

        public void setPlcount(int plcount) {
            this.plcount = plcount;
        }

        public String getUnid() {
            return unid;
        }

        public void setUnid(String unid) {
            this.unid = unid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return newimg;
        }

        public void setImg(String newimg) {
            this.newimg = newimg;
        }

        public String getIsshow() {
            return isshow;
        }

        public void setIsshow(String isshow) {
            this.isshow = isshow;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getImgphoto() {
            return imgphoto;
        }

        public void setImgphoto(String imgphoto) {
            this.imgphoto = imgphoto;
        }

        public String getIntroduces() {
            return info;
        }

        public void setIntroduces(String info) {
            this.info = info;
        }

        public InfoBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Writes twelve values: eleven strings from unid through labels, then plcount as an
            // int. The Parcel constructor below reads them back in this exact order.
            parcel.writeString(unid);
            parcel.writeString(id);
            parcel.writeString(title);
            parcel.writeString(newimg);
            parcel.writeString(isshow);
            parcel.writeString(nickname);
            parcel.writeString(imgphoto);
            parcel.writeString(info);
            parcel.writeString(click);
            parcel.writeString(sharurl);
            parcel.writeString(labels);
            // plcount goes last as an int, so the reader must call readInt after the eleventh
            // readString.
            parcel.writeInt(plcount);

        }

        /**
         * Mirrors writeToParcel step for step. A new parcelled field must be added at the same
         * position in both methods.
         */
        protected InfoBean(Parcel in) {
            unid = in.readString();
            id = in.readString();
            title = in.readString();
            newimg = in.readString();
            isshow = in.readString();
            nickname = in.readString();
            imgphoto = in.readString();
            info = in.readString();
            click = in.readString();
            sharurl = in.readString();
            labels = in.readString();
            plcount = in.readInt();
        }

        /**
         * The Parcel machinery rebuilds InfoBean through CREATOR, which delegates to the protected
         * Parcel constructor.
         */
        public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel in) {
                return new InfoBean(in);
            }

            @Override
            public InfoBean[] newArray(int size) {
                return new InfoBean[size];
            }
        };
    }

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable records the item's class name before its own data, which is why the
        // reader has to supply a class loader.
        parcel.writeParcelable(info, i);

    }

    public MusicTopInfo() {
    }


    protected MusicTopInfo(Parcel in) {
        // InfoBean's class loader resolves the class name that writeParcelable recorded.
        info = in.readParcelable(InfoBean.class.getClassLoader());
    }

    public static final Creator<MusicTopInfo> CREATOR = new Creator<MusicTopInfo>() {
        @Override
        public MusicTopInfo createFromParcel(Parcel in) {
            return new MusicTopInfo(in);
        }

        @Override
        public MusicTopInfo[] newArray(int size) {
            return new MusicTopInfo[size];
        }
    };
}
