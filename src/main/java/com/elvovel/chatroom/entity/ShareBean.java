/*
 * Carries a link, image, content and title to share. It can pass between Android components as a
 * Parcelable: writeToParcel writes it out, and CREATOR rebuilds it through the Parcel constructor.
 */
package com.elvovel.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareBean implements Parcelable {
    /**
     * 要分享的链接
     */
    public String shareUrl;
    /**
     * 要分享的图片
     */
    public String shareImg;
    /**
     * 要分享的内容
     */
    public String shareContent;
    /**
     * 要分享的标题
     */
    public String shareTitle;

    public ShareBean(String shareUrl, String shareImg, String shareContent, String shareTitle) {
        this.shareUrl = shareUrl;
        this.shareImg = shareImg;
        this.shareContent = shareContent;
        this.shareTitle = shareTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (link, image, content, title) must match the reads in
        // ShareBean(Parcel), or values land in the wrong fields.
        dest.writeString(this.shareUrl);
        dest.writeString(this.shareImg);
        dest.writeString(this.shareContent);
        dest.writeString(this.shareTitle);
    }

    public ShareBean() {
    }

    /**
     * Reads the four strings in the same order writeToParcel wrote them. CREATOR calls this to
     * rebuild each instance.
     */
    protected ShareBean(Parcel in) {
        this.shareUrl = in.readString();
        this.shareImg = in.readString();
        this.shareContent = in.readString();
        this.shareTitle = in.readString();
    }

    public static final Parcelable.Creator<ShareBean> CREATOR = new Parcelable.Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel source) {
            return new ShareBean(source);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };
}
