/*
 * Holds a type code together with an android.net.Uri, a video path and a picture URL. All are
 * unset until assigned.
 */
package com.elvovel.chatroom.entity;

import android.net.Uri;

public class PublishingDynamicBean {


    //1图片，2是视频，3文本内容，4图片+文本内容，5视频内容

    public int type;
    public Uri uri;
    public String videoPath;
    public String picUrl;


}
